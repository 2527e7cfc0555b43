/*
 * The activity shows no layout of its own. BaseActivity's onCreate calls onInitLayoutAfter, which
 * starts the camera capture at once, and onActivityResult turns the returned Uri into a file path.
 * The lookup and any copy run on an io thread, and the result is set and the activity finished
 * back on the main thread. A cancelled capture, missing data or a failed copy all end as
 * RESULT_CANCELED.
 */
package com.drarilin.business;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Records a video with the device's camera app and returns RESULT_OK with the video's local file
 * path under "path"; RESULT_CANCELED when nothing was recorded.
 */
public class MediaRecordActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks before handling a result.
     */
    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onInitLayoutAfter() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            // With no camera app, the toast is shown and the caller gets RESULT_CANCELED at once.
            startActivityForResult(intent, REQUEST_VIDEO);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可用的相机");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO) {
            return;
        }
        // Null on a cancelled capture, a missing Intent or an Intent without data, which leads to
        // RESULT_CANCELED below.
        final Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        // a video without a readable file is copied on io, not on the main thread
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // A null path is passed on as the value, and the subscriber then cancels.
                return uri == null ? null : toLocalPath(uri);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        // Runs on the main thread because of observeOn, so setResult and finish
                        // happen there.
                        if (path == null) {
                            setResult(RESULT_CANCELED);
                        } else {
                            Intent result = new Intent();
                            result.putExtra("path", path);
                            setResult(RESULT_OK, result);
                        }
                        finish();
                    }
                });
    }

    /**
     * The file behind uri, or a copy of it in the app's cache when it has no readable file.
     */
    private String toLocalPath(Uri uri) {
        // When the lookup yields a readable file, that file is used as it is, with no copy.
        String path = FileUtils.getPath(this, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // The external cache is used when available, otherwise internal cache.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond time keeps copies from separate calls apart.
        File file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // openInputStream may return null, which counts as no video.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks, writing only the n bytes each read filled, as the last read
            // may be short.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // A read or write failure yields null, and so RESULT_CANCELED.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Nothing is done with the status-bar config.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
    }
}
