/*
 * Response wrapper whose payload is a single User profile.
 */
package com.dorrirel.business.model;

public class UserData extends BaseData {

	public User data;
}
