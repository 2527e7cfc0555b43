/*
 * Declares Retrofit calls for the Anyi module, each returning an RxJava 1 Observable that sends a
 * form-encoded POST when subscribed. The calls cover a league application, a category list and
 * paged company and mall lists. Only the applyLeague call returns the plain BaseData type. The
 * other three wrap their lists in BaseEntity.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.AnyiCompany;
import com.dorrirel.business.model.AnyiProduct;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.anyi.data.AYProjectData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Two of the paths have no leading slash and two start with one. Retrofit resolves a leading-slash
 * path against the host root, so the two groups reach the same server path only if the base URL
 * has no path segment.
 */
public interface AnyiApi {
    /**
     * desc    : 联盟
     */
    @FormUrlEncoded
    @POST("api/anyi/applyLeague")
    Observable<BaseData> applyLeague(@Field("squserid") String squserid
            , @Field("userid") String userid
            , @Field("name") String name
            , @Field("telephone") String telephone
            , @Field("notes") String notes
            , @Field("files") String files);

    /**
     * desc    : 项目列表
     */
    @FormUrlEncoded
    @POST("api/anyi/categoryList")
    Observable<BaseEntity<List<AYProjectData>>> getCategoryList(@Field("type") String type);

    /**
     * desc    : 所有供应商/供应商产品
     */
    @FormUrlEncoded
    @POST("/api/anyi/companyList")
    Observable<BaseEntity<List<AnyiCompany>>> getCompanyList(@Field("businessid") int businessid, @Field("catid") int catid,
                                                           @Field("type") int type, @Field("ctype") int ctype, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * desc    : ------商城列表
     */
    @FormUrlEncoded
    @POST("/api/anyi/mallList")
    Observable<BaseEntity<List<AnyiProduct>>> getMallList(@Field("businessid") int businessid, @Field("catid") int catid,
                                                          @Field("type") int type, @Field("page") int page, @Field("pageSize") int pageSize);
}
