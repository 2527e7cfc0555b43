/*
 * Declares the Retrofit calls for contracts and the purchase cart. These cover listing contracts,
 * reading one contract, changing the sell or buy signing status, editing cart items, and creating
 * or editing a contract as a multipart upload. Each call returns an RxJava 1 Observable that sends
 * its request on subscription. Some endpoints are declared twice with different response types or
 * extra fields. Two such pairs are bargainInfo, read as ContractData or as
 * BaseEntity<BarDetailData>, and get_cart_list, called with or without type.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.ContractData;
import com.dorrirel.business.model.MakeContractData;
import com.dorrirel.business.model.PayTypeData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.contract.entity.ContractEntity;
import com.dorrirel.business.ui.module.order.entity.data.BarDetailData;
import com.dorrirel.business.ui.module.purchase.entity.PurchaseOrderEntity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every parameter of bargainSave and bargainEdit is positional and mostly of the same type, so a
 * swapped argument still compiles. bargainSave sends 16 named text parts, and bargainEdit adds
 * buyuserid, barid, imgfid, filefid and deliveryFid for 21. Both then send 19 file parts: signfid,
 * plus credf to credf8 and credz to credz8. A file part carries its own name from when it was
 * built. Retrofit leaves out any part whose argument is null, so unused file slots can be passed
 * as null. getBargainPayType posts with no body because it has neither form fields nor parts.
 */
public interface ContractApi {
    /**
     * desc    : 获取已签署合同列表的合同状态
     */
    @FormUrlEncoded
    @POST("api/bargain/bargainList")
    Observable<ContractEntity> getContractList(@Field("userid") String userid,
                                               @Field("type") String type,
                                               @Field("startTime") String startTime,
                                               @Field("endTime") String endTime,
                                               @Field("status") String status,
                                               @Field("page") String page,
                                               @Field("pageSize") String pageSize);

    /**
     * desc    :获取可售商品已签署合同列表的合同
     */
    @GET("api/bargain/bargainInfo")
    Observable<ContractData> getBargainInfo(@Query("barid") String barid, @Query("userid") String userid);

    /**
     * desc    :合同信息单挑展示
     */
    @GET("api/bargain/bargainInfo")
    Observable<BaseEntity<BarDetailData>> getBargainDetail(@Query("barid") String barid, @Query("userid") String userid);


    /**
     * desc    :获取支付方式列表
     */
    @POST("api/bargain/bargainPayType")
    Observable<PayTypeData> getBargainPayType();

    /**
     * desc    :改变签署状态
     */
    @FormUrlEncoded
    @POST("api/bargain/sellBargainStatus")
    Observable<BaseData> sellBargainStatus(@Field("barid") String barid
            , @Field("userid") String userid
            , @Field("type") String type);
    /**
     * desc    :采购改变签署状态
     */
    @FormUrlEncoded
    @POST("api/bargain/buyBargainStatus")
    Observable<BaseData> buyBargainStatus(@Field("barid") String barid
            , @Field("userid") String userid
            , @Field("type") String type);
    /**
     * desc    :我的采购列表
     */
    @FormUrlEncoded
    @POST("api/cart/get_cart_list")
    Observable<PurchaseOrderEntity> getPurchaseOrder(@Field("userid") String userid);

    /**
     * desc    :我的报务商品
     */
    @FormUrlEncoded
    @POST("api/cart/get_cart_list")
    Observable<PurchaseOrderEntity> getServicePurchaseOrder(@Field("userid") String userid, @Field("type") String type);

    /**
     * desc    : 删除选定商品
     */
    @FormUrlEncoded
    @POST("api/cart/remove_goods")
    Observable<BaseEntity> removeGoods(@Field("id") String id, @Field("userid") String userid, @Field("keys") String keys);

    /**
     * desc    : 删除采购商品
     */
    @FormUrlEncoded
    @POST("api/cart/betchRemoveGoods")
    Observable<BaseEntity> removeGoodsList(@Field("userid") String userid, @Field("sellid") String sellid);

    /**
     * desc    : 修改商品数量
     */
    @FormUrlEncoded
    @POST("api/cart/set_goods_count")
    Observable<BaseEntity> getGoodsCount(@Field("id") String id, @Field("userid") String userid, @Field("keys") String keys, @Field("goodsCount") String goodsCount);

