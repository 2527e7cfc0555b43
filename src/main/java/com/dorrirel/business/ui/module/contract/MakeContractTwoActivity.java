/*
 * Lets the user attach a main contract image and further attachment images, then opens
 * MakeContractThreeActivity with the saved contract file path added to the incoming intent.
 * Attachments live in Bimp's shared static lists: drr holds paths or URLs, and bmp holds bitmaps.
 * When editing, the lists are filled from the server; otherwise they are rebuilt from paths on
 * every resume. An upload tap records type and requests permissions; a grant opens a picker, and
 * the contract bitmap is written to a JPEG on a worker thread and handed back through handler. Two
 * receivers, registered at layout time and removed in onDestroy, either finish this screen or
 * launch the camera.
 */
package com.dorrirel.business.ui.module.contract;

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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.dorrirel.business.model.Contract;
import com.dorrirel.business.model.ContractData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.component.Photo;
import com.dorrirel.business.ui.activity.ImagePagerDelActivity;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.drarilin.business.ui.adapter.UploadImgAdapter;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.dorrirel.business.utils.FileUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MakeContractTwoActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;
    @Bind(R.id.rl_contract_upload)
    RelativeLayout rl_contract_upload;
    @Bind(R.id.rl_attament_upload)
    RelativeLayout rl_attament_upload;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.iv_contract)
    ImageView iv_contract;

    private UploadImgAdapter uploadImgAdapter;
    /**
     * Set only by handler, from the saved JPEG path. It is empty until a contract photo is saved
     * and becomes empty again if the write fails. tv_next requires it to be non-empty when not
     * editing.
     */
    private String contractPath = "";
    /**
     * Read once from the launching intent. It decides whether attachments come from the server
     * (true) or from local paths decoded in onResume (false).
     */
    private boolean isEdit = false;
    private String contractId = "";
    /**
     * 0 means the contract row was tapped, 1 the attachment row. It is read when the permission
     * grant arrives, because that callback carries no view.
     */
    private int type = 0;

    private CommonBroadcastReceiver commonBroadcastReceiver;
    private RefreshBroadcast refreshBroadcast;

    /**
     * 拍照动作标记
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * 修改完成
     */
    private static final int MODIFY_FINISH = 2;

    /**
     * Both upload rows use this code, so uploadImgSuccess tells them apart by type rather than by
     * request code.
     */
    private final static int UPLOAD_PERMISSION = 110;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_make_contract_two);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow clears Bimp and sets RESULT_OK before leaving, the same as the
                // hardware Back key in onKeyDown.
                setResultOK();
                onBackPressed();
            }
        });

        uploadImgAdapter = new UploadImgAdapter(this);
        horizontalListView.setAdapter(uploadImgAdapter);

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a pager at the tapped index. onResume redraws the strip when this screen
                // comes back.
                Intent intent = new Intent(MakeContractTwoActivity.this, ImagePagerDelActivity.class);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });


        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // In edit mode showPreview loads the contract image and attachments from the server.
        if (isEdit) {
            showPreview();
            headerView.getHx_id_header_title().setText(getString(R.string.edit_contract_title));
        } else {
            headerView.getHx_id_header_title().setText(getString(R.string.make_contract_title));
        }

        commonBroadcastReceiver = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                // Any "refreshFinishActivity" broadcast finishes this screen, whatever extras it
                // carries.
                finish();
            }
        });
        IntentFilter intentFilter = new IntentFilter("refreshFinishActivity");
        registerReceiver(commonBroadcastReceiver, intentFilter);
        // "refresh" broadcasts are filtered by sourceActivityName inside RefreshBroadcast.
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter intentFilter1 = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast, intentFilter1);
    }

    /**
     * Empties Bimp's shared lists so the screen that uses them next starts empty, and reports
     * RESULT_OK with an empty intent.
     */
    private void setResultOK() {
        Bimp.clear();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two registerReceiver calls in onInitLayoutAfter.
        unregisterReceiver(commonBroadcastReceiver);
        unregisterReceiver(refreshBroadcast);
        finishPointOut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back clears the shared image lists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultOK();
        }
        return super.onKeyDown(keyCode, event);
    }

    //获取合同预览
    private void showPreview() {
        contractId = getIntent().getStringExtra("contractId");
        // The token comes from AES2 over JSON of the stored user id and the current time in whole
        // seconds. For example, 12345678 ms becomes "12345", so the token changes each second.
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000 + ""));
        // In RxJava 1 the first subscribeOn decides where the source runs, so the request runs on
        // io. doOnSubscribe sits below that and above the later main-thread subscribeOn, so the
        // loading dialog is shown on the main thread.
        Subscription subscription = contractApi.getBargainInfo(contractId, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContractData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted does not run after an error, so the dialog is hidden here as
                        // well.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(ContractData baseData) {
                        // Any code other than 200 leaves the screen unchanged; only the dialog
                        // closes, in onCompleted.
                        if (baseData.code == 200) {
                            iv_contract.setVisibility(View.VISIBLE);
                            // Only the first mainAtta entry is loaded as the contract image. If
                            // the list is empty, iv_contract is still made visible.
                            if (baseData.data.data.mainAtta.size() != 0) {
                                Picasso.with(MakeContractTwoActivity.this)
                                        .load( baseData.data.data.mainAtta.get(0).fileurl)
                                        .placeholder( R.drawable.empty_photo)
                                        .error(R.drawable.empty_photo)
                                        .into(iv_contract);
                            }
                            // Each attachment URL goes into drr and a null goes into bmp at the
                            // same index, so both lists keep equal length. For example, 3
                            // attachments give 3 URLs and 3 nulls.
                            Bimp.clear();
                            for (Contract.Attachment attachment : baseData.data.data.attaList) {
                                Bimp.drr.add(attachment.fileurl);
                                Bimp.bmp.add(null);
                            }
                            if (Bimp.drr.size() > 0) {
                                horizontalListView.setVisibility(View.VISIBLE);
                                uploadImgAdapter.notifyDataSetChanged();
                            } else {
                                horizontalListView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    @OnClick({R.id.tv_next, R.id.rl_contract_upload, R.id.rl_attament_upload})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                if (isEdit){
                    // The incoming intent is reused, so all of its extras, such as isEdit and
                    // contractId, are forwarded with contractPath added.
                    Intent intent = getIntent();
                    intent.putExtra("contractPath", contractPath);
                    intent.setClass(this, MakeContractThreeActivity.class);
                    startActivity(intent);
                }else {
                    // A new contract needs a saved contract image. Without one, a hint is anchored
                    // to headerView and nothing starts.
                    if (ValidationUtils.isNull(contractPath)) {
                        createPointOut(getString(R.string.contract_upload_please), headerView);
                    } else {
                        Intent intent = getIntent();
                        intent.putExtra("contractPath", contractPath);
                        intent.setClass(this, MakeContractThreeActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_contract_upload:
                // Records which row asked, because both rows share the permission callback.
                type = 0;
                // The grant result reaches uploadImgSuccess or uploadImgFail through their
                // UPLOAD_PERMISSION annotations.
                PermissionHelper.with(MakeContractTwoActivity.this)
                        .requestCode(UPLOAD_PERMISSION)
                        .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
            case R.id.rl_attament_upload:
                type = 1;
                PermissionHelper.with(MakeContractTwoActivity.this)
                        .requestCode(UPLOAD_PERMISSION)
                        .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The camera wrote to Application.img_path, which RefreshBroadcast sets just
                    // before launching it. CropImageActivity's result returns here as
                    // MODIFY_FINISH.
                    File f = new File(Application.img_path);
                    Intent intent = new Intent(MakeContractTwoActivity.this, CropImageActivity.class);
                    intent.putExtra("path", f.getAbsolutePath());
                    startActivityForResult(intent, MODIFY_FINISH);
                    break;
                case MODIFY_FINISH:
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        // Only drr gains the cropped path. When not editing, getPath rebuilds bmp
                        // from drr in onResume after this screen returns.
                        Bimp.drr.add(path);
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the worker thread started in uploadImgSuccess. ori names the file: "contract" gives
     * SAVE_PATH/tmp_pic_contract.jpg, so each new contract photo replaces the previous file.
     */
    public void saveBitmap(Bitmap bitmap, String ori) {
        String img_path = Application.SAVE_PATH + "/tmp_pic_" + ori + ".jpg";
        String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/takephoto";
        File fileFolder = new File(dirName);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }
        File f = new File(img_path);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            img_path = "";
        } catch (IOException e) {
            e.printStackTrace();
            img_path = "";
        } finally {
            FileUtils.close(out);
        }
        // Sent even when writing failed, with an empty path; the handler then stores it and hides
        // the loading dialog.
        Message message = handler.obtainMessage(102, img_path);
        handler.sendMessage(message);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * contractPath and the dialog. 102 is the only message it handles.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                contractPath = (String) msg.obj;
                hideLoadingDialog();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Bimp.isNet is set on every resume to match the mode. In edit mode bmp keeps the nulls
        // from showPreview and the strip is only redrawn; otherwise getPath decodes every path
        // again.
        if (isEdit) {
            Bimp.isNet = true;
            if (Bimp.drr.size() > 0) {
                horizontalListView.setVisibility(View.VISIBLE);
                uploadImgAdapter.notifyDataSetChanged();
            } else {
                horizontalListView.setVisibility(View.GONE);
            }
        } else {
            getPath();
            Bimp.isNet = false;
        }
    }

    /**
     * Rebuilds bmp by decoding each drr path on the main thread. A path that throws IOException is
     * skipped, so 3 paths with one unreadable give 2 bitmaps and bmp ends shorter than drr.
     */
    private void getPath() {
        Bimp.bmp.clear();
        showLoadingDialog("");
        for (String pather : Bimp.drr) {
            try {
                Bitmap bm = Bimp.revitionImageSize(pather);
                Bimp.bmp.add(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (Bimp.drr.size() > 0) {
            horizontalListView.setVisibility(View.VISIBLE);
            uploadImgAdapter.notifyDataSetChanged();
        } else {
            horizontalListView.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        // Contract flow: one uncropped photo is shown at once and saved off the main thread. The
        // dialog opened here is closed by handler once the path arrives.
        if (type == 0) {
            Photo.create(this).setCrop(false).setCompleteListener(new Iphoto() {
                @Override
                public void complete(final Bitmap bitmap) {
                    iv_contract.setImageBitmap(bitmap);
                    iv_contract.setVisibility(View.VISIBLE);
                    showLoadingDialog(getString(R.string.msg_loading));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bitmap, "contract");
                        }
                    }).start();
                }
            }).showOn(iv_contract);
        } else {
            Bimp.maxUpLoadCount = 9;
            // Attachment flow with cropping: each returned bitmap is appended to bmp. When not
            // editing, getPath later rebuilds bmp from drr on resume.
            PubulishPhoto.create(this, 1, true).setCrop(true).setCompleteListener(new Iphoto() {
                @Override
                public void complete(final Bitmap bitmap) {
                    Bimp.bmp.add(bitmap);
                }
            }).showOn(iv_contract);
        }
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        // Shown for either upload row, and no picker opens.
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // UPLOAD_PERMISSION is passed instead of requestCode, so every permission result here is
        // treated as the upload request.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }


    /**
     * Opens the system camera when a "refresh" broadcast names this activity. The photo then goes
     * from TAKE_PICTURE to the crop screen and back as MODIFY_FINISH in onActivityResult.
     */
    public class RefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sourceActivityName = intent.getStringExtra("sourceActivityName");
            // Uses contains rather than equals, so any sender name that includes this class name
            // matches.
            if (sourceActivityName.contains("MakeContractTwoActivity")) {
                // A new file name per second: a time of 12345678 ms gives tmp_pic_12345.jpg, and
                // two shots within the same second share a name.
                Application.img_path = Application.SAVE_PATH + "/tmp_pic_" + System.currentTimeMillis() / 1000 + ".jpg";
                // If external storage is not mounted, nothing is launched.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        File filePath = new File(Application.SAVE_PATH);
                        if (!filePath.exists()) {
                            filePath.mkdirs();
                        }
                        Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(Application.img_path);
                        Uri u = Uri.fromFile(f);
                        picIntent.putExtra("orientation", 0);
                        // With EXTRA_OUTPUT set, the camera app writes the full image to this file
                        // instead of returning a small thumbnail.
                        picIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(picIntent, TAKE_PICTURE);
                    } catch (ActivityNotFoundException e) {
                        // If no camera app is present, the error is only logged.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
