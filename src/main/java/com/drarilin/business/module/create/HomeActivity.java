package com.drarilin.business.module.create;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.utils.ValidationUtils;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.LogisticsMainActivity;
import com.drarilin.business.module.centre.AboutActivity;
import com.drarilin.business.module.centre.ComPanyActivity;
import com.drarilin.business.module.centre.IDManageActivity;
import com.drarilin.business.module.centre.MySelfActivity;
import com.drarilin.business.module.registor.RegistorActivity;
import com.drarilin.business.ui.view.HeaderView;
import com.drarilin.business.utils.SPUtilsL;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 物流首页：登录、注册后进入，显示当前物流账号，并通往运单和个人中心各页面。
 */
public class HomeActivity extends BaseActivity {

    private HeaderView headerView;
    private TextView userTv;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.logistics_activity_home);
        headerView = (HeaderView) findViewById(R.id.logistics_home_header);
        userTv = (TextView) findViewById(R.id.logistics_home_user_tv);

        headerView.setTitle("物流");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.logistics_home_create_tv:
                        // 未填身份证号的账号先去完善资料
                        if (ValidationUtils.isNull(SPUtilsL.getIdCode())) {
                            startActivity(new Intent(HomeActivity.this, RegistorActivity.class));
                        } else {
                            startActivity(new Intent(HomeActivity.this, CreateWayBillActivity.class));
                        }
                        break;
                    case R.id.logistics_home_waybill_tv:
                        startActivity(new Intent(HomeActivity.this, LogisticsMainActivity.class));
                        break;
                    case R.id.logistics_home_myself_tv:
                        startActivity(new Intent(HomeActivity.this, MySelfActivity.class));
                        break;
                    case R.id.logistics_home_company_tv:
                        startActivity(new Intent(HomeActivity.this, ComPanyActivity.class));
                        break;
                    case R.id.logistics_home_id_manage_tv:
                        startActivity(new Intent(HomeActivity.this, IDManageActivity.class));
                        break;
                    case R.id.logistics_home_about_tv:
                        startActivity(new Intent(HomeActivity.this, AboutActivity.class));
                        break;
                }
            }
        };
        findViewById(R.id.logistics_home_create_tv).setOnClickListener(listener);
        findViewById(R.id.logistics_home_waybill_tv).setOnClickListener(listener);
        findViewById(R.id.logistics_home_myself_tv).setOnClickListener(listener);
        findViewById(R.id.logistics_home_company_tv).setOnClickListener(listener);
        findViewById(R.id.logistics_home_id_manage_tv).setOnClickListener(listener);
        findViewById(R.id.logistics_home_about_tv).setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册或完善资料后回到这里时显示新的账号信息
        userTv.setText(SPUtilsL.getUserName() + "  " + SPUtilsL.getTel());
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
