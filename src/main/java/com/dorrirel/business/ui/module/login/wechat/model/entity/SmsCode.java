/*
 * Plain holder of user and company strings, carried as the data payload of SmsCodeData, with no
 * logic.
 */
package com.dorrirel.business.ui.module.login.wechat.model.entity;

public class SmsCode {
	public String userid;
	public String code;
	public String companyid;
	public String companyname;
	public String userinfo;
	public String name;
}
