/*
 * Shows the member centre: the company or child-account name and logo, the trade type, a list of
 * member entries and the state of the factory entry application. onInitLayoutAfter binds views,
 * fills the header from SPUtils and attaches the adapter. It then starts two independent requests,
 * one for the member list and one for the application status, each building a fresh timestamped
 * token. The status field carries the last known application state from checkStaus to onClickTab,
 * which opens the application form only while status is 3. A "refresh_member_open_result" event on
 * RxBus reruns both requests without a loading dialog.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.sharedfactory.adapter.MemberCentreAdapter;
import com.dorrirel.business.ui.module.sharedfactory.model.CheckData;
import com.dorrirel.business.ui.module.sharedfactory.model.MemberData;
import com.dorrirel.business.ui.module.sharedfactory.model.entity.Member;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderViewUnlimit;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MemberCentreActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderViewUnlimit headerView;
    @Bind(R.id.iv_logo)
    CircleImageView iv_logo;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;
    @Bind(R.id.tv_company_tradetype)
    TextView tv_company_tradetype;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_apply_for)
    TextView tv_apply_for;
    @Bind(R.id.iv_vip)
    ImageView iv_vip;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    /**
     * Backing data for the adapter; initData refills it in place on each response.
     */
    private List<Member> list = new ArrayList<>();
    private MemberCentreAdapter adapter;
    /**
     * Application state set by checkStaus: 0, 1 and 2 come from the server, and 3 means no
     * application record. Only 3 lets onClickTab open the form, and because it starts at 3, a tap
     * before the first response arrives is allowed through.
     */
    private int status = 3;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_member_centre);
        // Must follow setContentView so that the bound views exist.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(R.string.open_member_title);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_company_tradetype.setText(SPUtils.get("tradetype", "").toString());
        getLogoAndName();
        adapter = new MemberCentreAdapter(this, list);
        listView.setAdapter(adapter);
        // Both first loads pass true, so each shows the loading dialog and each hides it on
        // completion or error.
        initData(true);
        checkStaus(true);
        // Refreshes call the two requests in the opposite order and pass false, updating the
        // screen without a dialog; this subscription is kept in mCompositeSubscription.
        mCompositeSubscription.add(
                RxBus.getDefault().register("refresh_member_open_result", String.class).subscribe(new Action1<String>() {
                    @Override
                    public void call(String event) {
                        checkStaus(false);
                        initData(false);
                    }
                }));
    }

    /**
     * 检查入驻申请状态
     */
    private void checkStaus(final boolean isShowDialog) {
        // The token wraps a JSON of the user id and the current time in whole seconds; for
        // example, 12,345 ms since the epoch gives the string "12".
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), "" + System.currentTimeMillis() / 1000));
        Subscription subscribe = sSharedApi
                .checkApply(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckData>() {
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
                    public void onNext(CheckData baseData) {
                        // Any code other than 200 leaves status and the views unchanged.
                        if (baseData.code == 200) {
                            if (baseData.data.size() > 0) {
                                // Only the first record is read. A value outside 0 to 2 is stored
                                // but leaves the views as they were, and it also blocks the form
                                // because it is not 3.
                                status = baseData.data.get(0).status;
                                if (status == 1) {
                                    tv_apply_for.setText("审核通过");//状态：0为未审核，1为成功，2为失败
                                    iv_vip.setVisibility(View.VISIBLE);
                                    iv_right.setVisibility(View.INVISIBLE);
                                } else if (status == 0) {
                                    tv_apply_for.setText("审核中");
                                    iv_vip.setVisibility(View.INVISIBLE);
                                    iv_right.setVisibility(View.INVISIBLE);
                                } else if (status == 2) {
                                    tv_apply_for.setText("审核未通过");
                                    iv_vip.setVisibility(View.INVISIBLE);
                                    iv_right.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // With no record, status is reset to 3, the VIP badge is hidden
                                // and iv_right is shown; the text of tv_apply_for is not changed
                                // here.
                                status = 3;
                                iv_vip.setVisibility(View.INVISIBLE);
                                iv_right.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        addSubscription(subscribe);
    }

    @OnClick({R.id.tv_apply_for, R.id.rl_apply_for})
    public void onClickTab(View view) {
        // Both ids lead to the same check: the user must be logged in and status must be 3,
        // otherwise the tap does nothing.
        switch (view.getId()) {
            case R.id.tv_apply_for:
                if (isLogin() && status == 3)
                    startActivity(new Intent(this, FactoryApplyForActivity.class));
                break;
            case R.id.rl_apply_for:
                if (isLogin() && status == 3)
                    startActivity(new Intent(this, FactoryApplyForActivity.class));
                break;
        }
    }


    private void initData(final boolean isShowDialog) {
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), "" + System.currentTimeMillis() / 1000));
        Subscription subscribe = sSharedApi
                .getMemberList(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MemberData>() {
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
                    public void onNext(MemberData baseData) {
                        // The list is replaced as a whole rather than appended to, and unlike
                        // checkStaus, no response code is checked before data is used.
                        list.clear();
                        list.addAll(baseData.data);
                        adapter.notifyDataSetChanged();
                    }
                });
        addSubscription(subscribe);
    }

    private void getLogoAndName() {
        String logoUrl;
        // Child accounts show their own name and picture; other accounts show the stored company
        // name and logo, which default to empty strings.
        if (SPUtils.getIsChild()) {
            tv_company_name.setText(SPUtils.getCUserName());
            logoUrl = SPUtils.getPicurl();
        } else {
            tv_company_name.setText(SPUtils.get("company", "").toString());
            logoUrl = SPUtils.get("companyLogo", "").toString();
        }

        // Picasso is skipped when ValidationUtils.isNull flags the logo URL, leaving iv_logo
        // unchanged; otherwise the work_logo drawable shows while loading and if loading fails.
        if (!ValidationUtils.isNull(logoUrl))
            Picasso.with(this)
                    .load(logoUrl)
                    .placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo)
                    .into(iv_logo);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
