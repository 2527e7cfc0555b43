/*
 * Shows the goods chosen for a service order, lets the user attach up to nine photos and a note,
 * and submits the order. onInitLayoutAfter reads a CommitPurData from the intent. It uses the
 * first goods entry for the seller header, price and request fields, and lists all entries. Photo
 * choice goes through PubulishPhoto and the static Bimp store, whose path list is read by onResume
 * and createOrder. A successful create is followed by getOrderDetail, which posts an RxBus event,
 * opens ServiceOrderDetailActivity with the detail and closes this screen.
 */
package com.dorrirel.business.ui.module.serviceorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.activity.ImagePagerDelActivity;
import com.dorrirel.business.ui.adapter.NightGridViewAdapter;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import com.dorrirel.business.ui.module.purchase.entity.data.CommitPurData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsData;
import com.dorrirel.business.ui.module.serviceorder.adapter.CreateServiceOrderAdapter;
import com.dorrirel.business.ui.module.serviceorder.entity.data.ServiceOrderDetailData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 描述:创建服务单的主界面，选择商品后，预填写商品信息
 */
public class CreateServiceOrderActivity extends BaseActivity {
    /**
     * Intent extra key used twice: it reads the incoming CommitPurData and passes
     * ServiceOrderDetailData on to the detail screen.
     */
    public static final String DATA = "data";
    //广播 创建服务订单成功
    public static final String CREATE_SERVICE_SEND_SCUESS = "createServiceSendScuess";

    @Bind(R.id.header_view)
    HeaderView headerView;

    @Bind(R.id.head_img)
    CircleImageView headImg;

    @Bind(R.id.company_name_tv)
    TextView companyNameTv;

    @Bind(R.id.service_order_list_view)
    ListView serviceOrdreListView;

    @Bind(R.id.price_tv)
    TextView priceTv;

    @Bind(R.id.make_content_edt)
    EditText makeContentEdt;

    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;

    private CreateServiceOrderAdapter orderDetailAdapter;

    private GoodsData goodsData;
    private List<GoodsData> goodsDataList;
    /**
     * These nine fields are all null when the array below copies them. Later writes go into the
     * array slots only and never change part1 to part9.
     */
    private MultipartBody.Part part1 = null;
    private MultipartBody.Part part2 = null;
    private MultipartBody.Part part3 = null;
    private MultipartBody.Part part4 = null;
    private MultipartBody.Part part5 = null;
    private MultipartBody.Part part6 = null;
    private MultipartBody.Part part7 = null;
    private MultipartBody.Part part8 = null;
    private MultipartBody.Part part9 = null;
    /**
     * Fixed at nine slots to match the nine part arguments of serviceApi.createOrder and the limit
     * of nine set in sure. Bimp.drr must therefore hold at most nine paths.
     */
    private MultipartBody.Part[] multipartBodyParts = {part1, part2, part3, part4, part5, part6, part7, part8, part9};

