/* Stand-in for SimMetrics' OverlapCoefficient: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class OverlapCoefficient extends AbstractStringMetric {

    public OverlapCoefficient() {
        super(StringMetrics.overlapCoefficient());
    }
}
