/*
 * Displays read-only company details. After binding the views, it fills three text views once,
 * each with a label string resource followed by a value read from SPUtilsL. The header's left
 * button goes back, and on newer platforms the header takes the system bar config.
 */
package com.drarilin.business.module.centre;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.SPUtilsL;

/**
 * 企业信息.
 */
public class ComPanyActivity extends BaseActivity {


    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.company_name_tv)
    TextView companyNameTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Values are read once when the layout is built, so later changes to the stored values do
        // not show until the screen is created again.
        companyNameTv.setText(getResources().getString(R.string.company_name) + SPUtilsL.getMasterCompany());
        nameTv.setText(getResources().getString(R.string.master_name) + SPUtilsL.getMasterName());
        phoneTv.setText(getResources().getString(R.string.master_tel) + SPUtilsL.getMasterTel());
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }


}
