/* Stand-in for SimMetrics' SmithWatermanGotoh: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class SmithWatermanGotoh extends AbstractStringMetric {

    public SmithWatermanGotoh() {
        super(StringMetrics.smithWatermanGotoh());
    }
}
