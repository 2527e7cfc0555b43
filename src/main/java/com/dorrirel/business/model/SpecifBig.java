/*
 * One specification group: its id and name, plus the SpecifSmall values under it.
 */
package com.dorrirel.business.model;

import java.util.List;

public class SpecifBig {

	public String specid;
	public String specname;
	public List<SpecifSmall> specif;
}
