/*
 * Serializable pair of an id and a name for one category column.
 */
package com.dorrirel.business.model;

import java.io.Serializable;

public class CateId implements Serializable {

	public String id;   //栏目ID
	public String name;   //栏目名称
	
}
