/*
 * Reports the connection type through ConnectivityManager using the application-wide Context.
 * Mobile is checked before Wi-Fi, so a device on both reports MOBILE; CONNECTING counts as
 * connected.
 */
package com.dorrirel.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorrirel.business.Application;

public class NewWorkUtils {
	public static final int NONE = 0;
	public static final int MOBILE = 2;
	public static final int WIFI = 1;

	/**
	 * 
	 * @return <ln>0表示网络不可用</ln> <ln>1表示wifi网络</ln> <ln>2表示移动网络</ln>
	 */
	public static int getNetworkState() {
		ConnectivityManager connectivityManager = (ConnectivityManager) Application
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A missing mobile NetworkInfo gives a null state, which fails both comparisons and falls
		// through to Wi-Fi.
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
			return MOBILE;
		}
		NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {

			return WIFI;

		}
		return NONE;

	}
}
