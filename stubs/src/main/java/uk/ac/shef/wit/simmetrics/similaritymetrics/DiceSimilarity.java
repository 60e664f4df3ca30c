/* Stand-in for SimMetrics' DiceSimilarity: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class DiceSimilarity extends AbstractStringMetric {

    public DiceSimilarity() {
        super(StringMetrics.diceSimilarity());
    }
}
