/*
 * Loads Test by name at run time, builds it with its no-argument constructor and calls say.
 * Failures are only printed; a failed instantiation leaves object null, so the instanceof check
 * skips say.
 */
package com.dorrirel.business.utils;

import android.support.v4.app.Fragment;

import com.dorrirel.business.model.Test;

public class Reflect {


	/**
	 * 反射 静态字节码
	 **/
	private void reflect(){
		try {
			Class<?> test=Class.forName("com.dorrirel.business.model.Test");


			//创建一个Test的新类的实例，使用0个可变长度参数。
				Object object = null;
				try {

					object = test.newInstance();

				} catch (InstantiationException e) {
					e.printStackTrace();
				}
			if (object instanceof   Test){

				Test test1=(Test)object;
				test1.say();



			}

		} catch (Fragment.InstantiationException e) {
				e.printStackTrace();
		} catch (IllegalAccessException e) {
				e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
