package com.dorrirel.business.model;

/**
 * Code is an int, so an unset value reads as 0, which means success.
 */
public class BaseData {

	/** 状态码 :0 成功, 1 没有登录, 2 失败*/
	public int code;

/*	1 未登录
	2 企读编号无效 
	3 属性非法
	4 不存在此标讯
	5 保证金)金额有误
	7 合同已经创建
	8 合同不存在
	9 不存在此联系人
	10 未选择产品参数
	11 不存在产品
	12 参数非法
	13 汇票不存在
	14 保证金未交，暂时不能投标*/  

	
	/**提示信息*/
	public String msg;
}
