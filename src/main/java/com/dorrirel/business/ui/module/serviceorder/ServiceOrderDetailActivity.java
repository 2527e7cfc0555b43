/*
 * Shows one service order and moves it through its buyer and seller steps. The order comes either
 * serialized in the DATA extra or is fetched by id through loadOrderDetail, and setData draws it,
 * including the bottom action button. setData picks that button's label and visibility from the
 * order's type ("0" buyer side, "1" own order as seller) and its actionstatus. A tap on the button
 * runs sureOrder, which asks for confirmation and then posts the next status through buySure or
 * sellSure, or opens payment. Each successful post calls loadOrderDetail again, as do
 * pull-to-refresh and a "serviceDetailRefresh" event on RxBus, so the screen is always redrawn
 * from the server's latest state. orderId is the shared key for every request and is refreshed by
 * each setData.
 */
package com.dorrirel.business.ui.module.serviceorder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.ServiceDetailPayInterface;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.adapter.OrderDetailListViewAdapter;
import com.dorrirel.business.ui.module.serviceorder.adapter.ServiceOrderDetailAdapter;
import com.dorrirel.business.ui.module.serviceorder.entity.data.PayTypeData;
import com.dorrirel.business.ui.module.serviceorder.entity.data.ServiceOrderDetailData;
import com.dorrirel.business.ui.module.serviceorder.entity.data.ServicePayData;
import com.dorrirel.business.ui.view.CommonEditView;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.ui.view.ServiceDetailPopWindow;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 服务订单详情
 */
