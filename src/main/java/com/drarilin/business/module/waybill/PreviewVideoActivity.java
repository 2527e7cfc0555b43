/*
 * Shows the videos named in WaybillFragment.videoList as a grid of frames, lets the user record a
 * new one, and confirms a selection back to the caller. Confirming checks the count in
 * Application.videoList, a separate static list, and returns RESULT_OK with type 4. The header's
 * right text requests the audio recording permission through PermissionHelper. When it is granted,
 * MediaRecordActivity starts with this activity's own intent. An OK result from it is passed
 * straight back to this screen's caller, which then closes.
 */
package com.drarilin.business.module.waybill;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.R;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.MediaRecordActivity;
import com.dorrirel.business.ui.module.company.video.VideoFrameImageLoader;
import com.drarilin.business.module.waybill.video.VideoImageAdapter;
import com.drarilin.business.ui.fragment.WaybillFragment;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviewVideoActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.gridView)
    GridView gridView;

    private VideoFrameImageLoader mVideoFrameImageLoader;

    private VideoImageAdapter adapter;

    private List<String> fileTempList = new ArrayList<>();

    /**
     * This request code ties together the permission request, the two annotated callbacks and the
     * forwarding in onRequestPermissionsResult.
     */
    private static final int VIDEO_PERMISSION = 1110;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_video_preview_2);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.select_video_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.with(PreviewVideoActivity.this)
                        .requestCode(VIDEO_PERMISSION)
                        .requestPermission(
                                Manifest.permission.RECORD_AUDIO)
                        .request();
            }
        });
        headerView.setRightText("去拍摄");
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(false);
        headerView.setRightTextIsVisible(true);

        fileTempList.clear();
        // fileTempList now refers to the same static list object as WaybillFragment.videoList, not
        // a copy.
        fileTempList = WaybillFragment.videoList;
        // With no videos the grid gets no adapter and stays empty, but confirm and recording still
        // work.
        if (fileTempList.size() == 0) {
            ToastUtils.showShort("您还没有视频哦!");
        } else {
            // The paths are copied into an array, because the frame loader takes a String array
            // along with the grid it fills.
            String[] arr = fileTempList.toArray(new String[fileTempList.size()]);
            mVideoFrameImageLoader = new VideoFrameImageLoader(this, gridView, arr);
            adapter = new VideoImageAdapter(this, mVideoFrameImageLoader);
            gridView.setAdapter(adapter);
        }

    }

    @OnClick(R.id.tv_confirm)
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_confirm:
                // Only 1 or 2 selected videos pass; for example, 3 selections show the limit toast
                // and the screen stays open.
                if(Application.videoList.size()==0){
                    ToastUtils.showShort("您还没选择视频");
                }else if(Application.videoList.size()>2){
                    ToastUtils.showShort("最多只能传2个视频");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("type", 4);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK forwards the recorder's data intent as this
        // screen's result and closes it. A cancelled recording leaves the screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @PermissionSucceed(requestCode = VIDEO_PERMISSION)
    private void uploadImgSuccess() {
        // The incoming intent is reused with its extras and only its target class changed; request
        // code 120 is not checked in onActivityResult.
        Intent intent = getIntent();
        intent.setClass(this, MediaRecordActivity.class);
        startActivityForResult(intent, 120);
    }

    @PermissionFail(requestCode = VIDEO_PERMISSION)
    private void uploadImgFail() {
        com.dorrirel.business.utils.ToastUtils.showShort("您拒绝了申请的权限,部分功能可能无法正常使用,请到权限设置页面修改！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fixed VIDEO_PERMISSION code is passed rather than the received requestCode.
        PermissionHelper.requestPermissionsResult(this, VIDEO_PERMISSION, permissions);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
