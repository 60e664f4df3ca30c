/*
 * Shows a fixed array as a Swing list model. On each read, the element is wrapped in a forwarder
 * whose toString applies the supplied strategy, or String.valueOf when none was given. Callers can
 * unwrap the original element from the forwarder's delegate field.
 */
package net.elletix.autosuggest;

import javax.swing.AbstractListModel;

public class ArrayListModel<T> extends AbstractListModel {

    private static final long serialVersionUID = -3733554095098519657L;
    private final T[] data;
    private final ToStringStragety<T> toString;


    static class ToStringForwarder<T>  {
        final T delegate;
        private final ToStringStragety<T> toStringStrategy;

        ToStringForwarder(T delegate, ToStringStragety<T> toStringStrategy) {
            this.delegate = delegate;
            this.toStringStrategy = toStringStrategy;
        }
        public String toString() {
            if(toStringStrategy != null) {
                return toStringStrategy.toString(delegate);
            }
            return String.valueOf(delegate);
        }
    }

    public ArrayListModel(T[] data) {
        this(data, null);
    }
    public ArrayListModel(T[] data, ToStringStragety<T> toString) {
        this.data = data;
        this.toString = toString;
    }
    /* (non-Javadoc)
     * @see javax.swing.ListModel#getElementAt(int)
     */
    @Override
    public Object getElementAt(int index) {
        // A new wrapper is built on every call, so the list renders the strategy's text while the
        // element itself stays reachable through delegate.
        return new ToStringForwarder<T>(data[index], toString);
    }

    /* (non-Javadoc)
     * @see javax.swing.ListModel#getSize()
     */
    @Override
    public int getSize() {
        return data.length;
    }
}
