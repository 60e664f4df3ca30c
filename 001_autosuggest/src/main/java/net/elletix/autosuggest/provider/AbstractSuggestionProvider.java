package net.elletix.autosuggest.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Logger;

import net.elletix.autosuggest.AutoSuggestSearchField;
import net.elletix.autosuggest.ToStringStragety;

/**
 * This class provides a mechanism to rate data items according to their similarity to a user-input string. It iterates over a
 * collection of data that is supposed to act as the suggestion database and computes the similarity using a similarity function
 * that is implemented in subclasses.<br>
 * You can register callbacks with the 'addProgressCallback' and 'removeProgressCallback' - methods. The callbacks will be called
 * in the iteration loop described above. This can be used to provide UI feedback, e.g. in progress bars. For more details on the
 * usage see, ProgressCallback.
 * 
 * @see java.lang.Comparable
 * @see net.elletix.autosuggest.provider.ProgressCallback
 * @param <T>
 *            : the generic type found in the suggestion database
 */
public abstract class AbstractSuggestionProvider<T> implements SuggestionProvider<T> {

    /**
     * A convenience class holding a tuple <T item, Float rating>. It is used to sort items by their rating in natural order in a
     * Collection<RatedItem> collection.
     * 
     * @param <X>
     *            : the generic type of the associated item.
     */
    static class RatedItem<X> implements Comparable<RatedItem<X>> {
        private final X item;
        private final float rating;
        private final ToStringStragety<X> toString;

        RatedItem(final X item, final float rating, final ToStringStragety<X> toString) {
            this.item = item;
            this.rating = rating;
            this.toString = toString;
        }

        @Override
        public int compareTo(final RatedItem<X> o) {
            // Both items are rendered with this item's strategy. The items in one search share the
            // same strategy.
            return AbstractSuggestionProvider.compareByRating(this.toString, this.item, this.rating, o.item,
                    o.rating);
        }

        public X getItem() {
            return this.item;
        }

        public float getRating() {
            return this.rating;
        }
    }

    /**
     * Orders by rating descending by comparing rating2 to rating1, then by string form ascending.
     * For example, 0.9 sorts before 0.7, and at equal ratings "apple" sorts before "banana".
     * Float.compareTo places NaN after every other value, so in this descending order a NaN rating
     * sorts first.
     */
    static <T> int compareByRating(final ToStringStragety<T> toString, final T o1, final float rating1, final T o2,
            final float rating2) {
        int comp = Float.valueOf(rating2).compareTo(Float.valueOf(rating1));
        if (comp == 0) {
            return toString.toString(o1).compareTo(toString.toString(o2));
        }
        return comp;
    }

    /**
     * A HashSet ignores duplicate registrations and calls the callbacks in no fixed order.
     */
    private final Collection<ProgressCallback<T>> progressCallbacks = new HashSet<ProgressCallback<T>>();

    /**
     * The maximum number of suggestions that can be returned by the SuggestionProvider.
     */
    private final int maxSuggestions = 50;

    private ResourceBundle resourceBundle = ResourceBundle.getBundle(AutoSuggestSearchField.class.getPackage()
            .getName()
            + ".texts");

