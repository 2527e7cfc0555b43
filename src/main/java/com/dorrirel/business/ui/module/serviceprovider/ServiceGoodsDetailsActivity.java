/*
 * Shows one service goods and lets the user put a service box of it into the purchase list.
 * onInitLayoutAfter wires the views and buttons, then fetches the details; the response fills the
 * title, company, first image and serviceBoxList. The add button reads serviceBoxList and imgUrl,
 * so it only toasts until details with boxes arrive. A confirmed popup choice updates the
 * selection label and calls addCart, which posts the box id and count with the user token.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.GoodsDetailsData;
import com.dorrirel.business.ui.module.serviceprovider.model.entity.ServiceBox;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.ServiceBoxPopView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 服务详情 for the service goods in "goodsId" (details asked with the caller's "type", "1").
 * "选择服务包" opens the service box popup and puts the chosen box and count into the service
 * purchase list (cart type "1").
 */
public class ServiceGoodsDetailsActivity extends BaseActivity {

    private HeaderView headerView;
    private ImageView iv_goods;
    private TextView tv_title;
    private TextView tv_company_name;
    private TextView tv_service_box;

    private String goodsId;
    /**
     * Stays "" when the details have no image, and is then passed to the popup as it is.
     */
    private String imgUrl = "";
    /**
     * Shared by getGoodsDetails, which refills it, and the add button, which hands it to the
     * popup.
     */
    private List<ServiceBox> serviceBoxList = new ArrayList<>();

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_service_goods_details);
        headerView = (HeaderView) findViewById(R.id.headerView);
        iv_goods = (ImageView) findViewById(R.id.iv_goods);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_service_box = (TextView) findViewById(R.id.tv_service_box);
        TextView tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);

        headerView.getHx_id_header_title().setText("服务详情");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers both the time before the details response arrives and a response without
                // service boxes.
                if (serviceBoxList.size() == 0) {
                    ToastUtils.showShort("暂无服务包");
                    return;
                }
                new ServiceBoxPopView(ServiceGoodsDetailsActivity.this, v, serviceBoxList, imgUrl, "", new ServiceBoxPopView.Callback() {
                    @Override
                    public void success(boolean isSure, ServiceBox serviceBox, String count) {
                        // Cancelling the popup changes nothing. A choice of box "A" with count "2"
                        // shows "已选：A x2" and is sent to the cart.
                        if (isSure) {
                            tv_service_box.setText("已选：" + serviceBox.servicename + " x" + count);
                            addCart(serviceBox, count);
                        }
                    }
                }).show(v);
            }
        });

        goodsId = getIntent().getStringExtra("goodsId");
        // type is passed through from the caller unchanged; a missing extra sends null.
        getGoodsDetails(getIntent().getStringExtra("type"));
    }

    private void getGoodsDetails(String type) {
        Subscription subscription = sShopApi.getGoodsDetails(goodsId, type)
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
                        // A non-200 code or a missing data body only toasts the server message,
                        // leaving the views and serviceBoxList as they were.
                        if (baseData.code == 200 && baseData.data != null) {
                            tv_title.setText(baseData.data.title);
                            tv_company_name.setText(baseData.data.companyname);
                            // Only the first image is shown, and it is also what the popup
                            // receives.
                            if (baseData.data.images != null && baseData.data.images.size() > 0) {
                                imgUrl = baseData.data.images.get(0);
                                Picasso.with(ServiceGoodsDetailsActivity.this).load(imgUrl)
                                        .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_goods);
                            }
                            // Cleared first so that a repeated load replaces the boxes instead of
                            // appending to them; a null servicebox leaves the list empty.
                            serviceBoxList.clear();
                            if (baseData.data.servicebox != null) {
                                serviceBoxList.addAll(baseData.data.servicebox);
                            }
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void addCart(ServiceBox serviceBox, String count) {
        // The service box id goes where the goods screen sends its JSON map of chosen
        // specifications.
        Subscription subscription = sShopApi.addCart(AES2.getTokenUseId(), goodsId, count, serviceBox.id, "1", "0")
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
                        // Success and failure both end in a toast, and the selection label set
                        // before the request stays either way.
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
