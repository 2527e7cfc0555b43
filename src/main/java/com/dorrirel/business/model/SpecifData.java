/*
 * Response wrapper for specifications. It holds relevance and unrelevance lists of SpecifBig
 * groups, value-id lists, and keyed product values.
 */
package com.dorrirel.business.model;

import java.util.List;

public class SpecifData extends BaseData {

	public Data data;
	
	public class Data{
		public List<SpecifBig> relevance=null;
		public List<SpecifBig> unrelevance=null;
		public List<Specinfoid> specinfoidslist;
		public List<ProductSpecinfo> specList;
	}
}
