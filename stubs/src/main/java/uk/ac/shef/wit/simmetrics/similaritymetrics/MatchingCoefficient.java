/* Stand-in for SimMetrics' MatchingCoefficient: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class MatchingCoefficient extends AbstractStringMetric {

    public MatchingCoefficient() {
        super(StringMetrics.matchingCoefficient());
    }
}
