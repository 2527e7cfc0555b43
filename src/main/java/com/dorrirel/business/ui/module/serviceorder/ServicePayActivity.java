/*
 * Loads a pay page for one service bill. It reads the pay type and bill id from the Intent, asks
 * serviceApi for a pay url using the user token, and opens the returned url in a WebView. The
 * loading dialog is shown when the request is subscribed and is hidden on completion or on error.
 * headerView is set in onInitLayoutAfter and is also used by onBuildVersionGT_KITKAT.
 */
package com.dorrirel.business.ui.module.serviceorder;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.serviceorder.entity.data.PayTypeData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 服务支付: asks the server for the pay page of the bill in BILL_ID with the pay type in
 * PAY_TYPE_DATA (extras written by ServiceOrderDetailActivity) and shows it.
 */
public class ServicePayActivity extends BaseActivity {

    private HeaderView headerView;
    private WebView webView;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_service_pay);
        headerView = (HeaderView) findViewById(R.id.headerView);
        webView = (WebView) findViewById(R.id.webView);

        // Both extras must be present; a missing pay type makes the title line below throw.
        PayTypeData payTypeData = (PayTypeData) getIntent().getSerializableExtra(ServiceOrderDetailActivity.PAY_TYPE_DATA);
        String billId = getIntent().getStringExtra(ServiceOrderDetailActivity.BILL_ID);

        headerView.getHx_id_header_title().setText(payTypeData.getValue());
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the pages that the pay page navigates to inside this WebView
        // instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        getPayUrl(billId, payTypeData.getKey());
    }

    private void getPayUrl(String billId, String payType) {
        // The request runs on the io scheduler. The second subscribeOn makes the subscription, and
        // so showLoadingDialog in doOnSubscribe, happen on the main thread.
        Subscription subscription = serviceApi.payUrl(AES2.getTokenUseId(), billId, payType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        // onCompleted is not called after onError, so the dialog must also be
                        // hidden here.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseEntity<String> entity) {
                        // Only a 200 code with a non-empty url loads a page; otherwise the server
                        // message is toasted and the WebView stays blank.
                        if (entity.code == 200 && !ValidationUtils.isNull(entity.data)) {
                            webView.loadUrl(entity.data);
                        } else {
                            ToastUtils.showShort(entity.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
