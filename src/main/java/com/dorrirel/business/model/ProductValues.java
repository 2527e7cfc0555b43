/*
 * Serializable record for one certificate entry, shared by two pricing modes. The mall-price
 * fields and the purchase-request fields live in this one class, and each mode fills only its own
 * subset.
 */
package com.dorrirel.business.model;

import java.io.Serializable;

public class ProductValues implements Serializable{

	public String id;            //证件ID(商城价格用到)
	public String note;          //证件名称(商城价格用到)
	public String mallid;        //证件ID(商城价格用到)
	public String number;		//证件数量(商城价格用到)
	public String price;		//证件单价
	public String isprice; 		//0为不求购，1为求购，2为求购已选中(求购价格用到)
	public String amount;		//求购数量(求购价格用到)
	public String pricemark;     //价格说明(求购价格用到)

}
