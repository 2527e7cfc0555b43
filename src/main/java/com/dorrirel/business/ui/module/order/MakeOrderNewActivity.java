/*
 * Screen for creating or editing an order, with the mode chosen by the "type" intent extra. In "1"
 * it loads a contract to learn the seller and the button label, in "2" it takes the seller and
 * company from extras, and in "3" it fills every field from a serialized order detail. The user
 * picks a receiving address, a deadline, photos (camera, then crop, collected in the static
 * Bimp.drr list) and one office document. The confirm button checks the inputs in a fixed order,
 * then either posts a multipart request through submitOrder or editOrder, or packs an
 * OrderNextData for MakeOrderGoodsActivity. RxBus events "makeOrder" and "editorOrder" close the
 * screen, and onDestroy releases the receiver and clears the shared photo list.
 */
package com.dorrirel.business.ui.module.order;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.ContractData;
import com.dorrirel.business.network.MyRetrofit;
import com.dorrirel.business.network.OrderApi;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.activity.ImagePagerDelActivity;
import com.dorrirel.business.ui.activity.ImagePagerDelTwoActivity;
import com.dorrirel.business.ui.adapter.NightGridViewAdapter;
import com.dorrirel.business.ui.adapter.NightGridViewTwoAdapter;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderDetailData;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import com.dorrirel.business.ui.module.order.entity.data.OrderExtendData;
import com.dorrirel.business.ui.module.order.entity.data.OrderNextData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.ui.view.pickerview.PopBirthHelper;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.TimeUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * mCompositeSubscription, orderApi, contractApi, showMessage and the loading and prompt helpers
 * used below are not declared here, so they come through BaseActivity.
 */
public class MakeOrderNewActivity extends BaseActivity {

