/*
 * Declares Retrofit endpoints for orders, shipping addresses, sample requests, message lists and
 * shared-factory listings. Every method but downLoadFile returns an RxJava 1 Observable, which
 * needs an RxJava call adapter on the Retrofit instance that builds this interface and sends its
 * request on subscription. downLoadFile instead returns a Call whose @Streaming body is not read
 * into memory up front, so the caller must consume and close it. Relative paths resolve against
 * that instance's base URL, while the @Url methods take the whole address from the caller.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.dispatch.data.FinanceData;
import com.dorrirel.business.ui.module.im.entity.MessageListEntity;
import com.dorrirel.business.ui.module.im.entity.NewBusinessEntity;
import com.dorrirel.business.ui.module.im.entity.OrderMessageEntity;
import com.dorrirel.business.ui.module.login.entity.JurisdictionMainData;
import com.dorrirel.business.ui.module.order.entity.MakeOrderEntity;
import com.dorrirel.business.ui.module.order.entity.NewOrderDetailEntity;
import com.dorrirel.business.ui.module.order.entity.NewOrderListEntity;
import com.dorrirel.business.ui.module.order.entity.OrderAddAddressEntity;
import com.dorrirel.business.ui.module.order.entity.OrderAddrEntity;
import com.dorrirel.business.ui.module.order.entity.OrderDetailEntity;
import com.dorrirel.business.ui.module.order.entity.OrderDetailOnlyEntity;
import com.dorrirel.business.ui.module.order.entity.OrderListEntity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAreaData;
import com.dorrirel.business.ui.module.sharedfactory.data.ShareFactoryData;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface OrderApi {
    //新增收货地址
    @FormUrlEncoded
    @POST("api/order/update_address")
    Observable<OrderAddAddressEntity> getAddAddress(@Field("userid") String userid, @Field("receiver") String receiver, @Field("receivetel") String receivetel, @Field("area") String area, @Field("area_id") String area_id, @Field("address") String address
            , @Field("coord") String coord);

    //编辑收获地址
    @FormUrlEncoded
    @POST("api/order/update_address")
    Observable<OrderAddAddressEntity> getAddAddress(@Field("userid") String userid, @Field("id") String id, @Field("receiver") String receiver, @Field("receivetel") String receivetel, @Field("area") String area, @Field("area_id") String area_id,
                                                    @Field("address") String address, @Field("coord") String coord);

    //获取询价采购商询价的地址列表
    @FormUrlEncoded
    @POST("api/order/address_info")
    Observable<OrderAddrEntity> getAddr(@Field("userid") String userid);

    //获取询价采购商所在区域
    @POST("api/order/area_list")
    Observable<List<OrderAreaData>> getAreaList();

    //取消订单
    @FormUrlEncoded
    @POST("api/order/cancle_order")
    Observable<BaseEntity> getCancelOrder(@Field("userid") String userid, @Field("orderid") String orderid);

    //确认收货
    @FormUrlEncoded
    @POST("api/order/confirm_order")
    Observable<BaseEntity> getConfirmOrder(@Field("userid") String userid, @Field("orderid") String orderid);

    //申请样品
    @FormUrlEncoded
    @POST("api/home/createSample")
    Observable<BaseEntity> getCreateSample(@Field("userid") String userid, @Field("selluserid") String selluserid, @Field("goods_id") String goods_id, @Field("number") String number, @Field("address") String address
            , @Field("remarks") String remarks);

    //设置默认邮寄地址
    @FormUrlEncoded
    @POST("api/order/set_defalt")
    Observable<BaseEntity> getDefaultAddr(@Field("userid") String userid, @Field("id") String id, @Field("is_defalt") String is_defalt);

    //删除邮寄地址
    @FormUrlEncoded
    @POST("api/order/delete_address")
    Observable<BaseEntity> getDelAddr(@Field("userid") String userid, @Field("id") String id);

    /**
     * Finance details for one account: the id goes out under the form key id, not the userid key
     * most endpoints here use, and the reply is read as a BaseEntity carrying FinanceData.
     */
    @FormUrlEncoded
    @POST("api/home/getFinanceInfo")
    Observable<BaseEntity<FinanceData>> getFinanceInfo(@Field("id") String uid);
    //会话订单详情
    @GET()
    Observable<OrderDetailOnlyEntity> getIntentOrderDetail(@Url String url);

    //会话角色权限接口
    @FormUrlEncoded
    @POST("api/basic/getUserServiceAuth")
    Observable<BaseEntity<JurisdictionMainData>> getJurisdiction(@Field("userid") String uid);

    //提交询价
    @Multipart
    @POST("api/order/create_order")
    Observable<MakeOrderEntity> getMakeOrder(@Part("userid") RequestBody userid, @Part("selluser") RequestBody selluser,
                                             @Part("ordertitle") RequestBody ordertitle, @Part("receivetime") RequestBody receivetime,
                                             @Part("receiver") RequestBody receiver, @Part("receivertel") RequestBody receivertel,
                                             @Part("area") RequestBody area, @Part("address") RequestBody address,
                                             @Part MultipartBody.Part file_one, @Part MultipartBody.Part file_two,
                                             @Part MultipartBody.Part file_three, @Part MultipartBody.Part file_four,
                                             @Part MultipartBody.Part file_five, @Part MultipartBody.Part file_six,
                                             @Part MultipartBody.Part file_seven, @Part MultipartBody.Part file_eight,
                                             @Part MultipartBody.Part file_nine, @Part MultipartBody.Part file_ten,
                                             @Part("ordernote") RequestBody ordernote);

    //消息列表
    @FormUrlEncoded
    @POST("api/workbench/newsInfo")
    Observable<MessageListEntity> getMessageList(@Field("userid") String uid, @Field("page") String pag, @Field("pageSize") String pageSize);

    //商务消息
    @FormUrlEncoded
    @POST("api/user/business_news")
    Observable<NewBusinessEntity> getNewFriend(@Field("userid") String uid, @Field("page") String pag, @Field("pageSize") String pageSize);

    //新-订单详情
    @FormUrlEncoded
    @POST("api/order/getOrderDetail")
    Observable<NewOrderDetailEntity> getNewOrderDetail(@Field("userid") String userid, @Field("orderid") String orderid);

    //新-订单列表
    @FormUrlEncoded
    @POST("api/order/getOrderList")
    Observable<NewOrderListEntity> getNewOrderList(@Field("userid") String userid, @Field("barid") String barid, @Field("status") String status,
                                                   @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("page") String page
            , @Field("pageSize") String pageSize, @Field("type") String type);

    //订单详情
    @FormUrlEncoded
    @POST("api/order/detail")
    Observable<OrderDetailEntity> getOrderDetail(@Field("userid") String userid, @Field("orderid") String orderid);

    //订单列表
    @FormUrlEncoded
    @POST("api/order/info")
    Observable<OrderListEntity> getOrderList(@Field("userid") String uid, @Field("status") String status, @Field("page") String page, @Field("pageSize") String pageSize);

    //订单消息
    @FormUrlEncoded
    @POST("api/user/order_message")
    Observable<OrderMessageEntity> getOrderMessage(@Field("userid") String userid, @Field("page") String page);

    //分享工厂请求接口
    @FormUrlEncoded
    @POST("api/factory/companyList")
    Observable<BaseEntity<List<ShareFactoryData>>> getShareFactory(@Field("userid") String uid, @Field("area") String area, @Field("company_name") String company_name, @Field("page") String curPage, @Field("pageSize") String page_num, @Field("lng") String lng, @Field("lat") String lat);

    //会话角色权限
    @FormUrlEncoded
    @POST("api/basic/getUserServiceAuth")
    Observable<BaseEntity<JurisdictionMainData>> getWorkTitle(@Field("userid") String uid);

    //采购商提供的订单响应
    @FormUrlEncoded
    @POST("api/order/buyOrderStatus")
    Observable<BaseEntity> getbuySureOrder(@Field("userid") String uid, @Field("orderid") String orderid, @Field("status") String status, @Field("remarks") String remarks);

    //采销的售出订单响应
    @FormUrlEncoded
    @POST("api/order/sellOrderStatus")
    Observable<BaseEntity> getsellSureOrder(@Field("userid") String uid, @Field("orderid") String orderid, @Field("orderamount") String amount, @Field("status") String status, @Field("remarks") String remarks);

    //下载文件
    @Streaming
    @GET
    Call<ResponseBody> downLoadFile(@Url String url);

    //修改询价
    @Multipart
    @POST("api/order/editOrder")
    Observable<MakeOrderEntity> editOrder(@Part("userId") RequestBody userid, @Part("sellUser") RequestBody selluser,
                                          @Part("orderTitle") RequestBody ordertitle, @Part("receiveTime") RequestBody receivetime,
                                          @Part("address") RequestBody address, @Part("area") RequestBody area,
                                          @Part MultipartBody.Part file_one, @Part MultipartBody.Part file_two,
                                          @Part MultipartBody.Part file_three, @Part MultipartBody.Part file_four,
                                          @Part MultipartBody.Part file_five, @Part MultipartBody.Part file_six,
                                          @Part MultipartBody.Part file_seven, @Part MultipartBody.Part file_eight,
                                          @Part MultipartBody.Part file_nine, @Part MultipartBody.Part file_ten,
                                          @Part("orderNote") RequestBody ordernote, @Part("projectName") RequestBody projectName,
                                          @Part("shipPlan") RequestBody shipPlan, @Part("type") RequestBody type,
                                          @Part("barId") RequestBody barid, @Part("goodsHash") RequestBody goodsHash,
                                          @Part("orderId") RequestBody orderId, @Part("imgFid") RequestBody imgFid,
                                          @Part("fileFid") RequestBody fileFid);

    //新建订单
    @Multipart
    @POST("api/order/createOrder")
    Observable<MakeOrderEntity> createOrder(@Part("userId") RequestBody userid, @Part("sellUser") RequestBody sellUser,
                                            @Part("orderTitle") RequestBody orderTitle, @Part("receiveTime") RequestBody receiveTime,
                                            @Part("address") RequestBody address, @Part("area") RequestBody area,
                                            @Part MultipartBody.Part file_one, @Part MultipartBody.Part file_two,
                                            @Part MultipartBody.Part file_three, @Part MultipartBody.Part file_four,
                                            @Part MultipartBody.Part file_five, @Part MultipartBody.Part file_six,
                                            @Part MultipartBody.Part file_seven, @Part MultipartBody.Part file_eight,
                                            @Part MultipartBody.Part file_nine, @Part MultipartBody.Part file_ten,
                                            @Part("orderNote") RequestBody ordernote, @Part("projectName") RequestBody projectName,
                                            @Part("shipPlan") RequestBody shipPlan, @Part("type") RequestBody type,
                                            @Part("barId") RequestBody barId, @Part("goodsHash") RequestBody goodsHash);

}
