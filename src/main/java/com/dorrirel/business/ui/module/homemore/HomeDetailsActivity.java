/*
 * Fills one detail page from a Serializable entry passed in the intent, with the title, text and
 * button label picked by "type". Whichever entry is shown, its id and the type go to
 * ActivityEditActivity when the button is tapped.
 */
package com.dorrirel.business.ui.module.homemore;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.fragment.model.entity.Agent;
import com.dorrirel.business.ui.fragment.model.entity.HomeActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ValidationUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;

/**
 * Details of a home page activity ("type" 0, the HomeActivity in "homeActivity") or of a league
 * shop ("type" 1, the Agent in "agent"). The button opens ActivityEditActivity with the same
 * type and the entry's id: sign-up for an activity, application for the league.
 */
public class HomeDetailsActivity extends BaseActivity {

    private HeaderView headerView;
    /**
     * Read with a default of 0, so any value other than 1, or a missing extra, takes the activity
     * branch.
     */
    private int type;
    /**
     * Saved from the chosen entry so the button's click listener can send it later.
     */
    private String id;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_home_details);
        headerView = (HeaderView) findViewById(R.id.headerView);
        ImageView iv_img = (ImageView) findViewById(R.id.iv_img);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_apply = (TextView) findViewById(R.id.tv_apply);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String title;
        String img;
        String content;
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            // The cast expects the "agent" extra to hold an Agent; a missing extra gives null and
            // the next line would throw.
            Agent agent = (Agent) getIntent().getSerializableExtra("agent");
            id = agent.id;
            title = agent.title;
            img = agent.img;
            content = agent.content;
            headerView.getHx_id_header_title().setText("代理详情");
            tv_apply.setText("立即申请");
        } else {
            // The activity branch likewise needs a HomeActivity under "homeActivity".
            HomeActivity homeActivity = (HomeActivity) getIntent().getSerializableExtra("homeActivity");
            id = homeActivity.id;
            title = homeActivity.title;
            img = homeActivity.img;
            content = homeActivity.content;
            headerView.getHx_id_header_title().setText("活动详情");
            tv_apply.setText("立即报名");
        }
        tv_title.setText(title);
        tv_content.setText(content);
        // The image is shown only when the entry has a non-empty address; otherwise iv_img keeps
        // the visibility the layout gives it.
        if (!ValidationUtils.isNull(img)) {
            iv_img.setVisibility(View.VISIBLE);
            // Picasso shows empty_photo both while loading and when the load fails.
            Picasso.with(this).load(img).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_img);
        }
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeDetailsActivity.this, ActivityEditActivity.class);
                intent.putExtra("id", id);
                // The same type goes on, so the edit screen knows whether it is a sign-up or a
                // league application.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
