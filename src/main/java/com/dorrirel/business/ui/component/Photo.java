/*
 * Shows a bottom popup with an album button and a camera button, then routes the chosen picture
 * through a ResultFragment attached to the activity. The fragment starts the picker or the camera,
 * copies the returned content into a cache file, and sends that path to CropImageActivity when
 * cropping is on. It then decodes the final file with Bimp.revitionImageSize and passes the bitmap
 * to the Iphoto listener. Photo and the fragment share state only through the static photo field.
 * create must therefore run before showOn, and crop and the listener are read from that instance
 * only when a result arrives.
 */
package com.dorrirel.business.ui.component;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.screenshot.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one picture: a panel at the bottom offers the album (the system picker over the device's
 * pictures) and the camera. The picture is copied into the app's cache, cropped first when
 * setCrop(true) (CropImageActivity), and handed as a Bitmap to the Iphoto listener.
 * <p>
 * The results of the picker, the camera and the crop screen come back to a small fragment without
 * view that Photo adds to the activity, so the activity itself needn't forward them.
 */
public class Photo {

    /**
     * Set by the latest create call. ResultFragment reads crop and iphoto from here when results
     * come back, so a later create also changes which listener a pending result reaches.
     */
    private static Photo photo;

    private final Activity activity;
    private final PopupWindow popWindow;
    /**
     * Defaults to true, so pictures go through CropImageActivity unless setCrop(false) is called.
     */
    private boolean crop = true;
    private Iphoto iphoto;

    private Photo(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.hx_photo_select, null);
        // Touches that reach the root view itself dismiss the popup. Returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                return false;
            }
        });
        view.findViewById(R.id.ll_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first. The request then goes through the fragment, so its
                // result returns to ResultFragment.onActivityResult rather than to the activity.
                popWindow.dismiss();
                resultFragment().pickFromAlbum();
            }
        });
        // The second button of the panel takes a picture.
        ((ImageView) view.findViewById(R.id.iv)).setImageResource(R.drawable.icon_camera);
        ((TextView) view.findViewById(R.id.tv_name)).setText("拍摄");
        view.findViewById(R.id.ll_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                resultFragment().takePicture();
            }
        });
        // The last argument makes the popup focusable; with outside-touchable set as well, taps
        // outside the panel close it.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setOutsideTouchable(true);
    }

    /**
     * Each call builds a new panel and makes it the current instance for ResultFragment. The
     * activity's existing ResultFragment is reused.
     */
    public static Photo create(Activity activity) {
        photo = new Photo(activity);
        return photo;
    }

    public Photo setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public Photo setCompleteListener(Iphoto iphoto) {
        this.iphoto = iphoto;
        return this;
    }

    /**
     * Shows the panel full width at the bottom of parent's window. Call it after create and any
     * setters.
     */
    public Photo showOn(View parent) {
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return this;
    }

    /**
     * Looks the fragment up by TAG, so repeated Photo instances share one fragment per activity.
     * executePendingTransactions attaches a newly added fragment at once, so pickFromAlbum and
     * takePicture can use getActivity and startActivityForResult right after.
     */
    private ResultFragment resultFragment() {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(ResultFragment.TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, ResultFragment.TAG).commit();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Receives the picker, camera and crop results for the current Photo.
     */
    public static class ResultFragment extends Fragment {
        static final String TAG = "com.dorrirel.business.ui.component.Photo";
        /**
         * Request codes for the three screens this fragment starts; onActivityResult switches on
         * them.
         */
        private static final int REQUEST_ALBUM = 301;
        private static final int REQUEST_CAMERA = 302;
        private static final int REQUEST_CROP = 303;

        /**
         * MediaStore entry made before the camera starts. The camera writes the full picture
         * there, and the entry is deleted again when the camera returns without RESULT_OK.
         */
        private Uri cameraUri;

        void pickFromAlbum() {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            start(intent, REQUEST_ALBUM);
        }

        void takePicture() {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // insert can return null. The camera then starts without EXTRA_OUTPUT, and the bitmap
            // in the result extras is used instead.
            if (cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            }
            start(intent, REQUEST_CAMERA);
        }

        /**
         * When no app handles the intent, a toast is shown and no result ever arrives.
         */
        private void start(Intent intent, int requestCode) {
            try {
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("没有可用的应用");
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Any result other than RESULT_OK ends the flow. For the camera, the row inserted in
            // takePicture is removed.
            if (resultCode != Activity.RESULT_OK) {
                if (requestCode == REQUEST_CAMERA && cameraUri != null) {
                    getActivity().getContentResolver().delete(cameraUri, null, null);
                }
                return;
            }
            switch (requestCode) {
                case REQUEST_ALBUM:
                    if (data != null && data.getData() != null) {
                        // The picker's content URI is copied to a file first, because
                        // CropImageActivity and Bimp.revitionImageSize both take a file path.
                        handlePicture(copyToCache(data.getData()));
                    }
                    break;
                case REQUEST_CAMERA:
                    if (cameraUri != null) {
                        handlePicture(copyToCache(cameraUri));
                    } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                        // Without an output address the camera app returns a small picture.
                        complete((Bitmap) data.getExtras().get("data"));
                    }
                    break;
                case REQUEST_CROP:
                    // CropImageActivity returns its output file in the "path" extra. That file is
                    // decoded without another crop.
                    if (data != null && data.getStringExtra("path") != null) {
                        deliver(data.getStringExtra("path"));
                    }
                    break;
                default:
                    break;
            }
        }

        private void handlePicture(String path) {
            // A null path means copyToCache failed. Otherwise the current Photo decides on
            // cropping; with no Photo, the path is delivered uncropped and complete then drops the
            // bitmap.
            if (path == null) {
                ToastUtils.showShort("图片读取失败");
                return;
            }
            if (photo != null && photo.crop) {
                Intent intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("path", path);
                start(intent, REQUEST_CROP);
            } else {
                deliver(path);
            }
        }

        private void deliver(String path) {
            try {
                // Decodes with power-of-two sampling until both sides are at most 1000 pixels. For
                // example, 4000x3000 goes to sample 2 (2000x1500) and then to sample 4 (1000x750).
                complete(Bimp.revitionImageSize(path));
            } catch (IOException e) {
                ToastUtils.showShort("图片读取失败");
            }
        }

        private void complete(Bitmap bitmap) {
            // The bitmap is dropped when decoding gave null or no listener is set.
            if (bitmap != null && photo != null && photo.iphoto != null) {
                photo.iphoto.complete(bitmap);
            }
        }

        /**
         * Copies the picture at uri into a file in the cache; null when it can't be read.
         */
        private String copyToCache(Uri uri) {
            // getExternalCacheDir returns null when shared storage is unavailable, so the internal
            // cache is used then.
            File dir = getActivity().getExternalCacheDir();
            if (dir == null) {
                dir = getActivity().getCacheDir();
            }
            // The millisecond timestamp gives each copy a new name, so an earlier file that a crop
            // screen or listener may still use is not overwritten.
            File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            InputStream in = null;
            OutputStream out = null;
            try {
                in = getActivity().getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                out = new FileOutputStream(file);
                // Copies in 8 KB chunks until read returns -1. Any IOException during opening,
                // reading or writing returns null.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                return null;
            } finally {
                // Both streams are closed on every path, including the early null return. Close
                // errors are swallowed, so they cannot replace the method's result.
                closeQuietly(in);
                closeQuietly(out);
            }
        }

        private static void closeQuietly(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
