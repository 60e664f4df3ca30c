/*
 * Wraps a string similarity metric so it displays as the metric's short description, while
 * equality and hashing follow the wrapped metric.
 */
package net.elletix.autosuggest.provider;

import uk.ac.shef.wit.simmetrics.similaritymetrics.AbstractStringMetric;

public class StringMetricDisplay {

	private final AbstractStringMetric metric;

	public StringMetricDisplay(final AbstractStringMetric metric) {
		this.metric = metric;
	}

	public AbstractStringMetric getMetric() {
		return this.metric;
	}
	
	@Override
    public String toString() {
	    return this.metric.getShortDescriptionString();
    }
	
	@Override
	public boolean equals(final Object obj) {
	    // A null or any other type is never equal; two wrappers match only when their metrics are
	    // equal.
	    if(!(obj instanceof StringMetricDisplay)) {
	        return false;
	    }
	    return this.metric.equals(((StringMetricDisplay)obj).metric);
	}
	
	@Override
	public int hashCode() {
	    return this.metric.hashCode();
	}

}
