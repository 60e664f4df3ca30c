/*
 * Stand-in for SimMetrics (uk.ac.shef.wit.simmetrics), which no registry serves: only the members
 * this project calls. The similarity is computed by org.simmetrics (simmetrics-core).
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetric;

/**
 * A string similarity function: 0 for nothing in common up to 1 for equal strings.
 */
public abstract class AbstractStringMetric {

    private final StringMetric metric;

    protected AbstractStringMetric(final StringMetric metric) {
        this.metric = metric;
    }

    public float getSimilarity(final String string1, final String string2) {
        return this.metric.compare(string1, string2);
    }

    /**
     * The metric's name, e.g. "Levenshtein".
     */
    public String getShortDescriptionString() {
        return getClass().getSimpleName();
    }
}
