/*
 * Response model that adds one SmsCode payload, in the public field data, to whatever BaseData
 * already carries; it has no behavior of its own.
 */
package com.dorrirel.business.ui.module.login.wechat.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.login.wechat.model.entity.SmsCode;

public class SmsCodeData extends BaseData {
	public SmsCode data;
}
