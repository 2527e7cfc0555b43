package com.dorrirel.business.model;

/**
 * One advert entry; every field is a string and starts null.
 */
public class Banner {

	
	public String id;    //ID
	public String banner_url;  //广告图片
	public String title;    //广告标题
	public String desc;//广告描述	
	
	public String link_url;//链接地址
}
