/* Stand-in for SimMetrics' ChapmanMatchingSoundex: Monge-Elkan over the words, rated by Soundex. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetrics;
import org.simmetrics.metrics.MongeElkan;
import org.simmetrics.tokenizers.Tokenizers;

public class ChapmanMatchingSoundex extends AbstractStringMetric {

    public ChapmanMatchingSoundex() {
        super(StringMetrics.createForListMetric(new MongeElkan(StringMetrics.soundex()), Tokenizers.whitespace()));
    }
}
