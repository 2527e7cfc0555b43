/*
 * Declares the Retrofit calls for sign-in, registration, invite binding, version checks and
 * password reset. Each call returns an RxJava 1 Observable that sends its request on subscription.
 * Several endpoints are declared twice with different response types, so the same server reply can
 * be read raw or in a different model.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.AuthCodeData;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.UserData;
import com.dorrirel.business.model.Version;
import com.dorrirel.business.model.WXData2;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.model.entity.UserEntity;
import com.dorrirel.business.ui.module.login.wechat.model.SmsCodeData;
import com.dorrirel.business.ui.module.login.wechat.model.WxData;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface AuthApi {
    /**
     * *** --------------------------登陆注册-----------------
     */
    @GET
    Observable<WxData> getWxToken(@Url String url);


    /**
     * Parses the reply into AuthCodeData.
     */
    @FormUrlEncoded
    @POST("api/user/getauthcode")
    Observable<AuthCodeData> getAuthCode(@Field("mobile") String mobile, @Field("type") String type);


    /**
     * Same endpoint as getAuthCode, but it hands back the raw OkHttp body, which the subscriber
     * must read and close.
     */
    @FormUrlEncoded
    @POST("api/user/getauthcode")
    Observable<ResponseBody> getAuthCode2(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * Parses the reply as UserData.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<UserData> login(@Field("token") String token);

    /**
     * Same login endpoint, but the reply is read as a BaseEntity wrapping UserDataCp.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<UserEntity> loginCp(@Field("token") String token);


    /**
     * Sends the token as a URL query parameter on a GET instead of a form field.
     */
    @GET("api/user/register")
    Observable<BaseData> regist(@Query("token") String token);


    /**
     * *** -------------------------- 邀请注册-----------------
     */
    @FormUrlEncoded
    @POST("api/user/getInviteCode")
    Observable<BaseData> checkInviteCode(@Field("code") String code);


    /**
     * All three values go as form fields, and Retrofit drops any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("api/Invite/suppleUserInfo")
    Observable<BaseData> suppleUserInfo(@Field("userid") String userid, @Field("companyname") String companyname, @Field("realname") String realname);

    /**
     * Only the token is sent, and the reply is parsed into SmsCodeData.
     */
    @FormUrlEncoded
    @POST("api/Invite/sendSmsCode")
    Observable<SmsCodeData> sendSmsCode(@Field("token") String token);

    /**
     * Returns the same UserData type as login, so both paths can be handled alike.
     */
    @FormUrlEncoded
    @POST("api/Invite/wxLogin")
    Observable<UserData> wxLogin(@Field("token") String token);

    /**
     * Takes seven string fields in a fixed order. Callers must keep the argument order, since
     * swapping two strings still compiles.
     */
    @FormUrlEncoded
    @POST("api/Invite/bindUserInfo")
    Observable<BaseData> bindUserInfo(@Field("inviteinfo") String inviteinfo, @Field("openid") String openid, @Field("mobile") String mobile, @Field("code") String code
            , @Field("userinfo") String userinfo, @Field("companyname") String companyname, @Field("username") String username);
    /**
     * *** --------------------------个人信息使用-----------------
     */
    @FormUrlEncoded
    @POST("api/user/getTest")
    Observable<BaseData> testDEs(@Field("content") String content);

    /**
     * Uses a path under file/api rather than api/user.
     */
    @GET("file/api/getMobilefile")
    Observable<BaseData> testfile(@Query("token") String token);

    /**
     * 通用
     * -------------------------- ---------------------------------------
     */
    @GET
    Observable<BaseEntity<WXData2>> getWxData2(@Url String url);

    /**
     * The data value goes into the query string of a GET.
     */
    @GET("api/user/resetpassword")
    Observable<BaseData> resetPwd(@Query("data") String data);

    /**
     * Takes no parameters and parses the reply into Version.
     */
    @GET("api/user/getversion")
    Observable<Version> getVersion();

}
