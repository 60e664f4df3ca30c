/*
 * Tests StringMetricSuggestionProvider over five words with a strategy that rates each word as
 * stored. It checks the order and values of the ratings, progress reporting, the cap on results,
 * interruption, and swapping the metric and word list. The instance initializer registers a
 * callback that records each step and the end; JUnit builds a new instance per test, so every test
 * starts with a fresh provider and an empty event list.
 */
package net.elletix.autosuggest.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.elletix.autosuggest.ToStringStragety;

import org.junit.Test;

import uk.ac.shef.wit.simmetrics.similaritymetrics.Levenshtein;

public class StringMetricSuggestionProviderTest {

    /**
     * Returns the element itself, so "House" is rated with its capital and the provider alone
     * decides how case counts.
     */
    private static final ToStringStragety<String> AS_IS = new ToStringStragety<String>() {
        @Override
        public String toString(final String object) {
            return object;
        }
    };

    private final List<String> words = Arrays.asList("mouse", "House", "louse", "horse", "car");
    private final StringMetricSuggestionProvider<String> provider = new StringMetricSuggestionProvider<String>(this.words);
    private final List<String> events = new ArrayList<String>();

    {
        this.provider.addProgressCallback(new ProgressCallback<String>() {
            @Override
            protected void progress(final int step, final String element) {
                // Records each step as "step/total word", e.g. "1/5 mouse".
                StringMetricSuggestionProviderTest.this.events.add(step + "/" + getNumberOfSteps() + " " + element);
            }

            @Override
            protected void done() {
                StringMetricSuggestionProviderTest.this.events.add("done");
            }
        });
    }

    @Test
    public void ratesBestFirstAndReportsProgress() {
        final Map<String, Float> suggestions = this.provider.getSuggestions("house", AS_IS);

        // Case is ignored; "louse" and "mouse" rate alike and are ordered by their text.
        assertEquals(Arrays.asList("House", "horse", "louse", "mouse", "car"), new ArrayList<String>(suggestions.keySet()));
        // "House" rates exactly 1 against "house" because case is ignored.
        assertEquals(1f, suggestions.get("House"), 0f);
        assertEquals(suggestions.get("louse"), suggestions.get("mouse"));
        // Five progress events, one per word, then "done". Their numbering follows the order of
        // the word list ("mouse" first, "car" last), not the order of the ratings.
        assertEquals(6, this.events.size());
        assertEquals("1/5 mouse", this.events.get(0));
        assertEquals("5/5 car", this.events.get(4));
        assertEquals("done", this.events.get(5));
    }

    @Test
    public void returnsAtMostFiftySuggestions() {
        final List<String> many = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            many.add("word" + i);
        }
        this.provider.setSuggestionDataBase(many);

        // All 60 words share the prefix "word", yet only 50 come back.
        assertEquals(50, this.provider.getSuggestions("word", AS_IS).size());
    }

    @Test
    public void interruptedSearchReturnsNothingAndSendsNoDone() {
        // With the interrupt flag set before the search, the provider returns an empty map and
        // reports neither progress nor done.
        Thread.currentThread().interrupt();
        try {
            assertTrue(this.provider.getSuggestions("house", AS_IS).isEmpty());
        } finally {
            // Clears the flag so it does not leak into later tests run on the same thread.
            Thread.interrupted();
        }
        assertTrue(this.events.isEmpty());
    }

    @Test
    public void newFunctionAndDatabaseApplyToNextSearch() {
        this.provider.setSimilarityFunction(new Levenshtein());
        this.provider.setSuggestionDataBase(Arrays.asList("hose", "mouse"));

        final Map<String, Float> suggestions = this.provider.getSuggestions("house", AS_IS);

        assertEquals(Arrays.asList("hose", "mouse"), new ArrayList<String>(suggestions.keySet()));
        // "hose" is one edit from "house", and the longer length is 5, so 1 - 1/5 = 0.8. "mouse"
        // is also one edit away and rates the same, so the tie is ordered by text and "hose" comes
        // first.
        assertEquals(0.8f, suggestions.get("hose"), 1e-6f);
    }
}
