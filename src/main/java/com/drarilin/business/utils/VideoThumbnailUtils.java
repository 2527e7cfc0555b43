/*
 * Makes video thumbnails, either from a local file through the platform or from a remote URL by
 * fetching one frame and scaling it. The ImageView variant fetches on an I/O thread and sets the
 * picture on the main thread.
 */
package com.drarilin.business.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 视频缩略图：本地视频取系统缩略图，网络视频取第一帧。取不到时返回 null。
 */
public class VideoThumbnailUtils {

    /**
     * 本地视频文件的缩略图
     */
    public static Bitmap createVideoThumbnail(String filePath) {
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 网络视频第一帧，缩放到 width x height
     */
    public static Bitmap createVideoThumbnailOnline(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            // getFrameAtTime() with no argument reads a frame near the start over the network, and
            // the empty map sends no request headers.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release runs in finally, so the retriever is freed whether or not the fetch failed.
            // A failure in release itself is only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame after scaling, so only the returned
        // bitmap stays usable.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 网络视频第一帧在后台线程取，取到后在主线程显示到 imageView；其间 imageView 已改显别的（tag 不再是 url）时不显示
     */
    public static void showVideoThumbnailOnline(final String url, final int width, final int height, final ImageView imageView) {
        imageView.setTag(url);
        // Clears the old picture at once, so a reused view doesn't show another video's frame
        // while this one loads.
        imageView.setImageDrawable(null);
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return createVideoThumbnailOnline(url, width, height);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }
}
