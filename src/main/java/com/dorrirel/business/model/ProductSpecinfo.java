/*
 * Pairs a keys string with a single ProductValues record.
 */
package com.dorrirel.business.model;

public class ProductSpecinfo {

	public String keys;
	public ProductValues values;
}
