/*
 * Holds a single boolean selection flag, which is false until it is set.
 */
package com.dorrirel.business.model;

public class Select {

	public boolean isCheck; //true代表被选中
}
