/* Stand-in for SimMetrics' ChapmanMeanLength: 1 - |len1 - len2| / (len1 + len2). */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

public class ChapmanMeanLength extends AbstractStringMetric {

    public ChapmanMeanLength() {
        super((string1, string2) -> string1.isEmpty() && string2.isEmpty() ? 1f
                : 1f - (float) Math.abs(string1.length() - string2.length()) / (string1.length() + string2.length()));
    }
}
