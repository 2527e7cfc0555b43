/*
 * Pairs a keys string with a list of value id strings.
 */
package com.dorrirel.business.model;

import java.util.List;

public class Specinfoid {
	
	public String keys;
	public List<String> valueids;
}
