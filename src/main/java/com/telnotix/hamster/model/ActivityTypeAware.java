/*
 * Declares a getter and setter pair for an activity type string value.
 */
package com.telnotix.hamster.model;

public interface ActivityTypeAware {
	
	String getActivity_type();

	public void setActivity_type(String activity_type);


	
}
