/*
 * Declares the sub-account login call and a paged search for companies whose names are like a
 * given name as a Retrofit interface, each posting a form and returning an RxJava 1 Observable.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.login.entity.ChildLoginData;
import com.dorrirel.business.ui.module.login.entity.SearchCompanyData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Replies are wrapped in the generic BaseEntity, whose full type argument lets the converter parse
 * the data.
 */
public interface SonLoginApi {
    //子账号
    @FormUrlEncoded
    @POST("api/basic/childUserLogin")
    Observable<BaseEntity<ChildLoginData>> SonLogin(@Field("token") String token);

    /**
     * 按公司名称搜索相似公司
     */
    @FormUrlEncoded
    @POST("api/basic/getLikeCompany")
    Observable<BaseEntity<List<SearchCompanyData>>> getLikeCompany(@Field("companyName") String companyName, @Field("page") int page, @Field("pageSize") int pageSize);
}
