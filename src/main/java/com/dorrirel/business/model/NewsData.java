/*
 * Response wrapper carrying a list of article details: title, time, hit count and content.
 */
package com.dorrirel.business.model;

import java.util.List;

public class NewsData extends BaseData {

	public List<Details> data;
	
	public class Details{
		public String title;
		public String addtime;
		public String hits;
		public String content;
	}
	
}
