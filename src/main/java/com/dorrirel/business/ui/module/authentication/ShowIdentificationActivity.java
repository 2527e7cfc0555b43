/*
 * Shows a titled header and a status entry that leads on to the certification progress query.
 * onInitLayoutAfter inflates and binds the layout, sets the header title and maps the header's
 * left button to back. click opens ProgressQueryActivity and then finishes this screen, so going
 * back from the progress screen skips it.
 */
package com.dorrirel.business.ui.module.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;

public class ShowIdentificationActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.tv_query_status)
    TextView tv_query_status;


    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_show_identification);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.query_identification_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @OnClick(R.id.tv_query_status)
    public void click(View v){
        // tv_query_status is the only view bound to click, so the switch has one case and any
        // other id does nothing.
        switch (v.getId()){
            case R.id.tv_query_status:
                startActivity(new Intent(this, ProgressQueryActivity.class));
                finish();
                break;
        }
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
