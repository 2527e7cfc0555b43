/*
 * Shows a financing item as two switchable tabs, info and project details, hosted as fragments in
 * one container, plus a button that opens the application form. The id from the launching intent
 * is passed to each fragment and to the form. The info fragment is added at startup. The details
 * fragment is created the first time its tab is chosen and reused after that, and the underline
 * views mark the active tab.
 */
package com.dorrirel.business.ui.module.homemore;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.homemore.fragment.FindMoneyDetailFragment;
import com.dorrirel.business.ui.module.homemore.fragment.FindMoneyInforFragment;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.FragmentUtil;
import com.dorrirel.business.utils.StringUtils;

public class FindMoneyDetailActivity extends BaseActivity {

    @Bind(R.id.hx_id_header_left)
    ImageView hxIdHeaderLeft;
    @Bind(R.id.goods_detail_title_ll)
    LinearLayout goodsDetailTitleLl;
    @Bind(R.id.contain_layout)
    FrameLayout containLayout;
    @Bind(R.id.goods_line_v)
    View goodsLineV;
    @Bind(R.id.project_line_v)
    View projectLineV;

    /**
     * Each fragment is created at most once; a non-null field means it is already in the container
     * and only needs showing.
     */
    private FindMoneyInforFragment findMoneyInforFragment;          //融资信息
    private FindMoneyDetailFragment findMoneyDetailFragment;        //项目详情

    private String id;                                          //id


    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_find_money_detail);
        ButterKnife.bind(this);
        hxIdHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id = getIntent().getStringExtra("id");
        findMoneyInforFragment = FindMoneyInforFragment.newInstance(id);
        // Because the info fragment is added here and the field is never cleared, the goods_rel
        // branch below always finds it non-null and only shows it.
        FragmentUtil.add(getFragmentManager(), R.id.contain_layout, findMoneyInforFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so a change to StringUtils.getBuyType() made
        // while another screen was on top recolors the title bar on return: blue when it is true,
        // red otherwise.
        if (StringUtils.getBuyType()) {
            goodsDetailTitleLl.setBackgroundColor(getResources().getColor(R.color.style_blue));
        } else {
            goodsDetailTitleLl.setBackgroundColor(getResources().getColor(R.color.theme_red));
        }
    }

    @OnClick({R.id.goods_rel, R.id.project_rel, R.id.money_tv})
    void onClick(View view) {
        switch (view.getId()) {
            //融资信息
            case R.id.goods_rel:
                if (findMoneyInforFragment == null) {
                    findMoneyInforFragment = FindMoneyInforFragment.newInstance(id);
                    FragmentUtil.add(getFragmentManager(), R.id.contain_layout, findMoneyInforFragment);
                } else {
                    FragmentUtil.showFragment(getFragmentManager(), R.id.contain_layout, findMoneyInforFragment);
                }
                // The underlines are toggled by hand to match the chosen tab.
                goodsLineV.setVisibility(View.VISIBLE);
                projectLineV.setVisibility(View.INVISIBLE);
                break;
            //项目详情
            case R.id.project_rel:
                if (findMoneyDetailFragment == null) {
                    findMoneyDetailFragment = FindMoneyDetailFragment.newInstance(id);
                    FragmentUtil.add(getFragmentManager(), R.id.contain_layout, findMoneyDetailFragment);
                } else {
                    FragmentUtil.showFragment(getFragmentManager(), R.id.contain_layout, findMoneyDetailFragment);
                }
                goodsLineV.setVisibility(View.INVISIBLE);
                projectLineV.setVisibility(View.VISIBLE);
                break;
            //融资申请
            case R.id.money_tv:
                // Passes the same id on, and FindMoneyApplyforActivity reads it from the "id"
                // extra.
                Intent intent = new Intent(this, FindMoneyApplyforActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Hands the KitKat system-bar config to DMUtils together with the title bar layout.
        DMUtils.setKitkat(systemBarConfig, goodsDetailTitleLl);
    }

}
