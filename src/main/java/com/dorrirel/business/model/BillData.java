/*
 * Response wrapper that nests bill amounts two levels deep, as data.billMoney, holding paid and
 * payable strings.
 */
package com.dorrirel.business.model;

public class BillData extends BaseData {

	public Data data;
	
	public class Data{
		public BillMoney billMoney;
	}
	
	public class BillMoney{
		public String billpay;//返回已付金额
		public String billamount;//应付金额
	}
}
