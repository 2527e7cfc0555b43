/*
 * Declares Retrofit endpoints for the paged purchase-demand list and for two lookup lists, demand
 * types and cities, fetched with parameterless GETs.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.homemore.model.CityData;
import com.dorrirel.business.ui.module.homemore.model.PurchaseMoreData;
import com.dorrirel.business.ui.module.homemore.model.TypeData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getPurMoreList sends every argument, page and pageSize included, as form text, and a null type
 * or areaid is left out of the form.
 */
public interface PurchaseMoreApi {
    // 获取采购更多列表
    @FormUrlEncoded
    @POST("api/basic/getNeed")
    Observable<BaseEntity<List<PurchaseMoreData>>> getPurMoreList(@Field("source") String source, @Field("page") String index, @Field("pageSize") String pageSize, @Field("type") String type, @Field("areaid") String areaId);

    // 获取类型列表
    @GET("api/basic/getNeedType")
    Observable<BaseEntity<List<TypeData>>> getTypeList();

    // 获取城市列表
    @GET("api/basic/getNeedArea")
    Observable<BaseEntity<List<CityData>>> getCityList();
}
