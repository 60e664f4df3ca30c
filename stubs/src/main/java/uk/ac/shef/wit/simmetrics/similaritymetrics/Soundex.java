/* Stand-in for SimMetrics' Soundex: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class Soundex extends AbstractStringMetric {

    public Soundex() {
        super(StringMetrics.soundex());
    }
}
