package net.elletix.autosuggest.provider;

import java.util.Collection;

import net.elletix.autosuggest.ToStringStragety;

import uk.ac.shef.wit.simmetrics.similaritymetrics.AbstractStringMetric;
import uk.ac.shef.wit.simmetrics.similaritymetrics.JaroWinkler;

/**
 * The StringMetricSuggestionProvider is a AbstractSuggestionProvider that requires as constructor argument a collection of
 * elements that act as suggestion database. The StringMetricSuggestionProvider provides a simple similarity function by
 * converting the items into string representations and comparing them with the user-supplied string with a string similarity
 * function. You can change the string similarity function by calling 'setSimilarityFunction' and providing an instance of a
 * similarity function as AbstractStringMetric.
 * 
 * @see uk.ac.shef.wit.simmetrics.similaritymetrics.AbstractStringMetric
 * @param <T>
 *            : the generic type found in the suggestion database
 */
public class StringMetricSuggestionProvider<T> extends AbstractSuggestionProvider<T> {

    private Collection<T> suggestionDataBase;
    /**
     * JaroWinkler is used until setSimilarityFunction replaces it.
     */
    private AbstractStringMetric similarityFunction = new JaroWinkler();

    public StringMetricSuggestionProvider(final Collection<T> suggestionDataBase) {
        super();
        // The collection is stored as given, so later changes to it show up in the next search.
        this.suggestionDataBase = suggestionDataBase;
    }

    public void setSuggestionDataBase(final Collection<T> suggestionDataBase) {
        this.suggestionDataBase = suggestionDataBase;
    }

    public void setSimilarityFunction(final AbstractStringMetric func) {
        this.similarityFunction = func;
    }

    public AbstractStringMetric getSimilarityFunction() {
        return this.similarityFunction;
    }

    @Override
    protected float computeSimilarity(final T item, final String searchString, final ToStringStragety<T> toStringStrategy) {
        // Both strings are lower-cased with the default locale, so differences in case do not
        // change the score. The stored metric is read on every item, so a new function takes
        // effect from the next item rated.
        return this.similarityFunction.getSimilarity(toStringStrategy.toString(item).toLowerCase(), searchString
                .toLowerCase());
    }

    @Override
    protected Collection<T> getSuggestionDataBase() {
        // The same reference that was passed to the constructor or setter is returned.
        return this.suggestionDataBase;
    }
}
