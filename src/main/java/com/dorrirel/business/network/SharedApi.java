/*
 * Declares the HTTP calls for activity and finance sign-ups, factory membership, company
 * certification and profile editing, business friends, chat messages, driver waybills and company
 * content lists as a Retrofit service interface. Retrofit turns each method into a request.
 * @FormUrlEncoded methods send their @Field arguments as a form body, @Multipart ones send @Part
 * bodies and file parts, and each relative path resolves against the base URL of the Retrofit
 * instance that creates the interface. Every method returns an RxJava 1 Observable, so no request
 * goes out until it is subscribed. The methods share no state; some paths are used by two or three
 * methods that send different fields or read the reply into different types.
 */
package com.dorrirel.business.network;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.CertData;
import com.dorrirel.business.model.Forum;
import com.dorrirel.business.model.RecommendGoods;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.fragment.model.AgentData;
import com.dorrirel.business.ui.fragment.model.HomeActivityData;
import com.dorrirel.business.ui.fragment.model.HotBrandData;
import com.dorrirel.business.ui.module.company.model.CompanyCollectData;
import com.dorrirel.business.ui.module.company.model.CompanyCollectDetailsData;
import com.dorrirel.business.ui.module.company.model.CompanyInfoData;
import com.dorrirel.business.ui.module.company.model.CompanyProductData;
import com.dorrirel.business.ui.module.company.model.CustomData;
import com.dorrirel.business.ui.module.company.model.NewsTechnologyData;
import com.dorrirel.business.ui.module.company.model.NewsTechnologyDetailsData;
import com.dorrirel.business.ui.module.company.model.ProductCategoryData;
import com.dorrirel.business.ui.module.company.model.RelevantQualificationData;
import com.dorrirel.business.ui.module.company.model.RelevantQualificationDetailsData;
import com.dorrirel.business.ui.module.driver.model.AuthData;
import com.dorrirel.business.ui.module.driver.model.DriverWayBillData;
import com.dorrirel.business.ui.module.driver.model.UserData;
import com.dorrirel.business.ui.module.homemore.model.BankingData;
import com.dorrirel.business.ui.module.im.entity.MsgData;
import com.dorrirel.business.ui.module.login.entity.RedMessage;
import com.dorrirel.business.ui.module.login.wechat.model.SmsCodeData;
import com.dorrirel.business.ui.module.rushpurchase.model.RushPaymentData;
import com.dorrirel.business.ui.module.sharedfactory.model.CheckData;
import com.dorrirel.business.ui.module.sharedfactory.model.MemberData;
import com.dorrirel.business.ui.module.work.model.BusinessFriend;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface SharedApi {

    @FormUrlEncoded
    @POST("api/home/activityApply")
    Observable<BaseData> activityApply(@Field("activity_id") String activity_id,
                                       @Field("userid") String id, @Field("company_name") String company_name,
                                       @Field("phone") String phone,
                                       @Field("username") String username, @Field("area") String area,
                                       @Field("industry") String industry, @Field("desc") String desc);


    /**
     * The parameter id is sent as mallid. All six values are strings, so the caller must format
     * anything numeric; a null value drops that field from the request.
     */
    @FormUrlEncoded
    @POST("api/home/applyFinance")
    Observable<BaseData> applyFinance(@Field("mallid") String id, @Field("companyname") String companyname,
                                      @Field("phone") String phone, @Field("contactname") String contactname,
                                      @Field("address") String address,@Field("trade") String trade);


    //申请成为会员
    @FormUrlEncoded
    @POST("api/factory/apply")
    Observable<BaseData> applyForMember(@Field("userid") String id, @Field("company_name") String company_name,
                                    @Field("username") String username, @Field("mobile") String mobile,
                                    @Field("address") String address, @Field("areaid") String areaid);


    
    /**
     * Sends a friend request from userid to fuserid with a typeid and a message. checkFriend below
     * posts the same userid/fuserid pair to accept_friend with a check value, and deleteFriend
     * uses the pair again, so all three calls key a friendship on those two ids.
     */
    @FormUrlEncoded
    @POST("api/user/add_friend")
    Observable<BaseData> addFriend(@Field("userid") String id, @Field("fuserid") String fuserid,
                                   @Field("username") String username, @Field("typeid") String typeid,
                                   @Field("message") String message);
    @POST("api/home/activityList")
    Observable<HomeActivityData> activityList();


    //发现商铺品牌详情
    @FormUrlEncoded
    @POST("api/home/brandList")
    Observable<HotBrandData> brandList(@Field("type") String type, @Field("page") String page,
                                       @Field("pageSize") String pageSize);


    //消息标记已读取
    @FormUrlEncoded
    @POST("api/message/setMessageReaded")
    Observable<BaseEntity> cancelRed(@Field("userid") String userid);


    //发货单列表
    @FormUrlEncoded
    @POST("api/track/carrDeliveryList")
    Observable<DriverWayBillData> carrDeliveryList(
            @Field("token") String token,
            @Field("type") String type
    );


    //发货单详情
    @FormUrlEncoded
    @POST("api/track/carrDeliveryDetail")
    Observable<DriverWayBillData> carrDeliveryDetai(@Field("token") String token);

    //公司认证验证
    @FormUrlEncoded
    @POST("api/company/cert_speed")
    Observable<CertData> certSpeedQuery(@Field("userid") String userid);

    /**
     * Posts to the same cert_speed path as certSpeedQuery but returns the raw ResponseBody, with
     * no converter involved. The caller gets the undecoded reply and must read or close the body,
     * because an OkHttp ResponseBody holds the connection until it is consumed.
     */
    @FormUrlEncoded
    @POST("api/company/cert_speed")
    Observable<ResponseBody> certSpeedQuery2(@Field("userid") String userid);

    //检查会员申请状态
    @FormUrlEncoded
    @POST("api/factory/checkApply")
    Observable<CheckData> checkApply(@Field("userid") String id);

    /**
     * Answers a pending request between userid and fuserid by posting a check value to
     * accept_friend. The value is passed as a string exactly as given; this method does not check
     * it.
     */
    @FormUrlEncoded
    @POST("api/user/accept_friend")
    Observable<BaseData> checkFriend(@Field("userid") String userid, @Field("fuserid") String fuserid,
                                     @Field("check") String check);


    //检查用户
    @FormUrlEncoded
    @POST("api/activity/checkUser")
    Observable<BaseData> checkUser(@Field("mobile") String mobile,
                                   @Field("code") String code,
                                   @Field("companyname") String companyname,
                                   @Field("contacts") String contacts);

    /**
     * 企业认证，上传认证资料文件
     */
    @Multipart
    @POST("api/company/company_cert")
    Observable<BaseData> companyCert(
            @Part("userid") RequestBody userid,
            @Part("verifytype") RequestBody type,
            @Part MultipartBody.Part part1,
            @Part MultipartBody.Part part2,
            @Part MultipartBody.Part part3,
            @Part MultipartBody.Part part4,
            @Part MultipartBody.Part part5,
            @Part MultipartBody.Part part6,
            @Part MultipartBody.Part part7
    );


    /**
     * The int payType is sent as its decimal text, for example 2 becomes pay_type=2.
     * valideVipPayResult later posts the same userid with an order number to check the payment,
     * and returns a raw ResponseBody the caller must read itself.
     */
    @FormUrlEncoded
    @POST("api/factory/createOrder")
    Observable<RushPaymentData> createOrder(
            @Field("userid") String userid,
            @Field("pay_type") int payType,
            @Field("package_id") String packageId
    );

    //删除好友
    @FormUrlEncoded
    @POST("api/user/delete_friend")
    Observable<BaseData> deleteFriend(@Field("userid") String userid, @Field("fuserid") String fuserid);

    //司机
    @FormUrlEncoded
    @POST("api/track/deliveryLoadCar")
    Observable<BaseData> deliveryLoadCar(
            @Field("token") String token,
            @Field("videoPath") String videoPath
    );

    /**
     * 修改   企业背景
     */

    @Multipart
    @POST("api/user/edit_company_logo")
    Observable<BaseData> editCompanyBgOrLogo(@Part("userid") RequestBody userid,
                                             @Part MultipartBody.Part part1,
                                             @Part MultipartBody.Part part2);


    /**
     * 企业信息
     */
    @FormUrlEncoded
    @POST("api/user/edit_company")
    Observable<BaseData> editCompanyInfo(@Field("userid") String userid, @Field("companytype") String companytype,
                                         @Field("address") String address, @Field("companysize") String companysize,
                                         @Field("reg_moner") String reg_moner, @Field("regyear") String regyear,
                                         @Field("business") String business, @Field("cateid") String cateid,
                                         @Field("detail_address") String detail_address, @Field("lng") Double lng,
                                         @Field("lat") Double lat);


    /**
     * 企业风采
     */
    @Multipart
    @POST("api/user/edit_company_info")
    Observable<BaseData> editCompanyIntro(@Part("userid") RequestBody userid,
                                          @Part("companyinfo") RequestBody companyinfo,
                                          @Part("bannertype") RequestBody bannertype,
                                          @Part MultipartBody.Part part1,
                                          @Part MultipartBody.Part part2,
                                          @Part MultipartBody.Part part3);

    /*
     * 联系方式
     */
    @FormUrlEncoded
    @POST("api/user/edit_company_contact")
    Observable<BaseData> editContactWay(@Field("userid") String id, @Field("contactname") String name,
                                        @Field("telephone") String phone, @Field("address") String address,
                                        @Field("look") String look, @Field("detail_address") String detail_address);

    //反馈信息
    @FormUrlEncoded
    @POST("api/user/userFeedback")
    Observable<BaseData> feedBack(@Field("userid") String userid, @Field("content") String content);

    //公司信息
    @FormUrlEncoded
    @POST("api/company/info")
    Observable<CompanyInfoData> getCompanyInfo(@Field("userid") String userid, @Field("myid") String myid);

    //民营企业 科技创新详情
    @FormUrlEncoded
    @POST("api/basic/companyNewsDetail")
    Observable<ProductCategoryData> getCompanyNewsDetail(@Field("userid") String userid, @Field("companyid") String companyid);

    //商圈科技创新详情
    @FormUrlEncoded
    @POST("api/basic/companyNewsDetail")
    Observable<NewsTechnologyDetailsData> getCompanyNewsDetail(@Field("userid") String userid, @Field("type") String type, @Field("typeid") String typeid);

    /**
     * Pages with string page and pageSize values, for example "1" and "20". The two
     * getCompanyNewsDetail overloads above both post to companyNewsDetail. Java picks one by
     * argument count: two strings send companyid and read ProductCategoryData, three send type and
     * typeid and read NewsTechnologyDetailsData.
     */
    @FormUrlEncoded
    @POST("api/basic/companyNewsList")
    Observable<NewsTechnologyData> getCompanyNewsList(@Field("userid") String userid, @Field("companyid") String companyid, @Field("type") String type,
                                                      @Field("page") String page, @Field("pageSize") String pageSize);

    //源头商厂 定做地址
    @FormUrlEncoded
    @POST("api/basic/customList")
    Observable<CustomData> getCustomList(@Field("userid") String userid);

    //物流司机位置
    @FormUrlEncoded
    @POST("api/track/getDriverPosition")
    Observable<BaseData> getDriverPosition(@Field("token") String token);

    //发现金融服务
    @FormUrlEncoded
    @POST("api/home/getFinanceList")
    Observable<BankingData> getFinanceList(@Field("content") String content,
                                           @Field("page") String page, @Field("pageSize") String pageSize);

    //业务交友-好友信息
    @FormUrlEncoded
    @POST("api/user/friendinfo")
    Observable<BusinessFriend> getFriendList(@Field("userid") String userid, @Field("cuserid") String cuserid);

    //业务交友搜索好友
    @FormUrlEncoded
    @POST("api/user/friendinfo")
    Observable<BusinessFriend> getFriendList(@Field("userid") String userid, @Field("cuserid") String cuserid,
                                             @Field("name") String name);

    //业务交友红点
    @FormUrlEncoded
    @POST("api/user/friendinfo")
    Observable<BusinessFriend> getFriendList2(@Field("userid") String userid, @Field("cuserid") String cuserid, @Field("type") String type);

    //源头商厂详情
    @FormUrlEncoded
    @POST("api/basic/goodsList")
    Observable<CompanyProductData> getGoodsList(@Field("userid") String userid, @Field("companyid") String companyid
            , @Field("type") int type, @Field("catid") String catid, @Field("page") int page, @Field("pageSize") int pageSize);


    //聊天历史消息
    @FormUrlEncoded
    @POST("api/message/getHistoryList")
    Observable<MsgData> getHistoryList(@Field("userid") String userid, @Field("touserid") String touserid,
                                       @Field("createTime") String createTime,@Field("pageSize") int pageSize);

    /**
     * Reads the same CompanyCollectData type as getNeedList but from getNeed. It takes no userid
     * and filters by source, type and areaid. page and pageSize are ints here, sent as their
     * decimal text.
     */
    @FormUrlEncoded
    @POST("api/basic/getNeed")
    Observable<CompanyCollectData> getHomeNeed(@Field("source") String source, @Field("page") int page,
                                               @Field("pageSize") int pageSize, @Field("type") String type, @Field("areaid") String areaid);

    /**
     * Fetches one honor record by honorid; getHonorList below supplies the list that the records
     * belong to.
     */
    @FormUrlEncoded
    @POST("api/basic/honorDetail")
    Observable<RelevantQualificationDetailsData> getHonorDetails(@Field("userid") String userid,
                                                                 @Field("honorid") String honorid);

    /**
     * Lists a company's honors with no page or pageSize fields, unlike the other list calls here,
     * so the request carries only userid and companyid.
     */
    @FormUrlEncoded
    @POST("api/basic/honorList")
    Observable<RelevantQualificationData> getHonorList(@Field("userid") String userid,
                                                       @Field("companyid") String companyid);


    //发现商铺 成员入驻列表
    @FormUrlEncoded
    @POST("api/factory/memberList")
    Observable<MemberData> getMemberList(@Field("userid") String id);

    /**
     * The record is picked by the form field id, paired with the requesting userid; the ids come
     * from getNeedList or getHomeNeed results.
     */
    @FormUrlEncoded
    @POST("api/basic/needDetail")
    Observable<CompanyCollectDetailsData> getNeedDetails(@Field("userid") String userid,
                                                         @Field("id") String id);


    /**
     * Pages a single company's needs by companyid with int page and pageSize, and returns the same
     * type as getHomeNeed, so one parser handles both lists.
     */
    @FormUrlEncoded
    @POST("api/basic/needList")
    Observable<CompanyCollectData> getNeedList(@Field("userid") String userid, @Field("companyid") String companyid,
                                               @Field("page") int page, @Field("pageSize") int pageSize);


    //是否有红点
    @FormUrlEncoded
    @POST("api/message/getUnreadMessage")
    Observable<BaseEntity<List<RedMessage>>> getRedMessage(@Field("userid") String userid);


    /**
     * Posts to sendSmsCode with an int type and reads SmsCodeData. The similarly named sendSmsCode
     * method further down posts to smsInvite instead and reads a raw BaseEntity, so the names do
     * not match the paths.
     */
    @FormUrlEncoded
    @POST("api/Invite/sendSmsCode")
    Observable<SmsCodeData> getSendSmsCode(@Field("token") String token, @Field("type") int type);

    /**
     * Returns ProductCategoryData, the same type as the two-argument getCompanyNewsDetail
     * overload, keyed by the same userid and companyid pair.
     */
    @FormUrlEncoded
    @POST("api/basic/userCategoryList")
    Observable<ProductCategoryData> getUserCategoryList(@Field("userid") String userid, @Field("companyid") String companyid);

    /**
     * The full generic type BaseEntity<List<Forum>> is written out because Retrofit's converter
     * reads the element type from the method's return type. A raw BaseEntity would lose the Forum
     * element type.
     */
    @POST("api/forum/homeForum")
    Observable<BaseEntity<List<Forum>>> homeForum();

    //发现商铺   加盟申请
    @FormUrlEncoded
    @POST("api/home/leagueApply")
    Observable<BaseData> leagueApply(@Field("league_id") String league_id,
                                     @Field("userid") String id, @Field("company_name") String company_name,
                                     @Field("phone") String phone,
                                     @Field("username") String username, @Field("area") String area,
                                     @Field("industry") String industry, @Field("desc") String desc);

    //发现商铺列表搜索
    @FormUrlEncoded
    @POST("api/home/leagueList")
    Observable<AgentData> leagueList(@Field("content") String content, @Field("type") String type,
                                     @Field("page") String page, @Field("pageSize") String pageSize);

    //司机登录
    @FormUrlEncoded
    @POST("api/track/driverLogin")
    Observable<UserData> loginDriver(@Field("userinfo") String userinfo);


    //发现新品商品推荐
    @FormUrlEncoded
    @POST("api/home/goodsList")
    Observable<RecommendGoods> newGoodsList(@Field("number") String number);

    /**
     * Sends the person's name and ID card number as plain form fields in the POST body, with no
     * file parts. Company certification uses the multipart companyCert call instead.
     */
    @FormUrlEncoded
    @POST("api/company/person_cert")
    Observable<BaseData> personCert(
            @Field("userid") String userid,
            @Field("username") String username,
            @Field("idcards") String idcards
    );

    //扫码添加好友
    @GET
    Observable<BaseData> scanQR(@Url String url);

    //搜索添加好友
    @FormUrlEncoded
    @POST("api/user/search_friend")
    Observable<BusinessFriend> searchFriend(@Field("userid") String userid, @Field("companyname") String companyname,
                                            @Field("page") String page);

    //司机发送手机验证码
    @FormUrlEncoded
    @POST("api/track/sendMobileCode")
    Observable<AuthData> sendMobileCode(@Field("token") String token);

    //短信邀请
    @FormUrlEncoded
    @POST("api/Invite/smsInvite")
    Observable<BaseEntity> sendSmsCode(@Field("token") String token);

    //设为已读
    @FormUrlEncoded
    @POST("api/message/setMessageReaded")
    Observable<BaseData> setMessageReaded(@Field("userid") String userid);


    //子账号 更新密码
    @FormUrlEncoded
    @POST("api/basic/updateChildPass")
    Observable<BaseData> updateChildPwd(@Field("token") String token);


    //修改密码
    @FormUrlEncoded
    @POST("api/user/updatePassword")
    Observable<BaseData> updatePwd(@Field("token") String token);


    //上传设备信息
    @FormUrlEncoded
    @POST("api/user/phone_details")
    Observable<BaseData> uploadDeviceInfo(
            @Field("userid") String userid,
            @Field("cuserid") String cuserid,
            @Field("did") String did,
            @Field("alias") String alias,
            @Field("devicename") String devicename,
            @Field("devicetoken") String devicetoken,
            @Field("appversion") String appversion,
            @Field("version") String version,
            @Field("model") String model,
            @Field("froms") String froms,
            @Field("languages") String languages,
            @Field("network") String network,
            @Field("systemtype") String systemtype
    );

    //检测支付结果
    @FormUrlEncoded
    @POST("api/factory/valideVipPayResult")
    Observable<ResponseBody> valideVipPayResult(
            @Field("userid") String userid,
            @Field("orderno") String orderno
    );
}
