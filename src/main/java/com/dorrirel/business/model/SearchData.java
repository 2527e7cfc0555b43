/*
 * Response wrapper holding a list of Business entries beside the status code and message.
 */
package com.dorrirel.business.model;

import java.util.List;

public class SearchData extends BaseData {
	
	/** 搜索返回数据 */
	public List<Business> data;
}