    /**
     * desc    : 创建合同
     */
    @Multipart
    @POST("api/bargain/bargainSave")
    Observable<MakeContractData> bargainSave(@Part("userid") RequestBody userid,
                                             @Part("selluserid") RequestBody selluserid,
                                             @Part("deliveryIm") RequestBody deliveryIm,
                                             @Part("bartitle") RequestBody bartitle,
                                             @Part("goodsrecordscount") RequestBody goodsrecordscount,
                                             @Part("projectname") RequestBody projectname,
                                             @Part("endtime") RequestBody endtime,
                                             @Part("order_count") RequestBody order_count,
                                             @Part("earnest_time") RequestBody earnest_time,
                                             @Part("earnest_max") RequestBody earnest_max,
                                             @Part("earnest") RequestBody earnest,
                                             @Part("notes") RequestBody notes,
                                             @Part("address") RequestBody address,
                                             @Part("hashKeys") RequestBody hashKeys,
                                             @Part("earnest_type") RequestBody earnest_type
            , @Part("type") RequestBody type,
                                             @Part MultipartBody.Part signfid,
                                             @Part MultipartBody.Part credf, @Part MultipartBody.Part credz,
                                             @Part MultipartBody.Part credf1, @Part MultipartBody.Part credz1,
                                             @Part MultipartBody.Part credf2, @Part MultipartBody.Part credz2,
                                             @Part MultipartBody.Part credf3, @Part MultipartBody.Part credz3,
                                             @Part MultipartBody.Part credf4, @Part MultipartBody.Part credz4,
                                             @Part MultipartBody.Part credf5, @Part MultipartBody.Part credz5,
                                             @Part MultipartBody.Part credf6, @Part MultipartBody.Part credz6,
                                             @Part MultipartBody.Part credf7, @Part MultipartBody.Part credz7,
                                             @Part MultipartBody.Part credf8, @Part MultipartBody.Part credz8);

    /**
     * desc    : 编辑合同
     */
    @Multipart
    @POST("api/bargain/bargainEdit")
    Observable<BaseData> bargainEdit(@Part("userid") RequestBody userid,
                                     @Part("selluserid") RequestBody selluserid,
                                     @Part("deliveryIm") RequestBody deliveryIm,
                                     @Part("bartitle") RequestBody bartitle,
                                     @Part("goodsrecordscount") RequestBody goodsrecordscount,
                                     @Part("projectname") RequestBody projectname,
                                     @Part("endtime") RequestBody endtime,
                                     @Part("order_count") RequestBody order_count,
                                     @Part("earnest_time") RequestBody earnest_time,
                                     @Part("earnest_max") RequestBody earnest_max,
                                     @Part("earnest") RequestBody earnest,
                                     @Part("notes") RequestBody notes,
                                     @Part("address") RequestBody address,
                                     @Part("hashKeys") RequestBody hashKeys,
                                     @Part("earnest_type") RequestBody earnest_type,
                                     @Part("type") RequestBody type,
                                     @Part("buyuserid") RequestBody buyuserid,
                                     @Part("barid") RequestBody barid,
                                     @Part("imgfid") RequestBody imgfid,
                                     @Part("filefid") RequestBody filefid,
                                     @Part("deliveryFid") RequestBody deliveryFid,
                                     @Part MultipartBody.Part signfid,
                                     @Part MultipartBody.Part credf, @Part MultipartBody.Part credz,
                                     @Part MultipartBody.Part credf1, @Part MultipartBody.Part credz1,
                                     @Part MultipartBody.Part credf2, @Part MultipartBody.Part credz2,
                                     @Part MultipartBody.Part credf3, @Part MultipartBody.Part credz3,
                                     @Part MultipartBody.Part credf4, @Part MultipartBody.Part credz4,
                                     @Part MultipartBody.Part credf5, @Part MultipartBody.Part credz5,
                                     @Part MultipartBody.Part credf6, @Part MultipartBody.Part credz6,
                                     @Part MultipartBody.Part credf7, @Part MultipartBody.Part credz7,
                                     @Part MultipartBody.Part credf8, @Part MultipartBody.Part credz8);
}
