/*
 * Shows an about screen with a header whose left button goes back and a phone row that opens the
 * dialer. Views are bound after the layout is set. On newer platforms the header also receives the
 * system bar config, and a click on the phone row builds a dial intent.
 */
package com.drarilin.business.module.centre;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 关于我们.
 */
public class AboutActivity extends BaseActivity {


    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.rl_about_tel)
    RelativeLayout rl_about_tel;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_logistics_about);
        // Must follow setContentView, because binding looks up views in the inflated layout;
        // headerView is null before this call.
        ButterKnife.bind(this);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @OnClick(R.id.rl_about_tel)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_about_tel:
                // ACTION_DIAL only fills the number into the dialer and the user still places the
                // call, so no call permission is needed.
                Intent intentMobile = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                intentMobile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMobile);
                break;
        }
    }

}