    private Context context = this;
    private NightGridViewAdapter nightGridViewAdapter;
    /**
     * Request price type sent with the order. It starts at "1", and createOrder overwrites it
     * before each request.
     */
    private String type = "1";

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_create_service_order);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        CommitPurData commitPurData = (CommitPurData) getIntent().getSerializableExtra(DATA);
        // The whole screen setup, including creation of nightGridViewAdapter, happens only when
        // the goods list is present.
        if (commitPurData.getGoodsDataList() != null) {
            goodsDataList = commitPurData.getGoodsDataList();
            if (goodsDataList.size() != 0)
                goodsData = goodsDataList.get(0);
            // The logo URL is the address prefix joined directly to the logo path. work_logo is
            // shown while loading and on failure.
            Picasso.with(this).load(goodsData.getAddressUrl() + goodsData.getCompanyLogo()).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(headImg);
            companyNameTv.setText(goodsData.getSellername());

            orderDetailAdapter = new CreateServiceOrderAdapter(this, goodsDataList);
            serviceOrdreListView.setAdapter(orderDetailAdapter);
            MyListView.setListViewHeightBasedOnChildren(serviceOrdreListView);
            orderDetailAdapter.notifyDataSetChanged();

            // A price type of "0" or null shows price times count. For example, price "12.5" and
            // count "3" give 37.5, shown as "￥37.5". Any other type shows the see_price text
            // instead of a number.
            if (goodsData.getPricetype() != null) {
                if (goodsData.getPricetype().equals("0")) {
                    priceTv.setText("￥".concat(Double.parseDouble(goodsData.getPrice()) * Integer.parseInt(goodsData.getCount()) + ""));
                } else {
                    priceTv.setText(getResources().getString(R.string.see_price));
                }
            } else {
                priceTv.setText("￥".concat(Double.parseDouble(goodsData.getPrice()) * Integer.parseInt(goodsData.getCount()) + ""));
            }
            nightGridViewAdapter = new NightGridViewAdapter(this);
            horizontalListView.setAdapter(nightGridViewAdapter);

        }
    }

    @OnClick({R.id.sure_tv, R.id.rl_select_purchase})
    void sure(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:

                createOrder();

                break;

            case R.id.rl_select_purchase:
                // Sets the shared upload limit to nine before opening the picker, in line with the
                // nine request slots.
                Bimp.maxUpLoadCount = 9;
                PubulishPhoto.create(this, 1, true)
                        .setCrop(true).setCompleteListener(new Iphoto() {
                    @Override
                    public void complete(Bitmap bitmap) {
                        // Picked bitmaps go into Bimp.bmp. The upload in createOrder reads file
                        // paths from Bimp.drr.
                        Bimp.bmp.add(bitmap);
                    }
                }).showOn(v);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example after the image pager, so the strip
        // tracks the current path list. It is hidden when there are no paths.
        if (Bimp.drr.size() > 0) {
            horizontalListView.setVisibility(View.VISIBLE);
            // The adapter exists only if onInitLayoutAfter found a goods list.
            if (nightGridViewAdapter != null)
                nightGridViewAdapter.notifyDataSetChanged();
        } else {
            horizontalListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    //打开编辑图片
    @OnItemClick(R.id.horizontalListView)
    void onItem(int position) {
        // Opens the image pager at the tapped position so that picture can be viewed or removed.
        DMUtils.startPage(ImagePagerDelActivity.class, this, position);
    }

    /**
     * 创建服务单
     */
    void createOrder() {
        // Maps the goods price type to the request type. Null or "0" gives "2", and "1" gives "1".
        // Any other value leaves type as it was, "1" on first use or the value from the last call.
        if (goodsData.getPricetype() == null) {
            type = "2";
        } else {
            if (goodsData.getPricetype().equals("0")) {
                type = "2";
            } else if (goodsData.getPricetype().equals("1")) {
                type = "1";
            }
        }
        // Clears parts from an earlier attempt, so a retry with fewer images does not resend stale
        // ones.
        Arrays.fill(multipartBodyParts, null);
        if (Bimp.drr.size() != 0) {
            List<String> fileList = Bimp.drr;
            List<File> files = new ArrayList<>(fileList.size());
            for (String data : fileList) {
                try {
                    files.add(new File(data));
                } catch (Exception w) {
                    // A failed path is skipped, and the remaining files still go into consecutive
                    // slots.
                    showMessage(getResources().getString(R.string.order_save_file_fail));
                }
            }
            MultipartBody.Part[] partFile = new MultipartBody.Part[files.size()];
            for (int i = 0; i < files.size(); i++) {
                RequestBody fileReq = RequestBody.create(null, files.get(i));
                // Each file becomes one form part named "imgUrl[]" with no media type, placed in
                // slot i. With three images, slots 0 to 2 are filled and slots 3 to 8 are sent as
                // null.
                MultipartBody.Part part = MultipartBody.Part.createFormData("imgUrl[]", files.get(i).getName(), fileReq);
                multipartBodyParts[i] = part;
            }
        }

        // Sends the user id and company, and the seller id and name, each passed through
        // AES2.getIdName. It also sends the nine image parts, the note text, the type and goodsid
        // joined to hash with "_", so "15" and "ab" become "15_ab". All fields come from the first
        // goods entry only.
        mCompositeSubscription.add(serviceApi.createOrder(DMUtils.getRequestBody(AES2.getIdName(SPUtils.getUserid(), SPUtils.getCompany())), DMUtils.getRequestBody(AES2.getIdName(goodsData.getSelluserid(), goodsData.getSellername())), multipartBodyParts[0],
                multipartBodyParts[1],
                multipartBodyParts[2],
                multipartBodyParts[3],
                multipartBodyParts[4],
                multipartBodyParts[5],
                multipartBodyParts[6],
                multipartBodyParts[7],
                multipartBodyParts[8], DMUtils.getRequestBody(DMUtils.getTextStr(makeContentEdt)), DMUtils.getRequestBody(type), DMUtils.getRequestBody(goodsData.getGoodsid() + "_" + goodsData.getHash())).compose(RxUtils.applySchedulers()).compose(RxUtils.validate()).compose(RxUtils.showLoading(this)).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);
            }

            @Override
            public void onNext(String orderNo) {
                // The new order number from the server is passed straight to the detail lookup.
                showMessage(getResources().getString(R.string.purchase_success));
                //根据订单号获取订单详情 并且加载出来
                getOrderDetail(orderNo);
            }
        }));
    }

    /**
     * 根据订单号获取订单详情 并且加载出来
     *
     * @param orderNo 订单号
     */
    void getOrderDetail(String orderNo) {
        mCompositeSubscription.add(serviceApi.getIntentOrderDetail(orderNo).compose(RxUtils.applySchedulers()).compose(RxUtils.validate()).compose(RxUtils.showLoading(this)).subscribe(new Subscriber<ServiceOrderDetailData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);
            }

            @Override
            public void onNext(ServiceOrderDetailData serviceOrderDetailData) {
                // Only a non-null detail triggers the event, navigation and finish. Otherwise the
                // screen stays open.
                if (serviceOrderDetailData != null) {
                    // Listeners on CREATE_SERVICE_SEND_SCUESS are notified before this activity
                    // finishes. The payload is an empty string.
                    RxBus.getDefault().post(CREATE_SERVICE_SEND_SCUESS, "");
                    Intent order = new Intent(context, ServiceOrderDetailActivity.class);
                    order.putExtra(DATA, serviceOrderDetailData);
                    startActivity(order);
                    finish();
                }
            }
        }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bimp is reached only through static members, so its selections outlive this screen. It
        // is cleared here, once the activity is destroyed.
        Bimp.clear();
    }
}
