/*
 * Screen for choosing an identification type: once the layout is set and the views are bound, the
 * header gets its title, a back action and a progress-query action, and each tab opens its own
 * identification screen. Choosing a tab finishes this activity, so going back from the next screen
 * skips it.
 */
package com.dorrirel.business.ui.module.authentication;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;

/**
 * 我的认证
 */
public class MyIdentificationActivity extends BaseActivity {


    @Bind(R.id.headerView)
    HeaderView headerView;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_my_identification);

        // Binding must follow setContentView, since it finds the views in the layout just set;
        // headerView stays null until then.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.my_identification_title));

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyIdentificationActivity.this, ProgressQueryActivity.class));
            }
        });
    }

    @OnClick({R.id.ll_company_identification, R.id.ll_person_identification})
    public void onClickTab(View view) {
        // Both tabs share this handler; the clicked view's id picks the screen, and an id outside
        // the two cases does nothing.
        switch (view.getId()) {
            case R.id.ll_company_identification:
                startActivity(new Intent(MyIdentificationActivity.this, NewCompanyIdentificationActivity.class));
                finish();
                break;
            //法人或经办人
            case R.id.ll_person_identification:
                startActivity(new Intent(MyIdentificationActivity.this, PersonIdentificationActivity.class));
                finish();
                break;
        }

    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
