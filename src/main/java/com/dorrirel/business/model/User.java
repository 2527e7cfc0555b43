/*
 * User account and company profile. Its public fields are filled directly, while packageInfo, a
 * JurisdictionMainData, is private and reached only through its getter and setter. companyLogo is
 * a list, so one user can carry several logo strings.
 */
package com.dorrirel.business.model;

import com.dorrirel.business.ui.module.login.entity.JurisdictionMainData;

import java.util.List;

public class User {

	public String userid;//用户id
	public String username;//用户账号
	public String companyname;//公司名称
	public String contactname;//联系人
	public String business;//主营 
	public String address;// 地址
	public String mobile;//联系电话
	public String tradetype;//	经营模式：1 销售，2采购，3 销售与采购
	
	public String regtime; //时间戳
	public List<String> companyLogo;//头像
	
	private JurisdictionMainData packageInfo;

	public JurisdictionMainData getPackageInfo() {
		return packageInfo;
	}

	public void setPackageInfo(JurisdictionMainData packageInfo) {
		this.packageInfo = packageInfo;
	}
}
