/* Stand-in for SimMetrics' Levenshtein: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class Levenshtein extends AbstractStringMetric {

    public Levenshtein() {
        super(StringMetrics.levenshtein());
    }
}
