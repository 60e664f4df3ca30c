/*
 * Wraps a SimMetrics metric so that menu entries show its short description. Equality and hash
 * code delegate to the wrapped metric, so two wrappers of the same metric compare equal.
 */
package net.elletix.autosuggest.demo;

import uk.ac.shef.wit.simmetrics.similaritymetrics.AbstractStringMetric;

/**
 * <p>
 * Wrapper class displaying a string metric.
 * </p>
 */
class StringMetricDisplay{
    private final AbstractStringMetric metric;

    /**
     * Constructor
     * @param metric
     */
    public StringMetricDisplay(final AbstractStringMetric metric) {
	this.metric = metric;
    }
    
    public AbstractStringMetric getMetric(){
	return metric;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
	// Used as the label of the metric's radio menu item.
	return metric.getShortDescriptionString();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
	if (!(obj instanceof StringMetricDisplay)) {
	    return false;
	}
	return metric.equals(((StringMetricDisplay) obj).metric);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
	return metric.hashCode();
    }

}
