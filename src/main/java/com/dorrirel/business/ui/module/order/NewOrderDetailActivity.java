/*
 * Shows one order's details and drives its status actions from a single screen. The order arrives
 * either as a Serializable NewOrderDetailData under DATA or as an id under ID, and in the second
 * case getOrderDetail fetches it; a pull-to-refresh or an "editorOrder" bus event also refetches.
 * changeDetail renders the data: setText fills the fields and lists, buy or sell (chosen by
 * whether type is "0") set the buttons and labels for the actionstatus, and cancelOrder sets the
 * header action. The listeners bound there send a new status through getBuySureOrder or
 * getSellSureOrder, whose success calls getOrderDetail, so every action ends in a fresh render.
 * orderDetailData is the shared state: once set, every request takes the order id from it.
 */
package com.dorrirel.business.ui.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.DispatchDetailFileInterface;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.adapter.OrderDetailListViewAdapter;
import com.dorrirel.business.ui.module.contract.ContractDetailsActivity;
import com.dorrirel.business.ui.module.dispatch.DispatchListActivity;
import com.dorrirel.business.ui.module.dispatch.NewDispatchOrderActivity;
import com.dorrirel.business.ui.module.dispatch.adapter.DispatchDetailFileAdapter;
import com.dorrirel.business.ui.module.order.adapter.OrderDetailAdapter;
import com.dorrirel.business.ui.module.order.entity.data.FileUrl;
import com.dorrirel.business.ui.module.order.entity.data.ImageData;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderDetailData;
import com.dorrirel.business.ui.view.CommonEditView;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.FullyLinearLayoutManager;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.ui.view.RecycleViewDivider;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.StringUtils;
import com.dorrirel.business.utils.TimeUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 详情
 */
public class NewOrderDetailActivity extends BaseActivity {

    @Bind(R.id.dispatch_detail_rv)
    RecyclerView dispatchDetailRv;
    @Bind(R.id.line_intent_v)
    View lineIntentV;
    @Bind(R.id.detail_intent_cv)
    CardView detailIntentCv;
    @Bind(R.id.hx_id_header_title)
    TextView titleTv;
    @Bind(R.id.order_detail_type)
    TextView orderDetailType;
    @Bind(R.id.order_detail_list_view)
    ListView orderDetailListView;
    @Bind(R.id.iv_company)
    CircleImageView ivCompany;
    /**
     * Pull from start only. The refresh listener set in onInitLayoutAfter refetches, and
     * getOrderDetail ends the refresh on both success and error.
     */
    @Bind(R.id.order_detail_scroll_view)
    PullToRefreshScrollView orderDetailScrollView;
    @Bind(R.id.order_detail_sure_tv)
    TextView orderDetailSureTv;
    /**
     * This is a TextView, not an EditText. Its text changes only through priceTv's editor, and
     * getSellSureOrder sends that text as the price with every request.
     */
    @Bind(R.id.order_detail_price_edt)
    TextView orderDetailPriceEdt;
    @Bind(R.id.order_detail_sure_cv)
    CardView orderDetailSureCv;
    @Bind(R.id.make_order_img)
    ImageView makeOrderImg;
    /**
     * Shows the order's images; setText hides it when the image list is empty.
     */
    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;
    @Bind(R.id.order_detail_name_tv)
    TextView orderDetialNameTv;
    @Bind(R.id.name_phone_tv)
    TextView namePhoneTv;
    @Bind(R.id.order_detail_addr_tv)
    TextView orderDetailAddrTv;
    @Bind(R.id.order_detail_num_tv)
    TextView orderDetailNumTv;
    @Bind(R.id.order_detail_order_name_tv)
    TextView orderDetailOrderNameTv;
    @Bind(R.id.order_detail_start_time_tv)
    TextView orderDetailStartTimeTv;
    @Bind(R.id.order_detail_finish_time_tv)
    TextView orderDetailFinishTimeTv;
    @Bind(R.id.orer_detail_content_tv)
    TextView orderDetailContentTv;
    @Bind(R.id.hx_id_header_rel_layout)
    LinearLayout hxIdHeaderLayout;
    @Bind(R.id.order_detail_file_cv)
    CardView orderDetailFileCv;
    @Bind(R.id.input_rel)
    RelativeLayout inputRel;
    @Bind(R.id.order_detail_cancel_tv)
    TextView orderDetailCancelTv;
    @Bind(R.id.title_msg_tx_img)
    ImageView titleMsgTxImg;
    @Bind(R.id.hx_id_header_left_layout)
    LinearLayout leftLatyout;
    @Bind(R.id.price_tv1)
    TextView priceTv1;
    @Bind(R.id.price_tv2)
    TextView priceTv2;
    @Bind(R.id.scroll_ll)
    LinearLayout scrollLl;
    @Bind(R.id.order_purchase_ll)
    LinearLayout orderPurchaseLl;
    @Bind(R.id.order_dispatch_ll)
    LinearLayout orderDisPatchLl;
    @Bind(R.id.order_detail_type_img)
    ImageView orderDetailTypeImg;
    @Bind(R.id.order_dispatch_tv)
    TextView orderDespatchTv;
    /**
     * Header action button. cancelOrder sets its label, visibility and click listener on each
     * render.
     */
    @Bind(R.id.title_msg_tx_tv)
    TextView titleMsgTxTv;

