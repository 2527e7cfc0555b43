/*
 * Shows the about screen. When the base class calls onInitLayoutAfter, it inflates the layout,
 * binds the views, sets the header title, makes the header's left button go back, and fills the
 * version label from the package manager. Both contact rows share click, which picks a fixed phone
 * number by view id and opens the dialer with it. The KitKat hook hands the base class's system
 * bar config to the header.
 */
package com.dorrirel.business.ui.module.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.rl_about_tel)
    RelativeLayout rl_about_tel;
    @Bind(R.id.rl_about_mobile)
    RelativeLayout rl_about_mobile;
    @Bind(R.id.tv_version_name)
    TextView tv_version_name;

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, because bind looks up the bound views in
        // it and fails on any that are missing.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.about_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // If the version lookup fails, getVersionName returns null and string concatenation shows
        // the label followed by the text "null".
        tv_version_name.setText("当前版本:  "+getVersionName());
    }

    /**
     * 获取版本号名称
     */
    private String getVersionName() {
        // Stays null when the package lookup throws, and that null is what the caller receives.
        String versionName = null;
        try {
            // Flags 0 asks for no extra package data; versionName is filled in without any flag.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

        @OnClick({R.id.rl_about_tel, R.id.rl_about_mobile})
    public void click(View view) {
        // Only the two bound row ids reach here; any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_about_tel:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is needed.
                Intent intentMobile = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000001"));
                // Starts the dialer in a new task rather than on top of this activity's task.
                intentMobile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMobile);

                break;
            case R.id.rl_about_mobile:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13000000001"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
