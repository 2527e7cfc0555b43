/*
 * Pairs an id with a single hot-search keyword string.
 */
package com.dorrirel.business.model;

public class SearchHotKey {

	public String id;  // id
	public String name; // 搜索关键字
}
