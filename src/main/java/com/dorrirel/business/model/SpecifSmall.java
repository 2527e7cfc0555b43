package com.dorrirel.business.model;

import java.io.Serializable;

/**
 * Serializable single specification value, linking a user, spec id, value id and info id with
 * display strings.
 */
public class SpecifSmall implements Serializable{

	public String userid;
	public String specid;
	public String valueid;
	public String infoid;
	public String specname;
	public String value;

}
