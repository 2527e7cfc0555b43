package com.dorrirel.business.model;

/**
 * Only title, thumbimgs and areaname start empty; other fields start null.
 */
public class AnyiProduct  {

	public String title ="" ;	//标题
	public String id;     //ID
	
	public String thumbimgs ="" ;//商品图片
	
	public String areaname ="" ;//所在区域名称
	public String areaid;//所在区域ID
	public String price;	//商品价格

	//1:公司价格,2:年限价格，3 商城价格
	public String type;
	
	//价格说明
	public String pricetype;
	//商品单位
	public String priceunit;
}
