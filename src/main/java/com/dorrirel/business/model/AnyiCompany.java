package com.dorrirel.business.model;

import java.io.Serializable;

/**
 * Implements Serializable; ids stay null while the text fields start empty.
 */
public class AnyiCompany implements Serializable{

	
	/**
	 * Unlike the text fields below, the ids start null, not empty.
	 */
	public String id;		//企业ID
	public String companyname ="" ;//企业名称
	public String companylogo ="" ;	//企业logo
	public String username ="" ;	//联系人
	public String userid;	//用户ID
	public String business ="" ;	//经营类型
	public String areaname ="" ;	//所在区域
	public String areaid;	//所在区域ID
}
