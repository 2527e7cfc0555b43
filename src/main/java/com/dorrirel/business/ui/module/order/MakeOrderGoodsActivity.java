/*
 * Runs the goods step of placing or editing an order: it shows the company name, lists goods
 * through MakeOrderGoodsAdapter and, on confirm, sends the order as a multipart request. The
 * intent's "type" extra picks the mode. "0" loads the goods from a contract-detail request, "3"
 * uses the passed goods list in edit mode, and any other value uses the passed list in normal
 * mode. The adapter reports the selection through makeGoddsInterface into idCount, and images come
 * from the paths in Bimp.drr. A new order leads to a detail request and NewOrderDetailActivity,
 * while an edit posts EDITORORDER; both close this screen on success.
 */
package com.dorrirel.business.ui.module.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.MakeGoddsInterface;
import com.dorrirel.business.model.ContractData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.module.order.adapter.MakeOrderGoodsAdapter;
import com.dorrirel.business.ui.module.order.entity.data.BarDetailData;
import com.dorrirel.business.ui.module.order.entity.data.GoodData;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderDetailData;
import com.dorrirel.business.ui.module.order.entity.data.OrderNextData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public class MakeOrderGoodsActivity extends BaseActivity {
    private Context context = this;
    /**
     * Event tags posted on the default RxBus with an empty payload, after an order is created or
     * edited, so that other screens can react.
     */
    public static final String MAKEORDER = "makeOrder";
    public static final String EDITORORDER = "editorOrder";
    /**
     * Intent key under which the previous step passes its OrderNextData.
     */
    private static String DATA = "data";

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.listView)
    ListView listView;


    /**
     * 公司名称展示
     */
    @Bind(R.id.name_tv)
    TextView nameTv;

    /**
     * 上一达数据
     */
    private OrderNextData orderNextData;
    private ContractData contractData;

    /**
     * 商品列表数据
     */
    private List<GoodData> goodDataList;

    /**
     * 那个接口回调的数据
     */
    private MakeGoddsInterface makeGoddsInterface;
    /**
     * 对应的商品群体的数据
     */
    private MakeOrderGoodsAdapter makeOrderGoodsAdapter;
    /**
     * 当前合同选中的数量的ID
     */
    private String idCount;
    /**
     * file图片文件
     */
    private MultipartBody.Part part1 = null, part2 = null, part3 = null;
    private MultipartBody.Part part4 = null, part5 = null, part6 = null;
    private MultipartBody.Part part7 = null, part8 = null, part9 = null;
    private MultipartBody.Part part10 = null;
    /**
     * The array is filled from the part fields while all of them are still null, so it starts as
     * nine null slots. Later writes go into the array and not into part1 to part9, while part10 is
     * kept apart as the document slot.
     */
    private MultipartBody.Part[] multipartBodyParts = {part1, part2, part3, part4, part5, part6, part7, part8, part9};
    private int type = 0;//0:表示为普通状态，1:编辑订单


    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_make_order_goods);
        ButterKnife.bind(this);
        //初始化之前的数据
        orderNextData = (OrderNextData) getIntent().getSerializableExtra(DATA);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nameTv.setText(orderNextData.getComName());
        //初始化回调
        makeGoddsInterface = new MakeGoddsInterface() {
            @Override
            public void onBack(String content) {
                // The adapter reports the current selection string here. editOrder sends this
                // value; submitOrder recomputes it from goodDataList.
                idCount = content;
            }
        };
        //判断当前是不是普通点击过来的,0:表示为普通状态，3:编辑订单
        if (getIntent().getStringExtra("type").equals("0")) {
            //请求合同详情
            getContractDetails(orderNextData.getBarId());
        } else if (getIntent().getStringExtra("type").equals("3")) {
            // Only "3" switches to edit mode. Adapter construction and every getIdCount call
            // receive this value, so it must be set before the adapter is built below.
            type = 1;
        }
        //如果不是普通的点击过来的，就直接用传过来的商品列表
        if (!getIntent().getStringExtra("type").equals("0")) {
            // Covers both "3" and any value other than "0". In those cases no contract request is
            // made and the goods come straight from the passed data.
            goodDataList = orderNextData.getGoodsList();
            //初始化适配器
            makeOrderGoodsAdapter = new MakeOrderGoodsAdapter(makeGoddsInterface, goodDataList, context, type);
            listView.setAdapter(makeOrderGoodsAdapter);
            //第一次发下数据回去
            makeGoddsInterface.onBack(DMUtils.getIdCount(goodDataList, type));
        }
    }

    /**
     * Hands the system bar configuration to the header so that the header can adjust for it.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    @OnClick(R.id.sure_tv)
    void onClick() {
        // Only "3" goes to editOrder. "0" and every other value create a new order.
        if (getIntent().getStringExtra("type").equals("3")) {
            editOrder();
        } else {
            submitOrder();
        }
    }

    /**
     * 普通模式下单，第二步的商品界面的点击事件
     */
    public void submitOrder() {
        // An empty selection string from DMUtils.getIdCount means no goods are chosen, so a prompt
        // is shown and no request is sent.
        if (DMUtils.getIdCount(goodDataList, type).equals("")) {
            showMessage(context.getString(R.string.please_change_lease_one_goods));
        } else {
            List<File> files;
            if (Bimp.drr.size() != 0) {
                files = new ArrayList<>(Bimp.drr.size());
                for (String path : Bimp.drr) {
                    try {
                        files.add(new File(path));
                    } catch (Exception e) {
                        showMessage(getResources().getString(R.string.order_save_file_fail));
                    }

                }
                // Files fill the slots from index 0 in Bimp.drr order, each one as an "imgUrl[]"
                // form part named after its file. For example, two paths fill slots 0 and 1 and
                // leave slots 2 to 8 as they were.
                for (int i = 0; i < files.size(); i++) {
                    RequestBody fileBody = RequestBody.create(null, files.get(i));
                    multipartBodyParts[i] = MultipartBody.Part.createFormData("imgUrl[]", files.get(i).getName(), fileBody);
                }
            }
            //下单时不上传文档附件
            if (orderNextData != null) {
                orderNextData.getWordFile();
            }
            // The selection is computed again from goodDataList at send time rather than taken
            // from idCount. part10 is assigned only in editOrder, which is reached only when type
            // is "3", so on this path it stays null. The call chain applies schedulers, validates
            // the response and shows loading, and the subscription is kept in
            // mCompositeSubscription.
            mCompositeSubscription.add(orderApi
                    .createOrder(
                            DMUtils.getRequestBody(orderNextData.getUserId()),
                            DMUtils.getRequestBody(orderNextData.getSellUser()),
                            DMUtils.getRequestBody(orderNextData.getOrderTitle()),
                            DMUtils.getRequestBody(orderNextData.getReceiveTime()),
                            DMUtils.getRequestBody(orderNextData.getAddress()),
                            DMUtils.getRequestBody(orderNextData.getArea()),
                            multipartBodyParts[0], multipartBodyParts[1],
                            multipartBodyParts[2], multipartBodyParts[3],
                            multipartBodyParts[4], multipartBodyParts[5],
                            multipartBodyParts[6], multipartBodyParts[7],
                            multipartBodyParts[8], part10,
                            DMUtils.getRequestBody(orderNextData.getOrderNote()),
                            DMUtils.getRequestBody(orderNextData.getProjectName()),
                            DMUtils.getRequestBody(orderNextData.getShipPlan()),
                            DMUtils.getRequestBody(orderNextData.getType()),
                            DMUtils.getRequestBody(orderNextData.getBarId()),
                            DMUtils.getRequestBody(DMUtils.getIdCount(goodDataList, type)))
                    .compose(RxUtils.applySchedulers()).compose(RxUtils.validate()).compose(RxUtils.showLoading(this)).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showOnError(e);
                        }

                        @Override
                        public void onNext(String data) {
                            // The string returned by createOrder becomes the argument of the
                            // detail request that follows.
                            getOrderDetail(data);
                        }
                    }));
        }
    }

    /**
     * 编辑订单
     */
    public void editOrder() {
        if (DMUtils.getIdCount(goodDataList, type).equals("")) {
            showMessage(context.getString(R.string.please_change_lease_one_goods));
        } else {
            List<File> files;
            if (Bimp.drr.size() != 0) {
                files = new ArrayList<>(Bimp.drr.size());
                for (String path : Bimp.drr) {
                    try {
                        files.add(new File(path));
                    } catch (Exception e) {
                        showMessage(getResources().getString(R.string.order_save_file_fail));
                    }

                }
                for (int i = 0; i < files.size(); i++) {
                    RequestBody fileBody = RequestBody.create(null, files.get(i));
                    multipartBodyParts[i] = MultipartBody.Part.createFormData("imgUrl[]", files.get(i).getName(), fileBody);
                }
            }
            // The document is attached only in edit mode: when orderNextData yields a file, it
            // goes out as a "fileUrl[]" part in the tenth file slot.
            File f = null;
            if (orderNextData != null) {
                f = orderNextData.getWordFile();
            }
            if (f != null) {
                RequestBody fileBody = RequestBody.create(null, f);
                part10 = MultipartBody.Part.createFormData("fileUrl[]", f.getName(), fileBody);
            }
            // Beyond the create fields, editing sends the adapter-reported idCount plus the order
            // id and the two existing attachment ids taken from orderNextData.
            mCompositeSubscription.add(orderApi
                    .editOrder(DMUtils.getRequestBody(orderNextData.getUserId()),
                            DMUtils.getRequestBody(orderNextData.getSellUser()),
                            DMUtils.getRequestBody(orderNextData.getOrderTitle()),
                            DMUtils.getRequestBody(orderNextData.getReceiveTime()),
                            DMUtils.getRequestBody(orderNextData.getAddress()),
                            DMUtils.getRequestBody(orderNextData.getArea()),
                            multipartBodyParts[0], multipartBodyParts[1],
                            multipartBodyParts[2], multipartBodyParts[3],
                            multipartBodyParts[4], multipartBodyParts[5],
                            multipartBodyParts[6], multipartBodyParts[7],
                            multipartBodyParts[8], part10,
                            DMUtils.getRequestBody(orderNextData.getOrderNote()),
                            DMUtils.getRequestBody(orderNextData.getProjectName()),
                            DMUtils.getRequestBody(orderNextData.getShipPlan()),
                            DMUtils.getRequestBody(orderNextData.getType()),
                            DMUtils.getRequestBody(orderNextData.getBarId()),
                            DMUtils.getRequestBody(idCount),
                            DMUtils.getRequestBody(orderNextData.getOrderId()),
                            DMUtils.getRequestBody(orderNextData.getImgFid()),
                            DMUtils.getRequestBody(orderNextData.getFileFid()))
                    .compose(RxUtils.applySchedulers()).compose(RxUtils.validate()).compose(RxUtils.showLoading(this))
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showOnError(e);
                        }

                        @Override
                        public void onNext(String data) {
                            // On success the user is told, listeners on EDITORORDER are notified
                            // and the screen closes.
                            showMessage(getResources().getString(R.string.order_change_sucess));
                            RxBus.getDefault().post(EDITORORDER, "");
                            finish();
                        }
                    }));
        }
    }


    /**
     * 获取到订单详情
     */
    void getOrderDetail(String url) {
        // Fetches the full detail of the order just created, using the string createOrder
        // returned.
        mCompositeSubscription.add(orderApi.getIntentOrderDetail(url).compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<NewOrderDetailData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(NewOrderDetailData newOrderDetailData) {
                        // Opens the detail screen with the fetched data under "data", posts
                        // MAKEORDER and finishes, so the detail screen takes this screen's place.
                        Intent intent = new Intent(context, NewOrderDetailActivity.class);
                        intent.putExtra("data", newOrderDetailData);
                        startActivity(intent);
                        RxBus.getDefault().post(MAKEORDER, "");
                        finish();
                    }
                }));
    }

    /**
     * 获取合同详情
     */
    void getContractDetails(String id) {
        // Called only in mode "0". It asks for the contract by its bar id together with the token
        // from AES2.getTokenUseId.
        mCompositeSubscription.add(contractApi.getBargainDetail(id, AES2.getTokenUseId())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<BarDetailData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BarDetailData barDetailData) {
                        // The contract's goods list replaces goodDataList. type is still 0 here,
                        // because only "3" changes it.
                        goodDataList = barDetailData.getData().getGoodsList();
                        //初始化
                        makeOrderGoodsAdapter = new MakeOrderGoodsAdapter(makeGoddsInterface, goodDataList, context, type);
                        listView.setAdapter(makeOrderGoodsAdapter);
                        //第一次发下数据回去
                        makeGoddsInterface.onBack(DMUtils.getIdCount(goodDataList, type));

                    }
                }));
    }
}
