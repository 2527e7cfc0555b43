/*
 * Declares Retrofit endpoints for service orders: creating one with attachments, listing and
 * reading them, changing their status from the buyer or seller side, starting payment and fetching
 * a payment address. All methods return RxJava 1 Observables; payUrl and getIntentOrderDetail are
 * GETs and the rest are POSTs.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.ServiceOrderListEntity;
import com.dorrirel.business.ui.module.serviceorder.entity.ServiceOrderDetailEntity;
import com.dorrirel.business.ui.module.serviceorder.entity.data.ServicePayData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * createOrder has nine file parts, one fewer than OrderApi's, and a null part is left out of the
 * request, so unused slots can take null. Form keys are mostly camelCase userId and orderId, but
 * getOrderList sends lowercase userid and sellSend sends lowercase orderamount, so match each key
 * exactly. payUrl puts its arguments in the query string, for example userid=7&billid=3&type=1,
 * and reads the address from a BaseEntity of String.
 */
public interface ServiceApi {
    //新建订单
    @Multipart
    @POST("api/service/createOrder")
    Observable<BaseEntity<String>> createOrder(@Part("userId") RequestBody userid, @Part("sellUser") RequestBody selluser,
                                   @Part MultipartBody.Part file_one, @Part MultipartBody.Part file_two,
                                   @Part MultipartBody.Part file_three, @Part MultipartBody.Part file_four,
                                   @Part MultipartBody.Part file_five, @Part MultipartBody.Part file_six,
                                   @Part MultipartBody.Part file_seven, @Part MultipartBody.Part file_eight,
                                   @Part MultipartBody.Part file_nine, @Part("orderNote") RequestBody ordernote,
                                   @Part("orderType") RequestBody orderType, @Part("goodsHash") RequestBody goodsHash);

    //采购商服务订单
    @FormUrlEncoded
    @POST("api/service/buyOrderStatus")
    Observable<BaseEntity> buySend(@Field("userId") String uid, @Field("orderId") String orderId, @Field("status") String status, @Field("orderType") String orderType);

    //会话订单详情
    @GET
    Observable<ServiceOrderDetailEntity> getIntentOrderDetail(@Url String url);
    //服务订单详情
    @FormUrlEncoded
    @POST("api/service/getOrderDetail")
    Observable<ServiceOrderDetailEntity> getOrderDetail(@Field("userId") String uid, @Field("orderId") String orderId);

    //服务订单列表
    @FormUrlEncoded
    @POST("api/service/getOrderList")
    Observable<ServiceOrderListEntity> getOrderList(@Field("userid") String uid, @Field("orderType") String orderType, @Field("startTime") String startTime
            , @Field("endTime") String endTime, @Field("page") String page
            , @Field("pageSize") String pageSize, @Field("type") String type);

    //提交订单后服务支付
    @FormUrlEncoded
    @POST("api/service/pay")
    Observable<BaseEntity<ServicePayData>> pay(@Field("userId") String uid, @Field("orderId") String orderId, @Field("goodsId") String goodsId);


    //服务支付地址
    @GET("api/bill/buyToServicePay")
    Observable<BaseEntity<String>> payUrl(@Query("userid") String uid, @Query("billid") String billid, @Query("type") String type);
    //采销服务订单
    @FormUrlEncoded
    @POST("api/service/sellOrderStatus")
    Observable<BaseEntity> sellSend(@Field("userId") String uid, @Field("orderId") String orderId, @Field("status") String status, @Field("orderamount") String orderamount);

}
