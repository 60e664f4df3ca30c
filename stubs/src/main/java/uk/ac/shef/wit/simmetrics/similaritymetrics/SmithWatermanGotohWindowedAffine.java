/* Stand-in for SimMetrics' SmithWatermanGotohWindowedAffine: Smith-Waterman with an affine gap and a window. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.metrics.functions.AffineGap;
import org.simmetrics.metrics.functions.MatchMismatch;

public class SmithWatermanGotohWindowedAffine extends AbstractStringMetric {

    public SmithWatermanGotohWindowedAffine() {
        super(new org.simmetrics.metrics.SmithWaterman(new AffineGap(-5f, -1f), new MatchMismatch(5f, -3f), 100));
    }
}
