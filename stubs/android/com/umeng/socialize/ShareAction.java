package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for a Umeng share request. There are no share apps or platforms here, so share()
 * sends nothing: later, on the main thread as the real SDK does, the listener hears onStart and
 * then onError with the platform that was asked for (nothing was shared).
 */
public class ShareAction {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public void share() {
        final SHARE_MEDIA sharePlatform = platform;
        final UMShareListener shareListener = listener;
        if (shareListener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                shareListener.onStart(sharePlatform);
                shareListener.onError(sharePlatform, new Throwable("没有可用的分享平台: " + sharePlatform));
            }
        });
    }
}
