/*
 * Declares Retrofit endpoints for searching service providers, listing service categories and
 * fetching recommended services.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.RecommendGoods;
import com.dorrirel.business.model.ServiceCategoryData;
import com.dorrirel.business.ui.module.serviceprovider.model.SearchServiceData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * searchService sends coordinates and paging as strings, while get_service_recommend_list pages by
 * start and limit instead and posts to a shop path.
 */
public interface ServiceProviderApi {
    // 搜索服务
    @FormUrlEncoded
    @POST("api/service/searchService")
    Observable<SearchServiceData> searchService(@Field("content") String content, @Field("type") String type, @Field("areaid") String areaId, @Field("sid") String sId, @Field("page") String page, @Field("pageSize") String pageSize, @Field("lng") String lng, @Field("lat") String lat);

    //获取服务分类
    @POST("api/service/categoryList")
    Observable<ServiceCategoryData> getCategoryList();

    //推荐服务
    @FormUrlEncoded
    @POST("api/shop/recommend_list")
    Observable<RecommendGoods> get_service_recommend_list(@Field("start") String start, @Field("limit") String limit, @Field("type") String type);
}
