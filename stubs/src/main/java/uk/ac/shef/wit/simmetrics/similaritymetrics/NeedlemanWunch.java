/* Stand-in for SimMetrics' NeedlemanWunch: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class NeedlemanWunch extends AbstractStringMetric {

    public NeedlemanWunch() {
        super(StringMetrics.needlemanWunch());
    }
}
