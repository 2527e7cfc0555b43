/*
 * Flat holder for a user's account and company profile, with a nested Session that carries the
 * auth_code string. Fields with similar names, such as company and companyname or companymod and
 * comanymode, are separate fields and are each filled on their own.
 */
package com.dorrirel.business.model;

public class Data {
	
	public String userid;
	public String username;
	public String company;
	public String contactname;
	public String business;
	public String cateid;
	public String logourl;
	public String legal;
	public String address;
	public String telephone;
	public String regmoney;
	public String ischina;
	public String comanymode;
	public String regunit;
	public String annualturnover;
	public String parentspecialid;
	public String regyear;
	public String companymod;
	public String companylogo;
	public String companytype;
	public String companyname;
	public String authcode;
	public Session session;
}
