/* Stand-in for SimMetrics' CosineSimilarity: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class CosineSimilarity extends AbstractStringMetric {

    public CosineSimilarity() {
        super(StringMetrics.cosineSimilarity());
    }
}
