/* Stand-in for SimMetrics' Jaro: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class Jaro extends AbstractStringMetric {

    public Jaro() {
        super(StringMetrics.jaro());
    }
}
