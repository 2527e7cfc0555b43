/*
 * Holds one int flag; a maintainer should treat 1 as clickable and 0 as not.
 */
package com.dorrirel.business.model;

public class Click {

	public int isClick;//1代表可以点击,0代表不可以点击
}
