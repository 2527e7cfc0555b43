/*
 * Sets up an order-management screen: it inflates the layout, binds the custom HeaderView, sets
 * the header title and back action, and loads the order list names and ids from resources into
 * static arrays.
 */
package com.dorrirel.business.ui.module.order;

import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseFragmentActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.order.fragment.TabFragment;
import com.dorrirel.business.ui.view.HeaderView;

/**
 * <p/>
 * 订单列表
 */
public class OrderListActivity extends BaseFragmentActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    public static String[] mTitles = null;
    public static String[] mTitleIds = null;
    private TabFragment[] mFragments;
    private FragmentManager fm;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        mTitles = getResources().getStringArray(R.array.order_list_name);
        mTitleIds = getResources().getStringArray(R.array.order_list_id);
        // The fragment array is sized to the number of titles, so there is one slot for each entry
        // in order_list_name.
        mFragments = new TabFragment[mTitles.length];
        headerView.getHx_id_header_title().setText(getString(R.string.order_manager_title));
        // Tapping the header's left area behaves like the back key.
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initView();
    }

    public void initView() {

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Above KitKat the header receives the system bar config through its own setKitkat.
        headerView.setKitkat(systemBarConfig);
    }
}
