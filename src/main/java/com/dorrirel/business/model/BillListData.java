/*
 * Response wrapper for a single bill record, not a list. data holds the bill's ids, amounts,
 * times, each party's name and logo, and a status code. data.contentInfo holds the linked tender
 * and order details. Amounts and times are all kept as strings, so callers must parse them before
 * comparing or calculating.
 */
package com.dorrirel.business.model;

public class BillListData extends BaseData{

	public Data data;
	
	public class Data{
		public String  billid;//交易ID
		public String  billamount;//交易总价
		public String  billpay;//已付金额
		public String  createtime;//创建时间
		public String  buyername;//支付方姓名（买方）
		public String  buyerlogo;//支付方logo
		
		public String  sellername;//收款方姓名（卖方）
		public String  sellerlogo;//收款方logo
		
		public String  fromuserid;
		public String  touserid;//公司ID
		public String  barid;
		public String  status;//0超时关闭,1尾款代付,2尾款中,3尾款成功,4尾款失败
		public String  fromcuserid;
		public String  tocuserid;
		public String  orderid;
		public String  duetime;//截至时间
		public String  billfinished;
		public String  deliveryid;
		public ContentInfo contentInfo;
	}
	
	public class ContentInfo{
		public String barcode;//标讯编号
		public String  ordercode;//订单编号
		public String projectname;//标讯名称
		public String selluserid;//卖家id(收款方)
		public String buyuserid;//买受人Id（付款方）
	}
	
	
}
