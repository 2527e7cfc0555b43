/*
 * Shows orders as two switchable tabs, goods orders and service orders, each backed by a fragment
 * placed in containLayout. onInitLayoutAfter binds the views, sets the create-order header
 * button's visibility from the stored trade type id, loads the title arrays and then calls
 * initView, which adds the first fragment. widgetOnClick switches tabs by creating each fragment
 * on first use and only showing it afterwards. The BARID intent extra is forwarded to both
 * fragments, and an absent extra is sent as an empty string.
 */
package com.dorrirel.business.ui.module.order;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseFragmentActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.order.fragment.OrderListFragment;
import com.dorrirel.business.ui.module.order.fragment.ServiceListFragment;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.FragmentUtil;
import com.dorrirel.business.utils.SPUtils;

public class NewOrderListActivity extends BaseFragmentActivity{

    @Bind(R.id.hx_id_header_left_layout)
    LinearLayout hxIdHeaderLeftLayout;
    @Bind(R.id.hx_id_header_title)
    TextView hdIdHeaderTitle;
    @Bind(R.id.title_msg_tx_tv)
    TextView titleMsgTxTv;
    @Bind(R.id.hx_id_header_rel_layout)
    LinearLayout headerView;
    @Bind(R.id.type_ll)
    LinearLayout typeLl;
    @Bind(R.id.goods_order_tv)
    TextView goodsOrderTv;
    @Bind(R.id.goods_order_line_v)
    View goodsOrderLineV;
    @Bind(R.id.service_order_tv)
    TextView servicesOrderTv;
    @Bind(R.id.service_order_line_v)
    View serviceOrderLineV;
    @Bind(R.id.contain_layout)
    FrameLayout containLayout;

    /**
     * Static, so these arrays are shared by every instance and overwritten from resources each
     * time onInitLayoutAfter runs; initView and widgetOnClick read only index 0.
     */
    public static String[] mTitles = null;
    public static String[] mTitleIds = null;
    private BaseFragment[] mFragments;

    /**
     * 待分配的子栏目
     */
    public static String[] titleName = {"商品订单",
            "服务订单"};
    private int type = 1;
    private int NowPosition = 0;

    /**
     * Both fragment fields start null and are filled lazily. A non-null value means the fragment
     * was already added to containLayout, so a later tab click only shows it.
     */
    private OrderListFragment orderListFragment;
    private ServiceListFragment serviceListFragment;

    public static final String BARID = "barId";
    public static final String GETLIST = "getList";

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_order_list2);
        ButterKnife.bind(this);
        hdIdHeaderTitle.setText(getResources().getString(R.string.order_list));
        titleMsgTxTv.setText(getResources().getString(R.string.now_make_order));
        // Trade type ids "1" and "4" hide the create-order button, "2" shows it, and any other id
        // leaves the visibility set by the layout.
        if (SPUtils.getTradeTypeId().equals("1") || SPUtils.getTradeTypeId().equals("4")) {
            //无订单
            titleMsgTxTv.setVisibility(View.GONE);
        }else if (SPUtils.getTradeTypeId().equals("2")){
            titleMsgTxTv.setVisibility(View.VISIBLE);
        }
        mTitles = getResources().getStringArray(R.array.new_order_name);
        mTitleIds = getResources().getStringArray(R.array.new_order_id);
        // Replaces the static default titles with the resource array.
        titleName = getResources().getStringArray(R.array.new_order_name_1210);
        mFragments = new BaseFragment[2];
        // Must come after the arrays are loaded, since initView builds a fragment from mTitles[0]
        // and mTitleIds[0].
        initView();
    }

    @OnClick({R.id.hx_id_header_left_layout, R.id.goods_order_tv, R.id.service_order_tv, R.id.title_msg_tx_tv})
    void widgetOnClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hx_id_header_left_layout:
                onBackPressed();
                break;
            case R.id.goods_order_tv:  //商品订单
                // The first visit to the goods tab adds the fragment; later visits call
                // showFragment instead of adding it again. This keeps one instance, including when
                // initView already created it.
                if (null == orderListFragment) {
                    orderListFragment = OrderListFragment.newInstance(mTitles[0], mTitleIds[0],getIntent().getStringExtra(BARID) == null ?"":getIntent().getStringExtra(BARID));
                    FragmentUtil.add(getFragmentManager(), R.id.contain_layout, orderListFragment);
                } else {
                    FragmentUtil.showFragment(getFragmentManager(), R.id.contain_layout, orderListFragment);
                }

                // Only type "2" shows the button again here; other types keep the visibility that
                // onInitLayoutAfter or the service tab set.
                if (SPUtils.getTradeTypeId().equals("2")) {
                    //普通商家有立即点单
                    titleMsgTxTv.setVisibility(View.VISIBLE);
                }

                // The selected tab gets theme red text and a red underline; the other tab gets
                // grey text and a white underline.
                goodsOrderTv.setTextColor(getResources().getColor(R.color.theme_red));
                goodsOrderLineV.setBackgroundResource(R.color.theme_red);
                servicesOrderTv.setTextColor(getResources().getColor(R.color.gray_button));
                serviceOrderLineV.setBackgroundResource(R.color.white);
                break;
            case R.id.service_order_tv:  //服务订单
                if (null == serviceListFragment) {
                    // Built with the same index-0 title and id as the goods fragment.
                    serviceListFragment = ServiceListFragment.newInstance(mTitles[0], mTitleIds[0],getIntent().getStringExtra(BARID) == null ?"":getIntent().getStringExtra(BARID));
                    FragmentUtil.add(getFragmentManager(), R.id.contain_layout, serviceListFragment);
                } else {
                    FragmentUtil.showFragment(getFragmentManager(), R.id.contain_layout, serviceListFragment);
                }

                // The create-order button is always hidden while the service tab is selected.
                titleMsgTxTv.setVisibility(View.GONE);

                goodsOrderTv.setTextColor(getResources().getColor(R.color.gray_button));
                goodsOrderLineV.setBackgroundResource(R.color.white);
                servicesOrderTv.setTextColor(getResources().getColor(R.color.theme_red));
                serviceOrderLineV.setBackgroundResource(R.color.theme_red);

                break;
            case R.id.title_msg_tx_tv:     //创建订单
                intent = new Intent(NewOrderListActivity.this, MakeOrderWayActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void initView() {
        // When the stored tradetype equals this literal, the screen opens straight on the service
        // list and hides the tab row and the create-order button. Every other value starts on the
        // goods list with the tab row visible, unless the check below hides it.
        if (SPUtils.get("tradetype","").toString().equals("服务商")) {
            serviceListFragment = ServiceListFragment.newInstance(mTitles[0], mTitleIds[0],getIntent().getStringExtra(BARID) == null ?"":getIntent().getStringExtra(BARID));
            FragmentUtil.add(getFragmentManager(), R.id.contain_layout, serviceListFragment);
            typeLl.setVisibility(View.GONE);
            titleMsgTxTv.setVisibility(View.GONE);
        } else {
            orderListFragment = OrderListFragment.newInstance(mTitles[0], mTitleIds[0], getIntent().getStringExtra(BARID) == null ?"":getIntent().getStringExtra(BARID));
            FragmentUtil.add(getFragmentManager(), R.id.contain_layout, orderListFragment);
        }
        // An id type of "1" hides the tab row whichever fragment was chosen above.
        if (SPUtils.getIDType().equals("1")) {
            //隐藏类型
            typeLl.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        DMUtils.setKitkat(systemBarConfig, headerView);
    }


}
