/*
 * Shows one rush-purchase item, received as the intent extra "rushPurchaseGoods", lets the user
 * set a quantity within stock and per-person limits, pick a payment type and create an order. Each
 * quantity change updates count and then calls getAccountTotal, which recomputes amount and the
 * total labels. saveAddress and getData both build a token from toJson of the stored mobile and
 * the current time in seconds, run the request on the io scheduler and handle results on the main
 * thread. For payType 3 a successful order stores its id and posts "getpaymentresult". The
 * activity's own subscription to that event opens an address dialog, whose confirm calls
 * saveAddress, and that call finishes the activity on any response.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.rushpurchase.entity.RushAddressData;
import com.dorrirel.business.ui.module.rushpurchase.model.RushPaymentData;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPayment;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPurchaseGoods;
import com.dorrirel.business.ui.view.DorrirelPayEditView;
import com.dorrirel.business.ui.view.HeaderViewUnlimit;
import com.dorrirel.business.ui.view.PurcharseEditView;
import com.dorrirel.business.ui.view.ReceiveGoodsEditView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderConfirmActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderViewUnlimit headerView;
    @Bind(R.id.iv_plus)
    ImageView iv_plus;
    @Bind(R.id.iv_subtraction)
    ImageView iv_subtraction;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.iv_wx_selected)
    ImageView iv_wx_selected;
    @Bind(R.id.iv_ali_selected)
    ImageView iv_ali_selected;
    @Bind(R.id.iv_dorrirel_selected)
    ImageView iv_dorrirel_selected;
    @Bind(R.id.iv_goods)
    ImageView iv_goods;
    @Bind(R.id.tv_order_num)
    TextView tv_order_num;
    @Bind(R.id.tv_goods_name)
    TextView tv_goods_name;
    @Bind(R.id.tv_limit_num)
    TextView tv_limit_num;
    @Bind(R.id.tv_discount_price)
    TextView tv_discount_price;
    @Bind(R.id.tv_market_price)
    TextView tv_market_price;
    @Bind(R.id.tv_total_count)
    TextView tv_total_count;
    @Bind(R.id.tv_total_price)
    TextView tv_total_price;

    //支付方式 1微信 2支付宝 3大猫
    private int payType = 2;
    //购买数量
    private int count = 1;
    //金额
    private double amount;
    //抢购商品
    private RushPurchaseGoods rushPurchaseGoods;
    //大猫支付码
    private String payCode = "";

    /**
     * The click listeners are set before rushPurchaseGoods is read from the intent; they only
     * dereference it when clicked, so the assignment further down must complete before any click
     * can occur.
     */
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.order_confirm_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stock is checked before the per-person limit, so with amount 5, buyamount 3 and
                // count 3 the limit message shows and count stays 3; with amount 3 the stock
                // message wins.
                if (count >= rushPurchaseGoods.amount) {
                    ToastUtils.showShort("购买数不能大于库存数");
                } else if (count >= rushPurchaseGoods.buyamount) {
                    ToastUtils.showShort("购买数不能大于单人限购数");
                } else {
                    count++;
                    tv_count.setText(count + "");
                    getAccountTotal();
                }
            }
        });

        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with minbuyamount and the current count as strings; its
                // callback re-parses the text on each check.
                PurcharseEditView purcharseEditView = new PurcharseEditView(OrderConfirmActivity.this, "", rushPurchaseGoods.minbuyamount + "", count + "", new PurcharseEditView.Callback() {
                    @Override
                    public void success(boolean action, EditText contentEdt) {
                        if (action) {
                            // Uses > where the plus button uses >=, so typing exactly buyamount is
                            // accepted here, e.g. buyamount 3 and input 3 sets count to 3.
                            if (Integer.parseInt(contentEdt.getText().toString()) > rushPurchaseGoods.amount) {
                                ToastUtils.showShort("购买数不能大于库存数");
                            } else if (Integer.parseInt(contentEdt.getText().toString()) > rushPurchaseGoods.buyamount) {
                                ToastUtils.showShort("购买数不能大于单人限购数");
                            } else {
                                count = Integer.parseInt(contentEdt.getText().toString());
                                tv_count.setText(count + "");
                                getAccountTotal();
                            }
                        }
                    }
                });
                purcharseEditView.show(headerView);
            }
        });
        iv_subtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at either minbuyamount or 1; with minbuyamount 2 and count 2 the message
                // shows and count is unchanged.
                if (rushPurchaseGoods.minbuyamount == count) {
                    showMessage("最小起购数量为" + rushPurchaseGoods.minbuyamount);
                } else if (count == 1) {
                    showMessage("最小起购数量为" + rushPurchaseGoods.minbuyamount);
                } else {
                    count--;
                    tv_count.setText(count + "");
                    getAccountTotal();
                }
            }
        });
        // A non-zero numCount takes priority as the starting quantity; otherwise the item's
        // minimum applies, e.g. numCount 0 and minbuyamount 2 give count 2.
        rushPurchaseGoods = (RushPurchaseGoods) getIntent().getSerializableExtra("rushPurchaseGoods");
        if(rushPurchaseGoods.numCount !=0){
            count = rushPurchaseGoods.numCount;
        }else {
            count = rushPurchaseGoods.minbuyamount;
        }


        tv_count.setText(count + "");
        // iniView also calls getAccountTotal, so the totals match the starting count without a
        // separate call.
        iniView(rushPurchaseGoods);

        // Added to mCompositeSubscription so the listener's lifetime follows the activity's
        // subscriptions; the event itself is posted from the payType 3 branch of getData.
        mCompositeSubscription.add(
                RxBus.getDefault().register("getpaymentresult", String.class).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ReceiveGoodsEditView receiveGoodsEditView = new ReceiveGoodsEditView(OrderConfirmActivity.this, "", new ReceiveGoodsEditView.Callback() {
                            @Override
                            public void success(boolean action, String mobile, String invoice, String receiver, String addr, String postcode) {
                                if (action) {
                                    //保存收货地址
                                    saveAddress(mobile, invoice, receiver, addr, postcode);
                                }
                            }
                        });
                        receiveGoodsEditView.show(headerView);
                    }
                })
        );
    }

    private void saveAddress(String mobile, String invoice, String receiver, String addr, String postcode) {
        // The address is saved locally before the request, so it persists even if the request
        // fails.
        SPUtils.putRushAddress(new RushAddressData(mobile, invoice, receiver, addr, postcode));
        // The token is rebuilt per call because it embeds the current Unix time in seconds.
        String str = toJson(SPUtils.getRushInfo("rush_mobile"), System.currentTimeMillis() / 1000 + "");
        String token = AES2.getToken(str);
        // The order id comes from "rush_orderId", which getData writes only for payType 3; the
        // trailing subscribeOn(mainThread) makes the doOnSubscribe loading dialog show on the main
        // thread while the request itself runs on io.
        Subscription subscription = rushPurchaseApi.saveAddress(token, SPUtils.get("rush_orderId", "").toString(), mobile, invoice, receiver, addr, postcode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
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
                        // Shows the server message and finishes whatever the content of baseData
                        // is; only onError keeps the screen open.
                        ToastUtils.showShort(baseData.msg);
                        finish();
                    }
                });
        addSubscription(subscription);
    }

    private void getAccountTotal() {
        DecimalFormat myformat = new DecimalFormat("0.00");
        // Uses the discounted sellprice, not markprice; e.g. sellprice 12.5 and count 3 give
        // amount 37.5, shown as "合计：￥37.50" through the "0.00" pattern.
        amount = rushPurchaseGoods.sellprice * count;
        tv_total_price.setText("合计：￥" + myformat.format(amount));
        tv_total_count.setText("共" + count + "件商品");
    }

    private void iniView(RushPurchaseGoods rushPurchaseGoods) {
        tv_order_num.setText("订单编号：" + rushPurchaseGoods.goodscode);
        tv_goods_name.setText(rushPurchaseGoods.title);
        DecimalFormat myformat = new DecimalFormat("0.00");
        tv_discount_price.setText("￥" + myformat.format(rushPurchaseGoods.sellprice));
        // Paint.setFlags replaces the paint's flag set with STRIKE_THRU_TEXT_FLAG, so the market
        // price is drawn struck through.
        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_market_price.setText("￥" + myformat.format(rushPurchaseGoods.markprice));
        tv_limit_num.setText("限购：" + rushPurchaseGoods.buyamount);
        getAccountTotal();
        // When ValidationUtils.isNull reports no thumbnail, a fixed name is loaded instead; the
        // placeholder and error drawable empty_photo cover the load, including when it cannot be
        // resolved.
        if (ValidationUtils.isNull(rushPurchaseGoods.thumbimgs)) {
            Picasso.with(OrderConfirmActivity.this).load("logo_empty_placeholder")
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo)
                    .into(iv_goods);
        } else {
            Picasso.with(OrderConfirmActivity.this).load(rushPurchaseGoods.thumbimgs)
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo)
                    .into(iv_goods);
        }

    }

    /**
     * The row cases keep exactly one selected icon, matching payType: 2 for rl_ali_pay, 1 for
     * rl_wx_pay, 3 for rl_dorrirel_pay.
     */
    @OnClick({R.id.rl_ali_pay, R.id.rl_wx_pay, R.id.rl_dorrirel_pay, R.id.tv_goto_pay})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.rl_ali_pay:
                payType = 2;
                iv_ali_selected.setImageResource(R.drawable.icon_payment_selected);
                iv_wx_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                iv_dorrirel_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                break;
            case R.id.rl_wx_pay:
                payType = 1;
                iv_ali_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                iv_wx_selected.setImageResource(R.drawable.icon_payment_selected);
                iv_dorrirel_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                break;
            case R.id.rl_dorrirel_pay:
                payType = 3;
                iv_ali_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                iv_wx_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                iv_dorrirel_selected.setImageResource(R.drawable.icon_payment_selected);
                break;
            case R.id.tv_goto_pay:
                // Only payType 3 asks for a pay code before ordering. Other types send payCode
                // unchanged, which stays empty unless an earlier payType 3 attempt set it.
                if (payType == 3) {
                    DorrirelPayEditView dorrirelPayEditView = new DorrirelPayEditView(OrderConfirmActivity.this, "大猫支付码", new DorrirelPayEditView.Callback() {
                        @Override
                        public void success(boolean action, EditText contentEdt) {
                            if (action) {
                                payCode = contentEdt.getText().toString().trim();
                                getData();
                            }
                        }
                    });
                    dorrirelPayEditView.show(headerView);
                } else {
                    getData();
                }
                break;
        }
    }

    private void getData() {
        String str = toJson(SPUtils.getRushInfo("rush_mobile"), System.currentTimeMillis() / 1000 + "");
        String token = AES2.getToken(str);
        // count is sent as a string and payType as an int, together with the item id and payCode.
        Subscription subscription = rushPurchaseApi.createOrder(token, rushPurchaseGoods.id, count + "", payType, payCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RushPaymentData>() {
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
                    public void onNext(RushPaymentData baseData) {
                        // Only code 200 is treated as success; 16002 and every other code just
                        // show the server message.
                        if (baseData.code == 200) {
                            // Only the first entry of data is used, and it is passed on as the
                            // "rushPayment" extra for types 1 and 2.
                            RushPayment rushPayment = baseData.data.get(0);
                            switch (payType) {
                                case 1:
                                    Intent intent = new Intent(OrderConfirmActivity.this, RushWxPayActivity.class);
                                    intent.putExtra("rushPayment", rushPayment);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    Intent intent2 = new Intent(OrderConfirmActivity.this, RushAliPayActivity.class);
                                    intent2.putExtra("rushPayment", rushPayment);
                                    startActivity(intent2);
                                    break;
                                case 3:
                                    // Stores the order id before posting the event, because the
                                    // address dialog this event opens leads to saveAddress, which
                                    // reads "rush_orderId".
                                    SPUtils.put("rush_orderId", baseData.data.get(0).orderid);
                                    RxBus.getDefault().post("getpaymentresult", "");
                                    ToastUtils.showShort("支付成功!");
                                    break;
                            }
                        } else if (baseData.code == 16002) {
                            ToastUtils.showShort(baseData.msg);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    public static String toJson(String usermobile, String creatTime) {
        // LinkedHashMap keeps insertion order, so the JSON always lists usermobile before
        // create_time, which matters if AES2.getToken depends on the exact string.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("usermobile",usermobile);
        map.put("create_time",creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

}
