package com.dorrirel.business.model;

import java.io.Serializable;

public class Business implements Serializable{

	
	public String id;		//企业ID
	public String companyname;//企业名称
	public String companylogo;	//企业logo
	public String userid;	//用户ID
	public String business;	//经营类型
	public String areaname;	//所在区域
	public String areaid;	//所在区域ID
	/**
	 * Kept as text with no unit given; parse before comparing numerically.
	 */
	public String distance;

}
