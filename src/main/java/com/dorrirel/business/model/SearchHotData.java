/*
 * Response wrapper whose payload is a list of SearchHotKey id-and-keyword pairs.
 */
package com.dorrirel.business.model;

import java.util.List;

public class SearchHotData extends BaseData {

	public List<SearchHotKey> data;
}
