/*
 * Shows a read-only profile screen. After the layout is set, ButterKnife fills the four view
 * fields and the header's back button is wired to back navigation. Three text views then each show
 * a string-resource label followed by a value read from SPUtilsL.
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
 * 个人信息界面
 */

public class MySelfActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.company_name_tv)
    TextView companyNameTv;
    @Bind(R.id.manage_name_tv)
    TextView manageNameTv;
    @Bind(R.id.manage_phone_tv)
    TextView managePhoneTv;

    //创建Activity时回调此方法
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_myself);
        // Must follow setContentView, since binding looks the views up in the content just set;
        // called earlier, the first required view would be missing.
        ButterKnife.bind(this);

        //Header布局的回退按钮的点击事件
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The label and the stored value are joined with no separator added here, so any spacing
        // has to come from the string resource.
        companyNameTv.setText(getString(R.string.input_name) + SPUtilsL.getUserName());
        manageNameTv.setText(getString(R.string.input_phone) + SPUtilsL.getTel());
        managePhoneTv.setText(getString(R.string.input_id) + SPUtilsL.getIdCode());
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
