/* Stand-in for SimMetrics' JaccardSimilarity: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class JaccardSimilarity extends AbstractStringMetric {

    public JaccardSimilarity() {
        super(StringMetrics.jaccardSimilarity());
    }
}
