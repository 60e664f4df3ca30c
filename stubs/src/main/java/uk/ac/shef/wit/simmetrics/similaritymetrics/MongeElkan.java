/* Stand-in for SimMetrics' MongeElkan: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class MongeElkan extends AbstractStringMetric {

    public MongeElkan() {
        super(StringMetrics.mongeElkan());
    }
}
