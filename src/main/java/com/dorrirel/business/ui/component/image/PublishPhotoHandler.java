/*
 * Runs the camera or album step chosen on the publishing panel and adds its result to the shared
 * Bimp lists. For the camera, it either asks the source screen to shoot through a "refresh"
 * broadcast, or shoots itself into Application.img_path and then optionally crops. For the album,
 * it lists the media store's existing image files in a grid and lets the user tick up to the
 * remaining capacity. The paths that produce pictures end in done, which appends the paths to
 * Bimp.drr, hands each decoded picture to PubulishPhoto's listener, and finishes. picked holds the
 * chosen items in the order they were ticked.
 */
package com.dorrirel.business.ui.component.image;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.ImageItem;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.dorrirel.business.utils.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries out the choice made in PubulishPhoto's panel, named by the "actionType" extra
 * (PubulishPhoto.ButtonType keys):
 * <ul>
 * <li>camera: for a publishing screen that starts the camera and crops the picture itself on
 * "refresh", broadcasts "refresh" with the "sourceActivityName" extra and closes; for any other,
 * takes the picture, crops it when the "crop" extra asks, and hands it on as the album does;</li>
 * <li>album: shows the pictures of the device's media store, newest first, to pick up to
 * Bimp.maxUpLoadCount in all. "完成" adds the picked paths to Bimp.drr, hands each decoded picture
 * to the PubulishPhoto's Iphoto listener, and closes.</li>
 * </ul>
 */
public class PublishPhotoHandler extends BaseActivity {

