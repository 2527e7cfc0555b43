/*
 * Shows the review status of the account's certification request and offers the next step.
 * onInitLayoutAfter inflates and binds the layout, wires the back button and starts progressQuery.
 * The server reply sets an icon, a prompt and which extra rows are visible. It branches first on
 * verifytype: 3 uses the personal-certification texts and any other value uses the company ones.
 * It then branches on type: 1 pending, 2 approved, 3 rejected. onClickTab reads back the label
 * that the reply wrote into tv_identification to decide where to go, so both places must use the
 * same strings.
 */
package com.dorrirel.business.ui.module.authentication;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.CertData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ProgressQueryNewActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.tv_examine_prompt)
    TextView tv_examine_prompt; //审核 进度

    /**
     * Its label doubles as state: onNext writes either the view-info text or the re-certify text
     * here, and onClickTab branches on that text.
     */
    @Bind(R.id.tv_identification)
    TextView tv_identification;

    @Bind(R.id.iv_identity_status)
    ImageView iv_identity_status;

    /**
     * Hidden until a company approval comes back without legalimg; tapping it opens
     * NewCompanyIdentificationActivity.
     */
    @Bind(R.id.ll_examine_prompt_extend)
    LinearLayout ll_examine_prompt_extend;

    @Bind(R.id.ll_idcard)
    LinearLayout ll_idcard;

    @Bind(R.id.tv_name)
    TextView tv_name;

    @Bind(R.id.tv_idcard_num)
    TextView tv_idcard_num;

    @Bind(R.id.tv_examine_prompt_extend)
    TextView tv_examine_prompt_extend;


    @Override
    protected void onInitLayoutAfter() {
        // ButterKnife.bind must come after setContentView because it looks the views up in the
        // inflated layout, and every field access below depends on it.
        setContentView(R.layout.activity_progress_query_new);
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.query_identification_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The request is asynchronous, so the views keep their layout defaults until onNext fills
        // them in.
        progressQuery();

        // setFlags replaces the paint's flags with the underline flag alone, so the extend-row
        // text is drawn underlined like a link.
        tv_examine_prompt_extend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick({R.id.ll_examine_prompt_extend, R.id.tv_identification})
    public void onClickTab(View v) {
        switch (v.getId()) {
            case R.id.ll_examine_prompt_extend:
                // Started without a "type" extra, unlike the view-info path below, which passes
                // type 0.
                Intent intent = new Intent(this, NewCompanyIdentificationActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_identification: {
                // The trimmed label is compared with the exact strings onNext writes: "查看认证信息"
                // (view certification info) opens the company screen with type 0, and "重新认证"
                // (re-certify) opens MyIdentificationActivity.
                String content = tv_identification.getText().toString().trim();

                Intent nextIntent = null;
                if (content.equals("查看认证信息")) {
                    nextIntent = new Intent(this, NewCompanyIdentificationActivity.class);
                    nextIntent.putExtra("type", 0);
                } else if (content.equals("重新认证")) {
                    nextIntent = new Intent(this, MyIdentificationActivity.class);
                }
                startActivity(nextIntent);
                // After this path the status screen is closed, so going back from the next screen
                // skips it; the extend-row path above leaves it on the stack.
                finish();
                break;
            }
        }
    }


    private void progressQuery() {
        // The request carries the user id stored under "useid" (an empty string when absent) and
        // the current time in whole seconds, passed through JsonUtils.toJson and AES2.getToken;
        // for example, 1700000000123 ms becomes "1700000000".
        Subscription subscription = sSharedApi
                .certSpeedQuery(
                        AES2.getToken(
                                JsonUtils.toJson(SPUtils.get("useid", "").toString(),
                                        System.currentTimeMillis() / 1000 + ""
                                )))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CertData>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed on both terminal events, completion here and error
                        // below.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(CertData baseData) {
                        // A code other than 200 leaves the screen unchanged, and no message is
                        // shown for it.
                        if (baseData.code == 200) {
                            // verifytype 3 selects the personal icons and texts, and any other
                            // value selects the company ones. A type outside 1 to 3 matches no
                            // case in either switch and changes nothing.
                            if (baseData.data.verifytype == 3) {
                                switch (baseData.data.type) {
                                    case 1:
                                        iv_identity_status.setImageResource(R.drawable.icon_identify_person_wait);
                                        tv_examine_prompt.setText("您正在进行个人认证，请耐心等待大猫将在一个工作日内审核");
                                        break;
                                    case 2:
                                        iv_identity_status.setImageResource(R.drawable.icon_identify_person_completed);
                                        tv_examine_prompt.setText("个人认证 (已通过个人认证)");
                                        // Only an approved personal request reveals the name and
                                        // ID row. In this case tv_identification is neither set
                                        // nor shown.
                                        ll_idcard.setVisibility(View.VISIBLE);

                                        // 只显示姓名首字
                                        StringBuffer sb = new StringBuffer();
                                        // Keeps the first character and replaces the rest with
                                        // stars, so a three-character name shows its first
                                        // character plus "**". A one-character name stays whole,
                                        // and an empty name gives an empty string.
                                        for (int i = 0; i < baseData.data.name.length(); i++) {
                                            char c = baseData.data.name.charAt(i);
                                            if (i > 0) {
                                                sb.append("*");
                                            } else {
                                                sb.append(c);
                                            }
                                        }
                                        tv_name.setText("姓        名：" + sb.toString());

                                        // 隐藏身份证号第5到第14位
                                        StringBuffer sb1 = new StringBuffer();
                                        // Characters at indices 4 to 13 become stars. An
                                        // 18-character number therefore shows its first four and
                                        // last four characters around ten stars, and a value of
                                        // four characters or fewer is shown unmasked.
                                        for (int i = 0; i < baseData.data.idcard.length(); i++) {
                                            char c = baseData.data.idcard.charAt(i);
                                            if (i > 3 && i < 14) {
                                                sb1.append("*");
                                            } else {
                                                sb1.append(c);
                                            }
                                        }
                                        tv_idcard_num.setText("身份证号：" + sb1.toString());
                                        break;
                                    case 3:
                                        iv_identity_status.setImageResource(R.drawable.icon_identify_never);
                                        tv_examine_prompt.setText("抱歉的通知您，您申请的“企业认证/个人认证”，未通过大猫审核，请重新申请");
                                        // This label sends the next tap on tv_identification down
                                        // the re-certify path in onClickTab.
                                        tv_identification.setText("重新认证");
                                        tv_identification.setVisibility(View.VISIBLE);
                                        break;
                                }
                            } else {
                                switch (baseData.data.type) {
//                                1表示审核中 2表示已认证 3表示未通过
                                    case 1:
                                        iv_identity_status.setImageResource(R.drawable.icon_identify_wait);
                                        tv_examine_prompt.setText("您正在进行企业认证，请耐心等待大猫将在一个工作日内审核");
                                        break;
                                    case 2:
                                        iv_identity_status.setImageResource(R.drawable.icon_identify_completed);
                                        tv_examine_prompt.setText("企业认证通过 （恭喜您通过企业认证）");
                                        // This label makes onClickTab open the company screen with
                                        // type 0.
                                        tv_identification.setText("查看认证信息");
                                        tv_identification.setVisibility(View.VISIBLE);
                                        // When ValidationUtils.isNull reports no legalimg on the
                                        // company record, the extend row is shown so the user can
                                        // reach NewCompanyIdentificationActivity; otherwise it is
                                        // hidden.
                                        if (ValidationUtils.isNull(baseData.companyResources.legalimg)) {
                                            ll_examine_prompt_extend.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_examine_prompt_extend.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 3:
                                        iv_identity_status.setImageResource(R.drawable.icon_identify_never);
                                        tv_examine_prompt.setText("抱歉的通知您，您申请的“企业认证/个人认证”，未通过大猫审核，请重新申请");
                                        tv_identification.setText("重新认证");
                                        tv_identification.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
