/* Stand-in for SimMetrics' JaroWinkler: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class JaroWinkler extends AbstractStringMetric {

    public JaroWinkler() {
        super(StringMetrics.jaroWinkler());
    }
}
