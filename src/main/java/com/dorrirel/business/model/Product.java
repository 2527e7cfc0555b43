package com.dorrirel.business.model;

/**
 * All values are strings, including counts and flags such as mallid.
 */
public class Product {

	public String id;               //主键
	public String note;             //证章名称
	public String mallid;            //证件状态：1 需要证件，2不需要证件
	public String number;            //证件数量
	public String price;          //商城价格
	public String isprice;         //是否求购：0不求购，1为要求购买
	public String amount;         //求购数量
	public String pricemark;
}
