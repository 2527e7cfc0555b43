/*
 * Shows the company's contact person, telephone numbers, fax and homepage from a CompanyInfo
 * passed in the "companyInfo" intent extra. onInitLayoutAfter binds the views and sets the header,
 * then showInfo fills the text views. Tapping either telephone number opens the dialer with the
 * number that showInfo placed in that view.
 */
package com.dorrirel.business.ui.module.company;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.model.entity.CompanyInfo;
import com.dorrirel.business.ui.view.HeaderView;

public class ContactWayActivity extends BaseActivity {
    private CompanyInfo companyInfo;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_contact_person)
    TextView tv_contact_person;
    @Bind(R.id.tv_company_tel)
    TextView tv_company_tel;
    @Bind(R.id.tv_service_tel)
    TextView tv_service_tel;
    @Bind(R.id.tv_company_fax)
    TextView tv_company_fax;
    @Bind(R.id.tv_compay_url)
    TextView tv_compay_url;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_contact_way);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.contact_way_title));
        headerView.setLeftOnClick((v) -> onBackPressed());

        // The extra must be present, because showInfo reads its fields without a null check.
        companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        showInfo(companyInfo);

    }

    private void showInfo(CompanyInfo companyInfo) {
        tv_contact_person.setText(companyInfo.contactname);
        tv_company_tel.setText(companyInfo.telephone);
        tv_service_tel.setText(companyInfo.kftelephone);
        tv_company_fax.setText(companyInfo.fax);
        tv_compay_url.setText(companyInfo.homepage);
    }

    /**
     * Both phone views route here. The view ID decides which text view's number is dialed, and any
     * other ID does nothing.
     */
    @OnClick({R.id.tv_company_tel, R.id.tv_service_tel})
    public void click(View view) {
        switch (view.getId()) {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call. Text " 400123 " gives tel:400123, because trim strips only the ends.
            case R.id.tv_company_tel:
                //公司电话
                Intent intentMobile = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_company_tel.getText().toString().trim()));
                intentMobile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMobile);
                break;
            case R.id.tv_service_tel:
                //服务电话
                Intent intentService = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_service_tel.getText().toString().trim()));
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentService);
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig tintConfig) {
        headerView.setKitkat(tintConfig);
    }
}