    private HeaderView headerView;
    /**
     * Every media-store row whose file exists, newest first. Grid positions index into this list.
     */
    private final List<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Selected items in tick order. done appends them to Bimp.drr in this order.
     */
    private final List<ImageItem> picked = new ArrayList<ImageItem>();
    /**
     * Remaining capacity: Bimp.maxUpLoadCount minus the paths already in Bimp.drr. For example, 9
     * allowed with 4 already held gives 5.
     */
    private int maxCount;
    /**
     * Request codes for the camera and crop screens started from this activity.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int CROP_PICTURE = 2;

    @Override
    protected void onInitLayoutAfter() {
        int actionType = getIntent().getIntExtra("actionType", 0);
        // A camera request from a screen without RefreshBroadcast: this activity shoots itself and
        // stays open for the result.
        if (actionType == PubulishPhoto.ButtonType.CAMERA_BTN.getKey() && !takesCameraItself()) {
            takePicture();
            return;
        }
        // The source screen has a RefreshBroadcast. The broadcast is limited to this app's package
        // and carries the source name back, then this activity closes without setting a layout.
        if (actionType == PubulishPhoto.ButtonType.CAMERA_BTN.getKey()) {
            Intent refresh = new Intent("refresh");
            refresh.setPackage(getPackageName());
            refresh.putExtra("sourceActivityName", getIntent().getStringExtra("sourceActivityName"));
            sendBroadcast(refresh);
            finish();
            return;
        }

        // Computed before the layout, so a full Bimp.drr ends the activity before anything is
        // shown.
        maxCount = Bimp.maxUpLoadCount - Bimp.drr.size();
        if (maxCount <= 0) {
            ToastUtils.showShort("最多只能选择" + Bimp.maxUpLoadCount + "张图片");
            finish();
            return;
        }

        setContentView(R.layout.view_photo_picker);
        headerView = (HeaderView) findViewById(R.id.photo_picker_header);
        headerView.setTitle("相册");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(false);
        headerView.setRightTextIsVisible(true);
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        // Shows 0 picked out of maxCount before any tick.
        updateCount();

        loadImages();
        GridView gridView = (GridView) findViewById(R.id.photo_picker_grid);
        // With no image files, the grid is swapped for the empty view and no click listener is
        // set.
        if (images.isEmpty()) {
            gridView.setVisibility(View.GONE);
            findViewById(R.id.photo_picker_empty).setVisibility(View.VISIBLE);
            return;
        }
        final ImageAdapter adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unticking always works. A new tick when picked already holds maxCount items
                // shows a toast and changes nothing; for example, with maxCount 5 and 5 picked, a
                // sixth tick is refused.
                ImageItem item = images.get(position);
                if (item.isSelected) {
                    item.isSelected = false;
                    picked.remove(item);
                } else if (picked.size() >= maxCount) {
                    ToastUtils.showShort("最多只能选择" + Bimp.maxUpLoadCount + "张图片");
                    return;
                } else {
                    item.isSelected = true;
                    picked.add(item);
                }
                updateCount();
                // Redraws the cells so every checkbox follows item.isSelected.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The publishing screens that start the camera on "refresh" each declare a RefreshBroadcast.
     */
    private boolean takesCameraItself() {
        try {
            // Looks up a nested RefreshBroadcast class in the source activity. A missing extra
            // makes the name "null$RefreshBroadcast", which isn't found, so the result is false.
            Class.forName(getIntent().getStringExtra("sourceActivityName") + "$RefreshBroadcast");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private void takePicture() {
        // The directory is created first so the camera app can write to the file named below.
        File dir = new File(Application.SAVE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The path is kept in Application.img_path, where onActivityResult reads it back.
        // Milliseconds are divided down to seconds, so 12345678 ms gives tmp_pic_12345.jpg.
        Application.img_path = Application.SAVE_PATH + "/tmp_pic_" + System.currentTimeMillis() / 1000 + ".jpg";
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Application.img_path)));
        try {
            // Without a camera app, the activity just closes.
            startActivityForResult(camera, TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Cancelling either the camera or the crop screen closes the activity with nothing added.
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == TAKE_PICTURE && getIntent().getBooleanExtra("crop", true)) {
            Intent crop = new Intent(this, CropImageActivity.class);
            crop.putExtra("path", Application.img_path);
            startActivityForResult(crop, CROP_PICTURE);
        } else {
            // Reached for an uncropped camera shot or a finished crop. The single item goes
            // through done like an album pick.
            ImageItem item = new ImageItem();
            item.imagePath = requestCode == CROP_PICTURE ? result.getStringExtra("path") : Application.img_path;
            picked.add(item);
            done();
        }
    }

    private void updateCount() {
        headerView.setRightText("完成(" + picked.size() + "/" + maxCount + ")");
    }

    /**
     * The pictures of the media store whose files exist, newest first.
     */
    private void loadImages() {
        // Column order matters: getString(0) reads _ID and getString(1) reads DATA, the file path.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // When query returns null, images stays empty and the empty view is shown.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows with a null DATA or a missing file are skipped, so Picasso and the decoder
                // only get existing files.
                if (path != null && new File(path).exists()) {
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(0);
                    item.imagePath = path;
                    images.add(item);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void done() {
        PubulishPhoto publishPhoto = PubulishPhoto.getInstance();
        for (ImageItem item : picked) {
            // Each path is appended before decoding. When decoding throws, the entry just added is
            // removed again. Without a PubulishPhoto instance or listener, paths are still added
            // but no bitmap is delivered.
            Bimp.drr.add(item.imagePath);
            if (publishPhoto != null && publishPhoto.iphoto != null) {
                try {
                    publishPhoto.iphoto.complete(Bimp.revitionImageSize(item.imagePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    Bimp.drr.remove(Bimp.drr.size() - 1);
                    ToastUtils.showShort("图片读取失败");
                }
            }
        }
        finish();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        // headerView stays null when onInitLayoutAfter returned before setting the layout.
        if (headerView != null) {
            headerView.setKitkat(config);
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PublishPhotoHandler.this)
                        .inflate(R.layout.view_photo_picker_item, parent, false);
            }
            ImageItem item = images.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.photo_picker_item_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.photo_picker_item_check);
            // Picasso decodes thumbnails at 240x240, center-cropped, showing empty_photo while
            // loading and on error. Loading into a reused ImageView replaces that view's earlier
            // request.
            Picasso.with(PublishPhotoHandler.this).load(new File(item.imagePath)).resize(240, 240).centerCrop()
                    .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(image);
            check.setChecked(item.isSelected);
            return convertView;
        }
    }
}
