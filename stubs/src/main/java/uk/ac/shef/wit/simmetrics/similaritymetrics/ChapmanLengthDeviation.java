/* Stand-in for SimMetrics' ChapmanLengthDeviation: the shorter length over the longer one. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

public class ChapmanLengthDeviation extends AbstractStringMetric {

    public ChapmanLengthDeviation() {
        super((string1, string2) -> string1.isEmpty() && string2.isEmpty() ? 1f
                : (float) Math.min(string1.length(), string2.length()) / Math.max(string1.length(), string2.length()));
    }
}
