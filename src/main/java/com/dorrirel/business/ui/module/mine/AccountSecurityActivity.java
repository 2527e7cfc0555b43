/*
 * Account security menu. After inflating and binding, it titles the header and makes its back
 * button go back. It hides the find-password row for child accounts. Tapping a row opens the
 * edit-password or find-password screen.
 */
package com.dorrirel.business.ui.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.SPUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class AccountSecurityActivity extends BaseActivity {

    private IWXAPI api;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.rl_edit_pwd)
    RelativeLayout rl_edit_pwd;
    @Bind(R.id.rl_find_pwd)
    RelativeLayout rl_find_pwd;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.account_security_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A child account, as reported by SPUtils, never sees the find-password row, so it can
        // only reach the edit-password screen from here.
        if (SPUtils.getIsChild()) {
            rl_find_pwd.setVisibility(View.GONE);
        }
    }
    

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @OnClick({R.id.rl_edit_pwd, R.id.rl_find_pwd})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_edit_pwd:
                startActivity(new Intent(this, EditPwdActivity.class));
                break;
            case R.id.rl_find_pwd:
                // The find-password screen receives type 2 as an int extra; that screen decides
                // what the value means.
                startActivity(new Intent(this, FindPwdActivity.class).putExtra("type", 2));
                break;
        }
    }
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
