/*
 * Screen where the user names an order, sets a deadline, attaches photos and one document, then
 * hands everything to NewDispatchOrderAddrActivity. The order comes either from a
 * NewOrderDetailData in the starting intent or, when none is given, from a server list chosen in a
 * bottom popup. Both routes fill buyId, sellId and the header views, and next() reads whichever
 * source is set. Photos go through the camera and a crop screen into the static Bimp.drr list,
 * which onResume reads and onDestroy clears. A picked document is checked by extension in
 * onActivityResult, a "refresh" broadcast launches the camera, and an "order_success" RxBus event
 * closes the screen.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.activity.ImagePagerDelActivity;
import com.dorrirel.business.ui.adapter.NightGridViewAdapter;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import com.dorrirel.business.ui.module.dispatch.entity.data.AddPatchData;
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchListInforData;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderDetailData;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.ui.view.pickerview.PopBirthHelper;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.TimeUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.dorrirel.business.widget.BottomPopupWindow;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

public class NewDispatchOrderActivity extends BaseActivity {

    @Bind(R.id.dispatch_order_id_rel)
    RelativeLayout dispatchOrderidRel;
    @Bind(R.id.order_name_tv)
    TextView orderNameTv;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.dispatch_iv_company)
    CircleImageView dispatchIvCompany;
    @Bind(R.id.dispatch_name_tv)
    TextView dispatchNameTv;
    @Bind(R.id.file_ll)
    LinearLayout file_ll;
    @Bind(R.id.file_img)
    ImageView file_img;
    @Bind(R.id.tv_end_timer)
    TextView tvEndTimer;
    @Bind(R.id.tv_flie_name)
    TextView tv_flie_name;
    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;
    @Bind(R.id.order_name_img)
    ImageView orderNameImg;


    /**
     * Built in onCreate and used for app indexing. It is connected in onStart and disconnected in
     * onStop.
     */
    private GoogleApiClient client;
    private PopBirthHelper popBirthHelper;
    /**
     * The same key reads the incoming NewOrderDetailData and carries the outgoing AddPatchData to
     * the next screen.
     */
    public static final String DATA = "data";
    private RefreshBroadcast refreshBroadcast;
    private NightGridViewAdapter nightGridViewAdapter;
    /**
     * Assigned only when the picked date is not before today, in the same callback that fills
     * tvEndTimer. It is sent onward as the AddPatchData time.
     */
    private String timeStamp;
    private Uri uri;
    /**
     * Holds the document path from the file picker, or "" after a rejected pick, and stays null
     * until the first pick. next() sends it as is.
     */
    private String path;
    /**
     * Non-null when the intent supplied the order. next() then uses it in preference to
     * dispatchListInforData.
     */
    private NewOrderDetailData orderDetailData = null;
    private Context context = this;
    /**
     * buyId and sellId start as "" and are overwritten from the intent order or the popup choice.
     */
    private String buyId = "";
    private String sellId = "";
    /**
     * Set only by the popup callback in getDispatchInfor, so it stays null while no order has been
     * chosen in list mode.
     */
    private DispatchListInforData dispatchListInforData;
    /**
     * Opened by the file row. It is replaced only after a document passes the extension check.
     */
    private File wordFile = null;

    /**
     * Checks run in this order: an empty deadline first, then an empty order name. Each failure
     * shows a pointer on headerView and nothing is sent.
     */
    @OnClick(R.id.dispatch_next_tv)
    void next() {
        if ("".equals(tvEndTimer.getText().toString())) {
            createPointOut(getString(R.string.time_dont_null), headerView);
        } else if (DMUtils.isTextNull(orderNameTv)) {
            createPointOut(getString(R.string.change_order), headerView);
        } else {
            AddPatchData data = new AddPatchData();
            OrderAddrData orderAddrData = new OrderAddrData();
            data.setOrderAddrData(orderAddrData);
            data.setBuyId(buyId);
            data.setSellId(sellId);
            // In intent mode the receiver, phone, address and area come from getOrderExtends().
            // Otherwise they come from the chosen list item, which is set in the same popup
            // callback that fills orderNameTv.
            if (orderDetailData != null) {
                orderAddrData.setReceiver(orderDetailData.getOrderExtends().getReceiver());
                orderAddrData.setReceivetel(orderDetailData.getOrderExtends().getReceivertel());
                orderAddrData.setAddress(orderDetailData.getOrderExtends().getAddress());
                orderAddrData.setArea(orderDetailData.getOrderExtends().getAreaAddress());
                data.setId(orderDetailData.getOrderid());
            } else {
                orderAddrData.setReceiver(dispatchListInforData.getReceiver());
                orderAddrData.setReceivetel(dispatchListInforData.getReceivertel());
                orderAddrData.setAddress(dispatchListInforData.getAddress());
                orderAddrData.setArea(dispatchListInforData.getArea());
                data.setId(dispatchListInforData.getOrderid());
            }
            data.setPath(path);
            data.setTime(timeStamp);

            // AddPatchData must be Serializable or Parcelable for putExtra to accept it. The next
            // screen reads it under DATA.
            startActivity(new Intent(this, NewDispatchOrderAddrActivity.class).putExtra(DATA, data));
        }
    }

    /**
     * Shows the date picker anchored on the tapped view. The chosen date is handled by the OK
     * listener set in onInitLayoutAfter.
     */
    @OnClick(R.id.rl_end_timer)
    void changeTime(View v) {
        popBirthHelper.show(v);
    }

    /**
     * Asks for camera and storage permissions under UPLOAD_PERMISSION. The outcome reaches
     * uploadImgSuccess or uploadImgFail through onRequestPermissionsResult and their annotations.
     */
    @OnClick(R.id.rel_add_pic)
    void addPic(View v) {
        PermissionHelper
                .with(this)
                .requestCode(UPLOAD_PERMISSION)
                .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @OnClick(R.id.file_ll)
    void fileLl() {
        openFile();
    }

    @OnClick(R.id.rel_add_file)
    void addFile() {
        openSystemFile();
    }


    /**
     * wordFile is null until a supported document has been picked, and it is passed to
     * FileUtils.openFile unchanged.
     */
    void openFile() {
        FileUtils.openFile(wordFile, this);
    }

    /**
     * ButterKnife.bind must run right after setContentView, because every step below uses the
     * bound views.
     */
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_new_dispatch_order);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getSerializableExtra returns null when the intent has no DATA extra, and that null
        // selects list mode.
        orderDetailData = (NewOrderDetailData) getIntent().getSerializableExtra(DATA);

        if (orderDetailData != null) {
            // The work_logo drawable shows while the logo loads and replaces it if loading fails.
            Picasso.with(this)
                    .load(orderDetailData.getCompanylogo())
                    .placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo)
                    .into(dispatchIvCompany);

            dispatchNameTv.setText(orderDetailData.getCompanyname());
            orderNameTv.setText(orderDetailData.getOrdertitle());
            buyId = orderDetailData.getBuyuserid();
            sellId = orderDetailData.getSelluserid();
            // orderNameImg is hidden when the order is fixed by the intent and shown in list mode,
            // where the order row opens the chooser.
            orderNameImg.setVisibility(View.GONE);
        } else {
            // The order row gets its click listener only after this request returns a non-empty
            // list.
            getDispatchInfor();
            orderNameImg.setVisibility(View.VISIBLE);
        }


        popBirthHelper = new PopBirthHelper(this);
        //确认选择截止时间
        popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String date) {
                // Both sides are compared as strings. Picking today gives 0 and is accepted, and
                // any date whose stamp sorts before today's stamp is rejected with a message,
                // leaving timeStamp unchanged.
                String stamp = TimeUtils.getDateStamp(date);
                if (stamp.compareTo(TimeUtils.getDateStamp(TimeUtils.getYYYY_MM_DD())) < 0) {
                    showMessage(getResources().getString(R.string.time_out));
                } else {
                    timeStamp = stamp;
                    tvEndTimer.setText(date);
                }
            }
        });

        // Registered here and unregistered in onDestroy; each "refresh" broadcast starts a camera
        // capture.
        refreshBroadcast = new RefreshBroadcast();//广播
        IntentFilter filter = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast, filter);//注册广播

        nightGridViewAdapter = new NightGridViewAdapter(this);
        horizontalListView.setAdapter(nightGridViewAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the image pager at the tapped thumbnail's position.
                DMUtils.startPage(ImagePagerDelActivity.class, context, position);
            }
        });

        // Adding the subscription to mCompositeSubscription ties its lifetime to the base
        // activity. Supplying an error action keeps RxJava 1 from throwing
        // OnErrorNotImplementedException on a bus error.
        mCompositeSubscription.add(RxBus.getDefault()
                .register("order_success", String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

    }


    /**
     * Each broadcast picks a fresh temporary file name, makes sure the save folder exists and
     * starts the camera writing to that file. The name is built from whole seconds, so 12345678 ms
     * gives "tmp_pic_12345.jpg". The TAKE_PICTURE result later reads the same
     * Application.img_path.
     */
    public class RefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("CropImageActivity", "在此" + Application.img_path);
            Application.img_path = Application.SAVE_PATH + "/tmp_pic_"
                    + System.currentTimeMillis() / 1000 + ".jpg";
            // When external storage is not mounted, the broadcast does nothing and shows no
            // message.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    File filePath = new File(Application.SAVE_PATH);
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }

                    Intent picIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(Application.img_path);
                    Uri u = Uri.fromFile(f);
                    picIntent.putExtra("orientation", 0);
                    picIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                    // The result comes back to onActivityResult as TAKE_PICTURE. If no camera app
                    // exists, the ActivityNotFoundException is only printed.
                    startActivityForResult(picIntent, TAKE_PICTURE);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * These codes tell the onActivityResult branches apart. They must stay distinct from each
     * other and from UPLOAD_PERMISSION.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int MODIFY_FINISH = 2;
    private static final int FILE_REQUEST_CODE = 3;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again when returning from the crop or pager screens, so paths added to Bimp.drr
        // meanwhile show up. The strip is hidden when the list is empty.
        if (Bimp.drr.size() > 0) {
            horizontalListView.setVisibility(View.VISIBLE);
            nightGridViewAdapter.notifyDataSetChanged();
        } else {
            horizontalListView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver pairs with the registration in onInitLayoutAfter. Bimp.clear empties
        // the shared static photo lists so the next screen that uses them starts empty.
        unregisterReceiver(refreshBroadcast);

        Bimp.clear();
        finishPointOut();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, crop or file pick returns another result code and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // Application.img_path still names the file the camera was told to write to,
                    // set by RefreshBroadcast just before launch. Its result comes back as
                    // MODIFY_FINISH.
                    File f = new File(Application.img_path);

                    Intent intent = new Intent(this,
                            CropImageActivity.class);
                    intent.putExtra("path", f.getAbsolutePath());
                    startActivityForResult(intent, MODIFY_FINISH);
                    break;
                case MODIFY_FINISH:
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        // The cropped image path is added to Bimp.drr, and onResume then shows it
                        // in the strip.
                        Bimp.drr.add(path);
                    }
                    break;
                // Resolves the picked URI to a path and, when no file exists at that path as
                // given, URL-decodes it. Only .xls, .xlsx, .doc,
                // .docx or .pdf is accepted, judged by the text from the last dot.
                case FILE_REQUEST_CODE:
                    uri = data.getData();
                    path = FileUtils.getPath(context, uri);
                    if (path == null || path.equals("") || new File(path) == null) {
                        showMessage(getString(R.string.file_not_exist));
                        break;
                    }

                    try {
                        if (!new File(path).exists()) {
                            // For example, "/sdcard/my%20report.pdf" becomes "/sdcard/my
                            // report.pdf".
                            path = Uri.decode(path);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    String fileName = "";
                    String extension = "";
                    try {
                        // For "/sdcard/a/report.pdf" this gives fileName "report.pdf" and extension
                        // ".pdf". A path without "/" or "." throws here and is reported as an
                        // unsupported format.
                        fileName = path.substring(path.lastIndexOf("/")).substring(1);
                        extension = path.substring(path.lastIndexOf("."));
                    } catch (Exception e) {
                        path = "";
                        file_ll.setVisibility(View.GONE);
                        showMessage(getString(R.string.support_file_format));
                        break;
                    }

                    // The check is case-sensitive, so "report.PDF" is rejected. Because the
                    // extension starts at the last dot anywhere in the path, "/sdcard/v1.2/notes"
                    // yields ".2/notes" and is rejected too.
                    if (".xls".equals(extension) || ".xlsx".equals(extension) || ".doc".equals(extension)
                            || ".docx".equals(extension) || ".pdf".equals(extension)) {
                        file_ll.setVisibility(View.VISIBLE);

                    } else {
                        showMessage(getString(R.string.support_file_format));
                        path = "";
                        file_ll.setVisibility(View.GONE);

                        break;
                    }

                    // The icon follows the accepted extension, with the two spreadsheet types and
                    // the two word-processor types sharing one image each.
                    if (".xls".equals(extension) || ".xlsx".equals(extension)) {
                        file_img.setImageResource(R.drawable.execl);

                    } else if (".doc".equals(extension) || ".docx".equals(extension)) {
                        file_img.setImageResource(R.drawable.word);
                    } else if (".pdf".equals(extension)) {
                        file_img.setImageResource(R.drawable.pdf);
                    }

                    // wordFile changes only here, after the extension passed, so a rejected pick
                    // keeps the earlier file for the open action.
                    this.wordFile = new File(path);

                    tv_flie_name.setText(fileName);
                    break;
            }
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    public void openSystemFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, FILE_REQUEST_CODE);
        } catch (Exception e) {
            showMessage(getString(R.string.dont_open_file_manager));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before onStart, which connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds the same view action for both the start and end indexing calls.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("NewDispatchOrder Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        // The index start call needs the client connected above; onStop ends it before
        // disconnecting.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    void getDispatchInfor() {
        // The request sends the token from AES2.getTokenUseId, moves work across schedulers,
        // validates the response and shows a loading indicator while it runs. Errors go to
        // showOnError.
        mCompositeSubscription.add(MyFactory.getDispatchSingleton().getDispatchListInfor(AES2.getTokenUseId())
                .compose(RxUtils.<List<DispatchListInforData>>applySchedulers())
                .compose(RxUtils.<List<DispatchListInforData>>validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<DispatchListInforData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(final List<DispatchListInforData> datas) {

                        // On an empty or null list only a message appears, and the order row stays
                        // without a click listener.
                        if (datas == null || datas.size() == 0) {//当前列表无数据是进行提示
                            showMessage(getResources().getString(R.string.no_more_messages));
                            return;
                        } else {
                            dispatchOrderidRel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The popup lists all loaded orders. Picking one copies its
                                    // ids, stores it for next() and refreshes the logo and names,
                                    // replacing any earlier choice.
                                    new BottomPopupWindow(NewDispatchOrderActivity.this, datas, new OnRefreshInterface() {
                                        @Override
                                        public void onBack(int position) {
                                            buyId = datas.get(position).getBuyuserid();
                                            sellId = datas.get(position).getSelluserid();
                                            dispatchListInforData = datas.get(position);
                                            Picasso.with(NewDispatchOrderActivity.this)
                                                    .load(dispatchListInforData.getCompanylogo())
                                                    .placeholder(R.drawable.work_logo)
                                                    .error(R.drawable.work_logo)
                                                    .into(dispatchIvCompany);
                                            dispatchNameTv.setText(dispatchListInforData.getCompanyname());
                                            orderNameTv.setText(dispatchListInforData.getOrdertitle());
                                        }
                                    }).showView(v);
                                }
                            });

                        }
                    }
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored request code UPLOAD_PERMISSION is passed in place of the received one, so
        // these results go to the methods annotated with that code.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }

    /**
     * Permission request code that links addPic to the two annotated result methods below.
     */
    private static final int UPLOAD_PERMISSION = 110;

    /**
     * With 9 or more paths already in Bimp.drr the picker is refused: 8 lets it open, 9 shows the
     * message. Otherwise the upload cap is set to 9 and a cropping photo picker opens on
     * orderNameTv. Each completed bitmap is added to Bimp.bmp.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        if (Bimp.drr.size() >= 9) {
            showMessage(getResources().getString(R.string.more_change_picture));
        } else {
            Bimp.maxUpLoadCount = 9;
            PubulishPhoto.create(this, 1, true).setCrop(true).setCompleteListener(new Iphoto() {
                @Override
                public void complete(Bitmap bitmap) {
                    Bimp.bmp.add(bitmap);
                }
            }).showOn(orderNameTv);
        }
    }

    /**
     * Shows a short toast saying the permission was refused and should be changed on the
     * permission settings page.
     */
    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }
}
