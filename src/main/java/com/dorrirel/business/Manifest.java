/*
 * Declares the app's custom permission name for JPush messages as a constant.
 */
package com.dorrirel.business;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.dorrirel.business.permission.JPUSH_MESSAGE";
	}
}
