/*
 * Full contract record: its ids, the tender it belongs to, its time span, deposit settings,
 * confirmation state, a contact Address and four lists of nested items. State codes such as type,
 * earnest_type and confirmstatus are strings, while bargainSource and isBartp are ints, so each
 * comparison must match the field's type. Goods lines go in goodsList. Purchase, MainAtta and
 * Attachment have the same file-record fields but are separate classes, so an item of one cannot
 * be added to another's list.
 */
package com.dorrirel.business.model;

import java.util.List;

public class Contract {

	public String buyCompanyLogo;//买方公司logo
	public String sellCompanyLogo;//卖方公司logo
	public String bartplid;// 合同ID
	public String type;// 类型（必填）：0 专用合同，1 自定义合同
	public String barid;// 标讯ID（必填）
	public String barcode;// 标讯编号
	public String projectname;// 标讯名称
	public String bartitle;// 招标标题
	public String buyuserid;// 买方用户id
	public String selluserid;// 卖方用户id
	public String starttime;// 合同开始时间
	public String endtime;// 合同结束时间
	
	public String earnest_time;// 保证金收取方式
	public String earnest;// 保证金额度（必填）
	public String earnest_type;// 保证金类型,0代表正常,1代表保证押金
	public String earnest_max;// 保证金额度（必填）
	public String notes;// 文字说明
	public String createtime;// 合同创建时间
	public String confirmstatus;// 确认状态：0未确认，1卖方确认，2买方确认，3双方确认
	public String buyername;//买方名称（展示用）
	public String sellername;//卖方(展示用)
	public String lastchangetime;//合同最近一次修改时间

	public String goodsrecordscount;	//平台采购次数
	
	public Address address;	//联系人信息
	public List<Goods> goodsList;//商品信息（专用合同才需要填写）
	public List<Purchase> cartList;//商品信息（公司购买）
	public List<Attachment> attaList;//附件（有文件）
	public List<MainAtta> mainAtta;//主合同信息
	
	public int bargainSource;//合同来源id 0出标,1议价
	
	public String order_count;//议价次数
	
	public int isBartp;//是否为竞价合同：0普通合同,1竞价合同
	
	public class Purchase{

		public String orderid;
		public String attid;
		public String filename;
		public String fileext;
		public String filesize;
		public String fileurl;
		public String fileid;
		public String addtime;
	}
	
	public class Goods{
		public String recid;
		public String goodsid;
		public String barid;
		public String orderid; 
		public String goodscount;
		/**
		 * A list of string lists, so one goods line can hold several groups of image strings.
		 */
		public List<List<String>> thumbimgs;
		public String price;
		public String pricetype;
		public String mainunit;
		public String title;
		public String paytype;
		public String imageAddress;
		public List<String> goodsnorms;
		
		
	}
	
	
	public class MainAtta{

		public String orderid;
		public String attid;
		public String filename;
		public String fileext;
		public String filesize;
		public String fileurl;
		public String fileid;
		public String addtime;
	}
	
	public class Attachment{

		public String orderid;
		public String attid;
		public String filename;
		public String fileext;
		public String filesize;
		public String fileurl;
		public String fileid;
		public String addtime;
	}
	
}
