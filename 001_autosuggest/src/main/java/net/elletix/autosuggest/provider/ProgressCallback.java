package net.elletix.autosuggest.provider;

/**
 * This abstract class allows you to react on two events in the suggestion provider: progress and done. progress is called when a
 * single element was processed and done is called when all elements where processed. By using this mechanism it is easy to provide
 * feedback in user interfaces.
 * 
 * @param <T>
 *            , the generic type found in the suggestion database
 */
public abstract class ProgressCallback<T> {

    /**
     * Stays 0 until a provider sets it at the start of a search. The package-private setter lets
     * only classes in this package change it.
     */
    private int numberOfSteps = 0;

    /**
     * This method is called from the SuggestionProvider in order to report the progress of the suggestion provider.
     */
    protected abstract void progress(int step, T element);

    /**
     * This method is called from the SuggestionProvider after the suggestion provider finished searching the suggestion database.
     */
    protected abstract void done();

    protected int getNumberOfSteps() {
        return this.numberOfSteps;
    }

    void setNumberOfSteps(final int numberOfSteps) {
        this.numberOfSteps = numberOfSteps;
    }
}
