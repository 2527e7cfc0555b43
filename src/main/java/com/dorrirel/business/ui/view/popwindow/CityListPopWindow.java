/*
 * Shows a full-screen drop-down list of address groups, each keyed by getAlifName(), beside a
 * QuickIndexView whose letters scroll the RecyclerView to the matching group. The content view,
 * adapter and index listener are built once in the constructor. Each showDropView call either
 * closes the open popup or wraps the same view in a new NewPopWindow and subscribes to the
 * CANCELPOPWINDOW bus tag. While the popup is open, a touch reaching the root view or a post on
 * that tag closes it. Closing notifies the optional OnBackInterface and ends the bus subscription.
 */
package com.dorrirel.business.ui.view.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.dorrirel.business.ui.module.homemore.cityview.adapter.CitiesAdapter;
import com.dorrirel.business.ui.module.homemore.cityview.adapter.CityDataInterface;
import com.dorrirel.business.ui.module.homemore.cityview.bean.CitiesBean;
import com.dorrirel.business.ui.module.homemore.cityview.view.QuickIndexView;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.widget.NewPopWindow;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 地区选择列表
 */

public class CityListPopWindow {
    NewPopWindow popupWindow;
    private CitiesAdapter adapter;
    private View popView;
    private RecyclerView recyclerView;
    private QuickIndexView quickIndexView;

    /**
     * Bus tag: posting a String under it closes the popup while it is showing, and the string's
     * content is ignored.
     */
    public static final String CANCELPOPWINDOW = "cancelCityPopWindow";

    /**
     * Holds the bus subscription of the current showing; showDropView creates it and the dismiss
     * listener unsubscribes it.
     */
    CompositeSubscription mCompositeSubscription;

    /**
     * Set only by the four-argument constructor, otherwise null, which the dismiss listener
     * checks.
     */
    private OnBackInterface onBackInterface;
    private CityDataInterface cityDataInterface;

    /**
     * 类的构造函数 向弹出框中传值
     */
    public CityListPopWindow(Context context,CitiesBean citiesBean, CityDataInterface cityDataInterface) {
        this.cityDataInterface = cityDataInterface;
        init(context,citiesBean);
    }

    /**
     * 类的构造函数 向弹出框中传值
     */
    public CityListPopWindow(Context context,CitiesBean citiesBean, OnBackInterface onBackInterface, CityDataInterface cityDataInterface) {
        // The callbacks are stored before init because initView passes cityDataInterface to the
        // adapter.
        this.onBackInterface = onBackInterface;
        this.cityDataInterface = cityDataInterface;
        init(context,citiesBean);
    }


    /**
     * 界面布局初始化
     *
     * @param context
     */
    private void init(Context context,CitiesBean citiesBean) {
        popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_city_list,
                null);

        quickIndexView = (QuickIndexView) popView.findViewById(R.id.quickIndexView);
        recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);

        // A touch that reaches the root view, one that no child consumed, closes the open popup;
        // returning false leaves the event unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        // initView must run before initEvent, since the index listener reads adapter, which
        // initView creates.
        initView(context,citiesBean);
        initEvent();

    }


    /**
     * 初始化界面
     */
    private void initView(Context context,CitiesBean citiesBean) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        // The adapter takes its groups from citiesBean.getDatas(), and the index listener reads
        // them back through adapter.getData().
        adapter = new CitiesAdapter(context, citiesBean.getDatas(),cityDataInterface,popupWindow);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 快速索引view滑动监听事件
     */
    private void initEvent() {
        quickIndexView.setOnIndexChangeListener(new QuickIndexView.OnIndexChangeListener() {
            @Override
            public void onIndexChange(String words) {
                // 移动RecyclerView到指定位置
                List<CitiesBean.DatasBean> datas = adapter.getData();
                // With a null or empty list, moving along the index bar does nothing.
                if (datas != null && datas.size() > 0) {
                    // count is the adapter position where the current group begins; each group
                    // takes one row plus one row for each entry in its address list.
                    int count = 0;
                    for (int i = 0; i < datas.size(); i++) {
                        CitiesBean.DatasBean datasBean = datas.get(i);
                        // Names are compared exactly with equals and the first match wins; a
                        // letter with no matching group leaves the list where it is.
                        if (datasBean.getAlifName().equals(words)) {
                            LinearLayoutManager llm = (LinearLayoutManager) recyclerView
                                    .getLayoutManager();
                            // Puts row count + 1 at the top. For group A with 3 addresses and
                            // group B with 2, choosing B skips A, making count 0 + 3 + 1 = 4, and
                            // scrolls to position 5.
                            llm.scrollToPositionWithOffset(count + 1, 0);
                            return;
                        }
                        count += datasBean.getAddressList().size() + 1;
                    }
                }
            }
        });
    }


    /**
     * 下拉菜单展示
     *
     * @param parent
     */
    public void showDropView(View parent) {

        // A call while the popup is showing closes it rather than stacking a second window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // While it shows, any post of CANCELPOPWINDOW on the bus closes the popup.
            if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
                mCompositeSubscription = new CompositeSubscription();
                mCompositeSubscription.add(RxBus.getDefault().register(CANCELPOPWINDOW, String.class).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }));
            }
            popupWindow = new NewPopWindow(popView,
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs for each way the popup closes: outside touch, root-view touch, bus
                    // post, or a second showDropView call.
                    if (onBackInterface != null) {
                        onBackInterface.setonBackPress();
                    }
                    // Ends the current bus subscription; the next showing of this popup registers
                    // a new one.
                    if (mCompositeSubscription != null) {
                        mCompositeSubscription.unsubscribe();
                    }
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(parent, 0, 0);
        }
    }
}
