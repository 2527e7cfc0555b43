package com.dorrirel.business.model;

/**
 * 版本信息
 * */
public class Version extends BaseData {

	/**
	 * Kept as a string, so compare numerically only after parsing.
	 */
	public String versionCode; //版本号
	public String versionName; //版本号名称
	public String updateCode;  //更新说明
	public String address;    // 下载地址
	public String content;
}
