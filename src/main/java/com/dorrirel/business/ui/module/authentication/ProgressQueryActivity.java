/*
 * Read-only screen showing the status of the user's personal verification. After binding the views
 * and wiring the header's back action, it sends one status query with a token made from the stored
 * user id and the current epoch seconds. A code 200 reply chooses the prompt text, result label,
 * line image and status icon for the status value, then makes the ll_is_show container visible. A
 * loading dialog covers the request, and the subscription is registered through addSubscription.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.CertData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ProgressQueryActivity extends BaseActivity {
    /**
     * These fields are set by ButterKnife.bind in onInitLayoutAfter and are null before that call.
     */
    @Bind(R.id.headerView) HeaderView headerView;

    @Bind(R.id.tv_examine_prompt) TextView tv_examine_prompt;

    @Bind(R.id.tv_examine_result) TextView tv_examine_result;

    @Bind(R.id.iv_line) ImageView iv_line;

    @Bind(R.id.iv_show) ImageView iv_show;

    @Bind(R.id.iv_examine_status) ImageView iv_examine_status;

    @Bind(R.id.ll_is_show) LinearLayout ll_is_show;

    /**
     * The layout is set and bound before progressQuery, because the reply writes to these views.
     */
    @Override protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_progress_query);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.query_identification_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        progressQuery();
    }

    @Override protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    /**
     * 认证进度查询
     */
    private void progressQuery() {
        Subscription subscription = sSharedApi.certSpeedQuery(
                AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), "" + System.currentTimeMillis() / 1000))).subscribeOn(
                Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // Running on the main thread comes from the subscribeOn(mainThread) after this
                    // step; the request itself runs on the io scheduler.
                    @Override public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CertData>() {
                    @Override public void onCompleted() {
                        hideLoadingDialog();
                    }

                    // Every error, JSON parse failures included, is shown to the user here.
                    @Override public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override public void onNext(CertData baseData) {
                        // With any code other than 200, no view is changed and ll_is_show keeps
                        // its visibility from the layout.
                        if (baseData.code == 200) {
                            // Each case sets the prompt, result label, line and status icon, and
                            // only case 3 also changes iv_show. A status outside 0 to 3 matches no
                            // case, yet the container is still shown with the layout's default
                            // contents.
                            switch (baseData.data.status) {
                                case 0: // 等待审核
                                    tv_examine_prompt.setText("已收到您的资料请耐心等待审核");
                                    tv_examine_result.setText("审核结果");
                                    iv_line.setImageResource(R.drawable.gray_line);
                                    iv_examine_status.setImageResource(R.drawable.icon_gray_circle);
                                    break;
                                case 1: // 审核通过
                                    tv_examine_prompt.setText("恭喜您已通过审核");
                                    tv_examine_result.setText("审核通过");
                                    iv_line.setImageResource(R.drawable.red_line);
                                    iv_examine_status.setImageResource(R.drawable.icon_red_success);
                                    break;
                                case 2: // 审核失败
                                    tv_examine_result.setText("审核失败");
                                    // The server's content is appended as is, so a null content
                                    // shows up as the text "null" after the prefix.
                                    tv_examine_prompt.setText("失败原因：" + baseData.data.content);
                                    iv_line.setImageResource(R.drawable.red_line);
                                    iv_examine_status.setImageResource(R.drawable.icon_red_failed);
                                    break;
                                case 3: // 未认证
                                    tv_examine_prompt.setText("您还未认证，请认证");
                                    tv_examine_result.setText("审核结果");
                                    iv_line.setImageResource(R.drawable.gray_line);
                                    iv_show.setImageResource(R.drawable.icon_gray_circle);
                                    iv_examine_status.setImageResource(R.drawable.icon_gray_circle);
                                    break;
                            }
                            // The container is shown for every code 200 reply, whatever the
                            // status.
                            ll_is_show.setVisibility(View.VISIBLE);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
