/*
 * Declares the Retrofit endpoints for login, registration, auth codes and version lookup, and for
 * the waybill flow: listing, detail, coordinate reads and writes, grabbing and cancelling orders,
 * choosing a carrier, confirming orders and delivery time, deletion, account binding checks and
 * file upload. Each call returns an RxJava Observable that maps the response straight onto a model
 * class rather than a BaseEntity wrapper. Apart from the version check and the multipart upload,
 * every call posts a single form field named token.
 */
package com.drarilin.business.network;

import com.drarilin.business.model.AuthCodeData;
import com.drarilin.business.model.BaseData;
import com.drarilin.business.model.UserData;
import com.drarilin.business.model.Version;
import com.drarilin.business.module.waybill.model.BindData;
import com.drarilin.business.module.waybill.model.CompanyData;
import com.drarilin.business.module.waybill.model.CoordData;
import com.drarilin.business.module.waybill.model.DriverData;
import com.drarilin.business.module.waybill.model.NewCoordData2;
import com.drarilin.business.module.waybill.model.NewOrderData;
import com.drarilin.business.module.waybill.model.RunningCarData;
import com.drarilin.business.module.waybill.model.UploadData;
import com.drarilin.business.module.waybill.model.WayBillData;
import com.drarilin.business.module.waybill.model.WayBillData2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * MyFactory.getSharedSingleton creates this service once and hands the cached instance to its
 * callers; uploadFile posts to the same path as MySelfApi.sendFile but decodes the reply as
 * UploadData instead.
 */
public interface SharedApi {

    //登录
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<UserData> login(@Field("token") String token);

    //注册通过手机号
    @FormUrlEncoded
    @POST("api/user/regist")
    Observable<UserData> regist(@Field("token") String token);

    //获取验证码
    @FormUrlEncoded
    @POST("api/user/getauthcode")
    Observable<AuthCodeData> getauthcode(@Field("token") String token);

    //获取 版本信息
    @GET("api/user/getversion")
    Observable<Version> getVersion();

    /**
     * Returns WayBillData2, the same model as getOpenOrderList, so the two lists share one
     * response shape.
     */
    @FormUrlEncoded
    @POST("api/order/orderList")
    Observable<WayBillData2> getOrderList(@Field("token") String token);

    //最新化
    @FormUrlEncoded
    @POST("api/order/newsList")
    Observable<NewOrderData> newsList(@Field("token") String token);

    //运单详情
    @FormUrlEncoded
    @POST("api/order/orderDetail")
    Observable<WayBillData> getOrderDetail(@Field("token") String token);

    //Coord
    @FormUrlEncoded
    @POST("api/order/readNewCoord")
    Observable<NewCoordData2> readNewCoord(@Field("token") String token);

    //COORD
    @FormUrlEncoded
    @POST("api/order/readCoord")
    Observable<CoordData> readCoord(@Field("token") String token);

    /**
     * Writes a coordinate and gets back only BaseData, while the two reads above return typed
     * coordinate models, NewCoordData2 and CoordData.
     */
    @FormUrlEncoded
    @POST("api/order/addCoord")
    Observable<BaseData> addCoord(@Field("token") String token);

    //开启抢单
    @FormUrlEncoded
    @POST("api/order/takeOrder")
    Observable<BaseData> takeOrder(@Field("token") String token);

    //开启抢单
    @FormUrlEncoded
    @POST("api/order/getOpenOrderList")
    Observable<WayBillData2> getOpenOrderList(@Field("token") String token);

    //抢单
    @FormUrlEncoded
    @POST("api/order/applyOrder")
    Observable<BaseData> applyOrder(@Field("token") String token);

    //取消之前的抢单
    @FormUrlEncoded
    @POST("api/order/operationOrders")
    Observable<BaseData> operationOrders(@Field("token") String token);

    //抢单列表
    @FormUrlEncoded
    @POST("api/order/applyList")
    Observable<CompanyData> getApplyList(@Field("token") String token);

    //选择承运公司
    @FormUrlEncoded
    @POST("api/order/transferOrder")
    Observable<BaseData> transferOrder(@Field("token") String token);

    //是否有承运公司
    @FormUrlEncoded
    @POST("api/order/confirmDriver")
    Observable<DriverData> isConfirmDriver(@Field("token") String token);

    //司机端返回数据 承运信息
    @FormUrlEncoded
    @POST("api/order/getTransportOrder")
    Observable<RunningCarData> getTransportOrder(@Field("token") String token);

    //确认订单
    @FormUrlEncoded
    @POST("api/order/confirmOrder")
    Observable<BaseData> confirmOrder(@Field("token") String token);

    //确认运货时间
    @FormUrlEncoded
    @POST("api/order/sendDeliveryTime")
    Observable<BaseData> sendDeliveryTime(@Field("token") String token);

    /**
     * Like takeOrder, applyOrder, transferOrder and confirmOrder, deletion returns only the
     * generic BaseData shape.
     */
    @FormUrlEncoded
    @POST("api/order/delOrder")
    Observable<BaseData> delOrder(@Field("token") String token);

    //判断绑定状态
    @FormUrlEncoded
    @POST("api/user/checkUserBind")
    Observable<BindData> checkUserBind(@Field("token") String token);

    //根据人名绑定主账户
    @FormUrlEncoded
    @POST("api/user/accountBind")
    Observable<BindData> accountBind(@Field("token") String token);

    //上传文件
    @Multipart
    @POST("api/order/uploadFile")
    Observable<UploadData> uploadFile(@Part("types") RequestBody types,
                                      @Part MultipartBody.Part file);
}