public class ServiceOrderDetailActivity extends BaseActivity {
    @Bind(R.id.header_view)
    HeaderView headerView;
    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.company_name_tv)
    TextView companyNameTv;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.make_content_tv)
    TextView makeContentTv;
    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;
    @Bind(R.id.service_order_detail_list_view)
    ListView serviceOrderListView;
    @Bind(R.id.service_order_id_tv)
    TextView serviceOrderIdTv;
    @Bind(R.id.service_detail_img_ll)
    LinearLayout serviceDetailImgLl;
    @Bind(R.id.service_order_sure_tv)
    TextView serviceOrderSureTv;
    @Bind(R.id.service_order_sure_ll)
    LinearLayout serviceOrderSureLl;
    @Bind(R.id.service_order_input_rel)
    RelativeLayout serviceOrderInputRel;//底部输入价格

    @Bind(R.id.service_order_price_edt)
    TextView service_order_price_edt;

    @Bind(R.id.scrollView)
    PullToRefreshScrollView scrollView;

    @Bind(R.id.service_scroll_ll)
    LinearLayout serviceScrollLl;

    /**
     * Intent key for a serialized ServiceOrderDetailData. When it is present, the screen draws it
     * at once instead of fetching.
     */
    public static final String DATA = "data";//String
    /**
     * Intent key for the order id string. onInitLayoutAfter reads it only when DATA is absent.
     */
    public static final String ORDERID = "orderId";//String
    /**
     * BILL_ID and PAY_TYPE_DATA are the extras that sellSure(ServiceOrderDetailData) puts on the
     * intent for ServicePayActivity.
     */
    public static final String BILL_ID = "billId";//String
    public static final String PAY_TYPE_DATA = "payTypeData";//String


    private Context context = this;
    /**
     * An empty string means no id is known yet. getId then falls back to the id inside
     * serviceOrderDetailData.
     */
    private String orderId = "";
    /**
     * Latest order drawn on screen, replaced by every successful loadOrderDetail.
     */
    private ServiceOrderDetailData serviceOrderDetailData;
    private OrderDetailListViewAdapter orderDetailListViewAdapter;

    @Override
    protected void onInitLayoutAfter() {
        // The content view has to be set before ButterKnife.bind, because binding looks the views
        // up in it. Every later use of a bound field depends on this order.
        setContentView(R.layout.activity_service_order_detail);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only pulling down from the top is enabled. Each pull reloads the order, and the
        // indicator is stopped in loadOrderDetail's onNext or onError.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadOrderDetail();
            }
        });

        // Without a DATA extra the id comes from ORDERID and the order is fetched over the
        // network. With one, the passed object is drawn directly and no request is made until a
        // refresh.
        if (getIntent().getSerializableExtra(DATA) == null) {
            orderId = getIntent().getStringExtra(ORDERID);
            loadOrderDetail();
        } else {
            serviceOrderDetailData = (ServiceOrderDetailData) getIntent().getSerializableExtra(DATA);
            setData(serviceOrderDetailData);
        }
        // Any "serviceDetailRefresh" event reloads this order, whatever the String payload is. The
        // subscription is kept in mCompositeSubscription with the screen's other requests.
        mCompositeSubscription.add(RxBus.getDefault().register("serviceDetailRefresh", String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                loadOrderDetail();
            }
        }));
    }

    /**
     * Prefers orderId and uses the loaded order's id only while orderId is still "". Example:
     * orderId "" and serviceOrderDetailData.getOrderid() "A1" gives "A1". Since setData copies the
     * order id into orderId, later calls return that value.
     */
    private String getId() {
        return orderId.equals("") ? serviceOrderDetailData.getOrderid() : orderId;
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    /**
     * 获取订单详细信息
     */
    void loadOrderDetail() {
        // Fetches the order with the user token and getId(), after the scheduler, validation and
        // loading-dialog transformers. Both onError and onNext stop the pull-to-refresh indicator.
        // A successful result replaces serviceOrderDetailData before setData redraws the screen,
        // so later taps act on the new state.
        mCompositeSubscription.add(serviceApi.getOrderDetail(AES2.getTokenUseId(), getId())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.<ServiceOrderDetailData>showLoading(this))
                .subscribe(new Subscriber<ServiceOrderDetailData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        scrollView.onRefreshComplete();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(ServiceOrderDetailData serviceOrderDetailData1) {
                        scrollView.onRefreshComplete();
                        serviceOrderDetailData = serviceOrderDetailData1;
                        setData(serviceOrderDetailData);
                    }
                }));
    }

    /**
     * Click handler for the price input. It opens a CommonEditView anchored on the tapped view and
     * copies the typed text into service_order_price_edt only when the editor reports success.
     * sureOrder later reads that text for a seller confirming status "0".
     */
    @OnClick(R.id.service_order_price_edt)
    void priceTv(View view) {
        new CommonEditView(this, "", new CommonEditView.Callback() {
            @Override
            public void success(boolean isSuccess, EditText editText) {
                if (isSuccess){
                    service_order_price_edt.setText(DMUtils.getTextStr(editText));
                }
            }
        }).visibleEdtNum().show(view);

    }

    /**
     * 给控件设置数据并完成订单相关逻辑
     *
     * @param data
     */
    private void setData(final ServiceOrderDetailData data) {

        // Adopting the order's id here is what makes buySure, sellSure and later reloads target
        // the order currently shown.
        orderId = data.getOrderid();
        // The scroll content becomes visible only once an order has been drawn.
        serviceScrollLl.setVisibility(View.VISIBLE);
        // 用户头像
        Picasso.with(context).load(data.getCompanylogo()).placeholder(R.drawable.work_logo).error(R.drawable.work_logo)
                .into(headImg);
        companyNameTv.setText(data.getCompanyname());
        serviceOrderIdTv.setText(getResources().getString(R.string.service_number) + data.getOrdercode());

        // 服务图片
        if (data.getImgUrl().size() != 0) {
            serviceDetailImgLl.setVisibility(View.VISIBLE);
            orderDetailListViewAdapter = new OrderDetailListViewAdapter(context, data.getImgUrl());
            horizontalListView.setAdapter(orderDetailListViewAdapter);
        } else {
            serviceDetailImgLl.setVisibility(View.GONE);
        }
        // 产品
        if (data.getGoodsList() != null && data.getGoodsList().size() != 0) {
            // A missing order type is written back into data as "2". The price line below and
            // buySure's orderType argument then both see "2".
            if (data.getOrdertype() == null) {
                data.setOrdertype("2");//为空时默认按类型2处理
            }
            ServiceOrderDetailAdapter serviceOrderDetailAdapter = new ServiceOrderDetailAdapter(context,
                    data.getGoodsList(), data.getOrdertype(), data.getActionstatus());
            serviceOrderListView.setAdapter(serviceOrderDetailAdapter);
            MyListView.setListViewHeightBasedOnChildren(serviceOrderListView);
            serviceOrderDetailAdapter.notifyDataSetChanged();

            // The price is only the first goods item: its string price parsed as a double times
            // its count. Example: price "12.5" and count 2 gives 25.0, shown as "￥25.0".
            if (data.getOrdertype().equals("2")) {
                priceTv.setText("￥" + Double.parseDouble(data.getGoodsList().get(0).getPrice())*data.getGoodsList().get(0).getGoodscount());
            } else if (data.getOrdertype().equals("1")) {
                if (data.getActionstatus().equals("0")) {
                    priceTv.setText(context.getResources().getString(R.string.see_price));
                } else {
                    priceTv.setText("￥" + Double.parseDouble(data.getGoodsList().get(0).getPrice())*data.getGoodsList().get(0).getGoodscount());
                }
            }
        }
        makeContentTv.setText("订单备注:" + data.getRemarks());
        // Buyer side. Statuses "1" and "2" show sure_price, "3" go_pay, "5" finish_service and "7"
        // service_sure. Statuses "0", "4", "6", "8" and "9" hide the bar. Any other status changes
        // nothing, so the bar keeps the state from the previous redraw.
        if (data.getType().equals("0")) {//他人订单
            if (data.getActionstatus().equals("0")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            } else if (data.getActionstatus().equals("1")) {
                serviceOrderSureTv.setText(getString(R.string.sure_price));
                serviceOrderSureLl.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setVisibility(View.VISIBLE);
            } else if (data.getActionstatus().equals("2")) {
                serviceOrderSureTv.setText(getString(R.string.sure_price));
                serviceOrderSureLl.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setVisibility(View.VISIBLE);
            } else if (data.getActionstatus().equals("3")) {
                serviceOrderSureLl.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setText(getString(R.string.go_pay));
            } else if (data.getActionstatus().equals("4")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            } else if (data.getActionstatus().equals("5")) {
                serviceOrderSureTv.setText(getString(R.string.finish_service));
                serviceOrderSureLl.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setVisibility(View.VISIBLE);
            } else if (data.getActionstatus().equals("6")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            } else if (data.getActionstatus().equals("7")) {
                serviceOrderSureTv.setText(getString(R.string.service_sure));
                serviceOrderSureLl.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setVisibility(View.VISIBLE);
            } else if (data.getActionstatus().equals("8")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            } else if (data.getActionstatus().equals("9")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            }
        } else if (data.getType().equals("1")) {//自己订单即卖家
            if (data.getActionstatus().equals("0")) {
                serviceOrderSureLl.setVisibility(View.VISIBLE);
                serviceOrderInputRel.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setText(getString(R.string.sure));
            } else if (data.getActionstatus().equals("1")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            } else if (data.getActionstatus().equals("2")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            } else if (data.getActionstatus().equals("3")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            } else if (data.getActionstatus().equals("4")) {
                serviceOrderInputRel.setVisibility(View.GONE);
                serviceOrderSureLl.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setText(getString(R.string.wait_order));
            } else if (data.getActionstatus().equals("5")) {
                serviceOrderSureTv.setText(getString(R.string.finish_service));
                serviceOrderInputRel.setVisibility(View.GONE);
                serviceOrderSureLl.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setVisibility(View.VISIBLE);
            } else if (data.getActionstatus().equals("6")) {
                serviceOrderSureTv.setText(getString(R.string.service_sure));
                serviceOrderInputRel.setVisibility(View.GONE);
                serviceOrderSureLl.setVisibility(View.VISIBLE);
                serviceOrderSureTv.setVisibility(View.VISIBLE);
            } else if (data.getActionstatus().equals("7")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            } else if (data.getActionstatus().equals("8")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            } else if (data.getActionstatus().equals("9")) {
                serviceOrderSureLl.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on each redraw so that it captures this call's data. A tap
        // therefore acts on the status currently shown. A visible button whose status has no
        // branch in sureOrder, such as buyer status "2", does nothing when tapped.
        serviceOrderSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureOrder(data);
            }
        });
    }

    /**
     * 确定订单流程
     *
     * @param data
     */

    private void sureOrder(final ServiceOrderDetailData data) {
        // Maps the shown type and status to the next request after a confirmation popup anchored
        // on the header. Buyer status "1" posts buyer status "2", buyer "3" starts payment, and
        // buyer "5" or "7" posts "6". Seller "0" posts "1" with the typed price, seller "4" posts
        // "5", and seller "5" or "6" posts "7". A cancelled popup sends nothing.
        if (data.getType().equals("0")) {//他人订单
            if (data.getActionstatus().equals("1")) {
                if (data.getType().equals("0")) {
                    new CommonPopView(ServiceOrderDetailActivity.this, "是否确认订单？", new CommonPopView.Callback() {
                        @Override
                        public void success(boolean isSuccess) {
                            if (isSuccess) {
                                buySure("2", data.getOrdertype());//买家确定订单
                            }
                        }
                    }).show(headerView);
                }
            } else if (data.getActionstatus().equals("3")) {
                sellSure(data);
            } else if (data.getActionstatus().equals("5")) {
                new CommonPopView(ServiceOrderDetailActivity.this, "是否确认服务？", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isSuccess) {
                        if (isSuccess) {
                            buySure("6", data.getOrdertype());
                        }
                    }
                }).show(headerView);
            } else if (data.getActionstatus().equals("7")) {
                new CommonPopView(ServiceOrderDetailActivity.this, "是否确认服务完成？", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isSuccess) {
                        if (isSuccess) {
                            buySure("6", data.getOrdertype());
                        }
                    }
                }).show(headerView);
            }
        } else if (data.getType().equals("1")) {//自己订单即卖家
            if (data.getActionstatus().equals("0")) {
                // An empty price input only shows a prompt. No popup appears and no request is
                // sent until a price has been entered through priceTv.
                if (DMUtils.isTextNull(service_order_price_edt)) {
                    showMessage(getString(R.string.please_input_price));
                } else {
                    new CommonPopView(ServiceOrderDetailActivity.this, "是否确认服务完成？", new CommonPopView.Callback() {
                        @Override
                        public void success(boolean isSuccess) {
                            if (isSuccess) {
                                sellSure("1", DMUtils.getTextStr(service_order_price_edt));//卖家输入完后点击确定
                            }
                        }
                    }).show(headerView);
                }
            } else if (data.getActionstatus().equals("4")) {
                new CommonPopView(ServiceOrderDetailActivity.this, "是否确认服务完成？", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isSuccess) {
                        if (isSuccess) {
                            sellSure("5", "");
                        }
                    }
                }).show(headerView);
            } else if (data.getActionstatus().equals("5")) {
                new CommonPopView(ServiceOrderDetailActivity.this, "是否确认服务完成？", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isSuccess) {
                        if (isSuccess) {
                            sellSure("7", "");
                        }
                    }
                }).show(headerView);
            } else if (data.getActionstatus().equals("6")) {
                new CommonPopView(ServiceOrderDetailActivity.this, "是否确认服务完成？", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isSuccess) {
                        if (isSuccess) {
                            sellSure("7", "");
                        }
                    }
                }).show(headerView);
            }
        }
    }

    /**
     * 买家确定订单
     *
     * @param status
     * @param orderType
     */
    void buySure(String status, String orderType) {
        // Posts the buyer's next status and the order type for orderId. On success it shows the
        // server's message and reloads, so setData redraws the action bar for the new status. On
        // failure the screen is left as it was, apart from the error shown.
        mCompositeSubscription.add(serviceApi.buySend(AES2.getTokenUseId(), orderId, status, orderType)
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>validateEntity())
                .compose(RxUtils.<BaseEntity>showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        showMessage(baseEntity.getMsg());
                        loadOrderDetail();
                    }
                }));
    }

    /**
     * 卖家确定订单
     *
     * @param status
     * @param orderamount
     */
    void sellSure(String status, String orderamount) {
        // Seller counterpart of buySure, sending an amount in place of the order type. The amount
        // is the typed price for status "1" and empty otherwise. This overload is chosen by its
        // two String arguments, the other by its single ServiceOrderDetailData argument.
        mCompositeSubscription.add(serviceApi.sellSend(AES2.getTokenUseId(), orderId, status, orderamount)
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>validateEntity())
                .compose(RxUtils.<BaseEntity>showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        showMessage(baseEntity.getMsg());
                        loadOrderDetail();
                    }
                }));
    }

    /**
     * 获取支付信息，选择支付方式后进入支付界面
     */
    void sellSure(final ServiceOrderDetailData serviceOrderDetailData) {
        // Requests payment details using the first goods item's id, so the order needs at least
        // one goods item. The response's pay types fill a popup under the header. Choosing one
        // starts ServicePayActivity with the chosen PayTypeData and the response's bill id.
        mCompositeSubscription.add(serviceApi.pay(AES2.getTokenUseId(), orderId, serviceOrderDetailData.getGoodsList().get(0).getGoodsid())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.<ServicePayData>showLoading(this))
                .subscribe(new Subscriber<ServicePayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(final ServicePayData data) {

                        new ServiceDetailPopWindow().create(context, data.getPayWay().getPayType(), new ServiceDetailPayInterface() {
                            @Override
                            public void onBack(PayTypeData payTypeData) {
                                Intent intent = new Intent(context, ServicePayActivity.class);
                                intent.putExtra(PAY_TYPE_DATA, payTypeData);
                                intent.putExtra(BILL_ID, data.getBillId());
                                startActivity(intent);
                            }
                        }).showDropView(headerView);
                    }
                }));
    }

    /**
     * 获取支付链接
     *
     * @param billId
     * @param payType
     */
    void payUrl(String billId, String payType) {
        // Requests a payment link for a bill id and pay type with the same token and transformer
        // chain as the other calls. Errors go to showOnError.
        mCompositeSubscription.add(serviceApi.payUrl(AES2.getTokenUseId(), billId, payType)
                .compose(RxUtils.<BaseEntity<String>>applySchedulers())
                .compose(RxUtils.<String>validateEntity())
                .compose(RxUtils.<String>showLoading(this))
                .subscribe(new Subscriber<BaseEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity<String> stringBaseEntity) {
                        if (stringBaseEntity.getMsg() == null) {
                        }
                    }
                }));
    }
}
