/*
 * Stand-in for SimMetrics' ChapmanOrderedNameCompoundSimilarity: the words are compared in order,
 * the i-th with the i-th, by Smith-Waterman; the sum is divided by the larger word count.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import java.util.List;

import org.simmetrics.StringMetric;
import org.simmetrics.StringMetrics;
import org.simmetrics.tokenizers.Tokenizer;
import org.simmetrics.tokenizers.Tokenizers;

/**
 * Words past the end of the shorter list add nothing to the sum, so "a b" against "a" scores at
 * most 0.5; two strings without words score 1.
 */
public class ChapmanOrderedNameCompoundSimilarity extends AbstractStringMetric {

    private static final Tokenizer WORDS = Tokenizers.whitespace();

    public ChapmanOrderedNameCompoundSimilarity() {
        super(new StringMetric() {
            private final StringMetric wordMetric = StringMetrics.smithWaterman();

            @Override
            public float compare(final String string1, final String string2) {
                final List<String> words1 = WORDS.tokenizeToList(string1);
                final List<String> words2 = WORDS.tokenizeToList(string2);
                final int count = Math.max(words1.size(), words2.size());
                if (count == 0) {
                    return 1f;
                }
                float sum = 0f;
                for (int i = 0; i < Math.min(words1.size(), words2.size()); i++) {
                    sum += this.wordMetric.compare(words1.get(i), words2.get(i));
                }
                return sum / count;
            }
        });
    }
}
