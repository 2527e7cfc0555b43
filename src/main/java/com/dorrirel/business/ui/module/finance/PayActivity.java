/*
 * Reads "billid", "ectypeid" and "type" from the launching intent, then uses "isServicePay" to
 * pick one of two layouts in the same screen. The service path hides the form and loads a pay
 * address fetched by getPayUrl into the WebView. The goods path waits for the submit button, and
 * submit checks the two fields, packs them with the bill references into an encrypted token and
 * posts it with buyBillNotice. Both requests show a loading dialog while they run and pass their
 * Subscription to addSubscription.
 */
package com.dorrirel.business.ui.module.finance;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Pays one bill with the pay type chosen on the details screen ("type" extra, a PayType key).
 * A service fee bill ("isServicePay" true) is paid on the server's pay page for "billid" and
 * "type". A goods bill ("billid", "ectypeid") is paid by telling the seller the amount and the
 * transfer's serial number. Either way the screen reports RESULT_OK so the caller reloads.
 */
public class PayActivity extends BaseActivity {

    /**
     * Kept as a field because onBuildVersionGT_KITKAT also uses it, after the layout is set.
     */
    private HeaderView headerView;
    /**
     * ll_form and webView take turns: onInitLayoutAfter makes exactly one of them visible,
     * depending on the pay path.
     */
    private LinearLayout ll_form;
    private EditText et_amount;
    private EditText et_serialnum;
    private WebView webView;

    /**
     * Copied from the intent once at layout time so getPayUrl and submit can read them later;
     * getStringExtra gives null for an absent extra, and that null is then sent as it is.
     */
    private String billid;
    /**
     * Used only by the goods path (submit); the service path sends billid and type alone.
     */
    private String ectypeid;
    private String type;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_pay);
        headerView = (HeaderView) findViewById(R.id.headerView);
        ll_form = (LinearLayout) findViewById(R.id.ll_form);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_serialnum = (EditText) findViewById(R.id.et_serialnum);
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        webView = (WebView) findViewById(R.id.webView);

        headerView.getHx_id_header_title().setText("支付");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        billid = getIntent().getStringExtra("billid");
        ectypeid = getIntent().getStringExtra("ectypeid");
        type = getIntent().getStringExtra("type");

        // A missing extra defaults to false, so an intent without it opens the goods form.
        if (getIntent().getBooleanExtra("isServicePay", false)) {
            ll_form.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps pages the pay page navigates to inside this WebView
            // instead of handing them to an outside browser.
            webView.setWebViewClient(new WebViewClient());
            // Fires at once on opening; the service path needs no user input before the pay page
            // loads.
            getPayUrl();
        } else {
            ll_form.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }
    }

    /**
     * 服务费支付地址
     */
    private void getPayUrl() {
        // The user token comes from AES2.getTokenUseId(); billid and type go as separate plain
        // arguments.
        Subscription subscription = serviceApi.payUrl(AES2.getTokenUseId(), billid, type)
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
                        // The dialog is hidden here too because onCompleted is not called after
                        // onError.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseEntity<String> entity) {
                        // Success needs both code 200 and a non-empty address; otherwise the
                        // server's msg is shown and the WebView stays blank.
                        if (entity.code == 200 && !ValidationUtils.isNull(entity.data)) {
                            webView.loadUrl(entity.data);
                            // RESULT_OK is set as soon as the page loads, while the screen stays
                            // open for paying in the page, so the caller gets it whenever the user
                            // leaves.
                            setResult(RESULT_OK);
                        } else {
                            ToastUtils.showShort(entity.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 买方告知卖方支付: the notice carries the bill, the pay type, the amount and the serial number.
     */
    private void submit() {
        // Both inputs are trimmed before the checks, and the amount is sent as typed text, never
        // parsed as a number.
        String amount = et_amount.getText().toString().trim();
        String serialnum = et_serialnum.getText().toString().trim();
        // Amount is checked first, so with both fields empty only the amount prompt appears.
        if (ValidationUtils.isNull(amount)) {
            createPointOut("请填写付款金额", headerView);
            return;
        }
        if (ValidationUtils.isNull(serialnum)) {
            createPointOut("请填写流水号", headerView);
            return;
        }
        // A LinkedHashMap keeps insertion order, so Gson writes the JSON keys in exactly this
        // order: userid, billid, ectypeid, type, amount, serialnum, create_time.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", SPUtils.getUserid());
        map.put("billid", billid);
        map.put("ectypeid", ectypeid);
        map.put("type", type);
        map.put("amount", amount);
        map.put("serialnum", serialnum);
        // Seconds since the epoch: 1700000000123 ms / 1000 gives 1700000000, turned into a string
        // by the + "".
        map.put("create_time", System.currentTimeMillis() / 1000 + "");
        // The whole JSON goes through AES2.getToken, and that token is the only argument the
        // notice request carries.
        String token = AES2.getToken(new Gson().toJson(map));

        Subscription subscription = financeApi.buyBillNotice(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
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
                    public void onNext(BaseData baseData) {
                        // The server's msg is toasted on success and failure alike; only code 200
                        // sets the result and closes the screen.
                        ToastUtils.showShort(baseData.msg);
                        if (baseData.code == 200) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Passes the system bar config on so the header can adjust to the tinted status bar.
        headerView.setKitkat(systemBarConfig);
    }
}
