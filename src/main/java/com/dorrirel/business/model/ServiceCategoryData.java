/*
 * Response wrapper whose payload is a list of id-and-name service categories.
 */
package com.dorrirel.business.model;

import java.util.List;

public class ServiceCategoryData extends BaseData {

	public List<ServiceData> data;
	
	public class ServiceData{
		public String id;
		public String name;
	}
}
