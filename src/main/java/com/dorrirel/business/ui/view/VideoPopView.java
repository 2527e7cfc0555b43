/*
 * Plays a video from a URL in a full-screen, focusable popup. init parses the URL into a Uri and
 * hands it to the VideoView from the inflated layout. It links a MediaController to the view so
 * the controller's play and seek controls drive it, and requests focus. show then centers the
 * popup over a given view.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.dorrirel.business.R;

public class VideoPopView {

    private MediaController mController;
    private PopupWindow dialogWindow;
    private View popupView;
    private Activity activity;

    public interface Callback {
        void success(boolean isOK);
    }

    public VideoPopView(Activity activity, String content, Callback simpleCallback) {
        init(activity, content, simpleCallback);
    }

    public void init(Activity mContext, String url, Callback simpleCallback) {
        mController = new MediaController(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        popupView = inflater.inflate(R.layout.video_popwindow, null);
        VideoView mVideoView = (VideoView) popupView.findViewById(R.id.videoView);
        Uri mVideoURI = Uri.parse(url);
        mVideoView.setVideoURI(mVideoURI);
        // 设置视频控制器
        mVideoView.setMediaController(mController);
        // setMediaController attaches the controller to the view, and setMediaPlayer tells the
        // controller which player to drive. Both links are needed.
        mController.setMediaPlayer(mVideoView);
        // 让VideoView获取焦点
        mVideoView.requestFocus();
        dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        dialogWindow.update();
    }

    /**
     * 弹框居中显示
     */
    public void show(View view) {
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
