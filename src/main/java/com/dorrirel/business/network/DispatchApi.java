package com.dorrirel.business.network;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.dispatch.data.UpdateVideoData;
import com.dorrirel.business.ui.module.dispatch.entity.AddDispatchEntity;
import com.dorrirel.business.ui.module.dispatch.entity.DisPatchListEntity;
import com.dorrirel.business.ui.module.dispatch.entity.DispatchDetailEntity;
import com.dorrirel.business.ui.module.dispatch.entity.DispatchListInforEntity;
import com.dorrirel.business.ui.module.dispatch.entity.DispatchWarehoueseEntity;
import com.dorrirel.business.ui.module.dispatch.entity.data.ListenerQrData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

/***
 * desc   : 运输
 *
 */

public interface DispatchApi {

    /**
     * desc: 运输列表
     */
    @FormUrlEncoded
    @POST("api/delivery/delivery_list")
    Observable<DisPatchListEntity> getDispatchList(@Field("userid") String userid, @Field("page") String page,
                                                   @Field("pageSize") String pageSize, @Field("orderid") String orderid, @Field("type") String type);

    /**
     * desc: 运输列表详情
     */
    @FormUrlEncoded
    @POST("api/delivery/delivery_info")
    Observable<DispatchDetailEntity> getDispatchDetail(@Field("userid") String userid);

    /**
     * desc: 获取运输订单
     */
    @FormUrlEncoded
    @POST("api/delivery/myorder_list")
    Observable<DispatchListInforEntity> getDispatchListInfor(@Field("userid") String userid);
    /**
     * desc: 获取仓库列表
     */
    @FormUrlEncoded
    @POST("api/delivery/warehoust_list_new")
    Observable<DispatchWarehoueseEntity> getWarehouseList(@Field("userid") String userid);

    /**
     * desc: 买方通知卖方装运
     */
    @FormUrlEncoded
    @POST("api/delivery/buy_operation_delivery")
    Observable<BaseEntity> buySend(@Field("userid") String userid, @Field("deliveryid") String deliveryid,
                                   @Field("type") String type, @Field("takename") String takename, @Field("taketel") String taketel);

    /**
     * desc: 填写运输信息
     */
    @Multipart
    @POST("api/delivery/save_delivery")
    Observable<AddDispatchEntity> getAddDispatch(@Part("userid") RequestBody userid,
                                                 @Part("orderid") RequestBody orderid,
                                                 @Part("depotid") RequestBody depotid,
                                                 @Part("delstoreid") RequestBody delstoreid,
                                                 @Part("deliverymode") RequestBody deliverymode,
                                                 @Part("deliverycontent") RequestBody deliverycontent,
                                                 @Part("amount") RequestBody amount,
                                                 @Part("bdelivery") RequestBody bdelivery,
                                                 @Part("sdelivery") RequestBody sdelivery,
                                                 @Part("sredelivery") RequestBody sredelivery,
                                                 @Part("receivetime") RequestBody receivetime,
                                                 @Part MultipartBody.Part costcontractfid,
                                                 @Part MultipartBody.Part mjhtfid,
                                                 @Part MultipartBody.Part yypclfid,
                                                 @Part MultipartBody.Part ryjcffid,
                                                 @Part MultipartBody.Part bgbfid,
                                                 @Part MultipartBody.Part bgjfid,
                                                 @Part MultipartBody.Part bgjcffid,
                                                 @Part MultipartBody.Part bypclfid,
                                                 @Part MultipartBody.Part bryjcffid,
                                                 @Part MultipartBody.Part jebgfid);

    /**
     * desc: 卖方通知买方自提信息
     */
    @FormUrlEncoded
    @POST("api/delivery/sell_notice_delivery")
    Observable<BaseEntity> sellSend(@Field("userid") String userid, @Field("deliveryid") String deliveryid,
                                    @Field("type") String type);

    /**
     * desc: 卖方拒绝运输
     */
    @FormUrlEncoded
    @POST("api/delivery/cancel_delivery")
    Observable<BaseEntity> cancelDispatch(@Field("userid") String userid, @Field("deliveryid") String deliveryid,
                                          @Field("remarks") String remarks);

    /**
     * desc: 二维码打包
     */
    @FormUrlEncoded
    @POST("api/track/listenQR")
    Observable<BaseEntity<ListenerQrData>> listenQR(@Field("userinfo") String userinfo);

    /**
     * desc: 二维码打包
     */
    @FormUrlEncoded
    @POST("api/track/deliveryPack")
    Observable<BaseEntity> dispatchPack(@Field("userinfo") String userinfo,@Field("videoPath") String videoPath);

    /**
     * desc: 拒绝打包
     */
    @FormUrlEncoded
    @POST("api/track/refuseDriver")
    Observable<BaseEntity> refuseDriver(@Field("token") String token);

    /**
     * desc: 视频上传
     */
    @Multipart
    @POST("api/track/uploadVideo")
    Observable<BaseEntity<UpdateVideoData>> uploadVideo(@Part("video") RequestBody video, @Part MultipartBody.Part body);

    /**
     * desc: 获取订单详情
     */
    @GET()
    Observable<DispatchDetailEntity> getOrderDetail(@Url String api);



}
