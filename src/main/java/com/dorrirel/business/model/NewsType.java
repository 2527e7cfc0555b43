/*
 * Serializable news column: an id and a name together with its list of News items.
 */
package com.dorrirel.business.model;

import java.io.Serializable;
import java.util.List;

public class NewsType implements Serializable{

	public String id;		//栏目ID
	public String typename; //栏目名称
	public List<News> data;	 //新闻列表
}
