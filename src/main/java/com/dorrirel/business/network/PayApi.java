/*
 * Declares Retrofit endpoints for buying service packages: listing packages, applying with a
 * payment type, paying again for an existing application, checking a payment by order number,
 * listing purchases and requesting an invoice. Each call returns an RxJava 1 Observable that sends
 * its form-encoded POST when subscribed.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.pay.model.MembershipData;
import com.dorrirel.business.ui.module.pay.model.PaymentData;
import com.dorrirel.business.ui.module.pay.model.PaymentRecordData;
import com.dorrirel.business.ui.module.pay.model.ServiceAuthData;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The int fields payType, page and pageSize are sent as their decimal text, so page 2 posts page=2
 * exactly as a String would. validatePayResult returns the raw ResponseBody, leaving parsing and
 * closing it to the caller. getUserServiceAuth posts to the same path as OrderApi.getJurisdiction
 * but reads the reply as ServiceAuthData.
 */
public interface PayApi {
    //申请服务包
    @FormUrlEncoded
    @POST("api/servicePackage/applyServicePackage")
    Observable<PaymentData> applyServicePackage(@Field("userid") String uid, @Field("spid") String spid,
                                                @Field("mobile") String mobile, @Field("contacts") String contacts,
                                                @Field("payType") int payType);
    //再次支付
    @FormUrlEncoded
    @POST("api/servicePackage/againPackagePay")
    Observable<PaymentData> againPackagePay(@Field("userid") String uid,
                                            @Field("serviceApplyId") String id);
    //开发票
    @FormUrlEncoded
    @POST("api/servicePackage/getInvoice")
    Observable<BaseData> getInvoice(@Field("userid") String uid, @Field("serviceApplyId") String id,
                                    @Field("invoiceHeader") String invoiceHeader, @Field("taxpayer") String taxpayer,
                                    @Field("receiver") String receiver, @Field("receivetel") String telephone,
                                    @Field("address") String address);
    //服务包购买记录
    @FormUrlEncoded
    @POST("api/servicePackage/getPackageBuyRecord")
    Observable<PaymentRecordData> getPackageBuyRecord(@Field("userid") String uid, @Field("status") String status,
                                                      @Field("page") int page, @Field("pageSize") int pageSize);
    //服务包列表
    @FormUrlEncoded
    @POST("api/servicePackage/getServicePackageList")
    Observable<MembershipData> getServicePackageList(@Field("userid") String uid, @Field("page") String index, @Field("pageSize") String pageSize);
    //权限接口
    @FormUrlEncoded
    @POST("api/basic/getUserServiceAuth")
    Observable<ServiceAuthData> getUserServiceAuth(@Field("userid") String uid);
    //验证支付结果
    @FormUrlEncoded
    @POST("api/servicePackage/validatePayResult")
    Observable<ResponseBody> validatePayResult(@Field("userid") String userid, @Field("orderno") String orderno);
}
