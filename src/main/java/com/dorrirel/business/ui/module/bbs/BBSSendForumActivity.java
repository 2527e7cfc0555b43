/*
 * Lets the user write a new forum post, or a comment on an existing post when a nonzero forumid
 * arrives in the intent, with optional photos. Selected photo paths live in the static Bimp.drr
 * list, which the crop result appends to, and onResume rebuilds the thumbnail strip from that
 * list. On confirm, each photo is uploaded in its own request; each successful upload appends its
 * URL to images and bumps fileCount, and once the count matches the photo count the text is
 * submitted through saveForum or saveComment. Bimp state is static and is cleared in onDestroy.
 */
package com.dorrirel.business.ui.module.bbs;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.ImageData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.activity.ImagePagerDelActivity;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.drarilin.business.ui.adapter.UploadImgAdapter;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 发帖
 */

public class BBSSendForumActivity extends BaseActivity {
    /**
     * Listens for the "refresh" broadcast that starts a camera capture; registered in
     * onInitLayoutAfter and unregistered in onDestroy.
     */
    private RefreshBroadcast refreshBroadcast;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_is_anonymity)
    TextView tv_is_anonymity;
    @Bind(R.id.iv_check)
    ImageView iv_check;
    @Bind(R.id.horizontalListView_pic)
    HorizontalListView horizontalListView_pic;
    private UploadImgAdapter uploadImgAdapter;
    Activity context;
    /**
     * TAKE_PICTURE and MODIFY_FINISH chain the camera and crop results in onActivityResult;
     * UPLOAD_PERMISSION ties the permission request to the annotated success and fail methods.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int MODIFY_FINISH = 2;
    private static final int UPLOAD_PERMISSION = 110;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_bbs_send);
        ButterKnife.bind(this);
        // Both fields share one filter, so emoji are rejected in the title and the content alike.
        et_title.setFilters(new InputFilter[]{emojiFilter});
        et_content.setFilters(new InputFilter[]{emojiFilter});
        // A missing extra yields 0, which selects new-post mode; any other value is the id of the
        // post being commented on, and that mode hides the title field because comments send no
        // title.
        forumid = getIntent().getIntExtra("forumid", 0);
        isCommentPage = forumid != 0;
        if (isCommentPage) {
            headerView.getHx_id_header_title().setText("评论");
            et_title.setVisibility(View.GONE);
        } else {
            headerView.getHx_id_header_title().setText("发帖");
        }
        headerView.setLeftOnClick(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        context = this;
        uploadImgAdapter = new UploadImgAdapter(this);
        horizontalListView_pic.setAdapter(uploadImgAdapter);
        horizontalListView_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(context, ImagePagerDelActivity.class);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter filter1 = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast, filter1);

    }

    /**
     * 拍照广播
     */
    public class RefreshBroadcast extends BroadcastReceiver {
        /**
         * Stores the target path in the shared Application.img_path before launching the camera,
         * because the TAKE_PICTURE branch of onActivityResult reads it back to find the photo; the
         * name embeds Unix seconds, giving tmp_pic_<seconds>.jpg.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Application.img_path = Application.SAVE_PATH + "/tmp_pic_"
                    + System.currentTimeMillis() / 1000
                    + ".jpg";
            String state = Environment.getExternalStorageState();
            // Without mounted external storage nothing is launched and the broadcast has no
            // effect.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                try {
                    File filePath = new File(Application.SAVE_PATH);
                    // The save directory is created first so the camera app can write its output
                    // file there.
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }
                    Intent intent2 = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(Application.img_path);
                    Uri u = Uri.fromFile(f);
                    intent2.putExtra("orientation", 0);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, u);
                    // If no camera activity exists, the exception is caught and logged, and no
                    // result arrives.
                    startActivityForResult(intent2, TAKE_PICTURE);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Cancelled capture or crop results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to Application.img_path, so that file is passed on to the crop
                // screen, whose result comes back as MODIFY_FINISH.
                case TAKE_PICTURE:
                    File f = new File(Application.img_path);
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", f.getAbsolutePath());
                    startActivityForResult(intent, MODIFY_FINISH);

                    break;
                case MODIFY_FINISH:
                    // The cropped file's path is appended to Bimp.drr; onActivityResult runs
                    // before onResume, so the getPath call there shows the new photo right away.
                    if (result != null) {
                        String path = result.getStringExtra("path");
                        Bimp.drr.add(path);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshBroadcast != null) {
            unregisterReceiver(refreshBroadcast);
        }
        // Bimp's lists are static, so they are emptied here to keep this post's photos out of the
        // next compose screen.
        Bimp.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示图片列表
        getPath();
        Bimp.isNet = false;
    }

    // 生成已选图片的位图并刷新列表
    private void getPath() {

        // Bitmaps are rebuilt from scratch on each call so bmp mirrors the current drr; a path
        // that fails to decode is logged and skipped, leaving bmp one shorter than drr.
        Bimp.bmp.clear();
        showLoadingDialog("");
        for (String s : Bimp.drr) {
            Bitmap bm;
            try {
                bm = Bimp.revitionImageSize(s);
                Bimp.bmp.add(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The strip is hidden when no photos are selected, and its adapter is refreshed otherwise.
        if (Bimp.drr.size() > 0) {
            horizontalListView_pic.setVisibility(View.VISIBLE);
            uploadImgAdapter.notifyDataSetChanged();

        } else {
            horizontalListView_pic.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        // Called through the @PermissionSucceed mapping once the UPLOAD_PERMISSION request is
        // granted; it caps Bimp.maxUpLoadCount at nine before opening the picker anchored on
        // headerView. The completion listener is empty, so the returned bitmap is not used here.
        Bimp.maxUpLoadCount = 9;
        PubulishPhoto.create(this, 1, true).setCrop(true).setCompleteListener(new Iphoto() {
            @Override
            public void complete(Bitmap bitmap) {
            }
        }).showOn(headerView);
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        // Reached through the @PermissionFail mapping when the request is denied; it only shows a
        // toast pointing the user to the permission settings page.
        com.dorrirel.business.utils.ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionHelper under UPLOAD_PERMISSION, the only
        // permission request this screen makes.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }

    @OnClick({R.id.tv_confirm, R.id.iv_pic_icon, R.id.tv_is_anonymity, R.id.iv_check})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                sendData();
                break;
            case R.id.iv_pic_icon:
                // Asks for camera and storage access; the picker opens from the success callback,
                // not here.
                PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION)
                        .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                break;
            case R.id.tv_is_anonymity:
            case R.id.iv_check:
                // The label and the check icon toggle the same flag, and the icon image and label
                // color are kept in step with it; the flag is only read at submit time.
                isAnonymity = !isAnonymity;
                if (isAnonymity) {
                    iv_check.setImageResource(R.drawable.check_yes);
                    tv_is_anonymity.setTextColor(getResources().getColor(R.color.red_title));
                } else {
                    iv_check.setImageResource(R.drawable.check_non);
                    tv_is_anonymity.setTextColor(getResources().getColor(R.color.graydown2));
                }
                break;

        }
    }

    private void sendData() {
        // With no photos there is nothing to upload, so the text is submitted immediately.
        if (Bimp.drr.size() == 0) {
            if (isCommentPage) {
                saveComment();
            } else {
                saveForum();
            }
        } else {
            showLoadingDialog(getString(R.string.msg_loading));
            // 重新发送时从头统计上传结果
            fileCount = 0;
            images = "";
            for (String path : Bimp.drr) {
                File file = new File(path);
                // Each photo becomes its own multipart part named "image" with no media type, and
                // is uploaded in a separate request.
                RequestBody fileRequestBody = RequestBody.create(null, file);
                MultipartBody.Part part0 = MultipartBody.Part.createFormData("image", file.getName(), fileRequestBody);
                uploadFile(part0);
            }
        }
    }

    /**
     * Uploads run concurrently on the io scheduler with results delivered on the main thread, so
     * URLs are appended to images in completion order, not in drr order. A non-200 reply shows its
     * message and does not advance fileCount, so that send round never reaches the submit step.
     */
    private void uploadFile(MultipartBody.Part part0) {
        Subscription subscription = bbsApi.uploadImages(part0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<ImageData>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity<ImageData> baseData) {
                        if (baseData.code == 200) {
                            aleardySaveImage(baseData.data);
                        } else {
                            com.dorrirel.business.utils.ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Counts the successful uploads in the current send; sendData resets it to zero.
     */
    int fileCount;

    public void aleardySaveImage(ImageData data) {
        // Each URL is followed by a comma: if two uploads return a and b, images becomes "a,b,"
        // and the submit methods drop the final comma to give "a,b".
        images = images + data.getUrl() + ",";
        fileCount++;
        // The dialog is hidden and the text submitted only when every photo in drr has come back
        // successfully.
        if (fileCount == Bimp.drr.size()) {
            hideLoadingDialog();
            if (isCommentPage) {
                saveComment();
            } else {
                saveForum();
            }
        }
    }

    /**
     * Zero means new-post mode; onInitLayoutAfter sets it from the intent extra.
     */
    int forumid = 0;
    /**
     * 特殊字符过滤
     */
    InputFilter emojiFilter = new InputFilter() {

        // Matches characters in the two surrogate-pair ranges listed plus the U+2600 to U+27FF
        // block.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" discards the whole inserted chunk when any character in it matches, so
            // pasting text that contains one emoji drops all of it; returning null keeps the input
            // unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort("不支持输入表情");
                return "";
            }
            return null;
        }
    };
    /**
     * True means anonymous, which is sent to the server as "0"; false is sent as "1".
     */
    boolean isAnonymity = false;
    /**
     * Comma-separated image URLs built up by aleardySaveImage.
     */
    String images = "";

    public void saveForum() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        // The title is checked before the content, so only the first missing field is reported.
        if (ValidationUtils.isNull(title)) {
            createPointOut("标题不能为空！", headerView);
        } else if (ValidationUtils.isNull(content)) {
            createPointOut("内容不能为空！", headerView);
        } else {
            // The token comes from AES2.getToken applied to the stored user id and the current
            // Unix time in seconds.
            String id = AES2.getToken(JsonUtils
                    .toJson(SPUtils.getUserid(),
                            +(System.currentTimeMillis() / 1000) + ""));
            // Drops the trailing comma left by aleardySaveImage; an empty string means the post
            // has no images.
            if (images.length() > 0)
                images = images.substring(0, images.length() - 1);
            Subscription subscription = bbsApi.sendForum(id, title, content, images, isAnonymity ? "0" : "1")
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseEntity<Object>>() {

                        @Override
                        public void onCompleted() {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showOnError(e);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNext(BaseEntity<Object> baseData) {
                            // On success the method sets RESULT_OK for the caller and closes the
                            // screen; any other code shows the server's message and keeps the
                            // input in place.
                            if (baseData.code == 200) {
                                com.dorrirel.business.utils.ToastUtils.showLong("发送成功");
                                setResult(RESULT_OK);
                                onBackPressed();
                            } else {
                                com.dorrirel.business.utils.ToastUtils.showLong(baseData.msg);
                            }
                        }
                    });
            addSubscription(subscription);
        }

    }

    /**
     * Set once in onInitLayoutAfter from forumid, and used to choose between saveComment and
     * saveForum.
     */
    boolean isCommentPage;

    private void saveComment() {
        String content = et_content.getText().toString();
        // Only the content is required for a comment, since the title field is hidden in this
        // mode.
        if (ValidationUtils.isNull(content)) {
            createPointOut("评论内容不能为空！", headerView);
        } else {
            String id = AES2.getToken(JsonUtils
                    .toJson(SPUtils.getUserid(),
                            +(System.currentTimeMillis() / 1000) + ""));
            if (images.length() > 0)
                images = images.substring(0, images.length() - 1);
            // Uses the same request flow as saveForum, but sends forumid instead of a title.
            Subscription subscription = bbsApi.sendComment(id, forumid, content, images, isAnonymity ? "0" : "1")
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseEntity<Object>>() {

                        @Override
                        public void onCompleted() {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showOnError(e);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNext(BaseEntity<Object> baseData) {
                            if (baseData.code == 200) {
                                com.dorrirel.business.utils.ToastUtils.showLong("发送成功");
                                setResult(RESULT_OK);
                                onBackPressed();
                            } else {
                                com.dorrirel.business.utils.ToastUtils.showLong(baseData.msg);
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Hands the system bar configuration to the header so it can adjust its layout under a
        // tinted status bar.
        headerView.setKitkat(systemBarConfig);
    }
}
