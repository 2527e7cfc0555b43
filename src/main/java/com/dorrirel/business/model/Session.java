/*
 * Holds the auth_code string that is nested inside the Data user profile.
 */
package com.dorrirel.business.model;

public class Session{
	
	/** auth_code */
	public String auth_code;

}
