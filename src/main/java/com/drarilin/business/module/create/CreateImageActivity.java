/*
 * Lets the user attach photos and videos, and the header's skip button simply finishes the screen.
 * Tapping the photo or video row records the kind in type and requests camera and storage
 * permissions. On success, videos go to PreviewVideoActivity, while photos open a PubulishPhoto
 * picker on the header. A "refresh" broadcast starts the camera writing to Application.img_path;
 * that result goes to CropImageActivity, and the cropped path is appended to the shared Bimp.drr
 * list. onResume rebuilds the picture strip from Bimp.drr, while the video strip mirrors
 * Application.videoList, which onDestroy empties.
 */
package com.drarilin.business.module.create;

import android.Manifest;
import android.app.Activity;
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
import com.drarilin.business.BaseActivity;
import com.drarilin.business.module.waybill.PreviewVideoActivity;
import com.drarilin.business.ui.adapter.UploadImgAdapter;
import com.drarilin.business.ui.adapter.VideoImgAdapter;
import com.drarilin.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.dorrirel.business.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片和视频界面
 */

public class CreateImageActivity extends BaseActivity {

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
    private UploadImgAdapter uploadImgAdapter;
    private VideoImgAdapter videoImgAdapter;
    /**
     * Request code for the camera intent; a successful result starts cropping of the captured
     * file.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private static final int UPLOAD_PERMISSION = 110;//上传图片的权限申请
    /**
     * Request code for CropImageActivity, whose result carries the cropped file path in the "path"
     * extra.
     */
    private static final int MODIFY_FINISH = 2; //修改完成
    /**
     * When false, onResume reloads every bitmap from the stored paths; when true, it only
     * refreshes the strip and sets Bimp.isNet.
     */
    private boolean isEdit = false;
    private int type = 1; //1:上传图片 0:上传视频
    /**
     * This same instance is handed to VideoImgAdapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<String> videoList = new ArrayList<>(); //所有上传的视频集合
    /**
     * Registered in onInitLayoutAfter and unregistered in onDestroy, so it lives exactly as long
     * as the screen.
     */
    private RefreshBroadcast refreshBroadcast;

