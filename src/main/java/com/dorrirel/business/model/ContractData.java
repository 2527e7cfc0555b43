/*
 * Response wrapper that nests one Contract two levels down, reached as data.data.
 */
package com.dorrirel.business.model;

public class ContractData extends BaseData{

	public Data data;
	
	public class Data{
	
		public Contract data;
	}
}
