package com.dorrirel.business.model;

import java.io.Serializable;

/**
 * Serializable news entry, held as a list inside NewsType.data.
 */
public class News implements Serializable{

	public String id;  //新闻ID
	public String img;  //新闻图片
	public String title;  //新闻标题
	public String desc;  //描述
	public String addtime;  //时间
}
