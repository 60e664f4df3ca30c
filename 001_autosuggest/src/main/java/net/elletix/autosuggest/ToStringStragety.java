/*
 * Maps an element to the text shown in lists and the field.
 */
package net.elletix.autosuggest;

public interface ToStringStragety<T> {
	String toString(T object);

}
