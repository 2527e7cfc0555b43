/*
 * Shows a rush purchase order loaded by id, and lets the user confirm receipt or enter a delivery
 * address. onInitLayoutAfter binds views, resets labels with init and strikes through the market
 * price. With a usable "rushData" id it calls getRushOrderDetail; otherwise it shows a message and
 * goes back. The detail response fills the views, shows the confirm button only for status "2",
 * and opens the address dialog when address data is missing and status is not "-3". sureOrder and
 * saveAddress both send a token built from toJson and AES2, and both reload the detail on success
 * using the id stored at start.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.rushpurchase.entity.RushAddressData;
import com.dorrirel.business.ui.module.rushpurchase.entity.RushOrderDetailData;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.ReceiveGoodsEditView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.TimeUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RushOrderDetailActivity extends BaseActivity {
    @Bind(R.id.rush_order_detail_header_view)
    HeaderView rushOrderDetailHeaderView;
    /**
     * Passed to Picasso when loading the product image.
     */
    private Context context = this;
    /**
     * Set in onInitLayoutAfter and used as the host of the confirm popup.
     */
    private Activity activity;
    /**
     * Order id from the "rushData" extra; read again by click, sureOrder and saveAddress after the
     * first load.
     */
    private String id;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_rush_roder_detail);
        ButterKnife.bind(this);
        rushOrderDetailHeaderView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        activity = this;
        // Labels are reset before the request starts, so only the prefixes show until data
        // arrives.
        init();
        // setFlags replaces the paint's whole flag set with the strike-through flag, rather than
        // adding to it.
        rushOrderPriceTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        id = getIntent().getStringExtra("rushData");
        // null, "" and "0" are all rejected, so no request is made for them.
        if (id != null && !id.equals("") && !id.equals("0")) {
            getRushOrderDetail(id);

        } else {
            showMessage("不存在该订单或订单异常");
            onBackPressed();
        }

    }

    void init() {
        // The confirm button stays hidden until the loaded status shows it.
        sureTv.setVisibility(View.GONE);
        nameTv.setText("收货人：");
        phoneTv.setText("");
        addrTv.setText("收货地址：");
        numberTv.setText("订单编号：");
        productNameTv.setText("");
        rushOrderPriceTv.setText("￥");
        rushOrderPriceTv2.setText("￥");
        numTv.setText("x");
        priceTv3.setText("￥");
        orderContent.setText("交易码：");
        createTimeTv.setText("创建时间：");
        payTimeTv.setText("支付时间：");
        payFinishTv.setText("支付完成时间：");
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        rushOrderDetailHeaderView.setKitkat(systemBarConfig);
    }

    @Bind(R.id.rush_order_price_tv2)
    TextView rushOrderPriceTv2;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.addr_tv)
    TextView addrTv;
    @Bind(R.id.number_tv)
    TextView numberTv;
    @Bind(R.id.rush_order_img)
    ImageView rushOrderImg;
    @Bind(R.id.product_name_tv)
    TextView productNameTv;
    @Bind(R.id.rush_order_price_tv)
    TextView rushOrderPriceTv;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.price_tv3)
    TextView priceTv3;
    @Bind(R.id.order_content)
    TextView orderContent;
    @Bind(R.id.create_time_tv)
    TextView createTimeTv;
    @Bind(R.id.pay_time_tv)
    TextView payTimeTv;
    @Bind(R.id.pay_finish_tv)
    TextView payFinishTv;
    @Bind(R.id.sure_tv)
    TextView sureTv;

    @OnClick(R.id.sure_tv)
    void click(View view) {
        // The popup is anchored to sureTv. Only a positive answer (success true) calls sureOrder;
        // cancelling does nothing.
        new CommonPopView(activity, "提示", "确定", "取消", "是否确认收货", new CommonPopView.Callback() {
            @Override
            public void success(boolean success) {
                if (success) {

                    sureOrder(id);

                }
            }
        }).show(sureTv);
    }

    /**
     * 获取订单详情
     *
     * @param id
     */
    void getRushOrderDetail(String id) {
        // The RxUtils transformers apply schedulers, response validation and loading display, in
        // that order. The subscription goes into mCompositeSubscription.
        mCompositeSubscription.add(rushPurchaseApi.getRushOrderDetail(id)
                .compose(RxUtils.<RushOrderDetailData>applySchedulers())
                .compose(RxUtils.<RushOrderDetailData>validate())
                .compose(RxUtils.<RushOrderDetailData>showLoading(RushOrderDetailActivity.this))
                .subscribe(new Subscriber<RushOrderDetailData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(RushOrderDetailData data) {

                        // Status "2" is the only value that shows the confirm-receipt button.
                        if (data.getStatus().equals("2")) {
                            sureTv.setVisibility(View.VISIBLE);

                        } else {
                            sureTv.setVisibility(View.GONE);

                        }

                        // name and address must be non-null and non-empty. mobile only needs to be
                        // non-null, so an empty phone still counts as a complete address.
                        if (data.getName() != null && data.getAddress() != null && data.getMobile() != null && !data.getName().equals("") && !data.getAddress().equals("")) {
                            nameTv.setText("收货人：" + data.getName());
                            phoneTv.setText(data.getMobile());
                            addrTv.setText("收货地址：" + data.getAddress());

                        } else if (!data.getStatus().equals("-3")) {

                            setAddaress();
                        }

                        numberTv.setText("订单编号：" + data.getOrdercode());
                        Picasso.with(context).load(data.getThumbimgs()).
                                placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(rushOrderImg);
                        productNameTv.setText(data.getTitle());
                        // Prices arrive as strings. They are parsed to double before
                        // DMUtils.doubleTwo formats them.
                        rushOrderPriceTv.setText("￥" + DMUtils.doubleTwo(Double.parseDouble(data.getSellprice())));
                        rushOrderPriceTv2.setText("￥" + DMUtils.doubleTwo(Double.parseDouble(data.getMarkprice())));

                        numTv.setText("x" + data.getNum());
                        priceTv3.setText("￥" + DMUtils.doubleTwo(Double.parseDouble(data.getOrderamount())));

                        // An empty or null paycode hides the trade code row instead of showing an
                        // empty label.
                        if (data.getPaycode() != null && !data.getPaycode().equals("")) {
                            orderContent.setText("交易码：" + data.getPaycode());

                        } else {
                            orderContent.setVisibility(View.GONE);

                        }

                        // Creation, pay and pay-finish times are all formatted with
                        // TimeUtils.getDate7. The last two rows are hidden when their value is
                        // empty.
                        createTimeTv.setText("创建时间：" + TimeUtils.getDate7(data.getCreatetime()));

                        if (data.getPaytime() != null && !data.getPaytime().equals("")) {
                            payTimeTv.setText("支付时间：" + TimeUtils.getDate7(data.getPaytime()));

                        } else {
                            payTimeTv.setVisibility(View.GONE);
                        }

                        if (data.getPaysuccesstime() != null && !data.getPaysuccesstime().equals("")) {
                            payFinishTv.setText("支付完成时间：" + TimeUtils.getDate7(data.getPaysuccesstime()));

                        } else {
                            payFinishTv.setVisibility(View.GONE);
                        }

                    }
                }));
    }

    /**
     * 保存收货地址
     */
    void setAddaress() {
        // A false flag from the dialog reopens it, so the dialog keeps coming back until its
        // callback reports true and saveAddress runs.
        new ReceiveGoodsEditView(this, "", new ReceiveGoodsEditView.Callback() {
            @Override
            public void success(boolean flag, String mobile, String invoice, String receiver, String addr, String postcode) {
                if (flag) {
                    saveAddress(mobile, invoice, receiver, addr, postcode);

                } else {
                    setAddaress();
                }
            }


        }).show(rushOrderDetailHeaderView);
    }

    /**
     * 确认收货
     *
     * @param id
     */
    void sureOrder(final String id) {
        // Same token recipe as in saveAddress: JSON of the stored rush mobile number and the
        // current whole seconds, passed to AES2.getToken.
        String token = AES2.getToken(toJson(SPUtils.getRushInfo("rush_mobile"), System.currentTimeMillis() / 1000 + ""));
        mCompositeSubscription.add(rushPurchaseApi.sureOrder(id, token)
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>validateEntity())
                .compose(RxUtils.<BaseEntity>showLoading(RushOrderDetailActivity.this))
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
                        // Reloads the order so the new status replaces the old one; for any status
                        // other than "2" this also hides the confirm button.
                        getRushOrderDetail(id);
                    }
                }));
    }


    /**
     * 提交/更新收货地址
     *
     * @param mobile   收货人电话号码
     * @param receiver 收货人姓名
     * @param addr     收货人地址
     */
    private void saveAddress(String mobile, String invoice, String receiver, String addr, String postcode) {
        /**存地址**/
        SPUtils.putRushAddress(new RushAddressData(mobile, invoice, receiver, addr, postcode));

        String token = AES2.getToken(toJson(SPUtils.getRushInfo("rush_mobile"), System.currentTimeMillis() / 1000 + ""));
        // The later subscribeOn runs the doOnSubscribe action, which shows the dialog, on the main
        // thread, while the request itself runs on io.
        Subscription subscription = rushPurchaseApi.saveAddress(token, id, mobile, invoice, receiver, addr, postcode).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog(getString(R.string.msg_loading));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // Reloads the detail first, then shows the server's msg as a toast.
                        getRushOrderDetail(id);
                        ToastUtils.showShort(baseData.msg);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Builds the same JSON as RushAliPayActivity.toJson; key order is fixed by LinkedHashMap.
     */
    public static String toJson(String usermobile, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("usermobile", usermobile);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }


}
