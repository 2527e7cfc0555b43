/*
 * Plain data holder for one waybill as shown to a driver, with public fields grouped under the
 * existing headings for shipment, seller and cargo owner; it has no methods or checks, so unset
 * strings and lists stay null and the int fields stay zero.
 */
package com.dorrirel.business.ui.module.driver.model.entity;

import java.util.List;

public class DriverWayBill {
    //    运单信息
    public String deliveryid;
    public String depotid;
    public String deliverynum;
    public String ordertitle;
    public String deliverycontent;
    public String takename;
    public String taketel;
    public String receivetime;
    public String createtime;
    public int status;
    public String bdelivery;
    public String sdelivery;
    public String sredelivery;

    //    经销商信息
    public String selluserid;
    public String companylogo;
    public String companyname;

    //    货主信息
    public String buyuserid;
    //是否购买金融
    public String isBuyStore;
    //司机电话
    public String carrier_mobile;
    //    装车 打包视频
    public List<String> load_car_video,pack_video;

    //运费
    public String amount;

    public int deliverymode;

    public String orderid;//金融使用


}
