/*
 * Collects the first step of a waybill: title, recipient phone, an optional name, content, a send
 * time, pictures and up to two videos. On "next" it checks the fields and passes the
 * CreateBillWayData from the launching Intent on to CreatePeopleActivity. Picture paths live in
 * the static Bimp.drr and their decoded bitmaps in Bimp.bmp. Video paths come in through
 * Application.videoList and the result of request 120. Upload taps first record the media kind in
 * type, then request permissions; the granted handler opens the video or photo picker. Photos come
 * back through the camera, TAKE_PICTURE, the crop screen and MODIFY_FINISH. onDestroy clears the
 * static lists.
 */
package com.drarilin.business.module.create;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.activity.ImagePagerDelActivity;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.data.CreateBillWayData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.drarilin.business.module.create.data.PhoneCheckingData;
import com.drarilin.business.module.waybill.PreviewVideoActivity;
import com.drarilin.business.module.waybill.model.entity.WayBill;
import com.drarilin.business.network.MyFactory;
import com.drarilin.business.ui.adapter.UploadImgAdapter;
import com.drarilin.business.ui.adapter.VideoImgAdapter;
import com.drarilin.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.ui.view.pickerview.PopBirthDetailHelper;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.DMUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.drarilin.business.utils.SPUtilsL;
import com.drarilin.business.utils.TimeUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.dorrirel.business.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

