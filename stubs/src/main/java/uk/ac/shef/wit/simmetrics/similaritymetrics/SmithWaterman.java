/* Stand-in for SimMetrics' SmithWaterman: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class SmithWaterman extends AbstractStringMetric {

    public SmithWaterman() {
        super(StringMetrics.smithWaterman());
    }
}
