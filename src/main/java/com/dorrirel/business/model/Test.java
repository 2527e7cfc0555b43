/*
 * Holds one static helper that passes the fixed text yes to ToastUtils.showShort.
 */
package com.dorrirel.business.model;

import com.dorrirel.business.utils.ToastUtils;

public class Test {

	public static void say(){
		ToastUtils.showShort("yes");
	}
}
