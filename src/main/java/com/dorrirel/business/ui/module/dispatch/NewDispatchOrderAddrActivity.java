/*
 * Shows the buyer address carried in the incoming AddPatchData and lets the user choose a send
 * address and a return address through ReceiverAddressActivity. Each choice is shown, written into
 * addPatchData and saved through SPUtils. On start, getAddrs fetches the user's server address
 * list and restores a saved choice only if its id still appears there. NextActivity passes
 * addPatchData on to NewDispatchThirdActivity once both addresses are set. An "order_success"
 * event on RxBus closes the screen.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.dispatch.entity.data.AddPatchData;
import com.dorrirel.business.ui.module.order.ReceiverAddressActivity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;

import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

public class NewDispatchOrderAddrActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in onInitLayoutAfter and stay null before that
     * call.
     */
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.cell_rel)
    RelativeLayout cellRel;
    @Bind(R.id.buy_name_tv)
    TextView buyNameTv;
    @Bind(R.id.buy_mobile_tv)
    TextView buyMobileTv;
    @Bind(R.id.buy_addr_tv)
    TextView buyAddrTv;
    @Bind(R.id.sell_name_tv)
    TextView sellNameTv;
    @Bind(R.id.sell_mobile_tv)
    TextView sellMobileTv;
    @Bind(R.id.sell_addr_tv)
    TextView sellAddrTv;
    @Bind(R.id.sell_back_name_tv)
    TextView sellBackNameTv;
    @Bind(R.id.sell_back_mobile_tv)
    TextView sellBackMobileTv;
    @Bind(R.id.sell_back_addr_tv)
    TextView sellBackAddrTv;

    /**
     * Both pickers open the same screen with type 3, so only the request code tells
     * onActivityResult which address slot the result fills.
     */
    @OnClick(R.id.cell_rel)
    void sellAddr() {
        startActivityForResult(new Intent(this, ReceiverAddressActivity.class).
                putExtra("type", 3), SELL_REQUEST_CODE);
    }

    @OnClick(R.id.cell_back_rel)
    void sellBackAddr() {
        startActivityForResult(new Intent(this, ReceiverAddressActivity.class).
                putExtra("type", 3), SELL_BACK_REQUEST_CODE);
    }
    /**
     * The two codes must differ, because onActivityResult tells a send address from a return
     * address only by comparing against them.
     */
    public static int SELL_REQUEST_CODE = 1;
    public static int SELL_BACK_REQUEST_CODE = 2;
    /**
     * Stays null until the user picks an address or getAddrs restores a saved one, and
     * NextActivity will not continue while either is null.
     */
    private OrderAddrData sellOrderAddrData;
    private OrderAddrData sellBackOrderAddrData;

    /**
     * Null when the intent had no "data" extra; in that case chosen addresses are still shown and
     * saved, and NextActivity passes null on.
     */
    private AddPatchData addPatchData = null;

    /**
     * The send address is checked first, so when both are missing only the send-address message
     * appears.
     */
    @OnClick(R.id.dispatch_next_tv)
    void NextActivity() {
        if (sellOrderAddrData == null) {
            showMessage(getResources().getString(R.string.change_send_addr));
        } else if (sellBackOrderAddrData == null) {
            showMessage(getResources().getString(R.string.change_return_addr));
        } else {
            startActivity(new Intent(NewDispatchOrderAddrActivity.this, NewDispatchThirdActivity.class).
                    putExtra("data", addPatchData));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 21 is handled as a chosen address; any other code, such as a cancel
        // (0), leaves the current selections as they were.
        if (resultCode == 21) {
            if (requestCode == SELL_REQUEST_CODE) {
                sellOrderAddrData = (OrderAddrData) data.getSerializableExtra("addr");
                setAddr(sellNameTv, sellMobileTv, sellAddrTv, sellOrderAddrData);
                if (addPatchData != null) {
                    addPatchData.setSendData(sellOrderAddrData);
                }
                // Saved under SEND_ADDR so that getAddrs can restore this choice the next time the
                // screen opens.
                SPUtils.putObject(SEND_ADDR, sellOrderAddrData);

            } else if (requestCode == SELL_BACK_REQUEST_CODE) {
                sellBackOrderAddrData = (OrderAddrData) data.getSerializableExtra("addr");
                setAddr(sellBackNameTv, sellBackMobileTv, sellBackAddrTv, sellBackOrderAddrData);
                if (addPatchData != null) {
                    addPatchData.setReturnData(sellBackOrderAddrData);
                }
                SPUtils.putObject(RETURN_ADDR,sellBackOrderAddrData);

            }
        }
    }

    /**
     * The address line joins area and address with no separator, so area "X" and address "Y"
     * display as "XY".
     */
    private <T extends TextView> void setAddr(T name, T mobile, T addr, OrderAddrData orderAddrData) {
        name.setText(orderAddrData.getReceiver());
        mobile.setText(orderAddrData.getReceivetel());
        addr.setText(orderAddrData.getArea() + orderAddrData.getAddress());
    }

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, or findRequiredView finds none of the
        // views and bind throws.
        setContentView(R.layout.activity_new_dispatch_order_addr);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The buyer fields are filled only when the extra is present; otherwise they keep their
        // layout text.
        addPatchData = ((AddPatchData) getIntent().getSerializableExtra("data"));
        if (addPatchData != null) {
            OrderAddrData orderAddrData = addPatchData.getOrderAddrData();
            buyNameTv.setText(orderAddrData.getReceiver());
            buyMobileTv.setText(orderAddrData.getReceivetel());
            buyAddrTv.setText(orderAddrData.getArea() + orderAddrData.getAddress());
        }
        // Called after bind, because its callback writes into the bound TextViews.
        getAddrs();
        // Adding the subscription to mCompositeSubscription ties it to this screen. Any
        // "order_success" event closes this screen, and errors on the bus are ignored.
        mCompositeSubscription.add(RxBus.getDefault().register("order_success", String.class).subscribe(
                new Action1<String>() {
                    @Override
                    public void call(String o) {
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }
        ));
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    /**
     * SPUtils keys shared by onActivityResult, which writes them, and getAddrs, which reads them.
     */
    public static final String SEND_ADDR = "send_addr";
    public static final String RETURN_ADDR = "return_addr";
    void getAddrs() {
        // Restore the saved send/return addresses if they still exist on the server
        mCompositeSubscription.add(
                orderApi.getAddr(AES2.getTokenUseId())
                        .compose(RxUtils.< List<OrderAddrData>>applySchedulers())
                        .compose(RxUtils.<List<OrderAddrData>>validate())
                        .compose(RxUtils.<List<OrderAddrData>>showLoading(this))
                        .subscribe(new Subscriber<List<OrderAddrData>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(final List<OrderAddrData> orderAddrDatas) {
                                // A null or empty list shows the no-address message and restores
                                // nothing, even if addresses were saved earlier.
                                if (orderAddrDatas != null && orderAddrDatas.size() != 0) {
                                    final OrderAddrData sendData = (OrderAddrData) SPUtils.getObject(SEND_ADDR, OrderAddrData.class);
                                    final OrderAddrData returnData =  (OrderAddrData) SPUtils.getObject(RETURN_ADDR, OrderAddrData.class);
                                    // Each server address is compared by id with both saved ones.
                                    // On a match, the saved copy is displayed, not the server
                                    // entry.
                                    for (OrderAddrData data : orderAddrDatas) {
                                        if (sendData != null && data.getId().equals(sendData.getId())){
                                            setAddr(sellNameTv, sellMobileTv, sellAddrTv, sendData);
                                            sellOrderAddrData = sendData;
                                            if (addPatchData != null) {
                                                addPatchData.setSendData(sellOrderAddrData);
                                            }
                                        }
                                        // This check does not depend on the send check, so one
                                        // server entry can restore both the send and the return
                                        // address.
                                        if(returnData != null && data.getId().equals(returnData.getId())){
                                            setAddr(sellBackNameTv, sellBackMobileTv, sellBackAddrTv, returnData);
                                            sellBackOrderAddrData = returnData;
                                            if (addPatchData != null) {
                                                addPatchData.setReturnData(sellBackOrderAddrData);
                                            }
                                        }
                                    }
                                } else {
                                    showMessage(getResources().getString(R.string.order_no_addr) );
                                }
                            }
                        }));

    }


}
