/* Stand-in for SimMetrics' QGramsDistance: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class QGramsDistance extends AbstractStringMetric {

    public QGramsDistance() {
        super(StringMetrics.qGramsDistance());
    }
}
