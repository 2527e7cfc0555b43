/*
 * Declares the shop and home-page calls for the cart, banners, category and trade-area lists,
 * goods details and specifications, news, hot searches and company or goods search as a Retrofit
 * service interface. Each method posts to a relative path, as a form if it has @Field parameters
 * or with an empty body if it has none, and returns an RxJava 1 Observable whose request starts
 * when subscribed. Paging, location and id values are all passed as strings, so callers format
 * numbers such as lng and lat themselves. The methods share no state.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.BannerData;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.CateIdData;
import com.dorrirel.business.model.GoodsDetailsData;
import com.dorrirel.business.model.NewsTypeData;
import com.dorrirel.business.model.RecommendGoods;
import com.dorrirel.business.model.SearchData;
import com.dorrirel.business.model.SearchHotData;
import com.dorrirel.business.model.SpecifData;
import com.dorrirel.business.model.SupplyScopeData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.homemore.model.NewsData;
import com.dorrirel.business.ui.module.homemore.model.RecommandCategoryData;
import com.dorrirel.business.ui.module.shopping.entity.BuySellEntity;
import com.dorrirel.business.ui.module.shopping.entity.BuySellListEntity;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellBannerData;
import com.dorrirel.business.ui.module.shopping.entity.data.FindDriverData;
import com.dorrirel.business.ui.module.shopping.entity.data.FindGoodsData;
import com.dorrirel.business.ui.module.shopping.entity.data.FindGoodsFirData;
import com.dorrirel.business.ui.module.shopping.entity.data.SearchGoodsData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Has two getFindGoods overloads on different paths that Java tells apart by argument count. One
 * argument posts to category_info and reads FindGoodsFirData; seven post to findGoods and read
 * FindGoodsData. getBuySell also posts to category_info with the same type field but reads a
 * BuySellEntity, so one path feeds three response shapes.
 */
public interface ShopApi {
    //购物车添加
    @FormUrlEncoded
    @POST("api/cart/add_cart")
    Observable<BaseData> addCart(@Field("userid") String userid, @Field("id") String id,
                                 @Field("goodsCount") String goodsCount, @Field("extendfields") String extendfields,
                                 @Field("type") String type, @Field("pricetype") String pricetype);

//发现商圈 商城头部Banner
    @FormUrlEncoded
    @POST("api/home/adverList")
    Observable<BaseEntity<List<BuySellBannerData>>> getBanner(@Field("type") String type,@Field("version") int version);

    // 首页banner列表
    @POST("api/shop/banner_list")
    Observable<BannerData> getBannerList();

    //分类详情
    @FormUrlEncoded
    @POST("api/shop/category_info")
    Observable<BuySellEntity> getBuySell(@Field("type") String type);


    //发现商铺 购销列表
    @FormUrlEncoded
    @POST("api/shop/trade_area")
    Observable<BuySellListEntity> getBuySellList(@Field("type") String type, @Field("psid") String psid,
                                                                   @Field("sid") String sid, @Field("page") String page,
                                                                   @Field("pageSize") String pageSize, @Field("lng") String lng,
                                                                   @Field("lat") String lat);

    //商城优选分类
    @POST("api/shop/categoryTagList")
    Observable<RecommandCategoryData> getCategoryTagList();

    // 发现商圈 查全部司机
    @FormUrlEncoded
    @POST("api/home/getDriverList")
    Observable<BaseEntity<List<FindDriverData>>> getFindDriver(@Field("page") String page, @Field("pageSize") String pageSize, @Field("content") String content);

    //商城优选 分类
    @FormUrlEncoded
    @POST("api/shop/category_info")
    Observable<BaseEntity<List<FindGoodsFirData>>> getFindGoods(@Field("type") String type);

    //发现商圈 查全部发货单
    @FormUrlEncoded
    @POST("api/home/findGoods")
    Observable<BaseEntity<List<FindGoodsData>>> getFindGoods(@Field("type") String type, @Field("psid") String psid,
                                                                           @Field("sid") String sid, @Field("page") String page,
                                                                           @Field("pageSize") String pageSize, @Field("lng") String lng,
                                                                           @Field("lat") String lat);

    /**
     * The parameter mid is sent as the form field id. The goods id is therefore the only key,
     * together with type; getGoodsSepcifList takes the same id to load the product's
     * specifications.
     */
    @FormUrlEncoded
    @POST("api/shop/goods_detail")
    Observable<GoodsDetailsData> getGoodsDetails(@Field("id") String mid, @Field("type") String type);

    //产品规格
    @FormUrlEncoded
    @POST("api/shop/goods_sepcif")
    Observable<SpecifData> getGoodsSepcifList(@Field("id") String id);


    //发布采购或者报价  产品分类
    @POST("api/shop/industry_type")
    Observable<CateIdData> getIndustryType();

    //商圈资讯
    @FormUrlEncoded
    @POST("api/shop/newslist")
    Observable<NewsData> getNewsById(@Field("type") String tid, @Field("page") String pageIndex
            , @Field("pageSize") String pageSize);

    //商圈资讯Banner
    @POST("api/shop/getNewsList")
    Observable<NewsData> getNewsList();

    //资讯分类
    @FormUrlEncoded
    @POST("api/shop/news_types")
    Observable<NewsTypeData> getNewsTypes(@Field("page") String pageIndex, @Field("pageSize") String pageSize);

    //商圈通过标签查询
    @FormUrlEncoded
    @POST("api/shop/mallTagList")
    Observable<RecommendGoods> getRecommandProductListById(@Field("page") String page,
                                                           @Field("pageSize") String pageSize,
                                                           @Field("tagId") String tagId);

    /**
     * Takes no arguments and reads RecommendGoods, the same type returned by
     * getRecommandProductListById here and by newGoodsList in the shared API, so one model class
     * is parsed from three paths.
     */
    @POST("api/shop/recommend_mall")
    Observable<RecommendGoods> getRecommendGoodsList();

    @POST("api/shop/searchhot_list")
    Observable<SearchHotData> getSearchHotList();

    //经营范围
    @POST("api/shop/supply_scope")
    Observable<SupplyScopeData> getSupplyScope();

    //搜索集合
    @FormUrlEncoded
    @POST("api/shop/search_company")
    Observable<SearchData> search(@Field("content") String content, @Field("areaid") String areaid,
                                  @Field("cateid") String cateid,
                                  @Field("type") String type, @Field("page") String page, @Field("pageSize") String pageSize,
                                  @Field("lng") String lng, @Field("lat") String lat);

    //搜索商品
    @FormUrlEncoded
    @POST("api/home/searchGoods")
    Observable<SearchGoodsData> searchGoods(@Field("content") String content, @Field("page") String page, @Field("pageSize") String pageSize,
                                            @Field("lng") String lng, @Field("lat") String lat);


}
