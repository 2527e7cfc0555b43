/*
 * Response for a real-name certification record. data holds the person's name, ID card number,
 * status and type codes, and a nested Notice of status prompt strings. companyResources sits
 * beside data rather than inside it and holds image strings for company documents. Status, type
 * and ids are ints here, unlike most models, which keep them as strings.
 */
package com.dorrirel.business.model;

public class CertData extends BaseData {

	public Data data;
	
	public CompanyResources companyResources;
	
	public class Data{
		public String name;// 姓名
		public String idcard; //身份证号码
		public int status; // 认证状态：0未认证，1，认证成功
		public int verifyid;//主键
		public int type; //个人类型,1为法人，2为经办人
		public String content;
		public String catid;
		public int companyid;
		public Notice notice;//状态提示
		public int verifytype;//实名类型：1为个人，2为公司
	}
	
	public class Notice{
		public String company_check;
		public String company_success;
		public String person_check;
		public String error; 
		public String company_idcard;
		public String person_success;
	}
	
	public class CompanyResources{
		public String bankimg;
		public String busimg;
		public String legalimg;
		public String orgimg;
		public String legalotherimg;
		public String taximg;
		public String taxpayerimg;
	}
}
