/*
 * Shows a paged list of messages, ten per page, and opens a matching screen when a row is tapped.
 * Every fetch sends the current page field. Pull-down first resets it to 1 and asks for the list
 * to be replaced, while pull-up and the first load append. A non-empty response advances the page,
 * and an empty one leaves both list and page alone. A tap goes by the message's type string and
 * opens a detail screen when the row has a usable id, or else the related list screen.
 */
package com.dorrirel.business.ui.module.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.MyReceiver;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.contract.ConTractListActivity;
import com.dorrirel.business.ui.module.contract.ContractDetailsActivity;
import com.dorrirel.business.ui.module.dispatch.DispatchListActivity;
import com.dorrirel.business.ui.module.dispatch.NewDispatchDetailActivity;
import com.dorrirel.business.ui.module.finance.FinanceDetailsActivity;
import com.dorrirel.business.ui.module.finance.FinanceListActivity;
import com.dorrirel.business.ui.module.finance.ServiceFinanceDetailsActivity;
import com.dorrirel.business.ui.module.im.adapter.OrderMessageAdapter;
import com.dorrirel.business.ui.module.im.entity.data.MessageData;
import com.dorrirel.business.ui.module.order.NewOrderDetailActivity;
import com.dorrirel.business.ui.module.order.NewOrderListActivity;
import com.dorrirel.business.ui.module.serviceorder.ServiceOrderDetailActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class OrderMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    /**
     * Refers to this activity and is used as the context for the adapter and for some intents.
     */
    private Context context = this;
    private OrderMessageAdapter adapter;
    private List<MessageData> orderMessageDatas;
    /**
     * Next page to request; pull-down sets it to 1 and each non-empty response moves it up by one.
     */
    private int page = 1;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_order_message);
        ButterKnife.bind(this);

        // Stores "0" under the order receiver key, then posts an empty event on the all channel so
        // its subscribers are told about the change.
        SPUtils.putReceiverRed(MyReceiver.MYRECEICER_ORDER, "0");
        RxBus.getDefault().post(MyReceiver.MYRECEICER_ALL, "");

        headerView.getHx_id_header_title().setText(getString(R.string.order_msg_notification));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        orderMessageDatas = new ArrayList<>();
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        adapter = new OrderMessageAdapter(context, orderMessageDatas);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // The first load uses type 0 with page 1, so it appends into the empty list.
        getOrderList(0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The row position is reduced by one before indexing, so a tap at position 1 reads the
        // first entry.
        MessageData messageData = orderMessageDatas.get(position - 1);
        // Each branch checks the type string; an id that isNull reports or that equals "0" opens
        // the list screen, any other id opens the detail screen. Types other than 2, 3, 6, 7, 9
        // and 10 do nothing.
        if (messageData.getType().equals("2")) {// 订单
            if (ValidationUtils.isNull(messageData.getContentid()) || "0".equals(messageData.getContentid())) {
                startActivity(new Intent(OrderMessageActivity.this, NewOrderListActivity.class));
            } else {
                Intent intent = new Intent(this, NewOrderDetailActivity.class);
                intent.putExtra("id", messageData.getContentid());
                startActivity(intent);
            }

        } else if (messageData.getType().equals("3")) {// 合同详情
            if (ValidationUtils.isNull(messageData.getContentid()) || "0".equals(messageData.getContentid())) {
                startActivity(new Intent(OrderMessageActivity.this, ConTractListActivity.class));
            } else {
                Intent intent = new Intent(context, ContractDetailsActivity.class);
                intent.putExtra("contractId", messageData.getContentid());
                startActivity(intent);
            }

        }else if(messageData.getType().equals("6")){
            if (ValidationUtils.isNull(messageData.getContentid()) || "0".equals(messageData.getContentid())) {
                startActivity(new Intent(this, DispatchListActivity.class));
            } else {
                // The detail screen gets element 1 of NewDispatchDetailActivity.TYPE under
                // type_myself, together with the content id.
                startActivity(new Intent(context, NewDispatchDetailActivity.class).putExtra("type_myself", NewDispatchDetailActivity.TYPE[1])
                        .putExtra("id",  messageData.getContentid()));
            }

        } else if(messageData.getType().equals("7")){
            // Type 7 falls back to the same order list as type 2, but a real id opens the service
            // order detail under orderId.
            if (ValidationUtils.isNull(messageData.getContentid()) || "0".equals(messageData.getContentid())) {
                startActivity(new Intent(this, NewOrderListActivity.class));
            } else {
                startActivity(new Intent(context, ServiceOrderDetailActivity.class).putExtra("orderId",  messageData.getContentid()));
            }
        }
        else if (messageData.getType().equals("9")) {// 收付款
            // Type 9 needs both a bill id and an ectype id; if either is missing, the finance list
            // opens with the message status as tradetype.
            if (ValidationUtils.isNull(messageData.getBillid()) || "0".equals(messageData.getBillid()) ||
                    ValidationUtils.isNull(messageData.getEctypeid()) || "0".equals(messageData.getEctypeid())) {
                Intent intent = new Intent(this, FinanceListActivity.class);
                intent.putExtra("tradetype", messageData.getStatus());
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, FinanceDetailsActivity.class);
                intent.putExtra("billid", messageData.getBillid());
                intent.putExtra("ectypeid", messageData.getEctypeid());
                intent.putExtra("tradetype", messageData.getStatus());
                context.startActivity(intent);
            }

        }
        else if (messageData.getType().equals("10")) {// 收付款
            if (ValidationUtils.isNull(messageData.getBillid()) || "0".equals(messageData.getBillid())) {
                Intent intent = new Intent(this, FinanceListActivity.class);
                intent.putExtra("tradetype", messageData.getStatus());
                startActivity(intent);
            } else {
                // Type 10 needs only a bill id, and it always sends billfinished as "0".
                Intent intent = new Intent(context, ServiceFinanceDetailsActivity.class);
                intent.putExtra("billid", messageData.getBillid());
                intent.putExtra("tradetype", messageData.getStatus());
                intent.putExtra("billfinished", "0");
                context.startActivity(intent);
            }
        }
    }

    void getOrderList(final int type) {
        // The page field is always sent, so type does not change which page is asked for; it only
        // decides whether existing rows are cleared first.
        mCompositeSubscription.add(orderApi.getMessageList(AES2.getTokenUseId(), String.valueOf(page), "10")
                .compose(RxUtils.<List<MessageData>>applySchedulers())
                .compose(RxUtils.<List<MessageData>>validate())
                .compose(RxUtils.showLoading(OrderMessageActivity.this))
                .subscribe(new Subscriber<List<MessageData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator is stopped first on both paths; on error the list and page
                        // stay unchanged.
                        listview.onRefreshComplete();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<MessageData> messageDatas) {
                        listview.onRefreshComplete();
                        // A null or empty result shows a message and leaves the list and page
                        // unchanged.
                        if (messageDatas == null || messageDatas.size() == 0) {
                            showMessage(getString(R.string.no_more_messages));
                        } else {
                            // Example: after a pull-down, page is 1 and type is 1, so the current
                            // rows are cleared, page 1 is added and page becomes 2.
                            if (type == 1 && orderMessageDatas != null) {
                                orderMessageDatas.clear();
                                adapter.notifyDataSetChanged();
                            }
                            page++;
                            orderMessageDatas.addAll(messageDatas);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新
        page = 1;
        getOrderList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载
        getOrderList(0);
    }
}