    //创建Activity时回调此方法
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_create_img);
        // Binding must follow setContentView, because it looks up the views of the layout just
        // set.
        ButterKnife.bind(this);
        //标题
        headerView.getHx_id_header_title().setText(getString(R.string.add));
        //Header布局的回退按钮的点击事件
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Skipping just finishes; onDestroy then empties Application.videoList.
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerView.setRightText("跳过");
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(false);
        headerView.setRightTextIsVisible(true);
        //上传图片的adapter
        uploadImgAdapter = new UploadImgAdapter(this);
        horizontalListView_pic.setAdapter(uploadImgAdapter);
        horizontalListView_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped index is passed, as "page"; no list of paths goes into the
                // intent.
                Intent intent = new Intent(CreateImageActivity.this, ImagePagerDelActivity.class);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });
        //上传视频的adapter
        videoImgAdapter = new VideoImgAdapter(CreateImageActivity.this, videoList);
        horizontalListView_video.setAdapter(videoImgAdapter);
        horizontalListView_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An index outside videoList, or no app able to play video/mp4 (startActivity
                // throws ActivityNotFoundException), is caught here and shown as a message instead
                // of crashing.
                try {
                    Uri uri = Uri.parse(videoList.get(position));
                    Intent palyIntent = new Intent(Intent.ACTION_VIEW);
                    palyIntent.setDataAndType(uri, "video/mp4");
                    startActivity(palyIntent);
                } catch (Exception e) {
                    showMessage(getResources().getString(R.string.please_avi));
                }
            }
        });
        // 注册接收广播
        refreshBroadcast = new RefreshBroadcast();
        // Listens for the "refresh" action, on which RefreshBroadcast launches the camera.
        IntentFilter filter = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast, filter);
    }

    /**
     * 上传图片点击事件
     */
    @OnClick({R.id.tv_confirm, R.id.rl_pic_upload, R.id.rl_video_upload})
    public void onClickTab(View view) {
        // Both upload rows request the same three permissions under one request code, so type is
        // what tells uploadImgSuccess which flow to start; the confirm text reaches default and
        // does nothing here.
        switch (view.getId()) {
            case R.id.rl_pic_upload:
                type = 1;
                PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION).requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                break;
            case R.id.rl_video_upload:
                type = 0;
                PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION).requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The camera wrote to the path that RefreshBroadcast stored in
                    // Application.img_path just before launching it, so cropping reads that same
                    // file.
                    File f = new File(Application.img_path);
                    Intent intent = new Intent(CreateImageActivity.this, CropImageActivity.class);
                    intent.putExtra("path", f.getAbsolutePath());
                    startActivityForResult(intent, MODIFY_FINISH);
                    break;
                case MODIFY_FINISH:
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        // Only the path is stored here; Android runs onResume after this callback,
                        // and there getPath loads the bitmap when isEdit is false.
                        Bimp.drr.add(path);
                    }
                    break;
                case 120: // 预览视频返回
                    // A null path adds nothing, but the local list is still rebuilt from the shared
                    // one and the strip is refreshed.
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        Application.videoList.add(path);
                    }
                    videoList.clear();
                    videoList.addAll(Application.videoList);
                    // The strip is hidden whenever the shared list is empty, for example when the
                    // first preview returns no path.
                    if (videoList.size() != 0) {
                        horizontalListView_video.setVisibility(View.VISIBLE);
                    } else {
                        horizontalListView_video.setVisibility(View.GONE);
                    }
                    videoImgAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onInitLayoutAfter, and empties the shared video
        // list so a later visit starts without this screen's videos.
        unregisterReceiver(refreshBroadcast);
        Application.videoList.clear();
        finishPointOut();
    }

    /**
     * 保存bitmap到本地
     *
     * @param bitmap
     * @param filename 文件名
     */
    public void saveBitmap(Bitmap bitmap, String filename) {
        // For filename "7" the file is SAVE_PATH + "/tmp_pic_7.jpg"; an existing file of that name
        // is deleted and then rewritten as a JPEG at quality 90.
        String img_path = Application.SAVE_PATH + "/tmp_pic_"
                + filename + ".jpg";
        String dirName = Environment.getExternalStorageDirectory()
                + "/dorrirel/takephoto";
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
            // Runs in finally so the stream is released even when compress or flush throws.
            FileUtils.close(out);
        }

        // Message 102 carries the path, but the handler answers it only by hiding the loading
        // dialog, even after a failed write.
        Message message = handler.obtainMessage(102, img_path);
        handler.sendMessage(message);
    }

    Handler handler = new Handler() {
        // 主线程创建的handler子线程发送消息后回到主线程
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
            // Bitmaps are rebuilt before Bimp.isNet is set to false.
            getPath();
            Bimp.isNet = false;
        }
    }

    /**
     * 根据图片路径加载图片
     */
    private void getPath() {
        // Clearing first keeps repeated resumes from appending duplicates. A path that fails to
        // load is skipped, so Bimp.bmp can be shorter than Bimp.drr: three paths with one
        // unreadable give two bitmaps.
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
        // Visibility follows the path list, not the bitmap list.
        if (Bimp.drr.size() > 0) {
            horizontalListView_pic.setVisibility(View.VISIBLE);
            uploadImgAdapter.notifyDataSetChanged();
        } else {
            horizontalListView_pic.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    /**
     * 权限请求-----> 上传设备图片的权限
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        // 0 comes only from the video row; any other value, here the 1 set by the photo row, opens
        // the photo picker with Bimp.maxUpLoadCount set to six.
        if (type == 0) {
            Intent intent = new Intent(this, PreviewVideoActivity.class);
            startActivityForResult(intent, 120);
        } else {
            Bimp.maxUpLoadCount = 6;
            PubulishPhoto.create(CreateImageActivity.this, 1, true)
                    .setCrop(true)
                    .setCompleteListener(new Iphoto() {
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

    public class RefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The capture file is named after the current time in seconds; 12345678 ms, for
            // example, gives tmp_pic_12345.jpg. Two broadcasts in the same second reuse one name.
            // The path is kept in Application.img_path so onActivityResult can find the file after
            // the camera returns.
            Application.img_path = Application.SAVE_PATH + "/tmp_pic_"
                    + System.currentTimeMillis() / 1000 + ".jpg";
            // Without mounted external storage, no camera is launched and the broadcast has no
            // effect beyond the new path.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                try {
                    File filePath = new File(Application.SAVE_PATH);
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }

                    Intent picIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(Application.img_path);
                    Uri u = Uri.fromFile(f);
                    // "output" is the key behind MediaStore.EXTRA_OUTPUT, telling the camera app
                    // where to write the full-size image.
                    picIntent.putExtra("orientation", 0);
                    picIntent.putExtra("output", u);
                    startActivityForResult(picIntent, TAKE_PICTURE);

                } catch (ActivityNotFoundException e) {
                    // If no camera app handles the intent, the exception is only logged.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 添加权限请求回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 接收回调
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Hands the system bar configuration to the header view.
        headerView.setKitkat(systemBarConfig);
    }
}
