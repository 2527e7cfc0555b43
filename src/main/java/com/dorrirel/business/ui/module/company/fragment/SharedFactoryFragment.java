/*
 * Shows one company as a shared factory. onCreateView inflates the page once, takes the company
 * user id from the activity's "friendId" extra or else from the signed-in user, and passes it to
 * getCompanyInfo. That request runs on an IO thread behind a loading dialog. When the answer has
 * code 200 and data, the CompanyInfo goes to show, which fills the logo, name, member level,
 * address and introduction views.
 */
package com.dorrirel.business.ui.module.company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.company.model.CompanyInfoData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyInfo;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 共享工厂 page of NewCompanyInfoActivity (shown for companies with factoryType 1): the company as a
 * shared factory, with its factory member level.
 */
public class SharedFactoryFragment extends BaseFragment {

    /**
     * Root view kept across onCreateView calls; while it is set, later calls return it unchanged
     * and no new request is made.
     */
    private View view;
    private ImageView iv_logo;
    private TextView tv_company_name;
    private TextView tv_member_level;
    private TextView tv_company_addr;
    private TextView tv_company_info;

    /**
     * The layout is inflated by onCreateView below, not through this id.
     */
    @Override
    protected int getLayoutResouesId() {
        return 0;
    }

    @Override
    protected void onInitLayoutAfter() {
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.screen_shared_factory_fragment, null);
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            tv_member_level = (TextView) view.findViewById(R.id.tv_member_level);
            tv_company_addr = (TextView) view.findViewById(R.id.tv_company_addr);
            tv_company_info = (TextView) view.findViewById(R.id.tv_company_info);

            // Another company's page is opened with its id in "friendId"; when isNull rejects that
            // extra, the signed-in user's own id from SPUtils is used instead.
            String compantUserid = getActivity().getIntent().getStringExtra("friendId");
            if (ValidationUtils.isNull(compantUserid)) {
                compantUserid = SPUtils.getUserid();
            }
            getCompanyInfo(compantUserid);
        }
        return view;
    }

    private void getCompanyInfo(String id) {
        // Both arguments are AES2 tokens of JSON built from an id and the current Unix time in
        // seconds: the company id with now, and the stored "useid" value with now plus 2. For
        // example, now 1000 gives the times "1000" and "1002".
        Subscription subscription = BaseActivity.sSharedApi.getCompanyInfo(
                AES2.getToken(JsonUtils.toJson(id, (System.currentTimeMillis() / 1000) + "")),
                AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), ((System.currentTimeMillis() / 1000) + 2) + "")))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe runs on the scheduler of the next subscribeOn below it, the
                    // main thread, so the dialog appears there while the request itself runs on
                    // the IO thread set nearer the source.
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanyInfoData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        // The dialog is hidden at both ends of the stream; onCompleted hides it
                        // after a normal answer, including a non-200 one.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(CompanyInfoData baseData) {
                        // Any other code, or missing data, leaves the views as they are and shows
                        // no message.
                        if (baseData.code == 200 && baseData.data != null) {
                            show(baseData.data);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void show(CompanyInfo data) {
        // Only the first logo is loaded, with work_logo shown while loading and on failure; with
        // no logos the image view keeps what the layout gives it.
        if (data.companylogo != null && data.companylogo.size() > 0) {
            Picasso.with(getActivity()).load(data.companylogo.get(0)).placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo).into(iv_logo);
        }
        tv_company_name.setText(data.companyname);
        tv_member_level.setText("会员等级：" + data.factoryMemberlever);
        // Address and detail are joined with no separator, and a null part becomes empty: address
        // "A" with detail null gives "工厂地址：A".
        tv_company_addr.setText("工厂地址：" + (data.address == null ? "" : data.address)
                + (data.detail_address == null ? "" : data.detail_address));
        // An introduction that isNull rejects shows 暂无简介 instead.
        tv_company_info.setText(ValidationUtils.isNull(data.companyinfo) ? "暂无简介" : data.companyinfo);
    }
}
