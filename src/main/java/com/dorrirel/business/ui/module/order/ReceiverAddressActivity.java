/*
 * Lists the user's receiver addresses and lets them be added, edited, deleted, marked default, or
 * picked and returned to the caller. orderAddrDatas is the one list shared by the adapter, the
 * swipe-delete handler and the default callback; getAddrs refills it in place and notifies the
 * adapter. A successful delete or default change, and a return from the add/edit screen with
 * RESULT_CODE, each end by calling getAddrs again. The int extra TYPE chooses what the adapter's
 * second callback does: TYPE_WRITE opens the edit screen, and any other value returns the tapped
 * address.
 */
package com.dorrirel.business.ui.module.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.order.adapter.AddrListAdapter;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxUtils;
import com.handmark.pulltorefresh.library.IXListViewListener;
import com.handmark.pulltorefresh.library.OnMenuItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.SwipeMenu;
import com.handmark.pulltorefresh.library.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.SwipeMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ReceiverAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener, IXListViewListener {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.swipeMenuListView)
    PullToRefreshSwipeMenuListView swipeMenuListView;
    @Bind(R.id.tv_add_address)
    TextView tv_add_address;

    /**
     * Built once in setAdapter over orderAddrDatas itself, so later changes to that list only need
     * notifyDataSetChanged.
     */
    private AddrListAdapter adapter;
    private Context context = this;
    private List<OrderAddrData> orderAddrDatas;
    public static final String TYPE = "type";
    /**
     * REQUEST_CODE tags launches of the add/edit screen; a reload happens only when the reply to
     * it carries RESULT_CODE.
     */
    public static final int REQUEST_CODE = 102;
    public static final int RESULT_CODE = 103;
    /**
     * This value of the TYPE extra puts the list in edit mode. A missing extra reads as -1 and so
     * selects pick mode.
     */
    public static final int TYPE_WRITE = 1;
    public static final int TYPECODE = 3;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_receiver_addr);
        ButterKnife.bind(this);
        // Created before setAdapter so the adapter and the handlers below share this same list
        // instance.
        orderAddrDatas = new ArrayList<>();
        headerView.getHx_id_header_title().setText(getString(R.string.edit_address_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Pulling to refresh reloads through onRefresh. Load-more is enabled, but onLoadMore only
        // stops it, since getAddrs replaces the whole list.
        swipeMenuListView.setPullRefreshEnable(true);
        swipeMenuListView.setPullLoadEnable(true);
        swipeMenuListView.setXListViewListener(this);

        // Each row gets a single swipe item, delete, so the menu click handler below only acts on
        // index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(application);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(180);
                // set item title
                deleteItem.setTitleSize(18);
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        swipeMenuListView.setOnItemClickListener(this);
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position,
                                        SwipeMenu menu, int index) {
                // Index 0 is the delete item added by the creator above. position indexes
                // orderAddrDatas directly, so the list and the rows must stay in the same order.
                switch (index) {
                    case 0:
                        delAddr(orderAddrDatas.get(position).getId());
                        break;
                    default:
                        break;
                }

            }
        });
        // The adapter is attached with the still-empty list first, and getAddrs then fills it.
        setAdapter(orderAddrDatas);
        getAddrs();
    }

    @OnClick(R.id.tv_add_address)
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address: //添加地址
                startActivityForResult(new Intent(this, AddOrEditAddrActivity.class), REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add/edit screen replied with RESULT_CODE; a cancel or any other
        // code leaves the list unchanged.
        if (REQUEST_CODE == requestCode && RESULT_CODE == resultCode) {
            getAddrs();
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    private void setAdapter(final List<OrderAddrData> datas) {
        // The TYPE extra is passed to the adapter; the first callback marks the tapped row's
        // address as default.
        adapter = new AddrListAdapter(getIntent().getIntExtra(TYPE, -1), context, datas, new OnRefreshInterface() {
            //默认
            @Override
            public void onBack(int positon) {
                defaultAddr(orderAddrDatas.get(positon).getId());
            }
        }, new OnRefreshInterface() {
            @Override
            public void onBack(int positon) {
                // In edit mode the tapped address is sent to AddOrEditAddrActivity as "item", with
                // "type" 1, under REQUEST_CODE, so a saved edit reloads the list through
                // onActivityResult.
                if (getIntent().getIntExtra(TYPE, -1) == TYPE_WRITE) {
                    startActivityForResult(new Intent(context, AddOrEditAddrActivity.class).putExtra("item", (Serializable) datas.get(positon)).putExtra("type", 1), REQUEST_CODE);
                } else {
                    // In pick mode the tapped address is returned under "addr" with result code
                    // 21, and this screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("addr", (Serializable) orderAddrDatas.get(positon));
                    setResult(21, intent);
                    finish();
                }
            }
        });
        swipeMenuListView.setAdapter(adapter);
    }

    void getAddrs() {
        // The request carries the token from AES2.getTokenUseId and passes through RxUtils'
        // scheduler, validation and loading transformers. Its subscription is kept in
        // mCompositeSubscription with the activity's other subscriptions.
        mCompositeSubscription.add(orderApi.getAddr(AES2.getTokenUseId()).compose(RxUtils.applySchedulers()).compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<OrderAddrData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        // Ends the pull-to-refresh state even when the request fails.
                        swipeMenuListView.stopRefresh();
                    }

                    @Override
                    public void onNext(List<OrderAddrData> datas) {
                        // A null or empty response shows a message and clears the previous rows.
                        if (datas == null || datas.size() == 0) {
                            showMessage(getResources().getString(R.string.order_no_addr));
                            orderAddrDatas.clear();
                            adapter.notifyDataSetChanged();
                            swipeMenuListView.stopRefresh();
                        } else {
                            // Clears and refills the list in place rather than replacing the
                            // reference, because the adapter holds this same list.
                            orderAddrDatas.clear();
                            orderAddrDatas.addAll(datas);
                            adapter.notifyDataSetChanged();
                            swipeMenuListView.stopRefresh();
                        }
                    }
                }));

    }

    //确定默认地址
    void defaultAddr(String id) {
        // Sends the address id together with the token and a fixed "1" argument. On success the
        // server message is shown and the list is reloaded, so the new default appears.
        mCompositeSubscription.add(orderApi.getDefaultAddr(AES2.getTokenUseId(), id, "1").compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity()).compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        showMessage(entity.getMsg());
                        getAddrs();
                    }
                }));
    }

    void delAddr(String id) {
        // Deletes the address by id. On success it shows the server message and reloads, which is
        // how the removed row leaves the list.
        mCompositeSubscription.add(orderApi.getDelAddr(AES2.getTokenUseId(), id).compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity()).compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        showMessage(entity.getMsg());
                        getAddrs();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        getAddrs();
    }

    @Override
    public void onLoadMore() {
        // Ends the load-more state at once; nothing extra is fetched.
        swipeMenuListView.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the list's own adapter rather than orderAddrDatas, then marks that
        // address as default, as the adapter's default callback does.
        OrderAddrData addr = (OrderAddrData) parent.getAdapter().getItem(position);
        defaultAddr(addr.getId());
    }

}