    /**
     * Intent extra keys. DATA carries a Serializable NewOrderDetailData, and ID carries a string
     * order id that is read only while orderDetailData is null. ORDERID is the key under which
     * DispatchListActivity receives the order id.
     */
    public static final String ID = "id";
    public static final String DATA = "data";
    public static final String ORDERID = "orderId";
    private OrderDetailAdapter orderDetailAdapter;
    private OrderDetailListViewAdapter orderDetailListViewAdapter;
    /**
     * Null until the DATA extra or a successful fetch supplies it. Once it is set, every request
     * takes its order id from here; before that they fall back to the ID extra.
     */
    private NewOrderDetailData orderDetailData = null;
    /**
     * Both activity and context refer to this activity; the anonymous listeners and dialogs use
     * them in place of NewOrderDetailActivity.this.
     */
    private Activity activity;
    private CommonEditView commonPopView;
    private EditText contentEdt;

    /**
     * Opens a CommonEditView anchored at the tapped view, with visibleEdtNum applied. Only a
     * callback with isSure true replaces the price text, so dismissing the editor keeps the old
     * price.
     */
    @OnClick(R.id.order_detail_price_edt)
    void priceTv(View view) {

        new CommonEditView(activity, "", new CommonEditView.Callback() {
            @Override
            public void success(boolean isSure, EditText edt) {
                if (isSure) {
                    orderDetailPriceEdt.setText(DMUtils.getTextStr(edt));
                }
            }
        }).visibleEdtNum().show(view);
        openClioseKeyBoard();
    }

    private Context context;
    private PopupWindow popupWindow;
    private TextView popCancelTv;
    /**
     * Kept across renders so that setText adds the file divider to dispatchDetailRv only once.
     */
    private RecycleViewDivider fileDivider;

