/*
 * Response wrapper carrying a plain string list beside BaseData's status code and message.
 */
package com.dorrirel.business.model;

import java.util.List;

public class PayTypeData extends BaseData{

	public List<String> data;		//保证金支付方式
}
