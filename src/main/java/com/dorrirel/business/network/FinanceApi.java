package com.dorrirel.business.network;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.BillData;
import com.dorrirel.business.model.DocumentsData;
import com.dorrirel.business.ui.module.finance.model.BillListData;
import com.dorrirel.business.ui.module.finance.model.BillRecordDetailsData;
import com.dorrirel.business.ui.module.finance.model.PayModeData;
import com.dorrirel.business.ui.module.finance.model.ServiceBillData;
import com.dorrirel.business.ui.module.finance.model.ServiceBillInfoData;
import com.dorrirel.business.ui.module.finance.model.ServiceListData;
import com.dorrirel.business.ui.module.finance.model.ServicePayModeData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/***
 * desc   :服务费和线下支付
 *
 */

public interface FinanceApi {

    /**
     * desc: 账单列表
     */
    @FormUrlEncoded
    @POST("api/bill/getProject")
    Observable<BillData> getProjectBill(@Field("userid") String userid, @Field("type") String type);

    /**
     * desc: 跟单文件
     */
    @FormUrlEncoded
    @POST("api/bill/sellPaymentList")
    Observable<DocumentsData> getDocumentsList(@Field("userid") String userid, @Field("type") String type);

    /**
     * desc: 支付方式
     */
    @FormUrlEncoded
    @POST("api/bill/getPayMode")
    Observable<PayModeData> getPayMode(@Field("userid") String userid);

    /**
     * desc: 账单信息
     */
    @FormUrlEncoded
    @POST("api/bill/getBillInfo")
    Observable<BillRecordDetailsData> getBillInfo(@Field("userid") String userid,
                                                  @Field("billid") String billid,
                                                  @Field("ectypeid") String ectypeid,
                                                  @Field("type") String type);

    /**
     * desc: 买方告知卖方支付
     */
    @FormUrlEncoded
    @POST("api/bill/buyBillNotice")
    Observable<BaseData> buyBillNotice(@Field("userid") String userid);

    /**
     * desc: 服务费获取
     */
    @FormUrlEncoded
    @POST("api/service/getServiceBillList")
    Observable<ServiceListData> getServiceBillList(@Field("userid") String userid, @Field("type") String type,
                                                   @Field("orderType") String orderType, @Field("payStatus") String payStatus,
                                                   @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * desc: 卖方告知服务费没有到账
     */
    @FormUrlEncoded
    @POST("api/service/sellBillNotice")
    Observable<BaseData> serviceBillNotice(@Field("userid") String userid, @Field("type") String type,
                                           @Field("orderid") String orderid, @Field("serialnum") String serialnum,
                                           @Field("logid") String logid);

    /**
     * desc: 服务费数目获取
     */
    @FormUrlEncoded
    @POST("api/service/getServiceBillMoney")
    Observable<ServiceBillData> getServiceBillMoney(@Field("userid") String userid, @Field("type") String type);

    /**
     * desc: 买方列表
     */
    @FormUrlEncoded
    @POST("api/bill/getBuyBillList")
    Observable<BillListData> getBuyBillList(@Field("userid") String userid, @Field("projectname") String projectname,
                                            @Field("status") String status, @Field("starttime") String starttime, @Field("endtime") String endtime,
                                            @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * desc: 订单详情
     */
    @FormUrlEncoded
    @POST("api/service/getServiceBillInfo")
    Observable<ServiceBillInfoData> getServiceBillInfo(@Field("userid") String userid, @Field("type") String type, @Field("billid") String billid);

    /**
     * desc: 卖方列表
     */
    @FormUrlEncoded
    @POST("api/bill/getSellBillList")
    Observable<BillListData> getSellBillList(@Field("userid") String userid, @Field("projectname") String projectname,
                                                 @Field("status") String status, @Field("starttime") String starttime, @Field("endtime") String endtime,
                                                 @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * desc: 买方创建通知卖方支付
     */
    @FormUrlEncoded
    @POST("api/bill/sellCreatePay")
    Observable<BaseData> sellCreatePay(@Field("userid") String userid, @Field("type") String type, @Field("orderid") String orderid,
                                       @Field("barid") String barid, @Field("ectypeid") String ectypeid, @Field("amount") String amount);

    /**
     * desc: 卖方通知买方收款
     */
    @FormUrlEncoded
    @POST("api/bill/sellBillNotice")
    Observable<BaseData> sellBillNotice(@Field("userid") String userid,
                                        @Field("type") String type,
                                        @Field("billid") String billid,
                                        @Field("serialnum") String serialnum,
                                        @Field("logid") String logid,
                                        @Field("ectypeid") String ectypeid);

    /**
     * desc: 服务费用付方式
     */
    @FormUrlEncoded
    @POST("api/bill/getServiceMode ")
    Observable<ServicePayModeData> getServiceMode(@Field("userid") String userid);

}
