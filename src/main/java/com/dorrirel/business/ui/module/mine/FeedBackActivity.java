/*
 * Feedback screen. The activity is its own TextWatcher on the input: it keeps the text as it was
 * before each edit, reverts any edit that passes 300 characters, and shows the current length
 * against 300. Confirm trims the text, refuses an empty one, and posts it with a JsonUtils body
 * built from the stored user id and a seconds timestamp. It closes only when the server answers
 * code 200.
 */
package com.dorrirel.business.ui.module.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity implements TextWatcher{

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_remainSize)
    TextView tv_remainSize;
    /**
     * Text before the latest edit, captured in beforeTextChanged and restored by afterTextChanged
     * when an edit goes over 300 characters.
     */
    private String oldText="";
    /**
     * Text reported by the latest onTextChanged, read by afterTextChanged for the counter. It is
     * set before afterTextChanged runs, so the counter never reads null.
     */
    private CharSequence etContent;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.feedback_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Registers this activity as the watcher, so the three TextWatcher callbacks below run for
        // every edit.
        et_content.addTextChangedListener(this);
    }

    @OnClick({R.id.tv_confirm})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:

                // The content is trimmed only here, so the counter counts surrounding spaces that
                // are never sent.
                String content = et_content.getText().toString().trim();

                // Text that is empty after trimming, such as only spaces or newlines, stops here
                // with a toast and no request.
                if (ValidationUtils.isNull(content)) {
                    ToastUtils.showShort("内容不能为空！");

                    return;
                }
                // The body carries the stored "useid" value and seconds since the epoch, so
                // 12345678 ms becomes "12345". The feedback text goes as a separate argument. The
                // scheduling matches the password screen: the request runs on io and the loading
                // dialog is shown on the main thread.
                Subscription subscription = sSharedApi.feedBack(
                        JsonUtils.toJson(SPUtils.get("useid", "").toString(),
                                System.currentTimeMillis() / 1000 + ""), content).subscribeOn(Schedulers.io()).
                        doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<BaseData>() {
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
                                // Only code 200 shows the thank-you toast and closes the screen;
                                // any other code keeps the typed text and tells the user.
                                if (baseData.code == 200) {
                                    ToastUtils.showShort("反馈成功，我们会尽快处理!");
                                    finish();
                                } else {
                                    ToastUtils.showShort("反馈失败，请稍后重试！");
                                }
                            }
                        });
                addSubscription(subscription);

                break;
        }
    }
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every change, including the one caused by the revert, so it always holds the
        // text as it stood just before the current edit.
        oldText=s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        etContent=s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The limit is checked after the edit. A paste that takes 290 characters to 305 is undone
        // as a whole, back to the 290, rather than cut down to 300.
        if(s.toString().length()>300){
            // This setText fires the watcher again; the nested pass sees text of at most 300
            // characters, so it does not revert a second time.
            et_content.setText(oldText);
        }
        // Shows the current length over 300, for example "42/300". This count includes spaces that
        // the submit step trims.
        tv_remainSize.setText(etContent.length()+"/300");
    }
}
