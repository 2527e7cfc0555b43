/*
 * Response wrapper whose payload is a list of NewsType columns with their articles.
 */
package com.dorrirel.business.model;

import java.util.List;

public class NewsTypeData extends BaseData{

	public List<NewsType> data;
	
}
