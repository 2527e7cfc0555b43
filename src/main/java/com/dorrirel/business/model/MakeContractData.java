/*
 * Response wrapper whose single string payload sits beside BaseData's code and msg.
 */
package com.dorrirel.business.model;

public class MakeContractData extends BaseData{

	public String data; //合同地址（类型为2时返回的地址）
	
}
