/*
 * Lets a company upload photos of its certificates, plus both images of a legal person ID, or view
 * a submission made earlier. The intent extra "type" chooses the mode. With 0, certSpeedQuery
 * supplies stored image URLs and a tap opens a viewer. Otherwise a tap asks for camera and storage
 * permission and opens the photo picker. A worker thread writes the picked bitmap to a JPEG, and
 * the Handler puts its path in imgArray or imgPersonArray at curPosition and rebuilds that grid's
 * adapter. The checkbox switches between five separate certificates and three combined ones, and
 * the confirm button checks the slots and posts everything as multipart data.
 */
package com.dorrirel.business.ui.module.authentication;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.CertData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.activity.OrderImagePagerActivity;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.component.Photo;
import com.dorrirel.business.ui.module.authentication.adapter.CompanyIdentificationAdapter;
import com.dorrirel.business.ui.module.authentication.adapter.CompanyIdentificationPersonAdapter;
import com.dorrirel.business.ui.module.order.entity.data.AuthData;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MyGridView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.dorrirel.business.utils.FileUtils;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

/**
 * 企业身份证申请
 * 新版
 */

public class NewCompanyIdentificationActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.gridView)
    MyGridView gridView;
    @Bind(R.id.gridview_person)
    MyGridView gridview_person;
    @Bind(R.id.tv_upload_confirm)
    TextView tv_upload_confirm;
    @Bind(R.id.checkbox)
    CheckBox checkbox; //注册号与组织机构代码是否统一
    /**
     * Both adapters are replaced rather than updated whenever their backing array changes; see
     * initApdapter and initApdapter2.
     */
    private CompanyIdentificationAdapter adapter;
    private CompanyIdentificationPersonAdapter adapter2;
    /**
     * One slot per certificate: length 5 when uploadType is 0 and 3 when it is 1. In apply mode
     * the entries are local file paths, in query mode server URLs; null means no image yet.
     */
    private String[] imgArray;
    /**
     * Two slots: index 0 is sent as legalimg and index 1 as legalotherimg.
     */
    private String[] imgPersonArray;
    /**
     * Index of the grid cell tapped last. The Handler writes the saved file path to this index, so
     * it must be set before the picker opens.
     */
    private int curPosition = 0;
    private int uploadType = 0;//0：证件分开上传，1：三证合一
    private int type;//查询状态还是申请状态  0 ，查询，1申请
    private int verifytype;    // 认证类别 1：证件分开 2：三证合一
    /**
     * Tells the Handler which array receives the saved path; the field is read when the message
     * arrives.
     */
    private boolean isIdCardUpload = false; //是否是身份证上传
    /**
     * part1 to part7 are built in click and passed by position to companyCert. What part2 and
     * part3 carry depends on uploadType: taximg and orgimg in separate mode, bankimg and
     * taxpayerimg in combined mode.
     */
    private MultipartBody.Part part1;
    private MultipartBody.Part part2;
    private MultipartBody.Part part3;
    private MultipartBody.Part part4;
    private MultipartBody.Part part5;
    private MultipartBody.Part part6;
    private MultipartBody.Part part7;
    /**
     * Links the requests made from the grid listeners to uploadImgSuccess, uploadImgFail and
     * onRequestPermissionsResult.
     */
    private static final int UPLOAD_PERMISSION = 110; //上传图片申请权限请求码

    /**
     * Sets the layout, binds the views, then installs listeners. The listeners read type and
     * uploadType from the fields at tap time, so the "type" value read at the end still applies to
     * them.
     */
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_new_company_identification);

        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.company_identification_apply_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts in separate mode with five empty slots, matching uploadType's initial 0.
        imgArray = new String[5];
        initApdapter();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Wraps the single URL in a one-entry list that starts at page 0, so the pager
                // shows only that image.
                if (type == 0) { //查询
                    List<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
                    ImageUrl imageUrl = new ImageUrl();
                    imageUrl.setDownurl(imgArray[position]);
                    imageUrlList.add(imageUrl);
                    AuthData authData = new AuthData();
                    authData.setImageUrlList(imageUrlList);
                    authData.setPage(0);
                    DMUtils.startAuth(OrderImagePagerActivity.class, NewCompanyIdentificationActivity.this, authData);
                } else { //提交
                    // The position is remembered now, because picking happens later in
                    // uploadImgSuccess once the permissions are granted.
                    curPosition = position;
                    PermissionHelper.with(NewCompanyIdentificationActivity.this)
                            .requestCode(UPLOAD_PERMISSION)
                            .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                    isIdCardUpload = false;
                }
            }
        });
        imgPersonArray = new String[2];
        adapter2 = new CompanyIdentificationPersonAdapter(this, imgPersonArray);
        gridview_person.setAdapter(adapter2);
        gridview_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (type == 0) { //查询
                    //查看 的时候需要判断是否为空
                    if (!ValidationUtils.isNull(imgPersonArray[position])) {
                        List<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
                        ImageUrl imageUrl = new ImageUrl();
                        imageUrl.setDownurl(imgPersonArray[position]);
                        imageUrlList.add(imageUrl);
                        AuthData authData = new AuthData();
                        authData.setImageUrlList(imageUrlList);
                        authData.setPage(0);
                        DMUtils.startAuth(OrderImagePagerActivity.class, NewCompanyIdentificationActivity.this, authData);
                    }
                } else { //提交
                    curPosition = position;
                    PermissionHelper.with(NewCompanyIdentificationActivity.this)
                            .requestCode(UPLOAD_PERMISSION)
                            .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                    isIdCardUpload = true;
                }
            }
        });
        // Toggling replaces imgArray with a fresh array, so every company image already picked is
        // dropped. Checking gives 3 empty slots with uploadType 1; unchecking gives 5 with
        // uploadType 0. setChecked in progressQuery fires this listener as well.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    imgArray = new String[3];
                    uploadType = 1;
                } else {
                    imgArray = new String[5];
                    uploadType = 0;
                }
                initApdapter();
            }
        });

        // A missing extra defaults to 1, the apply mode. Query mode fetches the stored images and
        // hides the confirm button.
        type = getIntent().getIntExtra("type", 1);
        if (type == 0) { //查询
            progressQuery();
            gridView.setClickable(false);
            gridview_person.setClickable(false);
            tv_upload_confirm.setVisibility(View.GONE);
        }

    }

    /**
     * 进度查询
     */
    private void progressQuery() {
        // The token is the stored user id plus the current Unix time in seconds, turned to JSON
        // and passed through AES2. The upload's userId field is built the same way.
        String userid = SPUtils.get("useid", "").toString();
        long createTime = System.currentTimeMillis() / 1000;
        String token = AES2.getToken(JsonUtils.toJson(userid, createTime + ""));
        // The first subscribeOn runs the network call on the io scheduler. doOnSubscribe runs on
        // the thread of the later subscribeOn, the main thread, so the loading dialog is shown
        // there.
        Subscription rxSubscription = sSharedApi
                .certSpeedQuery(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CertData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A JSON parse failure only closes the dialog; any other error is also
                        // reported through showOnError.
                        if (!(e instanceof JsonSyntaxException)) {
                            showOnError(e);
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(CertData baseData) {
                        // Any code other than 200 leaves both grids unchanged.
                        if (baseData.code == 200) {
                            verifytype = baseData.data.verifytype;
                            // verifytype 1 fills five slots in the order busimg, taximg, orgimg,
                            // bankimg, taxpayerimg. Any other value uses the combined layout with
                            // busimg, bankimg and taxpayerimg.
                            if (verifytype == 1) {
                                imgArray = new String[5];
                                checkbox.setClickable(false);
                                imgArray[0] = baseData.companyResources.busimg;
                                imgArray[1] = baseData.companyResources.taximg;
                                imgArray[2] = baseData.companyResources.orgimg;
                                imgArray[3] = baseData.companyResources.bankimg;
                                imgArray[4] = baseData.companyResources.taxpayerimg;
                            } else {
                                // setChecked(true) fires the checkbox listener, which already
                                // swaps in a 3-slot array and rebuilds the adapter. The next lines
                                // replace that array again and fill it.
                                checkbox.setChecked(true);
                                imgArray = new String[3];
                                uploadType = 1;
                                checkbox.setClickable(true);
                                imgArray[0] = baseData.companyResources.busimg;
                                imgArray[1] = baseData.companyResources.bankimg;
                                imgArray[2] = baseData.companyResources.taxpayerimg;

                            }
                            // After either branch the checkbox is not clickable, so a viewed
                            // submission cannot switch layout.
                            checkbox.setClickable(false);
                            initApdapter();

                            // These slots may stay empty, which is why the person grid's click
                            // handler checks them before opening the viewer.
                            imgPersonArray[0] = baseData.companyResources.legalimg;
                            imgPersonArray[1] = baseData.companyResources.legalotherimg;

                            initApdapter2();
                        }
                    }
                });
        addSubscription(rxSubscription);
    }

    /**
     * A new adapter is built over the current imgArray reference, because an old adapter would
     * still hold the array that imgArray no longer points to. uploadType is passed along with the
     * array.
     */
    private void initApdapter() {
        adapter = new CompanyIdentificationAdapter(this, imgArray, uploadType);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as initApdapter, for the person grid and imgPersonArray.
     */
    private void initApdapter2() {
        adapter2 = new CompanyIdentificationPersonAdapter(this, imgPersonArray);
        gridview_person.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * Only the confirm button is routed here. It checks the slots, builds the multipart parts and
     * posts them, and any failed check returns before a request is made.
     */
    @OnClick({R.id.tv_upload_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_upload_confirm:


                // The first three slots are required in both modes: busimg, taximg, orgimg in
                // separate mode and busimg, bankimg, taxpayerimg in combined mode.
                if (ValidationUtils.isNull(imgArray[0])) {
                    createPointOut("请上传营业执照", headerView);
                    return;
                } else if (ValidationUtils.isNull(imgArray[1])) {
                    createPointOut("请上传税务登记证", headerView);
                    return;
                } else if (ValidationUtils.isNull(imgArray[2])) {
                    createPointOut("请上传组织机构代码证", headerView);
                    return;
                }

                // Only separate mode has slots 3 and 4, so only it checks them.
                if (uploadType == 0) {
                    if (ValidationUtils.isNull(imgArray[3])) {
                        createPointOut("请上传银行开户许可证", headerView);
                        return;
                    } else if (ValidationUtils.isNull(imgArray[4])) {
                        createPointOut("请上传一般纳税人资格证", headerView);
                        return;
                    }
                }
                // Separate mode sends verifytype 1. Each file body has no media type, each field
                // name ends in [], and each part's filename is the last segment of the path.
                if (uploadType == 0) {
                    verifytype = 1;
                    for (int i = 0; i < imgArray.length; i++) {
                        RequestBody fileRequestBody = RequestBody.create(null, new File(imgArray[i]));
                        switch (i) {
                            case 0:
                                part1 = MultipartBody.Part.createFormData("busimg[]", new File(imgArray[0]).getName(), fileRequestBody);
                                break;
                            case 1:
                                part2 = MultipartBody.Part.createFormData("taximg[]", new File(imgArray[1]).getName(), fileRequestBody);
                                break;
                            case 2:
                                part3 = MultipartBody.Part.createFormData("orgimg[]", new File(imgArray[2]).getName(), fileRequestBody);
                                break;
                            case 3:
                                part4 = MultipartBody.Part.createFormData("bankimg[]", new File(imgArray[3]).getName(), fileRequestBody);
                                break;
                            case 4:
                                part5 = MultipartBody.Part.createFormData("taxpayerimg[]", new File(imgArray[4]).getName(), fileRequestBody);
                                break;

                        }
                    }
                } else {
                    // Combined mode sends verifytype 2. part4 and part5 are cleared so parts left
                    // from an earlier separate-mode attempt are not sent again.
                    verifytype = 2;
                    part4 = null;
                    part5 = null;
                    for (int i = 0; i < imgArray.length; i++) {
                        RequestBody fileRequestBody = RequestBody.create(null, new File(imgArray[i]));
                        switch (i) {
                            case 0:
                                part1 = MultipartBody.Part.createFormData("busimg[]", new File(imgArray[0]).getName(), fileRequestBody);
                                break;
                            case 1:
                                part2 = MultipartBody.Part.createFormData("bankimg[]", new File(imgArray[1]).getName(), fileRequestBody);
                                break;
                            case 2:
                                part3 = MultipartBody.Part.createFormData("taxpayerimg[]", new File(imgArray[2]).getName(), fileRequestBody);
                                break;

                        }
                    }
                }
                // The ID images must be both present or both absent. If exactly one is filled, a
                // toast is shown and the method returns on the first pass. If both are filled, the
                // two passes build part6 from index 0 and part7 from index 1. If both are empty,
                // nothing is built and part6 and part7 keep their earlier values, null before the
                // first build.
                for (int i = 0; i < imgPersonArray.length; i++) {
                    if (ValidationUtils.isNull(imgPersonArray[0]) && !ValidationUtils.isNull(imgPersonArray[1])) {
                        ToastUtils.showShort("身份证正反面必须都传");
                        return;
                    } else if (!ValidationUtils.isNull(imgPersonArray[0]) && ValidationUtils.isNull(imgPersonArray[1])) {
                        ToastUtils.showShort("身份证正反面必须都传");

                        return;
                    } else if (!ValidationUtils.isNull(imgPersonArray[0]) && !ValidationUtils.isNull(imgPersonArray[1])) {
                        RequestBody fileRequestBody = RequestBody.create(null, new File(imgPersonArray[i]));
                        switch (i) {
                            case 0:
                                part6 = MultipartBody.Part.createFormData("legalimg[]", new File(imgPersonArray[0]).getName(), fileRequestBody);
                                break;
                            case 1:
                                part7 = MultipartBody.Part.createFormData("legalotherimg[]", new File(imgPersonArray[1]).getName(), fileRequestBody);
                                break;
                        }
                    }

                }
                // The userId field carries the AES2 token described in progressQuery, not the raw
                // id.
                RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), System.currentTimeMillis() / 1000 + "")));
                // verifyTypeBody sends verifytype, 1 or 2, as set above.
                RequestBody verifyTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), verifytype + "");
                // The parts are passed by position, so in combined mode part4 and part5 go as
                // null. The threading matches progressQuery.
                Subscription rxSubscription = sSharedApi
                        .companyCert(userId, verifyTypeBody, part1, part2, part3, part4, part5, part6, part7)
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
                                // Unlike progressQuery, every error here is shown.
                                showOnError(e);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(BaseData baseData) {
                                // On code 200 the server's msg is shown and the activity closes.
                                // Otherwise the msg is shown and the user stays on the screen to
                                // try again.
                                if (baseData.code == 200) {
                                    ToastUtils.showShort(baseData.msg);
                                    finish();
                                } else {
                                    ToastUtils.showShort(baseData.msg);
                                }
                            }
                        });
                addSubscription(rxSubscription);


                break;
        }
    }

    /**
     * Runs once the three permissions are granted for UPLOAD_PERMISSION and opens the picker
     * anchored to headerView, without cropping. Compressing and writing the bitmap happen on a new
     * thread, and the result comes back to the main thread through handler.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        Photo.create(this).setCrop(false).setCompleteListener(new Iphoto() {
            @Override
            public void complete(final Bitmap bitmap) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmap(bitmap, isIdCardUpload);
                    }
                }).start();
            }
        }).showOn(headerView);
    }


    /**
     * 保存图片
     *
     * @param bitmap
     * @param isIdCardUpload
     */
    public void saveBitmap(Bitmap bitmap, boolean isIdCardUpload) {
        // The name comes from the current time in seconds, so two saves in the same second share
        // one path, and the older file is deleted first. The takephoto folder is created on
        // external storage, while the JPEG itself goes under Application.SAVE_PATH at quality 90.
        // The stream is closed in finally.
        long time = System.currentTimeMillis() / 1000;
        String img_path = Application.SAVE_PATH + "/tmp_pic_" + time + ".jpg";
        //拍照保存的路径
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
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(out);
        }
        // The message is sent even if writing threw, so the slot receives the path either way. The
        // Handler acts only on what 102, and the File travels as obj.
        android.os.Message message = handler.obtainMessage(102, f);
        handler.sendMessage(message);
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    /**
     * Passes the results on to PermissionHelper, which calls the annotated success or failure
     * method for UPLOAD_PERMISSION.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }


    /*
    相机生成的位图
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The Handler is created while the activity is built on the main thread, so this runs
            // there, where adapters can safely be rebuilt.
            if (msg.what == 102) {
                File file = (File) msg.obj;
                // The path goes to the array for the grid tapped last, at curPosition. For
                // example, tapping person slot 1 stores the path in imgPersonArray[1] and rebuilds
                // the person grid.
                if (isIdCardUpload) {
                    imgPersonArray[curPosition] = file.toString();
                    initApdapter2();
                } else {
                    imgArray[curPosition] = file.toString();
                    initApdapter();
                }
            }
        }
    };
}
