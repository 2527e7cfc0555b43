/*
 * Loading-record screen for one order, whose id arrives as the "orderId" intent extra. Photo paths
 * build up in Bimp.drr: a "refresh" broadcast opens the camera, and the shot then goes through
 * CropImageActivity. Video paths build up in videoList via PreviewVideoActivity. Confirm uploads
 * every file separately and appends each returned id to file_id. The handler counts the answers,
 * and once all have returned it sends the encrypted JSON of user, order, ids and time through
 * takeOrder. The header's right-hand button calls takeOrder right away with an empty id list.
 */
package com.drarilin.business.module.waybill;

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
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.google.gson.Gson;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.UploadData;
import com.drarilin.business.ui.adapter.UploadImgAdapter;
import com.drarilin.business.ui.adapter.VideoImgAdapter;
import com.drarilin.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TruckLoadingActivity extends BaseActivity {
    /**
     * Which picker uploadImgSuccess opens after the permission grant: 1 for photos, 0 for video.
     * It is stored in a field because the grant arrives later, not inside the click.
     */
    private int type = 1;
    private boolean isEdit = false;
    private RefreshBroadcast refreshBroadcast;
    private String orderId;
    /**
     * Activity request codes: camera capture, then cropping. Video selection uses the literal 120
     * instead.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int MODIFY_FINISH = 2;
    private static final int UPLOAD_PERMISSION = 110;
    private List<String> videoList = new ArrayList<>();
    private UploadImgAdapter uploadImgAdapter;
    private VideoImgAdapter videoImgAdapter;
    /**
     * Comma-terminated list of uploaded file ids, built up by uploadFile. For example, answers 11,
     * 12 and 13 give "11,12,13,". The ids follow the order in which the answers arrive.
     */
    private String file_id = "";
    /**
     * Number of successful upload answers in the current confirm round. It is compared against the
     * total number of files in the handler.
     */
    private int fileCount = 0;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.horizontalListView_pic)
    HorizontalListView horizontalListView_pic;
    @Bind(R.id.horizontalListView_video)
    HorizontalListView horizontalListView_video;
    @Bind(R.id.rl_pic_upload)
    RelativeLayout rl_pic_upload;
    @Bind(R.id.rl_video_upload)
    RelativeLayout rl_video_upload;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_truck_loading);
        ButterKnife.bind(this);
        /*标题初始化*/
        headerView.getHx_id_header_title().setText(getString(R.string.waybill_loading_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip: the payload carries an empty file_id and the current time in seconds. For
                // example, 1234567 ms becomes "1234".
                String data = AES2.getToken(toJson(SPUtilsL.getUserid(), orderId, "", System.currentTimeMillis() / 1000 + ""));
                takeOrder(data);
            }
        });
        headerView.setRightText("跳过");
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(false);
        headerView.setRightTextIsVisible(true);

        orderId = getIntent().getStringExtra("orderId");
        uploadImgAdapter = new UploadImgAdapter(this);
        horizontalListView_pic.setAdapter(uploadImgAdapter);
        // Tapping a photo opens the pager at that index, where pictures can be viewed and deleted.
        horizontalListView_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(TruckLoadingActivity.this,
                        ImagePagerDelActivity.class);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });

        videoImgAdapter = new VideoImgAdapter(this, videoList);
        horizontalListView_video.setAdapter(videoImgAdapter);
        horizontalListView_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each stored video path is handed to any player that accepts video/mp4.
                Uri uri = Uri.parse(videoList.get(position));
                Intent palyIntent = new Intent(Intent.ACTION_VIEW);
                palyIntent.setDataAndType(uri, "video/mp4");
                startActivity(palyIntent);
            }
        });

        // The receiver stays registered until onDestroy and starts a camera capture whenever a
        // "refresh" broadcast arrives.
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter filter1 = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast, filter1);
    }

    /**
     * Sends the encrypted payload. The loading dialog is shown when the request is subscribed and
     * hidden on completion or on error.
     */
    private void takeOrder(String data) {
        Subscription subscription = sSharedApi.takeOrder(data)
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
                        // 200 returns RESULT_OK to the caller and closes the screen. The
                        // server message is toasted whether or not the call succeeded.
                        if (baseData.code == 200) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        ToastUtils.showShort(baseData.msg);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Shared handler for the three bound views, told apart by view id.
     */
    @OnClick({R.id.tv_confirm, R.id.rl_pic_upload, R.id.rl_video_upload})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // With neither photos nor videos there is nothing to submit, so only a hint is
                // shown.
                if (Bimp.drr.size() == 0 && videoList.size() == 0) {
                    ToastUtils.showShort("您还没上传装车图片或者视频");
                } else {
                    // Both counters are reset so that a new round does not carry over ids or
                    // counts from an earlier attempt.
                    file_id = "";
                    fileCount = 0;
                    showLoadingDialog(getString(R.string.msg_loading));
                    for (String path : Bimp.drr) {
                        File file = new File(path);
                        // Each request has a type part, "img" here and "video" below, and the file
                        // under the form field "my_file". The file body is created with no media
                        // type.
                        RequestBody types = RequestBody.create(MediaType.parse("multipart/form-data"), "img");
                        RequestBody fileRequestBody = RequestBody.create(null, file);
                        MultipartBody.Part part0 = MultipartBody.Part.createFormData("my_file", file.getName(), fileRequestBody);
                        uploadFile(types, part0);
                    }
                    for (String path : videoList) {
                        File file = new File(path);
                        RequestBody types = RequestBody.create(MediaType.parse("multipart/form-data"), "video");
                        RequestBody fileRequestBody = RequestBody.create(null, file);
                        MultipartBody.Part part0 = MultipartBody.Part.createFormData("my_file", file.getName(), fileRequestBody);
                        uploadFile(types, part0);
                    }
                }
                break;
            case R.id.rl_pic_upload:
                // Both upload areas ask for the same three permissions. Only type decides what
                // opens once they are granted.
                type = 1;
                PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION).requestPermission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                break;
            case R.id.rl_video_upload:
                type = 0;
                PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION).requestPermission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one file. Many of these run at once, one per file, and they meet only through
     * file_id and the handler's count. A non-200 answer or an error sends no 120 message, so the
     * count never reaches the total and that round never calls takeOrder.
     */
    private void uploadFile(RequestBody types, MultipartBody.Part part0) {
        Subscription subscription = sSharedApi.uploadFile(types, part0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadData>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(UploadData baseData) {
                        if (baseData.code == 200) {
                            file_id = file_id + baseData.data.data.id + ",";
                            // The message is processed on the main thread, so fileCount is only
                            // changed there.
                            handler.sendEmptyMessage(120);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                            hideLoadingDialog();
                        }
                    }
                });

        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three result paths: camera result, then crop result, then the video pick under code 120.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE: // 拍照完成回调
                    // The camera wrote its image to the Application.img_path that RefreshBroadcast
                    // set just before launching it, and that path is passed on for cropping.
                    File f = new File(Application.img_path);
                    Intent intent = new Intent(TruckLoadingActivity.this, CropImageActivity.class);
                    intent.putExtra("path", f.getAbsolutePath());
                    startActivityForResult(intent, MODIFY_FINISH);
                    break;
                case MODIFY_FINISH:
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        // Only the cropped image's path is added to Bimp.drr. onResume then
                        // decodes it into the strip.
                        Bimp.drr.add(path);
                    }
                    break;
                case 120:
                    if (videoList.size() >= 2) {
                        com.dorrirel.business.utils.ToastUtils.showShort("最多上传两个视频!");
                    } else {
                        // videoList is rebuilt from Application.videoList, and the new path is
                        // appended only while fewer than two are held. For example, with one
                        // stored video and a new path the list ends at two. With two stored videos
                        // the new path is dropped with a warning.
                        videoList.clear();
                        videoList.addAll(Application.videoList);
                        final String path = data.getStringExtra("path");
                        if (path != null) {
                            if (videoList.size() >= 2) {
                                com.dorrirel.business.utils.ToastUtils.showShort("最多上传两个视频!");
                            } else {
                                videoList.add(path);
                            }
                        }
                        videoImgAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshBroadcast != null) {
            unregisterReceiver(refreshBroadcast);
            refreshBroadcast = null;
        }
        Application.videoList.clear();
        Bimp.clear();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to SAVE_PATH/tmp_pic_<filename>.jpg, replacing any
     * file already there. Message 102 is sent even if writing failed, and the handler then hides
     * the loading dialog.
     */
    public void saveBitmap(Bitmap bitmap, String filename) {
        String img_path = Application.SAVE_PATH + "/tmp_pic_"
                + filename + ".jpg";
        String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/takephoto";
        File fileFolder = new File(dirName);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        File f = new File(img_path);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(out);
        }
        Message message = handler.obtainMessage(102, img_path);
        handler.sendMessage(message);
    }

    /**
     * Runs on the thread that created the activity. 102 only hides the dialog. For 120, once
     * fileCount equals the photo count plus the video count, for example 3 after two photos and
     * one video, it submits the collected ids.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                hideLoadingDialog();
            } else if (msg.what == 120) {
                fileCount++;
                if (fileCount == Bimp.drr.size() + videoList.size()) {
                    hideLoadingDialog();
                    String data = AES2.getToken(toJson(SPUtilsL.getUserid(), orderId, file_id,
                            System.currentTimeMillis() / 1000 + ""));
                    takeOrder(data);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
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
     * Decodes every stored path into Bimp.bmp. A path that throws IOException is skipped, so bmp
     * can end up shorter than drr. The strip is hidden when there are no paths.
     */
    private void getPath() {
        Bimp.bmp.clear();
        showLoadingDialog("");
        for (String s : Bimp.drr) {
            try {
                Bitmap bm = Bimp.revitionImageSize(s);
                Bimp.bmp.add(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (Bimp.drr.size() > 0) {
            horizontalListView_pic.setVisibility(View.VISIBLE);
            uploadImgAdapter.notifyDataSetChanged();
        } else {
            horizontalListView_pic.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    /**
     * Opened after all three permissions are granted. Video goes to PreviewVideoActivity under
     * request code 120. Photos go to the cropping picker, which is limited to six images.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        if (type == 0) {
            Intent intent = new Intent(this, PreviewVideoActivity.class);
            startActivityForResult(intent, 120);
        } else {
            Bimp.maxUpLoadCount = 6;
            PubulishPhoto.create(this, 1, true).setCrop(true).setCompleteListener(new Iphoto() {
                @Override
                public void complete(Bitmap bitmap) {
                }
            }).showOn(headerView);
        }
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    /**
     * Builds a fresh image path named by the time in seconds and launches the camera to write into
     * it. This only happens when external storage is mounted. If no camera activity exists, the
     * exception is caught and nothing opens.
     */
    public class RefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Application.img_path = Application.SAVE_PATH + "/tmp_pic_"
                    + System.currentTimeMillis() / 1000 + ".jpg";
            if (Environment.getExternalStorageState().equals("mounted")) {
                try {
                    File filePath = new File(Application.SAVE_PATH);
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }
                    Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(Application.img_path);
                    Uri u = Uri.fromFile(f);
                    picIntent.putExtra("orientation", 0);
                    picIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                    startActivityForResult(picIntent, TAKE_PICTURE);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }

    /**
     * A LinkedHashMap keeps the keys in insertion order, so the JSON always reads userid, orderid,
     * file_id, create_time.
     */
    public String toJson(String userid, String orderid, String file_id, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("userid", userid);
        map.put("orderid", orderid);
        map.put("file_id", file_id);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Gives the header the system bar configuration so it can adjust its layout for the tinted
     * status bar.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
