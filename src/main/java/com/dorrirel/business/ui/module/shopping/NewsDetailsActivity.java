/*
 * Shows one news item in one of two modes chosen by the launching intent: a web page in a WebView,
 * or a native block of title, time, description and picture. onInitLayoutAfter binds the views,
 * sets the header title and picks the mode. In the native mode, getNews fetches the headline list
 * on an IO thread. Its subscriber runs on the main thread and passes the entry whose id equals the
 * intent's newsId to show. The loading dialog is shown when the request is subscribed and hidden
 * when it completes or fails.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.News;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.homemore.model.NewsData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 资讯详情. A banner ("isBanner" true) opens its "link_url" page. A home page headline comes with
 * "newsId" and "title"; it is looked up in the headline list it was picked from and shown with
 * its picture, time and description.
 */
public class NewsDetailsActivity extends BaseActivity {

    private HeaderView headerView;
    private LinearLayout ll_news;
    private ImageView iv_img;
    private TextView tv_title;
    private TextView tv_addtime;
    private TextView tv_desc;
    private WebView webView;

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing and return null.
        setContentView(R.layout.screen_news_details);
        headerView = (HeaderView) findViewById(R.id.headerView);
        ll_news = (LinearLayout) findViewById(R.id.ll_news);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_addtime = (TextView) findViewById(R.id.tv_addtime);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        webView = (WebView) findViewById(R.id.webView);

        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to 资讯详情. In the native mode the same title also
        // fills tv_title until show replaces it with the fetched entry's title.
        headerView.getHx_id_header_title().setText(ValidationUtils.isNull(title) ? "资讯详情" : title);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without an isBanner extra the default is false, so the native news block is used.
        if (getIntent().getBooleanExtra("isBanner", false)) {
            ll_news.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // With a WebViewClient set, links tapped in the page load inside this WebView instead
            // of leaving the app for a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getIntent().getStringExtra("link_url"));
        } else {
            ll_news.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tv_title.setText(title);
            getNews(getIntent().getStringExtra("newsId"));
        }
    }

    private void getNews(final String newsId) {
        // The request runs on the IO scheduler, because the subscribeOn nearest the source decides
        // that. doOnSubscribe sits below the second subscribeOn, so the loading dialog is shown on
        // the main thread. Results are observed on the main thread so the views can be touched.
        Subscription subscription = sShopApi.getNewsList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onCompleted, so the dialog has to be
                        // hidden here as well.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(NewsData baseData) {
                        // For any code other than 200 the server's msg is shown, and the block
                        // keeps only the title from the intent.
                        if (baseData.code != 200) {
                            ToastUtils.showShort(baseData.msg);
                            return;
                        }
                        if (baseData.data != null) {
                            for (News news : baseData.data) {
                                // Matching uses string equality on id, e.g. newsId "12" matches
                                // only an entry whose id is "12". A null newsId never matches, and
                                // the first matching entry wins.
                                if (news.id != null && news.id.equals(newsId)) {
                                    show(news);
                                    return;
                                }
                            }
                        }
                        // Reached when data is null or empty, or when no entry has the wanted id.
                        ToastUtils.showShort("该资讯已不存在");
                    }
                });
        addSubscription(subscription);
    }

    private void show(News news) {
        tv_title.setText(news.title);
        tv_addtime.setText(news.addtime);
        tv_desc.setText(news.desc);
        // The picture view is made visible only when img is non-empty; otherwise its visibility
        // stays as the layout sets it. Picasso shows empty_photo while loading and when the load
        // fails.
        if (!ValidationUtils.isNull(news.img)) {
            iv_img.setVisibility(View.VISIBLE);
            Picasso.with(this).load(news.img).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_img);
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Hands the system bar config on to the header view.
        headerView.setKitkat(systemBarConfig);
    }
}
