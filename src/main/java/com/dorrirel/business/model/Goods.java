package com.dorrirel.business.model;

public class Goods {

	public String id;   //商品ID
	public String title;  //商品标题
	public String images;   //商品图片
	public int type; 		//商品类型（1为公司，2为限年，3为商城）
	public String price;           //商品价格
	/**
	 * Meaningful only when type is 3; as an int it defaults to 0.
	 */
	public int pricetype; 	 //价格说明（只有type=3的时候才有）
	public String unit;	//商品单位
	public String priceunit;	//价格单位
}
