/* Stand-in for SimMetrics' EuclideanDistance: computed by org.simmetrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;

public class EuclideanDistance extends AbstractStringMetric {

    public EuclideanDistance() {
        super(StringMetrics.euclideanDistance());
    }
}
