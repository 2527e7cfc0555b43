/*
 * Lets the user collect images up to a limit and return to the caller with result type 1. Selected
 * paths live in the static list Bimp.drr and decoded bitmaps in Bimp.bmp. Every onResume rebuilds
 * bmp from drr, and the grid adapter draws bmp plus one trailing add cell. Images come from the
 * PubulishPhoto picker, or from a camera capture started by a refresh broadcast, cropped by
 * CropImageActivity and appended to drr. Tapping an image opens ImagePagerDelActivity at that
 * index.
 */
package com.dorrirel.business.ui.module.company;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.activity.ImagePagerDelActivity;
import com.dorrirel.business.ui.component.image.NoScrollGridView;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.screenshot.CropImageActivity;

import java.io.File;
import java.io.IOException;

/**
 * 预览图片选择图片
 */
public class PreviewActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.ninePictureView)
    NoScrollGridView ninePictureView;
    /**
     * Reads Bimp.bmp directly, so it must be notified after bmp changes, as getPath does.
     */
    private NightGridViewAdapter nightGridViewAdapter;
    /**
     * Request codes told apart in onActivityResult: TAKE_PICTURE for the camera launched by
     * RefreshBroadcast, and MODIFY_FINISH for the crop screen that follows it.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int MODIFY_FINISH = 2;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.select_way_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button finishes only when drr holds between one and maxUpLoadCount paths.
                // With a limit of 3, four paths show the limit message. The result carries just
                // type 1, and the chosen paths stay in Bimp.drr.
                if (Bimp.drr.size() == 0) {
                    ToastUtils.showShort("您还没选择图片");
                } else if (Bimp.drr.size() > Bimp.maxUpLoadCount) {
                    ToastUtils.showShort("最多选择" + Bimp.maxUpLoadCount + "张图片");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        headerView.setRightText("上传");
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(false);
        headerView.setRightTextIsVisible(true);
        ninePictureView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        nightGridViewAdapter = new NightGridViewAdapter(this);
        ninePictureView.setAdapter(nightGridViewAdapter);

        ninePictureView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCount is bmp.size() + 1, so this index is the add cell. With two bitmaps,
                // positions 0 and 1 are images and position 2 opens the picker.
                if (position == Bimp.bmp.size()) {
                    // Setting the shared limit here also changes when the add cell hides and the
                    // upper bound of the upload check.
                    Bimp.maxUpLoadCount = 3;
                    PubulishPhoto.create(PreviewActivity.this,1, true).setCrop(true).setCompleteListener(new Iphoto() {
                        @Override
                        public void complete(Bitmap bitmap) {
                            // getPath clears bmp and rebuilds it from drr on the next resume, so a
                            // bitmap kept only here is dropped then.
                            Bimp.bmp.add(bitmap);
                        }
                    }).showOn(view);
                } else {
                    Intent intent = new Intent(PreviewActivity.this, ImagePagerDelActivity.class);
                    intent.putExtra("page", position);
                    startActivity(intent);
                }
            }
        });

        // Registered here and unregistered in onDestroy, so a refresh broadcast can start the
        // camera only while this activity exists.
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter filter = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // bmp is rebuilt on every resume. Paths added in onActivityResult, which runs before
        // onResume, or changed in ImagePagerDelActivity appear without extra refresh code.
        getPath();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshBroadcast);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled camera or crop results fall through and leave drr unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The camera wrote its picture to Application.img_path, the file
                    // RefreshBroadcast named before launching it, so that path goes to the crop
                    // screen, whose result comes back as MODIFY_FINISH.
                    File f = new File(Application.img_path);
                    Intent intent = new Intent(PreviewActivity.this, CropImageActivity.class);
                    intent.putExtra("path", f.getAbsolutePath());
                    startActivityForResult(intent, MODIFY_FINISH);
                    break;
                case MODIFY_FINISH:
                    // The cropped file's path is appended to drr, and its bitmap is decoded on the
                    // following resume.
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        Bimp.drr.add(path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Decodes every path in drr with revitionImageSize on the calling thread, inside the loading
     * dialog, then refreshes the grid. A path that throws IOException is only logged and skipped,
     * which leaves bmp one entry shorter than drr.
     */
    private void getPath() {
        Bimp.bmp.clear();
        showLoadingDialog("");
        for(String path:Bimp.drr){
            try {
                Bitmap bm = Bimp.revitionImageSize(path);
                Bimp.bmp.add(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        nightGridViewAdapter.notifyDataSetChanged();
        hideLoadingDialog();
    }
    private RefreshBroadcast refreshBroadcast;
    /**
     * Each broadcast picks a new file name from the time in seconds, tmp_pic_<seconds>.jpg under
     * SAVE_PATH, and opens the camera writing into it. Two broadcasts within the same second reuse
     * one name.
     */
    public class RefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("CropImageActivity", "在此" + Application.img_path);
            Application.img_path = Application.SAVE_PATH + "/tmp_pic_"+System.currentTimeMillis() / 1000 + ".jpg";
            // Without mounted external storage the new path is still set, but no camera starts.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                try {
                    File filePath = new File(Application.SAVE_PATH);
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }
                    Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(Application.img_path);
                    Uri uri = Uri.fromFile(f);
                    // 改变屏幕 USES_ORIENTATION_LANDSCAPE  USES_ORIENTATION_PORTRAIT
                    picIntent.putExtra("orientation", 0);
                    // With EXTRA_OUTPUT the camera saves the full picture to that file, which is
                    // why TAKE_PICTURE reads Application.img_path instead of the returned data.
                    picIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(picIntent, TAKE_PICTURE);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class NightGridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public NightGridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One cell per bitmap plus the trailing add cell, so an empty bmp still shows the add
            // cell.
            return (Bimp.bmp.size() + 1);
        }


        @Override
        public Object getItem(int arg0) {
            // The click listener works by position against Bimp.bmp rather than through getItem.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.hx_item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);

                // Each inflated cell is sized once for three columns and four gaps. For
                // widthPixels 1080 and gap 20, each cell is (1080 - 80) / 3 = 333 px square. Only
                // the left and top margins are set, so the fourth gap stays free at the right.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                int gap = getResources().getDimensionPixelSize(R.dimen.vertical_margin);
                lp.width = (widthPixels - 4 * gap) / 3;
                lp.height = lp.width;
                lp.setMargins(gap, gap, 0, 0);
                holder.image.setLayoutParams(lp);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled view may have been hidden as the add cell, so visibility is reset before
            // every bind.
            holder.image.setVisibility(View.VISIBLE);
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.addimg));
                // When bmp already holds maxUpLoadCount bitmaps, the add cell is still counted but
                // hidden. With a limit of 3 and three images, position 3 is GONE.
                if (position == Bimp.maxUpLoadCount) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
