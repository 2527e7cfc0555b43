/*
 * Shows the videos in NewHomepageFragment.videoList as a grid of frame thumbnails and lets the
 * user confirm or record a new video. onInitLayoutAfter binds the views and sets the header's back
 * action and its right record action. It builds the loader and adapter only when the list is
 * non-empty. Confirm checks Application.videoList and returns RESULT_OK with type 4 when it holds
 * one or two entries. Recording first asks for RECORD_AUDIO; on grant, this activity's intent goes
 * on to MediaRecordActivity, and any OK result from there is passed straight back to this
 * activity's caller.
 */
package com.dorrirel.business.ui.module.driver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.fragment.NewHomepageFragment;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.MediaRecordActivity;
import com.dorrirel.business.ui.module.company.video.VideoFrameImageLoader;
import com.drarilin.business.module.waybill.video.VideoImageAdapter;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览视频
 */
public class DriverPreviewVideoActivity extends BaseActivity {

    /**
     * Ties the RECORD_AUDIO request to the two annotated callbacks below, so it must match their
     * requestCode values.
     */
    private static final int VIDEO_PERMISSION = 1110;
    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    private VideoImageAdapter adapter;
    /**
     * Starts as this activity's own empty list but is replaced by the shared
     * NewHomepageFragment.videoList reference in onInitLayoutAfter.
     */
    private List<String> fileTempList= new ArrayList<>();

    private VideoFrameImageLoader mVideoFrameImageLoader;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_video_preview_2);
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.select_video_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DriverPreviewVideoActivity.this.onBackPressed();
            }
        });

        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //申请录音权限后去拍摄
                PermissionHelper.with(DriverPreviewVideoActivity.this).requestCode(VIDEO_PERMISSION).requestPermission(Manifest.permission.RECORD_AUDIO).request();
            }
        });
        headerView.setRightText("去拍摄");
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(false);
        headerView.setRightTextIsVisible(true);

        // clear acts on the list held before the reassignment; on the first call that is this
        // activity's own empty list, so the shared list is left intact.
        fileTempList.clear();
        // Takes the shared list itself, not a copy, so changes other code makes to it show up
        // here.
        fileTempList = NewHomepageFragment.videoList;
        // With no videos, gridView gets no adapter and mVideoFrameImageLoader stays null.
        if(fileTempList.size() == 0) {
            ToastUtils.showShort("您还没有视频哦!");
        }else {
            // toArray makes a snapshot, so paths added to the list later do not reach the loader
            // until the screen is rebuilt.
            final String[] arr = fileTempList.toArray(new String[fileTempList.size()]);

            // 初始化视频帧图片加载器
            mVideoFrameImageLoader = new VideoFrameImageLoader(DriverPreviewVideoActivity.this, gridView, arr);
            adapter = new VideoImageAdapter(this,mVideoFrameImageLoader);
            gridView.setAdapter(adapter);
        }


    }

    @OnClick({R.id.tv_confirm})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_confirm:
                // Counts come from Application.videoList, not fileTempList: for example 0 shows a
                // toast, 3 shows the two-video limit, and 1 or 2 return RESULT_OK.
                if(Application.videoList.size() == 0){
                    ToastUtils.showShort("您还没选择视频");
                    return;
                }
                if(Application.videoList.size() > 2){
                    ToastUtils.showShort("最多只能传2个视频");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("type", 4);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result is forwarded with the recorder's data
        // unchanged and ends this screen, while a cancel keeps it open.
        if(resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK,data);
            finish();
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Relies on headerView already being bound by ButterKnife.bind in onInitLayoutAfter.
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * 申请录音权限回调函数(成功)
     */
    @PermissionSucceed(requestCode = VIDEO_PERMISSION)
    private void uploadImgSuccess() {
        // Reuses the intent that started this screen, so its extras go on to MediaRecordActivity;
        // onActivityResult does not check the request code 120.
        Intent intent = getIntent();
        intent.setClass(this,MediaRecordActivity.class);
        startActivityForResult(intent,120);
    }

    /**
     * 申请录音权限回调函数(失败)
     */
    @PermissionFail(requestCode = VIDEO_PERMISSION)
    private void uploadImgFail() {
        com.dorrirel.business.utils.ToastUtils.showShort("您拒绝了申请的权限,部分功能可能无法正常使用,请到权限设置页面修改！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The incoming requestCode is not passed on; VIDEO_PERMISSION is given to PermissionHelper
        // instead.
        PermissionHelper.requestPermissionsResult(this, VIDEO_PERMISSION, permissions);
    }
}