    /**
     * The bound fields are package-private so the generated binder in the same package can assign
     * them. They are null until ButterKnife.bind runs in onInitLayoutAfter.
     */
    @Bind(R.id.order_project_edt)
    EditText orderProjectEdt;
    @Bind(R.id.take_addr_edt)
    EditText takeAddrEdt;
    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.head_img2)
    ImageView headImg2;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.make_content_edt)
    EditText makeContentEdt;
    @Bind(R.id.tv_end_timer)
    TextView tvEndTimer;
    @Bind(R.id.order_name_edt)
    EditText orderNameEdt;
    @Bind(R.id.make_addr_tv)
    TextView makeAddrTv;
    @Bind(R.id.company_name_tv)
    TextView companyNameTv;
    @Bind(R.id.tv_flie_name)
    TextView tv_flie_name;
    @Bind(R.id.file_ll)
    LinearLayout file_ll;
    @Bind(R.id.file_img)
    ImageView file_img;
    @Bind(R.id.sure_tv)
    TextView sureTv;
    @Bind(R.id.rel_add_file)
    RelativeLayout rel_add_file;
    @Bind(R.id.rel_add_pic)
    RelativeLayout rel_add_pic;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;
    @Bind(R.id.iv_add_pic)
    ImageView iv_add_pic;
    @Bind(R.id.rl_end_timer)
    RelativeLayout rl_end_timer;
    @Bind(R.id.rl_addr_receiver)
    RelativeLayout rl_addr_receiver;
    /**
     * Stays null until an address is loaded or picked, and sure_tv refuses to continue while it is
     * null. Its area id is cut to the last id of a comma list by setAreaId, except in edit mode,
     * where the id is copied directly.
     */
    private OrderAddrData orderAddrData;
    /**
     * Refers to the activity itself, so the anonymous listeners and subscribers can use it where
     * this would mean the inner object.
     */
    private Context context = this;
    private PopBirthHelper popBirthHelper;
    /**
     * Receive time sent with the order. It is filled from the date picker through
     * TimeUtils.getDateStamp, or taken unchanged from the loaded order in edit mode, so
     * resubmitting without picking a new date keeps the old value.
     */
    private String timeStamp;
    /**
     * Set only in type "3". editOrder and the type-3 path of onClickTab read it without a null
     * check.
     */
    private NewOrderDetailData orderDetailData;
    //选择收货地址
    public static final int REQUEST_ADDR = 20;
    /**
     * The address picker answers with this custom result code rather than RESULT_OK, which is why
     * onActivityResult handles it in its own else-if branch.
     */
    public static final int RESULT_ADDR = 21;
    public static final String KEY_ADDR = "addr";
    /**
     * Only one adapter is created per mode: the Two adapter wraps the server image list in edit
     * mode, the other is used for new photos. onResume refreshes whichever one is non-null.
     */
    private NightGridViewTwoAdapter nightGridViewTwoAdapter;
    private NightGridViewAdapter nightGridViewAdapter;
    /**
     * The extra must be present in every mode, because onInitLayoutAfter, onItem and onClickTab
     * call equals on it directly.
     */
    public static final String TYPE = "type";//1:合同下单，2:公司下单 3: 编辑订单
    public static final String BARID = "barId", BARTITLE = "bartitle", COMPANYNAME = "companyname", FRIENDID = "friendId", IMGURL = "imgUrl";
    public static final String PROJECTNAME = "projectName", FILEIMAGE = "fileImage", FILENAME = "fileName";
    public static final String DATA = "data";
    /**
     * Registered in onInitLayoutAfter and unregistered in onDestroy. The pair must stay balanced
     * with the activity's lifetime.
     */
    private RefreshBroadcast refreshBroadcast;
    /**
     * Filesystem path and content Uri of the last document picked through the system file chooser.
     */
    private String path;
    private Uri uri;
    /**
     * part10 carries the picked document as "fileUrl[]". The other fields only seed the array
     * below and are not read again.
     */
    private MultipartBody.Part part1 = null, part2 = null, part3 = null, part4 = null, part5 = null, part6 = null, part7 = null, part8 = null, part9 = null, part10 = null;
    /**
     * Nine slots, one for each image parameter of createOrder and editOrder. Each submit clears
     * them with Arrays.fill before refilling; unused slots stay null.
     */
    private MultipartBody.Part[] multipartBodyParts = {part1, part2, part3, part4, part5, part6, part7, part8, part9};
    /**
     * Images already stored on the server (edit mode). Their file ids are sent as a comma list,
     * and their count reduces how many new photos may be added.
     */
    private List<ImageUrl> imageUrlList = new ArrayList<>();
    /**
     * File id of the order's current document in edit mode. It is blanked whenever a new document
     * has been picked.
     */
    private String fileId = "";
    /**
     * Null until a document of a supported type is picked; the confirm and file_ll paths branch on
     * this.
     */
    private File wordFile = null;
    /**
     * Request codes for the three chained results: the document chooser, the camera capture, and
     * the crop screen that follows it.
     */
    private static final int FILE_REQUEST_CODE = 3;
    //拍照页面操作
    private static final int TAKE_PICTURE = 1;
    private static final int MODIFY_FINISH = 2;
    /**
     * Keeps the note counter in step with the text. It counts characters, e.g. 25 typed characters
     * show "25/180"; the limit itself is not enforced here.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            numTv.setText(makeContentEdt.getText().toString().length() + "/180");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onInitLayoutAfter() {
        // ButterKnife.bind must come after setContentView; otherwise the binder cannot find the
        // views and fails.
        setContentView(R.layout.activity_make_order);
        ButterKnife.bind(this);
        // Contract mode: project and title come from extras, and the square image replaces the
        // round logo. The seller id and the button label arrive later, in getContractDetails.
        if (getIntent().getStringExtra(TYPE).equals("1")) {
            orderProjectEdt.setText(getIntent().getStringExtra(PROJECTNAME));

            companyNameTv.setText(getIntent().getStringExtra(BARTITLE));
            headImg2.setVisibility(View.VISIBLE);
            headImg.setVisibility(View.GONE);
            getContractDetails(getIntent().getStringExtra(BARID));
        } else if (getIntent().getStringExtra(TYPE).equals("2")) {
            sureTv.setVisibility(View.VISIBLE);
            // The first check reads the literal "imgUrl", the same key as IMGURL, so both reads
            // refer to one extra.
            if (getIntent().getStringExtra("imgUrl") != null && !getIntent().getStringExtra(IMGURL).equals("")) {
                Picasso.with(this).load(getIntent().getStringExtra(IMGURL)).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(headImg);
            }
            if (getIntent().getStringExtra(COMPANYNAME) != null && !getIntent().getStringExtra(COMPANYNAME).equals("")) {
                companyNameTv.setText(getIntent().getStringExtra(COMPANYNAME));

            }
            // In company mode the seller id comes straight from the FRIENDID extra.
            sellId = getIntent().getStringExtra(FRIENDID);
        }
        // This is a separate if, not part of the chain above, so types "1" and "2" also reach the
        // else branch below, which sets up the new-photo adapter and loads addresses.
        if (getIntent().getStringExtra(TYPE).equals("3")) {
            orderDetailData = (NewOrderDetailData) getIntent().getSerializableExtra(DATA);
            sureTv.setVisibility(View.VISIBLE);
            if (orderDetailData.getCompanylogo() != null && !orderDetailData.getCompanylogo().equals("")) {
                Picasso.with(this).load(orderDetailData.getCompanylogo()).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(headImg);
            }
            orderNameEdt.setText(orderDetailData.getOrdertitle());
            companyNameTv.setText(orderDetailData.getCompanyname());
            // The raw receive time is kept as timeStamp, so a resubmission without a new date
            // sends the original value; only the text shown is formatted by getDate3.
            timeStamp = orderDetailData.getReceivetime();
            tvEndTimer.setText(TimeUtils.getDate3(orderDetailData.getReceivetime()));
            orderProjectEdt.setText(orderDetailData.getProjectname());
            OrderExtendData extendData = orderDetailData.getOrderExtends();
            takeAddrEdt.setText(extendData.getShipplan());
            makeAddrTv.setText(extendData.getAreaAddress() + "\t" + extendData.getAddress());
            // Rebuilds an address object from the order extras so the address check passes and the
            // same pipe-packed string can be sent. lv3areaid is used as is, without setAreaId.
            orderAddrData = new OrderAddrData();
            orderAddrData.setAddress(extendData.getAddress());
            orderAddrData.setReceiver(extendData.getReceiver());
            orderAddrData.setReceivetel(extendData.getReceivertel());
            orderAddrData.setArea(extendData.getAreaAddress());
            orderAddrData.setArea_id(extendData.getLv3areaid());
            makeContentEdt.setText(extendData.getOrdernote());
            sellId = orderDetailData.getSelluserid();
            numTv.setText(makeContentEdt.getText().toString().length() + "/180");
            // Orders that already have goods switch the button to "next", which in onClickTab
            // leads to MakeOrderGoodsActivity instead of editOrder.
            if (orderDetailData.getGoodsList().size() != 0) {
                sureTv.setText(getResources().getString(R.string.next));
            }
            // imageUrlList becomes the same list object the order holds, and the adapter wraps it,
            // so removals by the image pager show up here.
            imageUrlList = orderDetailData.getImgUrl();
            nightGridViewTwoAdapter = new NightGridViewTwoAdapter(this, imageUrlList);
            horizontalListView.setAdapter(nightGridViewTwoAdapter);
            if (orderDetailData.getImgUrl().size() != 0) {
                horizontalListView.setVisibility(View.VISIBLE);
            }
            // Only the first attached file's id is kept. The shown name comes from the FILENAME
            // extra, not from the order data.
            if (orderDetailData.getFileUrl().size() != 0) {
                fileId = orderDetailData.getFileUrl().get(0).getFileid();
                tv_flie_name.setText(getIntent().getStringExtra(FILENAME));
                DMUtils.setOffice(getIntent().getStringExtra(FILENAME), file_img, file_ll);
            }
        } else {
            nightGridViewAdapter = new NightGridViewAdapter(this);
            horizontalListView.setAdapter(nightGridViewAdapter);
            // Loads the saved addresses to preselect one; see getAddrs for the choice rule.
            getAddrs();
        }
        // editOrder posts this event on success. Every open instance subscribed to it finishes,
        // and the subscription is tied to mCompositeSubscription.
        mCompositeSubscription.add(RxBus.getDefault().register("editorOrder", String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        }));
        makeContentEdt.addTextChangedListener(textWatcher);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The camera is started from RefreshBroadcast when a "refresh" broadcast arrives, so this
        // receiver must be registered before the photo picker can be used.
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter filter = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast, filter);
        // The picker returns a formatted time string; it is converted to a stamp for sending and
        // shown as text.
        popBirthHelper = new PopBirthHelper(this);
        popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String time) {
                timeStamp = TimeUtils.getDateStamp(time);
                tvEndTimer.setText(time);
            }
        });
        // Any "makeOrder" event closes this screen, whatever string it carries.
        mCompositeSubscription.add(RxBus.getDefault().register("makeOrder", String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        }));
    }

    @OnItemClick(R.id.horizontalListView)
    void onItem(int position) {
        if (getIntent().getStringExtra(TYPE).equals("3")) {
            Intent intent = new Intent(context, ImagePagerDelTwoActivity.class);
            intent.putExtra("page", position);
            NewOrderDetailData data = new NewOrderDetailData();
            data.setImgUrl(imageUrlList);
            intent.putExtra("data", data);
            startActivityForResult(intent, ImagePagerDelTwoActivity.imgRequest);
        } else {
            DMUtils.startPage(ImagePagerDelActivity.class, context, position);
        }
    }

    /**
     * Runs again after the camera, crop or pager screens return, so photos added in between
     * appear. The list stays visible if either new photos or server images exist, e.g. 2 server
     * images and no new ones.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Bimp.drr.size() > 0 || imageUrlList.size() > 0) {
            horizontalListView.setVisibility(View.VISIBLE);
            if (nightGridViewAdapter != null) {
                nightGridViewAdapter.notifyDataSetChanged();
            }
            if (nightGridViewTwoAdapter != null) {
                nightGridViewTwoAdapter.notifyDataSetChanged();
            }
        } else {
            horizontalListView.setVisibility(View.GONE);
        }
    }

    /**
     * For sure_tv the checks run in the order seller, title, date, address, project, and the first
     * one that fails shows its prompt and returns.
     */
    @OnClick({R.id.sure_tv, R.id.rl_end_timer, R.id.rel_add_pic, R.id.rel_add_file, R.id.file_ll, R.id.rl_addr_receiver})
    public void onClickTab(View v) {
        switch (v.getId()) {

            case R.id.sure_tv:
                // sellId is still "" in contract mode until the contract reply with code 200
                // arrives, and in edit or company mode when no seller came with the data.
                if (sellId.equals("")) {
                    showMessage(getResources().getString(R.string.order_msg_error));
                    return;
                }
                if (DMUtils.isTextNull(orderNameEdt)) {
                    createPointOut(getString(R.string.order_input_order_name), headerView);
                    return;
                }
                if (DMUtils.isTextNull(tvEndTimer)) {
                    createPointOut(getString(R.string.order_date), headerView);
                    return;
                }
                if (orderAddrData == null) {
                    createPointOut(getString(R.string.order_change_addr), headerView);
                    return;
                }
                if (DMUtils.isTextNull(orderProjectEdt)) {
                    createPointOut(getString(R.string.input_project), headerView);
                    return;
                }
                // In contract mode the button label decides the route: order_sure submits
                // directly, otherwise the packed data goes to the goods screen with type "0".
                if (getIntent().getStringExtra(TYPE).equals("1")) {
                    OrderNextData orderNextData = new OrderNextData();
                    // The address is packed as "areaId|receiver|tel|address", e.g.
                    // "410|receiver|tel|street". The same format is sent in submitOrder
                    // and in editOrder.
                    orderNextData.setAddress(orderAddrData.getArea_id() + "|" + orderAddrData.getReceiver() + "|" + orderAddrData.getReceivetel() + "|" + orderAddrData.getAddress());
                    orderNextData.setArea(orderAddrData.getArea());
                    // A missing bar id is sent as "0", matching the default used in submitOrder.
                    orderNextData.setBarId(getIntent().getStringExtra(BARID) == null ? "0" : getIntent().getStringExtra(BARID));
                    orderNextData.setUserId(AES2.getIdName(SPUtils.getUserid(), SPUtils.getCompany()));
                    orderNextData.setSellUser(AES2.getIdName(sellId, getIntent().getStringExtra(COMPANYNAME)));
                    orderNextData.setReceiveTime(timeStamp);
                    orderNextData.setOrderNote(DMUtils.getTextStr(makeContentEdt));
                    orderNextData.setProjectName(DMUtils.getTextStr(orderProjectEdt));
                    orderNextData.setShipPlan(DMUtils.getTextStr(takeAddrEdt));
                    orderNextData.setType(getIntent().getStringExtra(TYPE));
                    orderNextData.setComName(getIntent().getStringExtra(COMPANYNAME));
                    orderNextData.setOrderTitle(DMUtils.getTextStr(orderNameEdt));
                    if (wordFile != null) {
                        orderNextData.setWordFile(wordFile);
                    }
                    // The label is compared with the resource string, which getContractDetails
                    // sets from bargainSource.
                    if (sureTv.getText().equals(getString(R.string.order_sure))) {
                        submitOrder();
                    } else {
                        Intent intent = new Intent(this, MakeOrderGoodsActivity.class);
                        intent.putExtra(DATA, orderNextData);
                        intent.putExtra(TYPE, "0");
                        startActivity(intent);
                    }
                } else if (getIntent().getStringExtra(TYPE).equals("2")) {
                    // Company mode always submits directly, with no goods step.
                    submitOrder();
                } else if (getIntent().getStringExtra(TYPE).equals("3")) {
                    // Edit mode edits directly under order_sure; otherwise it passes the existing
                    // goods, image ids and file id on to the goods screen with type "3".
                    if (sureTv.getText().equals(getString(R.string.order_sure))) {
                        editOrder();
                    } else {
                        OrderNextData orderNextData = new OrderNextData();
                        orderNextData.setGoodsList(orderDetailData.getGoodsList());
                        orderNextData.setAddress(orderAddrData.getArea_id() + "|" + orderAddrData.getReceiver() + "|" + orderAddrData.getReceivetel() + "|" + orderAddrData.getAddress());
                        orderNextData.setArea(orderAddrData.getArea());
                        orderNextData.setBarId(orderDetailData.getBarid());
                        orderNextData.setUserId(AES2.getIdName(SPUtils.getUserid(), SPUtils.getCompany()));
                        orderNextData.setSellUser(AES2.getIdName(orderDetailData.getSelluserid(), orderDetailData.getSellername()));
                        orderNextData.setReceiveTime(timeStamp);
                        orderNextData.setOrderNote(DMUtils.getTextStr(makeContentEdt));
                        orderNextData.setProjectName(DMUtils.getTextStr(orderProjectEdt));
                        orderNextData.setShipPlan(DMUtils.getTextStr(takeAddrEdt));
                        // The type is derived from the bar id: "0" or "" gives "2", any other id,
                        // e.g. "57", gives "1". editOrder applies the same rule.
                        String type = orderDetailData.getBarid().equals("0") || orderDetailData.getBarid().equals("") ? "2" : "1";
                        orderNextData.setType(type);
                        orderNextData.setComName(orderDetailData.getCompanyname());
                        orderNextData.setOrderTitle(DMUtils.getTextStr(orderNameEdt));
                        orderNextData.setOrderId(orderDetailData.getOrderid());
                        // A newly picked document blanks the old file id before it is packed.
                        if (wordFile != null) {
                            fileId = "";
                        }
                        orderNextData.setFileFid(fileId);
                        // Each remaining image id is followed by a comma, e.g. ids 11 and 12 give
                        // "11,12," before DMUtils.cutLastString.
                        String imgFids = "";
                        for (int i = 0; i < imageUrlList.size(); i++) {
                            imgFids += imageUrlList.get(i).getFileid() + ",";

                        }
                        imgFids = DMUtils.cutLastString(imgFids);
                        orderNextData.setImgFid(imgFids);
                        Intent intent = new Intent(context, MakeOrderGoodsActivity.class);
                        intent.putExtra(TYPE, "3");
                        intent.putExtra(DATA, orderNextData);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_end_timer:
                // The date picker is anchored to the tapped row; its result comes back through the
                // OnClickOkListener set in onInitLayoutAfter.
                popBirthHelper.show(v);
                break;

            case R.id.rel_add_pic:
                // The outcome is routed by request code UPLOAD_PERMISSION to uploadImgSuccess or
                // uploadImgFail through onRequestPermissionsResult.
                PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION).requestPermission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").request();
                break;
            case R.id.rel_add_file:
                openSystemFile();
                break;
            case R.id.file_ll:
                // A picked document opens directly. Otherwise the code falls back to
                // FileUtils.getReadFile(), and reports failure when that returns null.
                if (wordFile != null) {
                    FileUtils.openFile(wordFile, context);
                } else {
                    if (FileUtils.getReadFile() == null) {
                        showMessage(getResources().getString(R.string.order_open_fail));
                    } else {
                        FileUtils.openFile(FileUtils.getReadFile(), context);
                    }
                }
                break;
            case R.id.rl_addr_receiver:
                // The chosen address returns with RESULT_ADDR and is handled in onActivityResult.
                startBaseActivityForResult(ReceiverAddressActivity.class, this, REQUEST_ADDR);
                break;
        }
    }

    /**
     * Any MIME type is allowed here; the extension check happens only when the result comes back.
     */
    public void openSystemFile() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        //不指定文件格式
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // startActivityForResult throws when no app handles the intent, and the catch turns that
        // into a message instead of a crash.
        try {
            startActivityForResult(intent, FILE_REQUEST_CODE);
        } catch (Exception e) {
            showMessage(getString(R.string.dont_open_file_manager));
        }
    }

    /**
     * Bimp.drr is static, so clearing it here keeps photos from this screen out of the next order
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshBroadcast);
        Bimp.clear();
        finishPointOut();
    }

    /**
     * Empty until a seller is known; the sure_tv check treats "" as missing.
     */
    private String sellId = "";

    /**
     * Only RESULT_OK reaches the request-code switch. The address and image-pager screens answer
     * with their own result codes, checked in the else-if branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // RefreshBroadcast set Application.img_path before starting the camera, so it
                    // names the captured file. The crop screen then reports back under
                    // MODIFY_FINISH.
                    File f = new File(Application.img_path);
                    Intent cropIntent = new Intent(this, CropImageActivity.class);
                    cropIntent.putExtra("path", f.getAbsolutePath());
                    startActivityForResult(cropIntent, MODIFY_FINISH);
                    break;
                case MODIFY_FINISH: {
                    // The cropped file's path joins the shared photo list; onResume then shows it.
                    if (null != data) {
                        String path = data.getStringExtra("path");
                        Bimp.drr.add(path);
                    }
                    break;
                }
                case FILE_REQUEST_CODE:
                    // FileUtils.getPath turns the content Uri into a filesystem path; a null or
                    // empty result shows "file not exist".
                    uri = data.getData();
                    path = FileUtils.getPath(context, uri);
                    if (path == null || path.equals("") || new File(path) == null) {
                        showMessage(getString(R.string.file_not_exist));
                    } else {

                        try {
                            // Percent escapes are decoded before the name is cut out, so "%20"
                            // becomes a space, only when no file exists at the path as given.
                            if (!new File(path).exists()) {
                                // Uri.decode turns percent escapes such as "%20" into characters.
                                path = Uri.decode(path);
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        String fileName = "";
                        String fileExt = "";
                        // 取文件名和后缀
                        try {
                            // For "/docs/plan.docx" the name becomes "/plan.docx", then
                            // "plan.docx", and the extension ".docx". A path with no "/" or no "."
                            // makes substring(-1) throw, and the catch reports an unsupported
                            // format.
                            fileName = path.substring(path.lastIndexOf("/"));
                            fileName = fileName.substring(1);
                            fileExt = path.substring(path.lastIndexOf("."));
                        } catch (Exception e) {
                            showMessage(getString(R.string.support_file_format));
                            path = "";
                            return;
                        }
                        // Extensions are compared exactly, so ".PDF" or ".Docx" are rejected like
                        // any other type.
                        if (!".xls".equals(fileExt) && !".xlsx".equals(fileExt) && !
                                ".doc".equals(fileExt) && !".docx".equals(fileExt) && !".pdf".equals(fileExt)) {
                            showMessage(getString(R.string.support_file_format));
                            path = "";
                            return;
                        }
                        file_ll.setVisibility(View.VISIBLE);
                        if (".xls".equals(fileExt) || ".xlsx".equals(fileExt)) {
                            file_img.setImageResource(R.drawable.execl);
                        } else if (".doc".equals(fileExt) || ".docx".equals(fileExt)) {
                            file_img.setImageResource(R.drawable.word);
                        } else if (".pdf".equals(fileExt)) {
                            file_img.setImageResource(R.drawable.pdf);
                        }
                        // wordFile is set only after the type check passed; submitOrder and
                        // editOrder read it to build part10.
                        wordFile = new File(path);
                        if (!wordFile.canRead()) {
                            wordFile.setReadable(true);
                        }
                        if (!wordFile.canWrite()) {
                            wordFile.setWritable(true);
                        }
                        wordFile.isDirectory();
                        tv_flie_name.setText(fileName);
                    }
                    break;
            }
        } else if (resultCode == RESULT_ADDR && requestCode == REQUEST_ADDR) {

            // The address comes back serialized under KEY_ADDR; setAreaId then keeps only the last
            // id of its area chain.
            orderAddrData = (OrderAddrData) data.getSerializableExtra(KEY_ADDR);
            if (orderAddrData != null) {
                setAreaId();
                makeAddrTv.setText(orderAddrData.getArea() + "\t" + orderAddrData.getAddress());
            }
        } else if (resultCode == ImagePagerDelTwoActivity.imgResult && requestCode == ImagePagerDelTwoActivity.imgRequest) {
            // The pager returns the remaining images; a new adapter is built over that list,
            // replacing the old one.
            NewOrderDetailData newOrderDetailData = (NewOrderDetailData) data.getSerializableExtra(DATA);
            imageUrlList = newOrderDetailData.getImgUrl();
            nightGridViewTwoAdapter = new NightGridViewTwoAdapter(this, imageUrlList);
            horizontalListView.setAdapter(nightGridViewTwoAdapter);

        }
    }

    /**
     * Keeps the last entry of a comma-separated area id, e.g. "1,35,410" becomes "410"; an id with
     * no comma is kept whole. area_id must not be null.
     */
    void setAreaId() {
        String[] ids = orderAddrData.getArea_id().split(",");
        orderAddrData.setArea_id(ids[ids.length - 1]);
    }


    /**
     * Passes the system bar configuration to the header so it can adjust its layout on newer
     * Android versions.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * 上传订单
     */
    public void submitOrder() {
        // Clears slots left over from an earlier attempt, so a shorter photo list does not resend
        // old parts.
        Arrays.fill(multipartBodyParts, null);
        // Each photo path becomes one "imgUrl[]" form part with no media type, filling the slots
        // from index 0 in list order.
        if (Bimp.drr.size() != 0) {//有图片
            List<String> fileList = Bimp.drr;
            ArrayList<File> files;
            files = new ArrayList<>(fileList.size());
            for (String filePath : fileList) {
                try {
                    files.add(new File(filePath));
                } catch (Exception e) {
                    showMessage(getResources().getString(R.string.order_save_file_fail));
                }
            }
            MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];

            for (int i = 0; i < files.size(); i++) {
                RequestBody fileRequestBody = RequestBody.create(null, files.get(i));
                multipartBodyParts[i] = MultipartBody.Part.createFormData("imgUrl[]", files.get(i).getName(), fileRequestBody);
            }
        }
        // part10 keeps its last value, so the document goes out whenever wordFile is set.
        if (wordFile != null) {
            RequestBody fileRequestBody10 = RequestBody.create(null, wordFile);
            part10 = MultipartBody.Part.createFormData("fileUrl[]", wordFile.getName(), fileRequestBody10);

        }


        // Arguments must follow OrderApi.createOrder's parameter order exactly. The seller goes
        // through AES2.getSellIdName, and the reply string is used as the URL for getOrderDetail.
        mCompositeSubscription.add(orderApi.createOrder(
                DMUtils.getRequestBody(AES2.getIdName(SPUtils.getUserid(), SPUtils.getCompany()))
                , DMUtils.getRequestBody(AES2.getSellIdName(sellId, getIntent().getStringExtra(COMPANYNAME)))
                , DMUtils.getRequestBody(DMUtils.getTextStr(orderNameEdt)) //orderTitle,
                , DMUtils.getRequestBody(timeStamp)
                , DMUtils.getRequestBody(orderAddrData.getArea_id() + "|" + orderAddrData.getReceiver() + "|" + orderAddrData.getReceivetel() + "|" + orderAddrData.getAddress())
                , DMUtils.getRequestBody(orderAddrData.getArea())
                , multipartBodyParts[0], multipartBodyParts[1]
                , multipartBodyParts[2], multipartBodyParts[3]
                , multipartBodyParts[4], multipartBodyParts[5]
                , multipartBodyParts[6], multipartBodyParts[7]
                , multipartBodyParts[8], part10
                , DMUtils.getRequestBody(DMUtils.getTextStr(makeContentEdt))
                , DMUtils.getRequestBody(DMUtils.getTextStr(orderProjectEdt))
                , DMUtils.getRequestBody(DMUtils.getTextStr(takeAddrEdt))
                , DMUtils.getRequestBody(getIntent().getStringExtra(TYPE))
                , DMUtils.getRequestBody(getIntent().getStringExtra(BARID) == null ? "0" : getIntent().getStringExtra(BARID))
                , DMUtils.getRequestBody(""))
                .compose(RxUtils.applySchedulers()).compose(RxUtils.validate()).compose(RxUtils.showLoading(this)).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(String url) {
                        // A successful submit does not finish here; getOrderDetail loads the new
                        // order, opens its detail screen and then finishes.
                        getOrderDetail(url);

                    }
                }));


    }

    /**
     * Same upload as submitOrder, plus the order id, the ids of kept server images and the old
     * file id. The seller comes from the loaded order, and the type is derived from its bar id.
     */
    public void editOrder() {

        // Built before the parts, from imageUrlList after any deletions made in the pager.
        String imgFids = "";
        for (int i = 0; i < imageUrlList.size(); i++) {
            imgFids += imageUrlList.get(i).getFileid() + ",";

        }
        imgFids = DMUtils.cutLastString(imgFids);
        Arrays.fill(multipartBodyParts, null);
        if (Bimp.drr.size() != 0) {//有图片

            List<String> fileList = Bimp.drr;
            ArrayList<File> files;
            files = new ArrayList<>(fileList.size());
            for (String filePath : fileList) {
                try {
                    files.add(new File(filePath));
                } catch (Exception e) {
                    showMessage(getResources().getString(R.string.order_save_file_fail));
                }
            }
            MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];

            for (int i = 0; i < files.size(); i++) {
                RequestBody fileRequestBody = RequestBody.create(null, files.get(i));
                multipartBodyParts[i] = MultipartBody.Part.createFormData("imgUrl[]", files.get(i).getName(), fileRequestBody);
            }
        }

        // Blanking fileId together with sending part10 marks the old document as no longer kept.
        if (wordFile != null) {//有文件 替换原有文件
            fileId = "";
            RequestBody fileRequestBody10 = RequestBody.create(null, wordFile);
            part10 = MultipartBody.Part.createFormData("fileUrl[]", wordFile.getName(), fileRequestBody10);

        }


        // Arguments must follow OrderApi.editOrder's order; three more fields follow the ones
        // createOrder takes: order id, image ids and file id.
        mCompositeSubscription.add(orderApi.editOrder(
                DMUtils.getRequestBody(AES2.getIdName(SPUtils.getUserid(), SPUtils.getCompany()))
                , DMUtils.getRequestBody(AES2.getIdName(orderDetailData.getSelluserid(), orderDetailData.getSellername()))
                , DMUtils.getRequestBody(DMUtils.getTextStr(orderNameEdt)) //orderTitle,
                , DMUtils.getRequestBody(timeStamp)
                , DMUtils.getRequestBody(orderAddrData.getArea_id() + "|" + orderAddrData.getReceiver() + "|" + orderAddrData.getReceivetel() + "|" + orderAddrData.getAddress())
                , DMUtils.getRequestBody(orderAddrData.getArea())
                , multipartBodyParts[0], multipartBodyParts[1]
                , multipartBodyParts[2], multipartBodyParts[3]
                , multipartBodyParts[4], multipartBodyParts[5]
                , multipartBodyParts[6], multipartBodyParts[7]
                , multipartBodyParts[8], part10
                , DMUtils.getRequestBody(DMUtils.getTextStr(makeContentEdt))
                , DMUtils.getRequestBody(DMUtils.getTextStr(orderProjectEdt))
                , DMUtils.getRequestBody(DMUtils.getTextStr(takeAddrEdt))
                // 下单类型 1：合同下单，2: 公司下单
                , DMUtils.getRequestBody(orderDetailData.getBarid().equals("0") || orderDetailData.getBarid().equals("") ? "2" : "1")
                , DMUtils.getRequestBody(orderDetailData.getBarid())
                , DMUtils.getRequestBody(""), DMUtils.getRequestBody(orderDetailData.getOrderid())
                , DMUtils.getRequestBody(imgFids), DMUtils.getRequestBody(fileId))
                .compose(RxUtils.applySchedulers()).compose(RxUtils.validate()).compose(RxUtils.showLoading(this)).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(String url) {
                        // Posting "editorOrder" closes any instance subscribed to it, and this
                        // screen finishes itself as well.
                        showMessage(getResources().getString(R.string.order_change_sucess));
                        RxBus.getDefault().post("editorOrder", "");

                        finish();
                    }


                }));


    }

    /**
     * Builds an OrderApi bound to the given base URL through MyRetrofit.
     */
    private OrderApi getOrderApi(String url) {
        return MyRetrofit.createService(OrderApi.class, url);
    }

    /**
     * 根据url获取订单详情
     */
    void getOrderDetail(String url) {

        // Loads the order just created from the URL returned by createOrder.
        mCompositeSubscription.add(orderApi.getIntentOrderDetail(url)
                .compose(RxUtils.applySchedulers()).compose(RxUtils.validate()).compose(RxUtils.showLoading(this)).subscribe(new Subscriber<NewOrderDetailData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(NewOrderDetailData data) {
                        // A null reply leaves the screen open without a message.
                        if (data != null) {
                            Intent intent = new Intent(context, NewOrderDetailActivity.class);
                            intent.putExtra(DATA, data);
                            startActivity(intent);
                            finish();
                        }


                    }
                }));


    }

    /**
     * 获得收货地址
     */
    void getAddrs() {
        // Requests the saved addresses for the current user; errors are dropped, leaving
        // orderAddrData unset so the user must pick one.
        mCompositeSubscription.add(orderApi.getAddr(AES2.getTokenUseId())
                .compose(RxUtils.applySchedulers()).compose(RxUtils.validate()).compose(RxUtils.showLoading(this)).subscribe(new Subscriber<List<OrderAddrData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<OrderAddrData> datas) {
                        if (datas != null && datas.size() != 0) {
                            // The last entry marked "1" wins. If none is marked and there are
                            // several, orderAddrData stays null.
                            for (OrderAddrData data : datas) {
                                if (data.getIs_default().equals("1")) {
                                    orderAddrData = data;
                                }
                            }
                            // A single address is used even when it is not marked as default.
                            if (datas.size() == 1) {
                                orderAddrData = datas.get(0);
                            }
                            if (orderAddrData != null) {
                                setAreaId();

                                makeAddrTv.setText(orderAddrData.getArea() + "\t" + orderAddrData.getAddress());
                            }
                        } else {
                            showMessage(getResources().getString(R.string.order_no_addr));
                        }

                    }
                }));


    }


    /**
     * 合同详情
     */
    private void getContractDetails(String id) {
        // The token is built from the stored user id and the current time in whole seconds.
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), "" + System.currentTimeMillis() / 1000L));
        // The outer subscribeOn(mainThread) runs doOnSubscribe on the main thread so the dialog
        // can be shown, while the inner subscribeOn(io) moves the request itself to a background
        // thread.
        Subscription subscription = contractApi.getBargainInfo(id, token)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//在主线程处理数据
                .subscribe(new Subscriber<ContractData>() {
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
                    public void onNext(ContractData baseData) {
                        // Any other code leaves sellId empty and the button unchanged, so the
                        // confirm check later reports the order error.
                        if (baseData.code == 200) {
                            sellId = baseData.data.data.selluserid;
                            // bargainSource 0 leads to the goods screen via "next"; any other
                            // value submits directly.
                            if (baseData.data.data.bargainSource == 0) {
                                sureTv.setText(getResources().getString(R.string.next));
                            } else {
                                sureTv.setText(getResources().getString(R.string.order_sure));
                            }
                            sureTv.setVisibility(View.VISIBLE);
                        }
                        // The dialog is hidden on onNext, onCompleted and onError alike.
                        hideLoadingDialog();
                    }
                });

        // Registered so the request is tied to the activity's subscriptions.
        addSubscription(subscription);
    }

    /**
     * Links the permission request in onClickTab to the two annotated handlers below.
     */
    private static final int UPLOAD_PERMISSION = 110;

    /**
     * Limits new photos to 9 minus the server images, e.g. 3 stored allow 6. Once stored plus new
     * reach 9, a message is shown instead of the picker.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        //用户同意使用权限
        Bimp.maxUpLoadCount = 9 - imageUrlList.size();
        if (imageUrlList.size() + Bimp.drr.size() >= 9) {
            showMessage(getResources().getString(R.string.more_change_picture));
        } else {
            // TAKE_PICTURE is passed as the request code, matching the case in onActivityResult.
            // The bitmap callback is empty, and photos arrive through the crop result instead.
            PubulishPhoto.create(this, TAKE_PICTURE, true).setCrop(true).setCompleteListener(new Iphoto() {
                @Override
                public void complete(Bitmap bitmap) {

                }
            }).showOn(companyNameTv);
        }
    }


    /**
     * Runs when the permissions for the camera and storage are refused; no picker is shown.
     */
    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        //用户拒绝了申请的权限
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    /**
     * Always forwards with UPLOAD_PERMISSION, the only permission request this screen makes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }

    /**
     * An inner class so it can call the activity's startActivityForResult and start the camera.
     */
    public class RefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("CropImageActivity", "在此" + Application.img_path);
            // Each broadcast picks a fresh file name from the current time in seconds,
            // "tmp_pic_<seconds>.jpg"; two captures in the same second share one name.
            Application.img_path = Application.SAVE_PATH + "/tmp_pic_" + System.currentTimeMillis() / 1000 + ".jpg";
            // Without mounted external storage the camera is not started and nothing is reported.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent2 = null;
                try {
                    File path = new File(Application.SAVE_PATH);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(Application.img_path);
                    Uri u = Uri.fromFile(f);
                    intent2.putExtra("orientation", 0);
                    // The camera writes the full image to this file. The TAKE_PICTURE result then
                    // reads it back through Application.img_path.
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, u);
                    startActivityForResult(intent2, TAKE_PICTURE);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
