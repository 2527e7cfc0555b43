package com.dorrirel.business.network;

import com.dorrirel.business.model.Forum;
import com.dorrirel.business.model.ForumComment;
import com.dorrirel.business.model.ImageData;
import com.dorrirel.business.model.entity.BaseEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/***
 * desc   : 论坛API
 *
 */

public interface BBSApi {

    /**
     * desc: 论坛列表
     */
    @FormUrlEncoded
    @POST("api/forum/forumList")
    Observable<BaseEntity<List<Forum>>> getForumList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * desc: 帖子详情
     */
    @FormUrlEncoded
    @POST("api/forum/forumInfo")
    Observable<BaseEntity<Forum>> getForumDetail(@Field("forumid") int forumid);

    /**
     * desc: 回复列表
     */
    @FormUrlEncoded
    @POST("api/forum/commentList")
    Observable<BaseEntity<List<ForumComment>>> getForumComment(@Field("forumid") int forumid, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * desc: 发布回复
     */
    @FormUrlEncoded
    @POST("api/forum/sendComment")
    Observable<BaseEntity<Object>> sendComment(@Field("userid") String userid
            , @Field("forumid") Integer forumid
            , @Field("content") String content
            , @Field("images") String images
            , @Field("is_anonymity") String is_anonymity);

    /**
     * desc: 发布帖子
     */
    @FormUrlEncoded
    @POST("api/forum/sendForum")
    Observable<BaseEntity<Object>> sendForum(@Field("userid") String userid
            , @Field("title") String title
            , @Field("content") String content
            , @Field("images") String images
            , @Field("is_anonymity") String is_anonymity);

    /**
     * desc: 上传图片
     */
    @Multipart
    @POST("api/forum/uploadImages")
    Observable<BaseEntity<ImageData>> uploadImages(@Part MultipartBody.Part body);

}
