/*
 * Holds the WeChat app id string that WeixinRegister passes to registerApp.
 */
package com.dorrirel.business.thirdparty.wxapi.util;

public class Constants {
	 public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
