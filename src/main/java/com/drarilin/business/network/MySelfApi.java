/*
 * Declares Retrofit endpoints for sub-account binding, removal and listing, phone-number lookup
 * and binding, waybill creation and editing, file upload and banner images. Every response arrives
 * as an RxJava Observable wrapped in BaseEntity, and each form-encoded call sends just one field
 * named token.
 */
package com.drarilin.business.network;

import com.drarilin.business.model.data.AccountData;
import com.drarilin.business.model.data.CreateId;
import com.drarilin.business.model.data.FileData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.drarilin.business.module.create.data.PhoneCheckingData;

import java.util.List;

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
 * MyFactory.getMySelfApi builds this implementation at runtime and caches it, so its callers share
 * one instance.
 */
public interface MySelfApi {

    //子账户绑定
    @FormUrlEncoded
    @POST("api/user/addSubuser")
    Observable<BaseEntity> addAccount(@Field("token") String token);

    //删除账户
    @FormUrlEncoded
    @POST("api/user/delSubuser")
    Observable<BaseEntity> delete(@Field("token") String token);

    //绑定手机号查询
    @FormUrlEncoded
    @POST("api/user/checkUserInfoByTel")
    Observable<BaseEntity<PhoneCheckingData>> phoneChecking(@Field("token") String token);

    //绑定手机号
    @FormUrlEncoded
    @POST("api/user/updateUserInfoByTel")
    Observable<BaseEntity> updatePhone(@Field("token") String token);

    //获取账户列表
    @FormUrlEncoded
    @POST("api/user/subuserlist")
    Observable<BaseEntity<List<AccountData>>> getList(@Field("token") String token);

    //新建运单
    @FormUrlEncoded
    @POST("api/order/createOrder")
    Observable<BaseEntity<CreateId>> createWayBill(@Field("token") String token);

    //编辑运单
    @FormUrlEncoded
    @POST("api/order/editOrder")
    Observable<BaseEntity> editWayBill(@Field("token") String token);

    //上传文件
    @Multipart
    @POST("api/order/uploadFile")
    Observable<BaseEntity<FileData>> sendFile(@Part("types") RequestBody types,
                                              @Part MultipartBody.Part file);

    /**
     * The only GET here and the only call without a token field; the body decodes to a list of
     * strings.
     */
    @GET("api/user/bannerData")
    Observable<BaseEntity<List<String>>> banner();

}
