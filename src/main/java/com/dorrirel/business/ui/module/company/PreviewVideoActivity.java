/*
 * Shows a grid of video frames for picking a video and returns to its caller with result type 4.
 * Setup reads the video paths from NewHomepageFragment.videoList. Only when that list is non-empty
 * does it build a VideoFrameImageLoader over the grid and a VideoImageAdapter that uses it. The
 * upload button checks a different shared list, Application.videoList, and finishes only when it
 * holds exactly one entry.
 */
package com.dorrirel.business.ui.module.company;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.NewHomepageFragment;
import com.dorrirel.business.ui.module.company.video.VideoFrameImageLoader;
import com.dorrirel.business.ui.module.company.video.VideoImageAdapter;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览视频选择视频
 */
public class PreviewVideoActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.gridView)
    GridView gridView;
    private VideoFrameImageLoader mVideoFrameImageLoader;
    private List<String> fileTempList = new ArrayList<String>();

    private VideoImageAdapter adapter;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_video_preview);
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
                // Zero entries and more than one entry each show a toast and keep the activity
                // open. For example, two selected paths give the one-video message.
                if (Application.videoList.size() == 0) {
                    ToastUtils.showShort("您还没选择视频");
                } else if (Application.videoList.size() > 1) {
                    ToastUtils.showShort("只能传一个视频");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("type", 4);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        headerView.setRightText("上传");
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(false);
        headerView.setRightTextIsVisible(true);

        // This clears the list created at the field, not the shared one. The next line makes
        // fileTempList refer to NewHomepageFragment.videoList itself.
        fileTempList.clear();
        fileTempList = NewHomepageFragment.videoList;

        // With no paths the grid gets no adapter and stays empty, while the header and upload
        // button still work.
        if (fileTempList.size() == 0) {
            ToastUtils.showShort("您还没有视频哦!");
        } else {
            String[] arr = fileTempList.toArray(new String[fileTempList.size()]);
            mVideoFrameImageLoader = new VideoFrameImageLoader(this, gridView, arr);
            adapter = new VideoImageAdapter(this, mVideoFrameImageLoader);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

}