    /**
     * The abstract method calls 'computeSimilarity' for each of the items in the suggestion database. During the iteration it will
     * call the progress method of each registered ProgressCallback, and the done method once the search is finished.
     * 
     * @see net.elletix.autosuggest.provider.ProgressCallback
     */
    @Override
    public Map<T, Float> getSuggestions(final String userString, final ToStringStragety<T> toStringStrategy) {
        // A TreeSet keeps the rated items best-first, so getBestMatches can take a prefix. Two
        // items with equal rating and equal string form compare as equal, so only the first one
        // reaches the set.
        final Collection<RatedItem<T>> intermediateOutput = new TreeSet<RatedItem<T>>();
        int count = 0;
        final Collection<T> suggestionDataBase = this.getSuggestionDataBase();
        for (final ProgressCallback<T> callback : this.progressCallbacks) {
            // The step count is set before the loop so callbacks can relate each step number to
            // the total, e.g. step 30 of 120.
            callback.setNumberOfSteps(suggestionDataBase.size());
        }
        for (final T item : suggestionDataBase) {
            if (Thread.currentThread().isInterrupted()) {
                Logger.getLogger(this.getClass().getName()).fine(this.resourceBundle.getString("TEXT_search_canceled"));
                break;
            }
            intermediateOutput.add(new RatedItem<T>(item, this.computeSimilarity(item, userString, toStringStrategy),
                    toStringStrategy));
            count++;
            for (final ProgressCallback<T> callback : this.progressCallbacks) {
                callback.progress(count, item);
            }
        }
        // test if thread was interrupted
        if (Thread.currentThread().isInterrupted()) {
            // On interruption an empty map is returned and done() is not sent to the callbacks.
            return new HashMap<T, Float>();
        }
        // subList keeps the best-first order of intermediateOutput and holds at most
        // maxSuggestions entries.
        final Collection<RatedItem<T>> subList = this.getBestMatches(intermediateOutput);
        // This hashmap is used to store the rating values in a fast hashtable. This is used to provide better
        // performance for the Comparator
        // object used to sort the elements in the TreeMap 'out'.
        final Map<T, Float> tempRatingCache = new HashMap<T, Float>();
        for (final RatedItem<T> ratedItem : subList) {
            tempRatingCache.put(ratedItem.getItem(), ratedItem.getRating());
        }
        // Every key put into 'out' comes from subList and is in the cache first, so get never
        // misses here. The order matches RatedItem's ordering: rating descending, then string form
        // ascending.
        final Comparator<T> comparator = new Comparator<T>() {

            @Override
            public int compare(final T o1, final T o2) {
                final float rating1 = tempRatingCache.get(o1);
                final float rating2 = tempRatingCache.get(o2);
                return AbstractSuggestionProvider.compareByRating(toStringStrategy, o1, rating1, o2, rating2);
            }

        };
        // A key that compares equal to an existing one replaces its value instead of adding an
        // entry, so the map never has more entries than subList.
        final Map<T, Float> out = new TreeMap<T, Float>(comparator);
        for (final RatedItem<T> ratedItem : subList) {
            out.put(ratedItem.getItem(), ratedItem.getRating());
        }
        for (final ProgressCallback<T> callback : this.progressCallbacks) {
            callback.done();
        }
        return out;
    }

    public void addProgressCallback(final ProgressCallback<T> callback) {
        this.progressCallbacks.add(callback);
    }

    public void removeProgressCallback(final ProgressCallback<T> callback) {
        this.progressCallbacks.remove(callback);
    }

    /**
     * This method returns a subset of the given ratedItems which contain all the best matches from the set. By default this method
     * returns the first n items from the ratedItems. This method can be overridden to perform postprocessing on the best matches. <br>
     * 
     * @param ratedItems
     *            , a list of rated items sorted by natural order
     * @return a list of only a subset of the items, but not more than 'maxSuggestions' elements
     */
    protected Collection<RatedItem<T>> getBestMatches(final Collection<RatedItem<T>> ratedItems) {
        final List<RatedItem<T>> matches = new ArrayList<RatedItem<T>>();
        matches.addAll(ratedItems);
        // For example, 120 rated items give the first 50, and 30 give all 30. The shortened result
        // is a view backed by 'matches'.
        if (ratedItems.size() <= this.maxSuggestions) {
            return matches;
        }
        else {
            // the matches list will be shortened to the maxSuggestions best items
            return matches.subList(0, this.maxSuggestions);
        }
    }

    /**
     * Returns the collection containing the elements that should be used as a suggestion database.
     */
    protected abstract Collection<T> getSuggestionDataBase();

    /**
     * Computes a similarity value for each item. The higher the value, the more similar the item is to the searchString.
     * 
     * @param item
     *            , the item to be rated
     * @param searchString
     *            , the user supplied input string
     * @param toStringStrategy
     *            , the toString strategy according to which the item will be converted into a string
     * @return a value between 0.0f and 1.0f
     */
    protected abstract float computeSimilarity(T item, String searchString, ToStringStragety<T> toStringStrategy);

}
