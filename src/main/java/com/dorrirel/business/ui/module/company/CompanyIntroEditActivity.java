/*
 * Lets the user edit a company introduction, attach images or a video, and save it all in one
 * multipart request. The intro arrives in the "intro" extra and fills the EditText, and a
 * TextWatcher caps the text at 300 characters and keeps a counter. Tapping the upload image asks
 * for camera and storage permissions and, once they are granted, opens a photo picker; picked
 * media comes back through onActivityResult, which sets type and previews either an image carousel
 * or the video. Saving reads the media paths from the static lists Bimp.drr or
 * Application.videoList, according to type, and posts them with the text; on code 200 it
 * broadcasts "refreshCompanyInfo" and finishes.
 */
package com.dorrirel.business.ui.module.company;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CompanyIntroEditActivity extends BaseActivity implements TextWatcher {

    private static final int UPLOAD_PERMISSION = 110;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.iv_upload)
    ImageView iv_upload;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_remainSize)
    TextView tv_remainSize;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.tv_explain)
    TextView tv_explain;
    @Bind(R.id.rollHeaderView)
    RollHeaderView rollHeaderView;
    @Bind(R.id.video_view)
    VideoView video_view;

    /**
     * Text as it was before the latest edit, saved by beforeTextChanged so afterTextChanged can
     * put it back when the 300-character cap is passed.
     */
    private String oldText = "";
    /**
     * Latest text seen by onTextChanged; afterTextChanged reads its length for the counter.
     */
    private CharSequence etContent;
    /**
     * Set from the "type" extra in onActivityResult and sent as the type field on save; it also
     * picks which static list supplies the files.
     */
    private int type = 1;//1 图片  4 视频
    private List<String> multList;
    private List<String> godsimgList = new ArrayList<>();
    /**
     * Up to three file parts for the request. They are reset to null on every save so that files
     * from an earlier save are not sent again.
     */
    private MultipartBody.Part part1 = null;
    private MultipartBody.Part part2 = null;
    private MultipartBody.Part part3 = null;
    private String intro;
    /**
     * Cleared when the user leaves with the text unchanged, which skips the exit confirmation.
     */
    private boolean isEdit = true;

    @Override
    protected void onInitLayoutAfter() {
        // Keeps the keyboard hidden when the screen opens, even though the EditText is filled
        // below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_companyintro_edit);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.company_intro_edit_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the intro the screen was opened with against the trimmed current text;
                // if they are equal there is nothing to lose, so it goes straight back.
                if (ValidationUtils.equlse(intro, et_content.getText().toString().trim())) {
                    isEdit = false;
                }
                if (isEdit) {
                    // The popup calls back with isConfirm; only a confirm leaves, and cancel keeps
                    // the screen open.
                    new CommonPopView(CompanyIntroEditActivity.this, "提示", "确定", "取消", getString(R.string.isexit_confirm_title), new CommonPopView.Callback() {
                        @Override
                        public void success(boolean isConfirm) {
                            if (isConfirm) {
                                onBackPressed();
                            }
                        }
                    }).show(v);
                } else {

                    onBackPressed();
                }
            }
        });
        // The watcher is added before setText, so filling in the intro also runs afterTextChanged
        // and sets the counter at once, e.g. a 120-character intro shows 120/300.
        et_content.addTextChangedListener(this);
        intro = getIntent().getStringExtra("intro");
        et_content.setText(intro);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_save, R.id.iv_upload})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                //保存
                String userid = SPUtils.get("useid", "").toString();// 用户ID
                String companyinfo = et_content.getText().toString().trim();
                multList = new ArrayList<>();
                // Type 1 takes image paths from Bimp.drr and type 4 takes video paths from
                // Application.videoList; any other value keeps the empty list, so no files are
                // sent.
                if (type == 1) {
                    multList = Bimp.drr;
                } else if (type == 4) {
                    multList = Application.videoList;
                }
                List<File> files = new ArrayList<>();
                for (String path : multList) {
                    files.add(new File(path));
                }
                String types = type + "";
                // The user id field is a token built from the stored user id and the current time
                // in whole seconds, e.g. 12,345,678 ms becomes "12345".
                RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), AES2.getToken(JsonUtils.toJson(userid, System.currentTimeMillis() / 1000 + "")));
                RequestBody info = RequestBody.create(MediaType.parse("multipart/form-data"), companyinfo);
                RequestBody typeBody = RequestBody.create(MediaType.parse("multipart/form-data"), types);

                MultipartBody.Part[] array = new MultipartBody.Part[files.size()];
                for (int i = 0; i < files.size(); i++) {
                    // A null media type gives each file part no Content-Type of its own; every
                    // part uses the form name bannerurl[] with the file's name.
                    RequestBody fileRequestBody = RequestBody.create(null, files.get(i));
                    array[i] = MultipartBody.Part.createFormData("bannerurl[]", files.get(i).getName(), fileRequestBody);
                }
                part1 = null;
                part2 = null;
                part3 = null;
                // Only arrays of length 1 to 3 fill the parts; with 0 files or more than 3, all
                // three stay null and the request carries only the text fields.
                switch (array.length) {
                    case 1:
                        part1 = array[0];
                        break;
                    case 2:
                        part1 = array[0];
                        part2 = array[1];
                        break;
                    case 3:
                        part1 = array[0];
                        part2 = array[1];
                        part3 = array[2];
                        break;
                }

                // The first subscribeOn runs the request on the io scheduler, and the later
                // subscribeOn(mainThread) makes the doOnSubscribe loading dialog open on the main
                // thread; replies are observed on the main thread.
                Subscription subscription = sSharedApi.editCompanyIntro(userId, info, typeBody, part1, part2, part3)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseData>() {
                            @Override
                            public void onCompleted() {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The dialog is hidden here as well as in onCompleted, because
                                // onCompleted does not follow onError.
                                showOnError(e);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(BaseData baseData) {
                                // On success, listeners of the refreshCompanyInfo broadcast are
                                // told to reload and this screen closes; any other code only shows
                                // the server message and keeps the edit.
                                if (baseData.code == 200) {
                                    ToastUtils.showShort(baseData.msg);
                                    Intent intent = new Intent("refreshCompanyInfo");
                                    sendBroadcast(intent);
                                    finish();
                                } else {
                                    ToastUtils.showShort(baseData.msg);
                                }
                            }

                        });
                addSubscription(subscription);
                break;
            case R.id.iv_upload:
                // The outcome comes back through onRequestPermissionsResult, which hands it to
                // PermissionHelper so it can reach uploadImgSuccess or uploadImgFail.
                PermissionHelper.with(this)
                        .requestCode(UPLOAD_PERMISSION)
                        .requestPermission(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls Bimp.clear() on the static image state that save and the preview read, after the
        // base teardown.
        Bimp.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes appear as literals here. A missing type extra defaults to 1, images.
        switch (requestCode) {
            case 110:
                //相册
                if (resultCode == RESULT_OK) {
                    type = data.getIntExtra("type", 1);
                    // Replaces the upload prompt and its explanation with a carousel fed from
                    // Bimp.drr, the same list that save sends when type is 1.
                    rollHeaderView.setVisibility(View.VISIBLE);
                    iv_upload.setVisibility(View.GONE);
                    tv_explain.setVisibility(View.GONE);
                    rollHeaderView.setIsNet(false);
                    rollHeaderView.setImgUrlData(Bimp.drr);
                    rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                        @Override
                        public void HeaderViewClick(int position) {

                            // Tapping a slide only shows its position in a toast.
                            Toast.makeText(CompanyIntroEditActivity.this, "点击 : " + position, Toast.LENGTH_SHORT).show();

                        }
                    });

                }
                break;
            case 120:
                //录像和视频
                if (resultCode == RESULT_OK) {
                    type = data.getIntExtra("type", 1);
                    // Shows the video player instead and loads the first path in
                    // Application.videoList, but only if that file exists. The MediaController is
                    // linked both ways so that its controls drive the VideoView.
                    rollHeaderView.setVisibility(View.GONE);
                    iv_upload.setVisibility(View.GONE);
                    tv_explain.setVisibility(View.GONE);
                    video_view.setVisibility(View.VISIBLE);
                    MediaController mController = new MediaController(this);
                    File file = new File(Application.videoList.get(0));
                    if (file.exists()) {
                        video_view.setVideoPath(file.getAbsolutePath());
                        video_view.setMediaController(mController);
                        mController.setMediaPlayer(video_view);
                        video_view.requestFocus();
                    }
                }
                break;

        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Hands the system bar config from the base activity to the header so it can adjust to the
        // tinted bar.
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        oldText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        etContent = s;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Caps input at 300 characters by putting back the pre-edit text: with 300 characters and
        // one more typed, s has 301 and oldText has 300. That setText runs this watcher again, so
        // etContent becomes the restored text and the counter reads 300/300.
        if (s.toString().length() > 300) {
            et_content.setText(oldText);
        }
        tv_remainSize.setText(etContent.length() + "/" + 300);
    }

    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        PubulishPhoto.create(this, 0, false)
                .setCrop(true)
                .setCompleteListener(new Iphoto() {
                    @Override
                    public void complete(Bitmap bitmap) {
                        Bimp.bmp.add(bitmap);
                    }
                }).showOn(iv_upload);
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail(){
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the outcome to PermissionHelper under UPLOAD_PERMISSION so it can call the
        // annotated success or fail method.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }
}
