/*
 * Shows one goods and lets the user put a chosen specification and count into the purchase list,
 * or start a sample order. onInitLayoutAfter wires the buttons, then starts two independent
 * requests: the details fill the views and goodsDetailsData, and the specification list fills
 * specifData. While the specification popup is open, its adapters write the static speciDesption,
 * unSpeciDesption and linkedHashMap. A confirmed choice builds the label from the two strings, and
 * addCart sends linkedHashMap as JSON. Because these three are static, they are shared by every
 * instance and are reset each time the popup opens.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.GoodsDetailsData;
import com.dorrirel.business.model.ProductValues;
import com.dorrirel.business.model.SpecifBig;
import com.dorrirel.business.model.SpecifData;
import com.dorrirel.business.model.SpecifSmall;
import com.dorrirel.business.ui.view.GoodsSmallPopView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.SpecificationsPopView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.ToastUtils;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 商品详情 for the goods in the "goodsId" extra. "加入采购单" opens the specification popup and puts
 * the chosen specification and count into the purchase list (cart type "0", goods). When the goods
 * offers a sample, "申请样品" shows the sample offer and leads to the sample order screen.
 */
public class NewGoodsDetailsActivity extends BaseActivity {

    /**
     * Filled by the specification adapters while the popup is open: the chosen values as text
     * ("规格-值 ") and, keyed by specid, the chosen valueid of every specification.
     */
    public static String speciDesption = "";
    /**
     * Text for the unrelevance specifications, shown after speciDesption in the selection label.
     */
    public static String unSpeciDesption = "";
    /**
     * A LinkedHashMap keeps insertion order, so the JSON sent by addCart lists specifications in
     * the order they were filled, e.g. {"12":"34"} for specid 12 with valueid 34.
     */
    public static LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();

    private HeaderView headerView;
    private ImageView iv_goods;
    private TextView tv_title;
    private TextView tv_company_name;
    private TextView tv_specif;
    private TextView tv_sample;
    private TextView tv_add_cart;

    private String goodsId;
    /**
     * Set only by a successful details response; the sample button reads it.
     */
    private GoodsDetailsData goodsDetailsData;
    /**
     * Stays null until the specification request returns code 200; until then the add button only
     * toasts 暂无规格信息.
     */
    private SpecifData.Data specifData;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_new_goods_details);
        headerView = (HeaderView) findViewById(R.id.headerView);
        iv_goods = (ImageView) findViewById(R.id.iv_goods);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_specif = (TextView) findViewById(R.id.tv_specif);
        tv_sample = (TextView) findViewById(R.id.tv_sample);
        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);

        headerView.getHx_id_header_title().setText("商品详情");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecifications(v);
            }
        });
        tv_sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get(0) relies on the button being visible only once a details response with at
                // least one sample has been stored.
                new GoodsSmallPopView(NewGoodsDetailsActivity.this, goodsDetailsData.data.sample_data.get(0), new GoodsSmallPopView.OnBack() {
                    @Override
                    public void nextTo() {
                        Intent intent = new Intent(NewGoodsDetailsActivity.this, GoodsSmallDetailActivity.class);
                        // The whole details response goes on to the sample screen as the "data"
                        // extra.
                        intent.putExtra("data", goodsDetailsData);
                        startActivity(intent);
                    }
                }).show(v);
            }
        });

        goodsId = getIntent().getStringExtra("goodsId");
        // The two requests run in parallel and may finish in either order; only the details
        // request shows the loading dialog.
        getGoodsDetails();
        getSpecifications();
    }

    private void getGoodsDetails() {
        Subscription subscription = sShopApi.getGoodsDetails(goodsId, "0")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsDetailsData>() {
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
                    public void onNext(GoodsDetailsData baseData) {
                        if (baseData.code == 200 && baseData.data != null) {
                            goodsDetailsData = baseData;
                            tv_title.setText(baseData.data.title);
                            tv_company_name.setText(baseData.data.companyname);
                            if (baseData.data.images != null && baseData.data.images.size() > 0) {
                                Picasso.with(NewGoodsDetailsActivity.this).load(baseData.data.images.get(0))
                                        .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_goods);
                            }
                            // Hides the sample button when the sample list is missing or empty,
                            // which also keeps its click handler from reading an empty list.
                            boolean hasSample = baseData.data.sample_data != null && baseData.data.sample_data.size() > 0;
                            tv_sample.setVisibility(hasSample ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void getSpecifications() {
        Subscription subscription = sShopApi.getGoodsSepcifList(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecifData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No dialog was shown for this request, so there is nothing to hide on
                        // error.
                        showOnError(e);
                    }

                    @Override
                    public void onNext(SpecifData baseData) {
                        // A non-200 code is ignored silently and leaves any earlier specifData in
                        // place.
                        if (baseData.code == 200) {
                            specifData = baseData.data;
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Opens the specification popup; a confirmed choice goes into the purchase list.
     */
    private void showSpecifications(View view) {
        if (specifData == null) {
            ToastUtils.showShort("暂无规格信息");
            return;
        }
        // Null groups from the server become empty lists, so the loops and the popup always get
        // non-null lists.
        List<SpecifBig> relevance = specifData.relevance == null ? new ArrayList<SpecifBig>() : specifData.relevance;
        List<SpecifBig> unrelevance = specifData.unrelevance == null ? new ArrayList<SpecifBig>() : specifData.unrelevance;
        // Parallel to relevance: entry i holds the values of relevance group i. unrelevanceValues
        // is built the same way.
        List<List<SpecifSmall>> relevanceValues = new ArrayList<>();
        for (SpecifBig specifBig : relevance) {
            relevanceValues.add(specifBig.specif);
        }
        List<List<SpecifSmall>> unrelevanceValues = new ArrayList<>();
        for (SpecifBig specifBig : unrelevance) {
            unrelevanceValues.add(specifBig.specif);
        }
        // A new popup starts from an empty choice.
        speciDesption = "";
        unSpeciDesption = "";
        // Clearing the map matters most, because addCart sends it as it is, so a valueid left over
        // from an earlier popup would otherwise go to the server.
        linkedHashMap.clear();
        new SpecificationsPopView(this, view, relevance, relevanceValues, specifData.specinfoidslist, specifData.specList,
                unrelevance, unrelevanceValues, new SpecificationsPopView.Callback() {
            @Override
            public void success(boolean isOK, ProductValues productValues, String amount) {
                if (isOK) {
                    // With speciDesption "颜色-红 ", unSpeciDesption "尺码-L " and amount "3", the
                    // label reads "已选：颜色-红 尺码-L  x3".
                    tv_specif.setText("已选：" + speciDesption + unSpeciDesption + " x" + amount);
                    // Only the amount is passed; the chosen values reach addCart through the
                    // static map, and productValues is not used.
                    addCart(amount);
                }
            }
        }).show(view);
    }

    private void addCart(String count) {
        // Cart type "0", with the JSON of linkedHashMap as the specification; the service screen
        // sends a box id and "1" here instead.
        Subscription subscription = sShopApi.addCart(AES2.getTokenUseId(), goodsId, count, new Gson().toJson(linkedHashMap), "0", "0")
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
                        // Either way the user gets a toast, and the selection label keeps the
                        // choice even when the server refuses it.
                        ToastUtils.showShort(baseData.code == 200 ? "已加入采购单" : baseData.msg);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
