/*
 * Shows a company profile and links to its contact details, news and qualifications. onCreateView
 * builds and caches the view on its first call, picks the company's user id from the "friendId"
 * extra or the stored user id, and calls getCompanyInfo. That request feeds show, which fills the
 * fields, keeps the entity and decides whether the contact link is visible. onClick then opens the
 * other screens with the stored entity or id.
 */
package com.dorrirel.business.ui.module.company.fragment;

import android.content.Intent;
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
import com.dorrirel.business.ui.module.company.CompanyNoticeActivity;
import com.dorrirel.business.ui.module.company.ContactWayActivity;
import com.dorrirel.business.ui.module.company.RelevantQualificationListActivity;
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
 * 公司首页 (first page of NewCompanyInfoActivity): the company's profile for the activity's
 * "friendId" extra (the signed-in user's own company without it), with links to its contact
 * details, news and qualifications.
 */
public class CompanyFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView iv_logo;
    private TextView tv_company_name;
    private TextView tv_trade_type;
    private TextView tv_company_type;
    private TextView tv_company_addr;
    private TextView tv_company_size;
    private TextView tv_reg_year;
    private TextView tv_reg_money;
    private TextView tv_business;
    private TextView tv_company_info;
    private TextView tv_contact_way;

    /**
     * Holds the id of the company being shown, and is set in onCreateView before any request or
     * click reads it.
     */
    private String compantUserid = "";
    /**
     * Stays null until a successful load, which the contact click checks before opening
     * ContactWayActivity.
     */
    private CompanyInfo companyInfo;

    @Override
    protected int getLayoutResouesId() {
        // No layout id is given here; onCreateView is overridden and inflates
        // screen_company_fragment itself.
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
        // The view is cached as in the other pages of NewCompanyInfoActivity, so it loads once.
        if (view == null) {
            // The null root drops the XML root's layout params; the container sets its own when it
            // adds the view.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.screen_company_fragment, null);
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            tv_trade_type = (TextView) view.findViewById(R.id.tv_trade_type);
            tv_company_type = (TextView) view.findViewById(R.id.tv_company_type);
            tv_company_addr = (TextView) view.findViewById(R.id.tv_company_addr);
            tv_company_size = (TextView) view.findViewById(R.id.tv_company_size);
            tv_reg_year = (TextView) view.findViewById(R.id.tv_reg_year);
            tv_reg_money = (TextView) view.findViewById(R.id.tv_reg_money);
            tv_business = (TextView) view.findViewById(R.id.tv_business);
            tv_company_info = (TextView) view.findViewById(R.id.tv_company_info);
            tv_contact_way = (TextView) view.findViewById(R.id.tv_contact_way);
            tv_contact_way.setOnClickListener(this);
            view.findViewById(R.id.tv_company_notice).setOnClickListener(this);
            view.findViewById(R.id.tv_qualification).setOnClickListener(this);

            // An empty or missing "friendId" falls back to the signed-in user's id from
            // SPUtils.getUserid().
            compantUserid = getActivity().getIntent().getStringExtra("friendId");
            if (ValidationUtils.isNull(compantUserid)) {
                compantUserid = SPUtils.getUserid();
            }
            // Because this runs only when the view is first built, returning to the page reuses
            // the loaded data without another request.
            getCompanyInfo();
        }
        return view;
    }

    private void getCompanyInfo() {
        // Two tokens go to the server through AES2.getToken: the shown company's id with the
        // current Unix seconds, and the "useid" preference with that time plus 2. The outer
        // subscribeOn(mainThread) shows the dialog on the UI thread, the call runs on io, and
        // results come back on the UI thread.
        Subscription subscription = BaseActivity.sSharedApi.getCompanyInfo(
                AES2.getToken(JsonUtils.toJson(compantUserid, (System.currentTimeMillis() / 1000) + "")),
                AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), ((System.currentTimeMillis() / 1000) + 2) + "")))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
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
                        // onCompleted is skipped after an error, so the dialog is closed here as
                        // well.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(CompanyInfoData baseData) {
                        // A reply that is not code 200 with a body is dropped without a message,
                        // and the page keeps its empty fields.
                        if (baseData.code == 200 && baseData.data != null) {
                            show(baseData.data);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void show(CompanyInfo data) {
        companyInfo = data;
        // Only the first logo is shown; with none, iv_logo keeps whatever image the layout gives
        // it.
        if (data.companylogo != null && data.companylogo.size() > 0) {
            Picasso.with(getActivity()).load(data.companylogo.get(0)).placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo).into(iv_logo);
        }
        tv_company_name.setText(data.companyname);
        tv_trade_type.setText(data.tradeType);
        tv_company_type.setText("公司类型：" + text(data.companytype));
        // Address and detail address are joined with no separator, and text turns either one into
        // "" when it is null.
        tv_company_addr.setText("公司地址：" + text(data.address) + text(data.detail_address));
        tv_company_size.setText("公司规模：" + text(data.companysize));
        tv_reg_year.setText("成立年份：" + text(data.regyear));
        tv_reg_money.setText("注册资金：" + text(data.regmoney));
        tv_business.setText("主营业务：" + text(data.business));
        tv_company_info.setText(ValidationUtils.isNull(data.companyinfo) ? "暂无简介" : data.companyinfo);
        // The contact details follow the company's own visibility setting, as on the company
        // info screen: "all" shows them to everyone, "friend" only to its business friends.
        boolean own = SPUtils.get("useid", "").toString().equals(compantUserid);
        boolean visible = own || "all".equals(data.look)
                || ("friend".equals(data.look) && "true".equals(data.isFriend));
        tv_contact_way.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns null into "" so the labelled lines never show "null".
     */
    private String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact_way:
                if (companyInfo != null) {
                    Intent intent = new Intent(getActivity(), ContactWayActivity.class);
                    // putExtra takes the entity itself, so CompanyInfo has to be Serializable or
                    // Parcelable for this call to compile.
                    intent.putExtra("companyInfo", companyInfo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_company_notice:
                Intent notice = new Intent(getActivity(), CompanyNoticeActivity.class);
                // The news screen gets the shown company's user id under the key "id".
                notice.putExtra("id", compantUserid);
                startActivity(notice);
                break;
            case R.id.tv_qualification:
                Intent qualification = new Intent(getActivity(), RelevantQualificationListActivity.class);
                // The qualification list gets the same company user id under its own ID key.
                qualification.putExtra(RelevantQualificationListActivity.ID, compantUserid);
                startActivity(qualification);
                break;
        }
    }
}
