/*
 * A screen for ordering a product sample. It reads a GoodsDetailsData passed as the "data" extra
 * and shows its first image, its title, and the first sample_data entry's quantity and freight
 * text. Meanwhile getAddrs loads the user's saved addresses and picks one to prefill. Tapping the
 * address row opens ReceiverAddressActivity, whose result replaces the chosen address. sure_tv
 * calls send, which submits the order with the address packed into one "|"-separated string. Both
 * address paths set the shared orderAddrData and trim its area id with setAreaId, and send refuses
 * to run while orderAddrData is null.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.GoodsDetailsData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.order.ReceiverAddressActivity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Subscriber;

public class GoodsSmallDetailActivity extends BaseActivity {

    @Bind(R.id.header_view)
    HeaderView headerView;
    @Bind(R.id.address_tv)
    TextView addressTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.address_content_tv)
    TextView addressContentTv;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.goods_name_tv)
    TextView goodsNameTv;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.company_name_tv)
    TextView companyNameTv;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.content_edt)
    EditText contentEdt;
    private GoodsDetailsData goodsDetailsData;
    /**
     * Null until getAddrs or the address screen supplies an address, and send checks this before
     * ordering.
     */
    private OrderAddrData orderAddrData;
    /**
     * onActivityResult acts only when the request code is REQUEST_ADDR and the result code is
     * RESULT_ADDR.
     */
    public static final int REQUEST_ADDR = 20;
    public static final int RESULT_ADDR = 21;
    /**
     * The extra key under which the address screen returns its OrderAddrData.
     */
    public static final String KEY_ADDR = "addr";

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set and bound before headerView and the other fields are used below.
        setContentView(R.layout.activity_goods_small_detail);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsSmallDetailActivity.this.finish();
            }
        });

        // Starts loading addresses before the goods data is read. Its onNext fills the address
        // views whenever the response arrives.
        getAddrs();

        goodsDetailsData = (GoodsDetailsData) getIntent().getSerializableExtra("data");
        // With a null or empty image list, nothing is loaded into img.
        if (goodsDetailsData.data.images != null && goodsDetailsData.data.images.size() != 0)
            Picasso.with(this).load(goodsDetailsData.data.images.get(0))
                    .placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo).into(img);
        goodsNameTv.setText(goodsDetailsData.data.title);
        // Reads sample_data entry 0, so the passed data must hold at least one sample entry. send
        // relies on the same entry.
        numTv.setText("数量：x" + goodsDetailsData.data.sample_data.get(0).getNumber());
        companyNameTv.setText("供货企业" + goodsDetailsData.data.companyname);
        typeTv.setText("运费：" + goodsDetailsData.data.sample_data.get(0).getMail_type());

    }


    @OnClick({R.id.sure_tv, R.id.address_ll})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                send();
                break;
            case R.id.address_ll:
                // The chosen address comes back through onActivityResult under REQUEST_ADDR.
                startBaseActivityForResult(ReceiverAddressActivity.class, this, REQUEST_ADDR);
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the address screen without picking one returns a different result code, so the
        // current address stays.
        if (resultCode == RESULT_ADDR && requestCode == REQUEST_ADDR) {
            // The result is assigned before the null check, so a result without the extra clears
            // the chosen address, and send refuses until another address is picked.
            orderAddrData = (OrderAddrData) data.getSerializableExtra(KEY_ADDR);
            if (orderAddrData != null) {
                setAreaId();
                addressTv.setText(orderAddrData.getArea());
                addressContentTv.setText(orderAddrData.getAddress());
                phoneTv.setText(orderAddrData.getReceivetel());
            }
        }
    }

    // 只保留区域编号中的最后一级
    void setAreaId() {
        // Example: "110000,110100,110101" becomes "110101", and an id with no comma is kept whole.
        // Running this again on a trimmed id changes nothing.
        String[] ids = orderAddrData.getArea_id().split(",");
        orderAddrData.setArea_id(ids[ids.length - 1]);
    }

    void getAddrs() {
        mCompositeSubscription.add(orderApi.getAddr(AES2.getTokenUseId()).compose(RxUtils.<List<OrderAddrData>>applySchedulers())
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
                    public void onNext(List<OrderAddrData> datas) {
                        // Example: for [A default "0", B "1", C "1"], the loop picks C, the last
                        // default. A list of one address uses that address even if it is not the
                        // default. With several addresses and none marked default, the current
                        // value is kept.
                        if (datas != null && datas.size() != 0) {
                            for (OrderAddrData data : datas) {
                                if (data.getIs_default().equals("1")) {
                                    orderAddrData = data;
                                }
                            }
                            if (datas.size() == 1) {
                                orderAddrData = datas.get(0);
                            }

                            if (orderAddrData != null) {
                                setAreaId();
                                addressTv.setText(orderAddrData.getArea());
                                addressContentTv.setText(orderAddrData.getAddress());
                                phoneTv.setText(orderAddrData.getReceivetel());
                            }

                        } else {
                            // An empty or null list leaves orderAddrData unset and tells the user
                            // there is no address.
                            showMessage(getResources().getString(R.string.order_no_addr));
                        }
                    }
                }));
    }

    void send() {
        // Without an address no request is sent, and the same no-address message is shown.
        if (orderAddrData == null) {
            showMessage(getResources().getString(R.string.order_no_addr));
            return;
        }
        // The arguments are the user token, the sell id derived from the goods id, and sample
        // entry 0's goods id and quantity. Next comes the address as area|receiver|phone|address,
        // where the area is the single level kept by setAreaId. The last argument is the text
        // typed in contentEdt.
        mCompositeSubscription.add(orderApi.getCreateSample(AES2.getTokenUseId(),
                AES2.getSellId2(goodsDetailsData.data.id),
                goodsDetailsData.data.sample_data.get(0).getGoods_id(),
                goodsDetailsData.data.sample_data.get(0).getNumber(),
                orderAddrData.getArea_id() + "|" +
                        orderAddrData.getReceiver() + "|" +
                        orderAddrData.getReceivetel() + "|" +
                        orderAddrData.getAddress(),
                contentEdt.getText().toString()

        ).compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>validateEntity())
                .compose(RxUtils.<BaseEntity>showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the message is shown and the screen stays open, so the order
                        // can be sent again.
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // Success is the only path that closes this screen.
                        showMessage("下单成功");
                        finish();
                    }
                }));

    }

}
