/*
 * Declares Retrofit endpoints for a rush-purchase flow: paging goods and the user's orders,
 * creating an order with a payment type, checking the payment by order number, confirming the
 * order, saving its delivery address and reading its detail. Every call returns an RxJava 1
 * Observable that sends a form-encoded POST on subscription.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.rushpurchase.entity.RushOrderDetailData;
import com.dorrirel.business.ui.module.rushpurchase.model.RushPaymentData;
import com.dorrirel.business.ui.module.rushpurchase.model.RushPurchaseGoodsData;
import com.dorrirel.business.ui.module.rushpurchase.model.RushPurchaseOrderData;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * sureOrder takes orderId before userid, the reverse of validatePayResult and saveAddress, and
 * both are Strings, so swapped arguments compile and are posted under the wrong keys. createOrder
 * sends amount as text but payType as an int, so 1 goes out as payType=1. getRushOrderDetail sends
 * only the order id, with no user id. validatePayResult returns the raw ResponseBody for the
 * caller to parse and close.
 */
public interface RushPurchaseApi {
    //商品列表
    @FormUrlEncoded
    @POST("api/activity/goodsList")
    Observable<RushPurchaseGoodsData> getGoodsList(@Field("page") int page,
                                                   @Field("pageSize") int pageSize);

    //订单列表
    @FormUrlEncoded
    @POST("api/activity/orderList")
    Observable<RushPurchaseOrderData> getOrderList(@Field("userid") String userid,
                                                   @Field("page") int page,
                                                   @Field("pageSize") int pageSize);

    //订单详情
    @FormUrlEncoded
    @POST("api/activity/orderDetail")
    Observable<BaseEntity<RushOrderDetailData>> getRushOrderDetail(@Field("id") String id);

    //保存地址
    @FormUrlEncoded
    @POST("api/activity/saveAddress")
    Observable<BaseData> saveAddress(@Field("userid") String userid,
                                     @Field("orderid") String orderId,
                                     @Field("mobile") String mobile,
                                     @Field("invoice") String invoice,
                                     @Field("name") String name,
                                     @Field("address") String address,
                                     @Field("postcode") String postCode);

    //确认抢购
    @FormUrlEncoded
    @POST("api/activity/affirmOrder")
    Observable<BaseEntity> sureOrder(@Field("orderid") String orderId,
                                     @Field("userid") String userid);

    //验证结果
    @FormUrlEncoded
    @POST("api/activity/validatePayResult")
    Observable<ResponseBody> validatePayResult(@Field("userid") String userid,
                                               @Field("orderno") String orderNo);

    //创建订单
    @FormUrlEncoded
    @POST("api/activity/createOrder")
    Observable<RushPaymentData> createOrder(@Field("userid") String userid,
                                            @Field("mallid") String mallid,
                                            @Field("amount") String amount,
                                            @Field("payType") int payType,
                                            @Field("tradingcode") String tradingCode);
}
