/* Stand-in for SimMetrics' BlockDistance: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class BlockDistance extends AbstractStringMetric {

    public BlockDistance() {
        super(StringMetrics.blockDistance());
    }
}
