/*
 * Shows one forum post with its pictures and a paged list of comments, and lets the user open a
 * picture gallery or go to a screen to add a comment. onInitLayoutAfter binds the views and reads
 * the Forum passed in the intent. It adds one image view per picture and shows the content text,
 * then starts loadDetail, which fills in title, company, time and logo, and loadComment, which
 * fetches a page of comments and redraws the list. Pulling down, or returning from the compose
 * screen with RESULT_OK, resets page to 1, clears forumComments and reloads. Pulling up only ends
 * the refresh indicator.
 */
package com.dorrirel.business.ui.module.bbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.Forum;
import com.dorrirel.business.model.ForumComment;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.activity.OrderImagePagerActivity;
import com.dorrirel.business.ui.module.order.entity.data.AuthData;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MyGridView;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.DensityUtils;
import com.dorrirel.business.utils.LogUtils;
import com.dorrirel.business.utils.TimeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorrirel.business.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BBSDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_companylogo)
    CircleImageView iv_companylogo;
    @Bind(R.id.tv_company)
    TextView tv_company;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.rl_non_comment)
    RelativeLayout rl_non_comment;
    @Bind(R.id.ll_comment)
    LinearLayout  ll_comment;
    @Bind(R.id.pull_scrollview)
    PullToRefreshScrollView pull_scrollview;
    /**
     * Starts as the copy from the intent and is replaced by the server's copy in loadDetail; its
     * id keys both requests and the compose screen.
     */
    Forum forum;
    /**
     * Holds every comment fetched since the last reset, across pages; the comment list on screen
     * is redrawn from it.
     */
    private List<ForumComment> forumComments=new ArrayList<>();
    /**
     * One-based number of the next page to request; it advances only when a non-empty page
     * arrives.
     */
    private int page=1;
    private int pageSize=10;
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_bbs_detail);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.bbs_details_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // BOTH enables the pull-down and pull-up gestures, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        pull_scrollview.setOnRefreshListener(this);
        // Requires a Forum extra under the key "forum"; without one, forum is null and the getImg
        // call below fails.
        forum = (Forum)getIntent().getSerializableExtra("forum");
        LogUtils.d("forum :   "+forum);
        //动态添加图片列表
        if (forum.getImg().size()>0){
            for (int i=0;i<forum.getImg().size();i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A top margin of 3dp, converted to pixels, separates consecutive pictures.
                lp.setMargins(0, DensityUtils.dp2px(this,3),0,0);
                imageView.setLayoutParams(lp);
                ll_content.addView(imageView);
                // Each URL is the forum's base url followed by the picture's path.
                Glide.with(this)
                        .load(forum.getUrl()+forum.getImg().get(i))
                        .error(R.drawable.empty_photo)
                        .placeholder(R.drawable.empty_photo)
                        .into(imageView);
                // The tag carries the picture's index, so the shared click code knows which one
                // was tapped.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With three pictures the views are tagged 0, 1 and 2; tapping the second
                        // one builds the full three-URL list and sets page 1, so the pager opens
                        // at that picture.
                        int curposition= (int) view.getTag();
                        List<ImageUrl> imageUrlList=new ArrayList<>();
                        for (String url:forum.getImg()){
                            ImageUrl imageUrl=new ImageUrl();
                            imageUrl.setDownurl(forum.getUrl()+url);
                            imageUrlList.add(imageUrl);
                        }
                        AuthData authData=new AuthData();
                        authData.setImageUrlList(imageUrlList);
                        authData.setPage(curposition);
                        DMUtils.startAuth(OrderImagePagerActivity.class, BBSDetailActivity.this,authData);

                    }
                });
            }
        }
        // The content text comes only from the intent's Forum; loadDetail does not update it.
        tv_content.setText(forum.getContent());
        // The two loads start one after the other without waiting for each other, and each opens
        // and closes the loading dialog on its own.
        loadDetail();
        loadComment();
    }

    private void loadDetail() {
        // The first subscribeOn puts the network call on the io scheduler. The later
        // subscribeOn(mainThread) makes the doOnSubscribe action, which shows the dialog, run on
        // the main thread. observeOn delivers results on the main thread, where views can be
        // touched.
        Subscription subscription = bbsApi.getForumDetail(forum.getId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<Forum>>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed on both completion and error, so it does not stay
                        // open after a failed request.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseEntity<Forum> baseData) {
                        // A code of 200 means success; any other code shows the server's msg as a
                        // toast and leaves the views as they were.
                        if (baseData.code==200){
                            forum=baseData.data;
                            tv_title.setText(forum.getTitle());
                            tv_company.setText(forum.getCompanyname());
                            // create_time is converted to a String because that is the form
                            // TimeUtils.getDate3 accepts.
                            tv_time.setText(TimeUtils.getDate3(String.valueOf(forum.getCreate_time())));
                            Picasso.with(BBSDetailActivity.this)
                                    .load(forum.getCompanylogo())
                                    .placeholder(R.drawable.empty_photo)
                                    .config(Bitmap.Config.RGB_565)
                                    .error(R.drawable.work_logo)
                                    .into(iv_companylogo);

                        }else{
                            ToastUtils.showLong(baseData.msg);
                        }
                        pull_scrollview.onRefreshComplete();

                    }
                });
        addSubscription(subscription);
    }

    private void loadComment() {
        Subscription subscription = bbsApi.getForumComment(forum.getId(),page,pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<ForumComment>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseEntity<List<ForumComment>> baseData) {
                        if (baseData.code==200){
                            // Example: on first load page is 1 and 10 comments arrive, so
                            // forumComments grows to 10, the list shows 10 rows and page becomes
                            // 2.
                            if (baseData.data.size()>0){
                                forumComments.addAll(baseData.data);
                                rl_non_comment.setVisibility(View.GONE);
                                ll_comment.setVisibility(View.VISIBLE);
                                // forumComments holds all fetched pages, so the list is emptied
                                // before being rebuilt from it; otherwise earlier comments would
                                // appear twice.
                                ll_comment.removeAllViews();
                                for (ForumComment forumComment:forumComments){
                                    initCommentView(forumComment);
                                }
                                page++;
                            }else if (page==1&&baseData.data.size()==0){
                                rl_non_comment.setVisibility(View.VISIBLE);
                                ll_comment.setVisibility(View.GONE);
                            }
                        }else{
                            ToastUtils.showLong(baseData.msg);
                        }
                        pull_scrollview.onRefreshComplete();

                    }
                });
        addSubscription(subscription);
    }
    private void initCommentView(ForumComment forumComment){
        View view= LayoutInflater.from(this).inflate(R.layout.bbs_comment_item, null);
        TextView tv_company= (TextView) view.findViewById(R.id.tv_company);
        TextView tv_time= (TextView) view.findViewById(R.id.tv_time);
        TextView tv_level= (TextView) view.findViewById(R.id.tv_level);
        TextView tv_content= (TextView) view.findViewById(R.id.tv_content);
        MyGridView my_gridView= (MyGridView) view.findViewById(R.id.my_gridView);
        // When is_anonymity is 0, a fixed label is shown in place of the commenter's company name.
        if (forumComment.getIs_anonymity()==0){
            tv_company.setText("匿名评论");
        }else{
            tv_company.setText(forumComment.getCompanyname());
        }
        tv_time.setText(TimeUtils.getDate3(String.valueOf(forumComment.getCreate_time())));
        // The level number is shown followed by a fixed suffix.
        tv_level.setText(forumComment.getLevel()+"楼");
        tv_content.setText(forumComment.getContent());
        // The grid gets an adapter only when the comment has pictures; each entry is the comment's
        // base url joined with a picture path.
        if (forumComment.getImg().size()>0) {
            List<String> commentPicList = new ArrayList<>();
            for (String url : forumComment.getImg()) {
                commentPicList.add(forumComment.getUrl() + url);
            }
            CommentPicAdapter commentPicAdapter=new CommentPicAdapter<String>(this,commentPicList);
            my_gridView.setAdapter(commentPicAdapter);
        }
        // Rows are appended in call order, so the list follows the order of forumComments.
        ll_comment.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 matches the request code used in click, and the reload happens only when the compose
        // screen reports RESULT_OK. Page and list are reset first so the new comment appears in a
        // fresh first page.
        if (requestCode==102&&resultCode==RESULT_OK){
            page=1;
            forumComments.clear();
            loadComment();
        }
    }
    @OnClick({R.id.tv_confirm})
    public void click(View view){
        switch (view.getId()) {
            case R.id.tv_confirm:
                Intent intent = new Intent(this, BBSSendForumActivity.class);
                // The compose screen receives the post's id under "forumid".
                intent.putExtra("forumid",forum.getId());
                startActivityForResult(intent,102);
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Passes the system bar settings to the header, which is the only view adjusted for them
        // here.
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Same reset and reload as after posting a comment: back to page 1 with an empty list.
        page=1;
        forumComments.clear();
        loadComment();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-up makes no request and does not advance page; it only stops the indicator and
        // shows a short toast.
        pull_scrollview.onRefreshComplete();
        com.dorrirel.business.utils.ToastUtils.showShort("加载完毕");
    }
}
