package com.dorrirel.business.model;

/**
 * Slim profile with three strings; Data carries the full set.
 */
public class UserDataCp {

	public String userid; //用户ID
	public String username; //用户名
	public String company; //公司名称
}