    /**
     * Hook called by BaseActivity. requestWindowFeature must come before setContentView or Android
     * throws. ButterKnife.bind must come after it, or findRequiredView finds no views and throws.
     */
    @Override
    protected void onInitLayoutAfter() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail_new);
        ButterKnife.bind(this);
        titleTv.setText(getResources().getString(R.string.order_detail));
        // Same text that sell uses after new_dispatch for status 4.
        orderDespatchTv.setText(StringUtils.getDispatch());
        // getSerializableExtra returns null when DATA was not passed, and that null selects the
        // fetch path below.
        orderDetailData = (NewOrderDetailData) getIntent().getSerializableExtra(DATA);
        // Both are assigned before any listener, dialog or request below can read them.
        activity = this;
        context = this;
        leftLatyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        orderDetailScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        orderDetailScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getOrderDetail();
            }
        });
        // With data in hand, the screen renders at once without a request. Otherwise the scroll
        // content and the action card are made visible only when the fetch succeeds.
        if (orderDetailData == null) {
            getOrderDetail();
        } else {
            scrollLl.setVisibility(View.VISIBLE);
            orderDetailSureCv.setVisibility(View.VISIBLE);
            changeDetail(orderDetailData);
        }
        // When another screen posts "editorOrder" on RxBus, the order is refetched. The
        // subscription is added to mCompositeSubscription alongside the requests.
        mCompositeSubscription.add(RxBus.getDefault().register("editorOrder", String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        getOrderDetail();
                    }
                }));
    }

    /**
     * Fetches the order using the token from AES2.getTokenUseId and the resolved id. After the
     * scheduler, loading and validate transformers, onNext receives the parsed NewOrderDetailData.
     * A null payload leaves the screen as it was but still ends the pull-to-refresh.
     */
    void getOrderDetail() {
        mCompositeSubscription.add(orderApi.getNewOrderDetail(AES2.getTokenUseId()
                , orderDetailData == null ? getIntent().getStringExtra(ID) : orderDetailData.getOrderid())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.showLoading(this))
                .compose(RxUtils.validate())
                .subscribe(new Subscriber<NewOrderDetailData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is hidden and the refresh indicator stopped before the error
                        // is shown, so the user can pull to retry.
                        hideLoadingDialog();
                        orderDetailScrollView.onRefreshComplete();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(NewOrderDetailData datas) {
                        orderDetailScrollView.onRefreshComplete();
                        if (datas != null) {
                            // Stored before rendering, so later requests and the listeners that
                            // read orderDetailData use the fresh order.
                            orderDetailData = datas;
                            scrollLl.setVisibility(View.VISIBLE);
                            orderDetailSureCv.setVisibility(View.VISIBLE);
                            changeDetail(datas);
                        }
                    }
                }));
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig mConfig) {
        DMUtils.setKitkat(mConfig, hxIdHeaderLayout);
    }

    /**
     * Opens NewDispatchOrderActivity with the current orderDetailData under DATA. The action
     * button does the same for non-"0" orders at status "4". The binder wires this to
     * title_msg_tx_tv, but cancelOrder replaces that view's click listener on each render.
     */
    @OnClick(R.id.title_msg_tx_tv)
    void AddSendOrder() {
        startActivity(new Intent(this, NewDispatchOrderActivity.class)
                .putExtra(DATA, orderDetailData));
    }

    /**
     * Renders data and rebinds every click listener with closures over this data, so a refetch
     * replaces the old listeners rather than adding to them. actionstatus and type must be
     * non-null, and actionstatus must be an integer string, because Integer.valueOf throws
     * NumberFormatException otherwise.
     */
    private void changeDetail(final NewOrderDetailData data) {
        final String actionStatus = data.getActionstatus();
        // A barid that is null, "" or "0" hides the purchase row. The intent card then stays only
        // for statuses 4, 5, 6 and 9. Any other barid shows both and links the row to
        // ContractDetailsActivity, passing barid as "contractId".
        if (data.getBarid() == null || data.getBarid().equals("") || data.getBarid().equals("0")) {
            orderPurchaseLl.setVisibility(View.GONE);
            if (actionStatus.equals("4") || actionStatus.equals("5") || actionStatus.equals("6") || actionStatus.equals("9")) {
            } else {
                detailIntentCv.setVisibility(View.GONE);
            }
        } else {
            detailIntentCv.setVisibility(View.VISIBLE);
            if (actionStatus.equals("4") || actionStatus.equals("5") || actionStatus.equals("6") || actionStatus.equals("9")) {
                // lineIntentV is only ever made visible here; buy's case 9 is the one place that
                // hides it again.
                lineIntentV.setVisibility(View.VISIBLE);
            }
            orderPurchaseLl.setVisibility(View.VISIBLE);
            orderPurchaseLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ContractDetailsActivity.class);
                    intent.putExtra("contractId", data.getBarid());
                    startActivity(intent);
                }
            });
        }
        // Statuses 4, 5, 6 and 9 show detailIntentCv even without a barid, overriding the branch
        // above. For example, barid "0" with status "5" hides the purchase row but shows the card.
        if (actionStatus.equals("4") || actionStatus.equals("5") || actionStatus.equals("6") || actionStatus.equals("9")) {
            detailIntentCv.setVisibility(View.VISIBLE);
        }
        // The label image and the buy/sell choice below use the same test: type "0" against any
        // other value.
        if (data.getType().equals("0")) {
            orderDetailTypeImg.setImageResource(R.drawable.label_caigou);
        } else {
            orderDetailTypeImg.setImageResource(R.drawable.label_xiaoshou);
        }
        // Opens DispatchListActivity with the order id under ORDERID. buy and sell decide whether
        // the row is visible.
        orderDisPatchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DispatchListActivity.class);
                intent.putExtra(ORDERID, data.getOrderid());
                startActivity(intent);
            }
        });
        if (data.getType().equals("0")) {
            buy(data);
        } else {
            sell(data);
        }
        // setText fills the content, and cancelOrder then resets the header action for this
        // status.
        setText(data);
        cancelOrder(data);
        // The status is read again at click time from the captured data. Statuses 9, 10 and any
        // others have no case and do nothing; buy and sell hide the card for 9 and 10.
        orderDetailSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type "0": 0 confirms then sends "1", 1 sends "2", 2 confirms then sends "4",
                // 3 sends "2", 4 sends "5", 5 confirms then sends "9", and 6 sends "7", all
                // through getBuySureOrder. For other types: 1 and 3 confirm, check the price and
                // send sell "1"; 2 sends "2"; 4 opens the dispatch screen; 5 sends "4"; 6 confirms
                // then sends sell "9".
                switch (Integer.valueOf(data.getActionstatus())) {
                    case 0:
                        if (data.getType().equals("0")) {

                            // Dialog title "提示" (prompt), buttons "确定"/"取消" (OK/cancel), and the
                            // question asks whether to send the order. The action runs only when
                            // the callback receives true. The dialog is anchored to
                            // orderDetailFileCv, as are all the dialogs below.
                            new CommonPopView(activity, "提示", "确定", "取消", "是否发送订单？", new CommonPopView.Callback() {

                                @Override
                                public void success(boolean isNo) {
                                    if (isNo) {
                                        getBuySureOrder("1", "");
                                    }
                                }
                            }).show(orderDetailFileCv);
                        }
                        break;
                    case 1:
                        if (data.getType().equals("0")) {
                            getBuySureOrder("2", "");
                        } else {
                            String content = "是否确认订单？";
                            new CommonPopView(activity, "提示", "确定", "取消",
                                    content, new CommonPopView.Callback() {
                                @Override
                                public void success(boolean isNo) {
                                    if (isNo) {
                                        if (data.getType().equals("0")) {
                                            getBuySureOrder("2", "");
                                        } else {
                                            // A blank price stops here with "请输入价格" (enter a
                                            // price) and sends no request. Otherwise
                                            // getSellSureOrder sends status "1" along with the
                                            // price text.
                                            if (DMUtils.isTextNull(orderDetailPriceEdt)) {
                                                showMessage("请输入价格");
                                            } else
                                                getSellSureOrder("1", "");
                                        }
                                    }
                                }
                            }).show(orderDetailFileCv);
                        }

                        break;
                    case 2:
                        if (data.getType().equals("0")) {
                            String content = "是否确认订单？";
                            new CommonPopView(activity, "提示", "确定", "取消",
                                    content, new CommonPopView.Callback() {
                                @Override
                                public void success(boolean isNo) {
                                    if (isNo) {
                                        if (data.getType().equals("0")) {
                                            getBuySureOrder("4", "");
                                        }
                                    }
                                }
                            }).show(orderDetailFileCv);
                        } else {
                            getSellSureOrder("2", "");
                        }
                        break;
                    case 3:
                        if (data.getType().equals("0")) {
                            getBuySureOrder("2", "");
                        } else {
                            String content = "是否确认订单？";
                            new CommonPopView(activity, "提示", "确定", "取消",
                                    content, new CommonPopView.Callback() {
                                @Override
                                public void success(boolean isNo) {
                                    if (isNo) {
                                        if (data.getType().equals("0")) {
                                            getBuySureOrder("2", "");
                                        } else {
                                            if (DMUtils.isTextNull(orderDetailPriceEdt)) {
                                                showMessage("请输入价格");
                                            } else
                                                getSellSureOrder("1", "");
                                        }
                                    }
                                }
                            }).show(orderDetailFileCv);
                        }
                        break;
                    case 4:
                        if (data.getType().equals("0")) {
                            getBuySureOrder("5", "");
                        } else {
                            // Same start as AddSendOrder, passing orderDetailData rather than the
                            // captured data.
                            startActivity(new Intent(context, NewDispatchOrderActivity.class)
                                    .putExtra(DATA, orderDetailData));
                        }
                        break;
                    case 5:
                        if (data.getType().equals("0")) {
                            // "是否确认结束？" asks whether to confirm ending the order.
                            String content = "是否确认结束？";
                            if (data.getType().equals("0")) {
                                new CommonPopView(activity, "提示", "确定", "取消",
                                        content, new CommonPopView.Callback() {
                                    @Override
                                    public void success(boolean isNo) {
                                        if (isNo) {
                                            if (data.getType().equals("0")) {
                                                getBuySureOrder("9", "");
                                            }
                                        }
                                    }
                                }).show(orderDetailFileCv);
                            }
                        } else {
                            getSellSureOrder("4", "");
                        }
                        break;
                    case 6:
                        if (data.getType().equals("0")) {
                            getBuySureOrder("7", "");
                        } else {
                            String content = "是否确认结束？";
                            new CommonPopView(activity, "提示", "确定", "取消",
                                    content, new CommonPopView.Callback() {
                                @Override
                                public void success(boolean isNo) {
                                    if (isNo) {
                                        if (!data.getType().equals("0")) {
                                            getSellSureOrder("9", "");
                                        }
                                    }
                                }
                            }).show(orderDetailFileCv);
                        }
                        break;
                }
            }
        });
        // Cancel button, acting by status. "0" opens the edit screen for type "0". "2" and "5"
        // confirm and then send buy "3" and "8" for type "0". "6" confirms and then sends sell "8"
        // for type "1". Other statuses do nothing.
        orderDetailCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getActionstatus().equals("0")) {
                    if (data.getType().equals("0")) {
                        // Opens MakeOrderNewActivity with "type" set to "3" and the current order
                        // under "data"; no request is sent from this screen.
                        Intent intent = new Intent(context, MakeOrderNewActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("data", orderDetailData);
                        if (orderDetailFileCv.getVisibility() == View.VISIBLE) {
                        }
                        startActivity(intent);
                    }
                } else if (data.getActionstatus().equals("2")) {
                    new CommonPopView(activity, "提示", "确定", "取消", "是否拒绝订单?",
                            new CommonPopView.Callback() {
                                @Override
                                public void success(boolean isNo) {
                                    if (isNo) {
                                        if (data.getType().equals("0")) {
                                            getBuySureOrder("3", "");
                                        }
                                    }
                                }
                            }).show(orderDetailFileCv);
                } else if (data.getActionstatus().equals("5")) {
                    new CommonPopView(activity, "提示", "确定", "取消", "是否拒绝结束订单?",
                            new CommonPopView.Callback() {
                                @Override
                                public void success(boolean isNo) {
                                    if (isNo) {
                                        if (data.getType().equals("0")) {
                                            getBuySureOrder("8", "");
                                        }
                                    }
                                }
                            }).show(orderDetailFileCv);
                } else if (data.getActionstatus().equals("6")) {
                    new CommonPopView(activity, "提示", "确定", "取消", "是否拒绝结束订单?",
                            new CommonPopView.Callback() {
                                @Override
                                public void success(boolean isNo) {
                                    if (isNo) {
                                        // Unlike the branches above, this one tests for type "1"
                                        // explicitly, so any type other than "0" and "1" does
                                        // nothing here.
                                        if (data.getType().equals("1")) {
                                            getSellSureOrder("8", "");
                                        }
                                    }
                                }
                            }).show(orderDetailFileCv);
                }

            }
        });

    }

    /**
     * Fills the text fields from data and rebuilds the goods, image and file adapters on every
     * call. getOrderExtends() and getImgUrl() must be non-null, since only the goods and file
     * lists are null-checked.
     */
    void setText(NewOrderDetailData data) {
        // work_logo shows while the logo loads and stays in place if the load fails.
        Picasso.with(this)
                .load(data.getCompanylogo())
                .placeholder(R.drawable.work_logo)
                .error(R.drawable.work_logo)
                .into(ivCompany);
        orderDetialNameTv.setText(data.getCompanyname());
        // Receiver and phone are separated by three tab characters. On the next line, the area
        // address and the street address are joined with no separator.
        namePhoneTv.setText(data.getOrderExtends().getReceiver() + "\t\t\t" + data.getOrderExtends().getReceivertel());
        orderDetailAddrTv.setText(data.getOrderExtends().getAreaAddress() + data.getOrderExtends().getAddress());
        orderDetailNumTv.setText(getResources().getString(R.string.order_num) + data.getOrdercode());
        orderDetailOrderNameTv.setText(data.getOrdertitle());
        // Both times go through TimeUtils.stampToDate, each after its label from resources.
        orderDetailStartTimeTv.setText(getResources().getString(R.string.order_start_time) + TimeUtils.stampToDate(data.getCreatetime()));
        orderDetailFinishTimeTv.setText(getResources().getString(R.string.order_finish_time) + TimeUtils.stampToDate(data.getReceivetime()));
        orderDetailContentTv.setText(getResources().getString(R.string.order_content) + "\n" + data.getOrderExtends().getOrdernote());
        // The amount is appended after a "￥" sign, so an amount of 120 displays as "￥120".
        priceTv1.setText("￥" + data.getOrderamount() + "");
        priceTv2.setText("￥" + data.getDeliveryAmount() + "");
        // A null or empty goods list hides the list instead of showing an empty one.
        if (data.getGoodsList() != null && data.getGoodsList().size() != 0) {
            orderDetailAdapter = new OrderDetailAdapter(this, data.getGoodsList());
            orderDetailListView.setAdapter(orderDetailAdapter);
            // Called after setAdapter, so it works on the new adapter.
            MyListView.setListViewHeightBasedOnChildren(orderDetailListView);
            orderDetailAdapter.notifyDataSetChanged();
            orderDetailListView.setVisibility(View.VISIBLE);
        } else {
            orderDetailListView.setVisibility(View.GONE);
        }
        // Only the size is tested here; an empty image list hides the horizontal list.
        if (data.getImgUrl().size() != 0) {
            horizontalListView.setVisibility(View.VISIBLE);
            orderDetailListViewAdapter = new OrderDetailListViewAdapter(this, data.getImgUrl());
            horizontalListView.setAdapter(orderDetailListViewAdapter);
        } else {
            horizontalListView.setVisibility(View.GONE);
        }
        // A null or empty file list hides the whole file card.
        if (data.getFileUrl() == null || data.getFileUrl().size() == 0) {
            orderDetailFileCv.setVisibility(View.GONE);
        } else {
            DispatchDetailFileAdapter adapter = new DispatchDetailFileAdapter(data.getFileUrl(), new DispatchDetailFileInterface() {
                @Override
                public void onClick(FileUrl fileUrl) {
                    // Tapping a file starts the two-step download with its downurl and filename.
                    downLoadFileTxt(fileUrl.getDownurl(), fileUrl.getFilename());
                }
            });
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // addItemDecoration adds another decoration on every call. The divider is therefore
            // created and added only on the first render that has files, and later refreshes reuse
            // it.
            if (fileDivider == null) {
                fileDivider = new RecycleViewDivider(
                        context, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.line));
                dispatchDetailRv.addItemDecoration(fileDivider);
            }
            // A new layout manager and a new adapter are set on every render that has files.
            // setHasFixedSize tells the RecyclerView that adapter changes do not change its own
            // size.
            dispatchDetailRv.setLayoutManager(linearLayoutManager);
            dispatchDetailRv.setHasFixedSize(true);
            dispatchDetailRv.setAdapter(adapter);
            orderDetailFileCv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the action card for type "0" orders by status. 0 to 6 show the card with
     * status-specific labels, 9 and 10 hide it, and any other number only shows order_state_error,
     * leaving the views as the previous render left them. The cancel text shows for 0, 2 and 5,
     * inputRel is hidden for 0 to 6, and the dispatch row shows for 4, 5, 6 and 9.
     */
    private void buy(NewOrderDetailData data) {
        // Clears the top drawable first. Statuses 1, 3, 4 and 6 set order_detail_remind again, and
        // the others keep none.
        DMUtils.setTextTopNull(context, R.drawable.order_detail_remind, orderDetailSureTv);
        switch (Integer.valueOf(data.getActionstatus())) {
            case 0:
                orderDetailSureTv.setText(getResources().getString(R.string.send_order));
                orderDetailCancelTv.setText(getResources().getString(R.string.eding_order));
                orderDetailCancelTv.setVisibility(View.VISIBLE);
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                inputRel.setVisibility(View.GONE);
                orderDetailType.setText(getResources().getString(R.string.order_type1));
                orderDisPatchLl.setVisibility(View.GONE);
                break;
            case 1:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setText(getResources().getString(R.string.remind_sell_sure_price));
                DMUtils.setTextTopDrawable(context,
                        R.drawable.order_detail_remind, orderDetailSureTv);
                orderDetailCancelTv.setVisibility(View.GONE);
                inputRel.setVisibility(View.GONE);
                orderDetailType.setText(getResources().getString(R.string.order_type2));
                orderDisPatchLl.setVisibility(View.GONE);

                break;
            case 2:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.VISIBLE);
                inputRel.setVisibility(View.GONE);
                orderDetailSureTv.setText(getResources().getString(R.string.sure_order));
                orderDetailCancelTv.setText(getResources().getString(R.string.turn_down));
                orderDetailType.setText(getResources().getString(R.string.order_type3));
                orderDisPatchLl.setVisibility(View.GONE);

                break;
            case 3:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.GONE);
                inputRel.setVisibility(View.GONE);
                orderDetailSureTv.setText(getResources().getString(R.string.remind_sell_sure_price));
                DMUtils.setTextTopDrawable(context, R.drawable.order_detail_remind, orderDetailSureTv);
                orderDetailType.setText(getResources().getString(R.string.order_type4));
                orderDisPatchLl.setVisibility(View.GONE);

                break;
            case 4:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.GONE);
                inputRel.setVisibility(View.GONE);
                orderDetailSureTv.setText(getResources().getString(R.string.remind_sell_dispatch));
                DMUtils.setTextTopDrawable(context, R.drawable.order_detail_remind, orderDetailSureTv);
                orderDetailType.setText(getResources().getString(R.string.order_type5));
                orderDisPatchLl.setVisibility(View.VISIBLE);

                break;
            case 5:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.VISIBLE);
                inputRel.setVisibility(View.GONE);
                orderDetailSureTv.setText(getResources().getString(R.string.sure_finish));
                orderDetailCancelTv.setText(getResources().getString(R.string.turn_down_finish));
                orderDetailType.setText(getResources().getString(R.string.order_type7));
                orderDisPatchLl.setVisibility(View.VISIBLE);

                break;
            case 6:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.GONE);
                inputRel.setVisibility(View.GONE);
                orderDetailSureTv.setText(getResources().getString(R.string.remind_sell_sure_finish));
                DMUtils.setTextTopDrawable(context, R.drawable.order_detail_remind, orderDetailSureTv);
                orderDetailType.setText(getResources().getString(R.string.order_type6));
                orderDisPatchLl.setVisibility(View.VISIBLE);

                break;
            // Besides hiding the card, this hides lineIntentV, which changeDetail may have just
            // shown.
            case 9:
                orderDetailSureCv.setVisibility(View.GONE);
                lineIntentV.setVisibility(View.GONE);
                orderDetailType.setText(getResources().getString(R.string.order_type8));
                orderDisPatchLl.setVisibility(View.VISIBLE);

                break;
            // Cases 9 and 10 leave orderDetailSureTv, orderDetailCancelTv and inputRel as they
            // were; only the card and the labels change.
            case 10:
                orderDetailSureCv.setVisibility(View.GONE);
                orderDetailType.setText(getResources().getString(R.string.order_type9));
                orderDisPatchLl.setVisibility(View.GONE);

                break;
            default:
                showMessage(getResources().getString(R.string.order_state_error));
        }
    }

    /**
     * Counterpart of buy for orders whose type is not "0". inputRel shows only for 1 and 3, the
     * statuses whose action requires a price, and the cancel text shows only for 6. Status 0 hides
     * the action card and leaves the other buttons as they were.
     */
    private void sell(NewOrderDetailData data) {
        DMUtils.setTextTopNull(context, R.drawable.order_detail_remind, orderDetailSureTv);
        switch (Integer.valueOf(data.getActionstatus())) {
            case 0:
                orderDetailType.setText(getResources().getString(R.string.order_type1));
                orderDetailSureCv.setVisibility(View.GONE);
                orderDisPatchLl.setVisibility(View.GONE);
                break;
            case 1:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.GONE);
                inputRel.setVisibility(View.VISIBLE);
                orderDetailSureTv.setText(getResources().getString(R.string.sure_order));
                orderDetailType.setText(getResources().getString(R.string.order_type2));
                orderDisPatchLl.setVisibility(View.GONE);

                break;
            case 2:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.GONE);
                inputRel.setVisibility(View.GONE);
                orderDetailSureTv.setText(getResources().getString(R.string.remind_buy_sure_price));
                DMUtils.setTextTopDrawable(context, R.drawable.order_detail_remind, orderDetailSureTv);
                orderDetailType.setText(getResources().getString(R.string.order_type3));
                orderDisPatchLl.setVisibility(View.GONE);

                break;
            case 3:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.GONE);
                inputRel.setVisibility(View.VISIBLE);
                orderDetailSureTv.setText(getResources().getString(R.string.sure_order));
                orderDetailType.setText(getResources().getString(R.string.order_type4));
                orderDisPatchLl.setVisibility(View.GONE);

                break;
            case 4:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.GONE);
                inputRel.setVisibility(View.GONE);
                // The label is new_dispatch followed by StringUtils.getDispatch(), the same text
                // shown in orderDespatchTv.
                orderDetailSureTv.setText(getResources().getString(R.string.new_dispatch) + StringUtils.getDispatch());
                orderDetailType.setText(getResources().getString(R.string.order_type5));
                orderDisPatchLl.setVisibility(View.VISIBLE);

                break;
            case 5:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.GONE);
                inputRel.setVisibility(View.GONE);
                orderDetailSureTv.setText(getResources().getString(R.string.remind_buy_sure_finish));
                DMUtils.setTextTopDrawable(context, R.drawable.order_detail_remind, orderDetailSureTv);
                orderDetailType.setText(getResources().getString(R.string.order_type7));
                orderDisPatchLl.setVisibility(View.VISIBLE);

                break;
            case 6:
                orderDetailSureCv.setVisibility(View.VISIBLE);
                orderDetailSureTv.setVisibility(View.VISIBLE);
                orderDetailCancelTv.setVisibility(View.VISIBLE);
                inputRel.setVisibility(View.GONE);
                orderDetailCancelTv.setText(getResources().getString(R.string.turn_down_finish));
                orderDetailSureTv.setText(getResources().getString(R.string.sure_finish));
                orderDetailType.setText(getResources().getString(R.string.order_type6));
                orderDisPatchLl.setVisibility(View.VISIBLE);

                break;
            case 9:
                orderDetailSureCv.setVisibility(View.GONE);
                orderDetailType.setText(getResources().getString(R.string.order_type8));
                orderDisPatchLl.setVisibility(View.VISIBLE);

                break;
            case 10:
                orderDetailSureCv.setVisibility(View.GONE);
                orderDetailType.setText(getResources().getString(R.string.order_type9));
                orderDisPatchLl.setVisibility(View.GONE);

                break;
            default:
                showMessage(getResources().getString(R.string.order_state_error));
        }
    }

    /**
     * Label of the header action. It is kept in a field because the click listener reads it when
     * tapped, so it holds whatever the latest render set, or "" before any render sets it.
     */
    private String cancelMessage = "";

    /**
     * Hides the header action first, then shows it only for status 0 or 2 with type "0", status 1
     * or 3 with type "1", and status 4 with any type. "取消订单" means cancel order and "结束订单" means
     * end order. The listener is set even while the button stays hidden.
     */
    void cancelOrder(final NewOrderDetailData newOrderDetailData) {

        titleMsgTxTv.setVisibility(View.GONE);
        if (newOrderDetailData.getActionstatus().equals("0")) {
            if (newOrderDetailData.getType().equals("0")) {
                cancelMessage = "取消订单";
                titleMsgTxTv.setText(cancelMessage);
                titleMsgTxTv.setVisibility(View.VISIBLE);
            }
        } else if (newOrderDetailData.getActionstatus().equals("1")) {
            if (newOrderDetailData.getType().equals("1")) {
                cancelMessage = "取消订单";
                titleMsgTxTv.setText(cancelMessage);
                titleMsgTxTv.setVisibility(View.VISIBLE);
            }
        } else if (newOrderDetailData.getActionstatus().equals("2")) {
            if (newOrderDetailData.getType().equals("0")) {
                cancelMessage = "取消订单";
                titleMsgTxTv.setText(cancelMessage);
                titleMsgTxTv.setVisibility(View.VISIBLE);
            }
        } else if (newOrderDetailData.getActionstatus().equals("3")) {
            if (newOrderDetailData.getType().equals("1")) {
                cancelMessage = "取消订单";
                titleMsgTxTv.setText(cancelMessage);
                titleMsgTxTv.setVisibility(View.VISIBLE);
            }
        } else if (newOrderDetailData.getActionstatus().equals("4")) {
            cancelMessage = "结束订单";
            titleMsgTxTv.setText(cancelMessage);
            titleMsgTxTv.setVisibility(View.VISIBLE);
        }
        titleMsgTxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title asks "是否" + label + "?", that is, whether to cancel or end the order.
                // visibleEdt receives the status, and the text entered is sent as the remark.
                new CommonEditView(activity, "是否" + cancelMessage + "?",
                        new CommonEditView.Callback() {
                            @Override
                            public void success(boolean isNo, EditText edt) {
                                if (isNo) {
                                    // Status 0 or 2 sends buy "10", status 1 or 3 sends sell "10",
                                    // and status 4 sends buy "6" for type "0" or sell "3"
                                    // otherwise. These pairs match those for which cancelOrder
                                    // shows the button.
                                    if (newOrderDetailData.getActionstatus().equals("0")) {
                                        getBuySureOrder("10", DMUtils.getTextStr(edt));
                                    } else if (newOrderDetailData.getActionstatus().equals("1")) {
                                        getSellSureOrder("10", DMUtils.getTextStr(edt));
                                    } else if (newOrderDetailData.getActionstatus().equals("2")) {
                                        getBuySureOrder("10", DMUtils.getTextStr(edt));
                                    } else if (newOrderDetailData.getActionstatus().equals("3")) {
                                        getSellSureOrder("10", DMUtils.getTextStr(edt));
                                    } else if (newOrderDetailData.getActionstatus().equals("4")) {
                                        if (newOrderDetailData.getType().equals("0")) {
                                            getBuySureOrder("6", DMUtils.getTextStr(edt));
                                        } else {
                                            getSellSureOrder("3", DMUtils.getTextStr(edt));
                                        }
                                    }
                                }
                            }
                        }).visibleEdt(newOrderDetailData.getActionstatus()).show(orderDetailFileCv);
            }
        });
    }

    /**
     * 采购订单按钮
     */
    void getBuySureOrder(String status, final String remarks) {
        // Sends the token, order id, new status and remarks. On success it shows send_success and
        // refetches, so the screen re-renders for the status the server now reports. On error only
        // showOnError runs.
        mCompositeSubscription.add(orderApi.getbuySureOrder(AES2.getTokenUseId()
                , orderDetailData == null ? getIntent().getStringExtra(ID) : orderDetailData.getOrderid(),
                status, remarks)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .compose(RxUtils.showLoading(this))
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
                        showMessage(getString(R.string.send_success));
                        getOrderDetail();
                    }
                }));
    }

    /**
     * 销售订单按钮
     */
    void getSellSureOrder(String status, String content) {
        // The price is read from orderDetailPriceEdt when the request is built and is sent with
        // every status, even when inputRel is hidden. content carries the remark.
        mCompositeSubscription.add(orderApi.getsellSureOrder(AES2.getTokenUseId()
                , orderDetailData == null ? getIntent().getStringExtra(ID) : orderDetailData.getOrderid(),
                DMUtils.getTextStr(orderDetailPriceEdt), status, content)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .compose(RxUtils.showLoading(this))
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
                        showMessage(getString(R.string.send_success));
                        getOrderDetail();
                    }
                }));
    }

    /**
     * 订单确认操作
     */
    void getConfirmOrder() {
        // Same pattern without a status argument and without the success message; success only
        // refetches.
        mCompositeSubscription.add(orderApi.getConfirmOrder(AES2.getTokenUseId()
                , orderDetailData == null ? getIntent().getStringExtra(ID) : orderDetailData.getOrderid())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .compose(RxUtils.showLoading(this))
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
                        getOrderDetail();
                    }
                }));
    }

    /**
     * 订单取消操作
     */
    void getCancelOrder(String id) {
        // Takes the order id from the caller instead of resolving it from orderDetailData or the
        // ID extra.
        mCompositeSubscription.add(orderApi.getCancelOrder(AES2.getTokenUseId(), id)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .compose(RxUtils.showLoading(this))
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
                        getOrderDetail();
                    }
                }));
    }

    private String path;

    /**
     * Second step of the download: fetches url asynchronously, writes the body under fileName
     * through FileUtils, then opens the file that FileUtils.getReadFile() reports. Retrofit
     * delivers these callbacks on Android's main thread, which the dialog and message calls here
     * require.
     */
    void downLoadFile(String url, final String fileName) {
        // Stores the address of the download that was started last.
        path = url;
        Call<ResponseBody> call = orderApi.downLoadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d("Dorrirel_logo--->", "server contacted and has file");
                    hideLoadingDialog();
                    // writtenToDisk is only logged; whether the file opens depends on
                    // getReadFile() being non-null.
                    boolean writtenToDisk = FileUtils.writeResponseBodyToDisk(response.body(), context, fileName);
                    hideLoadingDialog();
                    if (FileUtils.getReadFile() == null) {
                        showMessage(getResources().getString(R.string.order_open_fail));
                    } else {
                        FileUtils.openFile(FileUtils.getReadFile(), context);
                        Log.d("Dorrirel_logo--->", "file download was a success? " + writtenToDisk);
                    }

                } else {
                    // An unsuccessful HTTP status only hides the dialog and logs a line; the user
                    // sees no message.
                    hideLoadingDialog();
                    Log.d("Dorrirel_logo--->", "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure likewise ends with the dialog hidden and a log line.
                hideLoadingDialog();
                Log.e("Dorrirel_logo--->", "error");
            }
        });
    }

    /**
     * First step of a file download. It shows the loading dialog, fetches the descriptor into
     * "dorrirel.txt" and reads it as JSON into ImageData. A null or empty file address ends the
     * download here. Otherwise the dialog stays up and downLoadFile hides it.
     */
    void downLoadFileTxt(String url, final String fileName) {
        showLoadingDialog("加载中,请稍后...");
        Call<ResponseBody> call = orderApi.downLoadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d("Dorrirel_logo--->", "server contacted and has file");
                    // The descriptor is saved as dorrirel.txt and read back as text before
                    // parsing.
                    File file = FileUtils.getFile(response.body(), context, "dorrirel.txt");
                    String content = FileUtils.txtString(file);
                    Gson gson = new Gson();
                    ImageData imageData = new ImageData();
                    // Gson maps the JSON text onto ImageData, replacing the instance created on
                    // the line above.
                    imageData = gson.fromJson(content, ImageData.class);
                    if (imageData.getFileurl() == null || imageData.getFileurl().equals("")) {
                        hideLoadingDialog();
                    } else {
                        // The try covers only building and enqueueing the second call; failures of
                        // the download itself arrive in downLoadFile's callbacks.
                        try {
                            downLoadFile(imageData.getFileurl(), fileName);
                        } catch (Exception e) {
                            hideLoadingDialog();
                            showMessage("下载文件失败");
                        }
                    }


                } else {
                    // An unsuccessful status hides the dialog, and downLoadFile is not reached.
                    hideLoadingDialog();
                    Log.d("Dorrirel_logo--->", "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingDialog();
                Log.e("Dorrirel_logo--->", "error");
            }
        });
    }

    /**
     * Toggles a drop-down. A call while the window is showing dismisses it; otherwise a new
     * PopupWindow wrapping child is built and shown below anchor at the given offsets.
     */
    public void showDropView(View anchor, View child, int offsetX, int offsetY) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(child,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // On older Android versions, setOutsideTouchable dismisses the window on an outside
            // touch only when a background is set, hence the empty BitmapDrawable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

}
