/*
 * Response wrapper that adds one string payload beside BaseData's code and msg.
 */
package com.dorrirel.business.model;

public class AuthCodeData extends BaseData{

	public String data;
	
}