public class CreateInforMationActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.title_edt)
    EditText titleEdt;
    @Bind(R.id.phone_edt)
    EditText phoneEdt;
    @Bind(R.id.name_edt)
    EditText nameEdt;
    @Bind(R.id.make_content_edt)
    EditText makeContentEdt;
    @Bind(R.id.send_time_tv)
    TextView sendTimeTv;
    @Bind(R.id.name_rel)
    RelativeLayout nameRel;
    @Bind(R.id.horizontalListView_pic)
    HorizontalListView horizontalListView_pic;
    @Bind(R.id.horizontalListView_video)
    HorizontalListView horizontalListView_video;
    @Bind(R.id.rl_pic_upload)
    RelativeLayout rl_pic_upload;
    @Bind(R.id.rl_video_upload)
    RelativeLayout rl_video_upload;

    /**
     * Kept so the anonymous listeners and subscribers below can build Intents without qualifying
     * this.
     */
    private Context context = this;
    private String timeStr = "";
    /**
     * Request codes for startActivityForResult: TAKE_PICTURE returns from the camera and
     * MODIFY_FINISH from CropImageActivity. The video picker uses the literal 120.
     */
    private final static int TAKE_PICTURE = 1;
    private final static int MODIFY_FINISH = 2;
    private final static int UPLOAD_PERMISSION = 110;
    /**
     * Set by the upload tap before the permission request and read only in uploadImgSuccess once
     * the permission is granted; 0 opens the video picker, any other value the photo picker.
     */
    private int type = 1;// 上传图片--1,上传视频--0
    private RefreshBroadcast refreshBroadcast;
    private UploadImgAdapter uploadImgAdapter;
    private boolean isEdit = false;
    private VideoImgAdapter videoImgAdapter;
    /**
     * This same list object is handed to VideoImgAdapter and to CreateBillWayData, so it is
     * changed in place and never reassigned.
     */
    private List<String> videoList = new ArrayList<>();
    private WayBill wayBill;


    /**
     * Created on the main thread without a Looper argument, so messages run on the main thread.
     * The only case handled, 102, is the code saveBitmap posts after writing its file.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:
                    hideLoadingDialog();
                    break;
            }
        }
    };

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_create_infor_mation);
        ButterKnife.bind(this);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //订单成功
        mCompositeSubscription.add(RxBus.getDefault()
                .register("order_success", String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String code) {
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
        // When an existing WayBill is passed in, its title, phone and comment are copied into the
        // form. Title and phone are then greyed out and locked, and the same WayBill is forwarded
        // to CreatePeopleActivity.
        if (getIntent().getSerializableExtra("waybill") != null) {
            wayBill = (WayBill) getIntent().getSerializableExtra("waybill");
            titleEdt.setText(wayBill.title);
            phoneEdt.setText(wayBill.getter_tel);
            if (wayBill.comment != null) {
                makeContentEdt.setText(wayBill.comment);
            }
            titleEdt.setBackgroundResource(R.color.black_gray);
            titleEdt.setEnabled(false);
            titleEdt.setFocusable(false);
            titleEdt.setFocusableInTouchMode(false);
            phoneEdt.setBackgroundResource(R.color.black_gray);
            phoneEdt.setEnabled(false);
            phoneEdt.setFocusable(false);
            phoneEdt.setFocusableInTouchMode(false);
        }
        // Must run after ButterKnife.bind, because setImage uses the bound list views and
        // registers the receiver that onDestroy unregisters.
        setImage();
    }

    /**
     * Sends the phone through AES2.getPhone to the server. The reply decides whether the name row
     * is shown, and the next-button checks read that visibility.
     */
    void phoneChecking(String phone) {
        mCompositeSubscription.add(MyFactory.getMySelfApi()
                .phoneChecking(AES2.getPhone(phone))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .subscribe(new Subscriber<PhoneCheckingData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(PhoneCheckingData data) {
                        // A null or empty username means the number has no known name, so the name
                        // row is shown and becomes required; otherwise it is hidden.
                        if (data.getUsername() == null || data.getUsername().equals("")) {
                            nameRel.setVisibility(View.VISIBLE);
                        } else {
                            nameRel.setVisibility(View.GONE);
                        }

                    }
                }));
    }

    /**
     * Sends phone and username through AES2.updatePhone and moves on to CreatePeopleActivity only
     * when the reply code is 200. Any other code leaves the user on this screen. createBillWayData
     * is final so the subscriber can forward it.
     */
    void updatePhone(String phone, String username, final CreateBillWayData createBillWayData) {
        mCompositeSubscription.add(MyFactory.getMySelfApi()
                .updatePhone(AES2.updatePhone(phone, username))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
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

                        if (entity.getCode() == 200) {
                            if (wayBill == null) {
                                startActivity(new Intent(context, CreatePeopleActivity.class).putExtra("item", createBillWayData));
                            } else {
                                startActivity(new Intent(context, CreatePeopleActivity.class).putExtra("item", createBillWayData).putExtra("waybill", wayBill));
                            }
                        }
                    }
                }));
    }

    @OnClick({R.id.next,
            R.id.send_time_tv,
            R.id.rl_pic_upload,
            R.id.rl_video_upload
    })
    void onClickWidget(View view) {
        switch (view.getId()) {
            case R.id.rl_pic_upload: // 上传图片
                getWindowHiteKey();
                // type must be set before the request, since uploadImgSuccess may run later, after
                // the permission dialog is answered.
                type = 1;
                PermissionHelper.with(this)
                        .requestCode(UPLOAD_PERMISSION)
                        .requestPermission(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
            case R.id.rl_video_upload: // 上传视频
                getWindowHiteKey();
                type = 0;
                PermissionHelper.with(this)
                        .requestCode(UPLOAD_PERMISSION)
                        .requestPermission(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
            case R.id.next: // 下一步
                // Checks run in order and only the first failure is shown. For example, an empty
                // title reports input_title even if the phone is also empty. The phone must be a
                // valid mobile number and differ from the user's own SPUtilsL.getTel(). The name
                // is needed only while its row is visible. Only the picture list is checked, so at
                // least one picture is required and videos are optional.
                if (DMUtils.isTextNull(titleEdt)) {
                    createPointOut(getResources().getString(R.string.input_title), headerView);
                } else if (DMUtils.isTextNull(phoneEdt)) {
                    createPointOut(getResources().getString(R.string.input_getter_phone), headerView);
                } else if (!ValidationUtils.isMobile(DMUtils.getTextStr(phoneEdt))) {
                    createPointOut(getResources().getString(R.string.please_input_ture_phone), headerView);
                } else if (DMUtils.getTextStr(phoneEdt).trim().equals(SPUtilsL.getTel())) {
                    createPointOut(getResources().getString(R.string.phone_same_none), headerView);
                } else if (nameRel.getVisibility() == View.VISIBLE && DMUtils.isTextNull(nameEdt)) {
                    createPointOut(getResources().getString(R.string.please_input_ture_name), headerView);
                } else if (Bimp.drr.size() == 0) {
                    createPointOut(getResources().getString(R.string.input_img_video), headerView);
                } else {
                    // The launching Intent must carry a CreateBillWayData under "item". It is
                    // filled from the form here and passed on.
                    CreateBillWayData createBillWayData = (CreateBillWayData) getIntent().getSerializableExtra("item");
                    createBillWayData.setTitle(DMUtils.getTextStr(titleEdt));
                    createBillWayData.setPhone(DMUtils.getTextStr(phoneEdt));
                    createBillWayData.setContent(DMUtils.getTextStr(makeContentEdt));
                    // timeStr keeps its initial value if no time was picked, or if the last pick
                    // failed to parse.
                    createBillWayData.setDate(timeStr);
                    createBillWayData.setVideoList(videoList);
                    // A visible name row means the name must be saved first, so navigation moves
                    // into updatePhone's success path; otherwise the next screen opens at once.
                    if (nameRel.getVisibility() == View.VISIBLE) {
                        updatePhone(phoneEdt.getText().toString(), nameEdt.getText().toString(), createBillWayData);
                    } else {
                        if (wayBill == null) {
                            startActivity(new Intent(this, CreatePeopleActivity.class).putExtra("item", createBillWayData));
                        } else {
                            startActivity(new Intent(this, CreatePeopleActivity.class).putExtra("item", createBillWayData).putExtra("waybill", wayBill));
                        }
                    }

                }
                break;
            case R.id.send_time_tv: // 运送时间
                PopBirthDetailHelper helper = new PopBirthDetailHelper(this);
                helper.setOnClickOkListener(new PopBirthDetailHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String string) {
                        // The label shows the picked text even when parsing fails, so the label
                        // and timeStr can disagree after a ParseException.
                        sendTimeTv.setText(getString(R.string.wait_send_time) + string);
                        try {
                            // TimeUtils.dateToStamp turns the picked text into the stamp stored in
                            // CreateBillWayData.
                            timeStr = TimeUtils.dateToStamp(string);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
                helper.show(view);
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    void setImage() {
        uploadImgAdapter = new UploadImgAdapter(this);
        horizontalListView_pic.setAdapter(uploadImgAdapter);
        horizontalListView_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ImagePagerDelActivity receives the tapped position under "page", as an index into the
                // shared picture list.
                Intent intent = new Intent(context, ImagePagerDelActivity.class);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });
        // The adapter shares videoList, so changing that list and calling notifyDataSetChanged is
        // enough to refresh the row.
        videoImgAdapter = new VideoImgAdapter(context, videoList);
        horizontalListView_video.setAdapter(videoImgAdapter);
        horizontalListView_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any failure while parsing the path or starting a viewer for video/mp4 shows
                    // the please_avi message instead of leaving the screen.
                    Uri uri = Uri.parse(videoList.get(position));
                    Intent palyIntent = new Intent(Intent.ACTION_VIEW);
                    palyIntent.setDataAndType(uri, "video/mp4");
                    startActivity(palyIntent);
                } catch (Exception e) {
                    showMessage(getResources().getString(R.string.please_avi));
                }

            }
        });
        // Registered here and unregistered in onDestroy. A "refresh" broadcast is what starts the
        // camera capture below.
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter filter1 = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast, filter1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The camera wrote to Application.img_path, which RefreshBroadcast set just
                    // before launching it, so that file is handed to the crop screen.
                    File f = new File(Application.img_path);
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", f.getAbsolutePath());
                    startActivityForResult(intent, MODIFY_FINISH);
                    break;
                case MODIFY_FINISH:
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        // The cropped file's path joins the shared picture list; onResume then
                        // shows it.
                        Bimp.drr.add(path);
                    }
                    break;
                case 120: // 视频

                    // Videos are capped at two. Example: videoList holds 1 and
                    // Application.videoList holds 1. The list is cleared and refilled to 1, the
                    // returned path is added, and it reaches 2. A third result is then refused by
                    // the first check, and nothing changes.
                    if (videoList.size() >= 2) {
                        ToastUtils.showShort("最多上传两个视频!");
                    } else {
                        // Rebuilt from Application.videoList rather than appended to, so the row
                        // always mirrors that list plus at most one new path.
                        videoList.clear();
                        videoList.addAll(Application.videoList);
                        String path = data.getStringExtra("path");
                        if (path != null) {
                            if (videoList.size() >= 2) {
                                ToastUtils.showShort("最多上传两个视频!");
                            } else {
                                videoList.add(path);
                            }
                        }
                        // The video row is shown only while there is at least one video.
                        if (videoList.size() != 0) {
                            horizontalListView_video.setVisibility(View.VISIBLE);
                        } else {
                            horizontalListView_video.setVisibility(View.GONE);
                        }
                        videoImgAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in setImage. The static picture and video lists outlive this
        // Activity, so they are cleared here so the next screen starts empty.
        unregisterReceiver(refreshBroadcast);
        Application.videoList.clear();
        Bimp.drr.clear();
        finishPointOut();
    }

    /**
     * Writes bm as a JPEG at quality 90 to SAVE_PATH/tmp_pic_<filename>.jpg, deleting any older
     * file of that name first. Write errors are only printed, and message 102 is still posted, so
     * the loading dialog is hidden either way.
     */
    public void saveBitmap(Bitmap bm, String filename) {
        String img_path = Application.SAVE_PATH + "/tmp_pic_" + filename + ".jpg";
        String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/takephoto";
        File fileFolder = new File(dirName);
        if (!fileFolder.exists()) { // 如果目标目录不存在，则创建
            fileFolder.mkdirs();
        }
        File f = new File(img_path);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(out);
        }
        // The saved path rides along as msg.obj, but the handler reads only msg.what.
        Message message = handler.obtainMessage(102, img_path);
        handler.sendMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While isEdit is false, each resume rebuilds the bitmaps through getPath and sets
        // Bimp.isNet to false. The other branch only refreshes the list and sets Bimp.isNet to
        // true.
        if (isEdit) {
            Bimp.isNet = true;
            if (Bimp.drr.size() > 0) {
                horizontalListView_pic.setVisibility(View.VISIBLE);
                uploadImgAdapter.notifyDataSetChanged();
            } else {
                horizontalListView_pic.setVisibility(View.GONE);
            }
        } else {
            getPath();
            Bimp.isNet = false;
        }
    }

    /**
     * Decodes every path in Bimp.drr into Bimp.bmp, starting from an empty list. A path whose
     * decode throws IOException is skipped, so bmp can end up shorter than drr. The loading dialog
     * is shown and hidden within this one call on the calling thread.
     */
    private void getPath() {
        Bimp.bmp.clear();
        showLoadingDialog("");
        for (String imgPath : Bimp.drr) {
            try {
                Bitmap bm = Bimp.revitionImageSize(imgPath);
                Bimp.bmp.add(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The picture row is visible only when at least one path exists.
        if(Bimp.drr.size()>0) {
            horizontalListView_pic.setVisibility(View.VISIBLE);
            uploadImgAdapter.notifyDataSetChanged();
        }else{
            horizontalListView_pic.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    /**
     * Runs once the UPLOAD_PERMISSION request is granted and chooses the picker from the type set
     * by the tap.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        if (type == 0) {
            Intent intent = new Intent(this, PreviewVideoActivity.class);
            // The result returns to onActivityResult as request code 120.
            startActivityForResult(intent, 120);
        } else {
            // Sets the picture cap to 6 before opening the photo picker with cropping on. The
            // completion callback is empty, so added pictures reach this screen through Bimp.drr
            // and onResume.
            Bimp.maxUpLoadCount = 6;
            PubulishPhoto.create(this, 1, true)
                    .setCrop(true).setCompleteListener(new Iphoto() {
                public void complete(Bitmap bitmap) {
                }
            })
                    .showOn(headerView);
        }

    }

    /**
     * UPLOAD_PERMISSION is the only code this screen requests.
     */
    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        com.dorrirel.business.utils.ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the outcome to PermissionHelper together with UPLOAD_PERMISSION, whose annotated
        // methods above handle success and denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }


    /**
     * Receives the "refresh" broadcast and starts a full-size camera capture into a new file. The
     * result comes back to onActivityResult as TAKE_PICTURE.
     */
    public class RefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The name uses seconds. Example: 12345678 ms gives tmp_pic_12345.jpg, so two captures
            // within the same second get the same name.
            Application.img_path = Application.SAVE_PATH + "/tmp_pic_"
                    + System.currentTimeMillis() / 1000 + ".jpg";
            String state = Environment.getExternalStorageState();
            // Without mounted external storage nothing is launched and no result comes back.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                try {
                    File filePath = new File(Application.SAVE_PATH);
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }

                    Intent picIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(Application.img_path);
                    Uri u = Uri.fromFile(f);
                    picIntent
                            .putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                    // EXTRA_OUTPUT asks the camera to write the full image to img_path, which the
                    // TAKE_PICTURE branch then reads.
                    picIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                    startActivityForResult(picIntent, TAKE_PICTURE);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
