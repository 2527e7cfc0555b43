/*
 * Pairs a company name with the text of the message it left.
 */
package com.dorrirel.business.model;

public class Message {

	public String companyname;		//公司名称
	public String remark;			//留言内容

}
