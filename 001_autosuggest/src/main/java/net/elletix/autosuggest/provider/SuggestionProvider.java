package net.elletix.autosuggest.provider;

import java.util.Map;

import net.elletix.autosuggest.ToStringStragety;

/**
 * This interface represents an abstraction of an computational unit that, given an user-supplied input string and a
 * ToStringStrategy instance returns a Map<T,Float>. In this map the given elements are ordered in descending similarity to the
 * search string. The similarity value is a normalized value between 0.0 and 1.0.
 * 
 * @param <T>
 *            , the generic class found in the Map
 * @see StringMetricSuggestionProvider
 */
public interface SuggestionProvider<T> {

    /**
     * Returns a sorted map of suggested elements and their similarity to the user supplied search string.
     * 
     * @param searchString
     *            the user supplied search input
     * @param toStringStrategy
     *            a ToStringStrategy used to convert the items into string representations
     * @return A map with the suggested elements as key and a similarity value as value
     */
    public Map<T, Float> getSuggestions(String searchString, ToStringStragety<T> toStringStrategy);

}
