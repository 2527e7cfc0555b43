/*
 * First step of sub-account login. Tapping the company name opens SearchCompanyActivity for a
 * result, and the chosen company is kept and shown. The next button passes that company to
 * SonLogin2Activity. The request code, the result code and the DATA key are shared with both of
 * those screens.
 */
package com.dorrirel.business.ui.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.entity.SearchCompanyData;
import com.dorrirel.business.ui.view.HeaderView;

public class SonLoginActivity extends BaseActivity {
    @Bind(R.id.header_view)
    HeaderView headerView;
    @Bind(R.id.company_name_tv)
    TextView companyNameTv;
    /**
     * LOGIN_REQUEST tags the search request started here. LOGIN_RESULT is the result code that
     * SearchCompanyActivity sets when a row is picked.
     */
    public static final int LOGIN_REQUEST = 101;
    public static final int LOGIN_RESULT = 102;
    public static final String DATA = "item";
    /**
     * Null until a company is chosen, and next will not go on while it is null.
     */
    private SearchCompanyData searchCompanyData;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_son_login);
        ButterKnife.bind(this);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @OnClick({R.id.company_name_tv, R.id.next_tv})
    void setClick(View view) {
        switch (view.getId()) {
            case R.id.company_name_tv:
                startActivityForResult(new Intent(this, SearchCompanyActivity.class), LOGIN_REQUEST);
                break;
            case R.id.next_tv:
                if (searchCompanyData == null) {
                    showMessage(getResources().getString(R.string.please_change_company));
                    return;
                }
                startActivity(new Intent(this, SonLogin2Activity.class).putExtra(DATA, searchCompanyData));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Leaving the search screen with back sets no result, so an earlier
        // choice is kept.
        if (requestCode == LOGIN_REQUEST && resultCode == LOGIN_RESULT) {
            searchCompanyData = (SearchCompanyData) data.getSerializableExtra(DATA);
            companyNameTv.setText(searchCompanyData.getCompanyname());
        }
    }
}
