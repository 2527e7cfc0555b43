/*
 * Shows a form for applying to join the company passed in the intent, and sends that application
 * along with uploaded images. Images come from the photo picker, or from a camera capture that a
 * "refresh" broadcast starts; the capture is then cropped. Each chosen path lands in the shared
 * Bimp.drr list, and onResume rebuilds the thumbnails from that list. On submit, each path is
 * uploaded separately and the returned URLs are collected in fileUrls. Once the last upload
 * succeeds, the text fields are checked and applyLeague is called with two AES tokens. Bimp is
 * shared state, and it is cleared when the screen is destroyed.
 */
package com.dorrirel.business.ui.module.anyi;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.AnyiCompany;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.ImageData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.activity.ImagePagerDelActivity;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.google.gson.Gson;
import com.drarilin.business.ui.adapter.UploadImgAdapter;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 加盟申请
 * 
 */
public class ApplyJoinActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
	private AnyiCompany company;

    @Bind(R.id.et_contact_person)
    EditText et_contact_person;
    @Bind(R.id.et_contact_way)
    EditText et_contact_way;
    @Bind(R.id.et_apply_explain)
    EditText et_apply_explain;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;
    @Bind(R.id.iv_add_img)
    ImageView iv_add_img;
    @Bind(R.id.circle_logo)
    CircleImageView circle_logo;
    @Bind(R.id.horizontalListView_pic)
    HorizontalListView horizontalListView_pic;
	private UploadImgAdapter uploadImgAdapter;
    /**
     * Counts the successful uploads of the current batch; sendData resets it to zero.
     */
    int fileCount;
	/**
	 * Holds each uploaded image as path plus URL followed by a comma, e.g. two uploads give
	 * "p1u1,p2u2,". applyLeague sends it unchanged.
	 */
	private String fileUrls = "";
    /**
     * Request code for the camera capture, whose result is then passed on to the crop screen under
     * MODIFY_FINISH.
     */
    private final static int TAKE_PICTURE = 1;
    private final static int MODIFY_FINISH = 2;
    /**
     * Links the permission request to uploadImgSuccess and uploadImgFail through their
     * annotations.
     */
    private static final int UPLOAD_PERMISSION = 110;
    /**
     * Registered in onInitLayoutAfter and unregistered in onDestroy.
     */
    private RefreshBroadcast refreshBroadcast;


    @Override
	protected void onInitLayoutAfter() {
		setContentView(R.layout.activity_apply_join);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
		headerView.getHx_id_header_title().setText("申请加盟");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
		// The "company" extra is required, because iniView and applayFor read its fields directly.
		company = (AnyiCompany) getIntent().getSerializableExtra("company");
		iniView(company);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                sendData();
			}
		});
        iv_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result for these three permissions goes by request code to the annotated
                // success or fail method.
                PermissionHelper.with(ApplyJoinActivity.this).requestCode(UPLOAD_PERMISSION)
                        .requestPermission(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
            }
        });
		uploadImgAdapter = new UploadImgAdapter(this);
		horizontalListView_pic.setAdapter(uploadImgAdapter);
		horizontalListView_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the image pager at the tapped position. When the user comes back, onResume
				// rebuilds the thumbnails from Bimp.drr.
				Intent intent = new Intent(ApplyJoinActivity.this,ImagePagerDelActivity.class);
				intent.putExtra("page",position);
				startActivity(intent);
			}
		});
        refreshBroadcast = new RefreshBroadcast();
        // Any broadcast with action "refresh" makes RefreshBroadcast start a camera capture.
        IntentFilter filter = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast, filter);
	}

	private void iniView(AnyiCompany company){
		tv_company_name.setText(company.companyname);
		// The logo loads only when ValidationUtils says it is not empty. RGB_565 uses 2 bytes per
		// pixel instead of ARGB_8888's 4, with the same drawable for loading and failure.
		if(!ValidationUtils.isNull(company.companylogo)){
			Picasso.with(this)
					.load(company.companylogo)
					.placeholder(R.drawable.empty_photo)
					.config(Bitmap.Config.RGB_565)
					.error(R.drawable.empty_photo)
					.into(circle_logo);
		}

	}
	
	//申请加盟
	private void applayFor(String contactperson,String contactway,String explain){
		// Signs the current user's stored id, name and company name. aToken signs the target
		// company's fields the same way, through toJson and then AES2.getToken.
		String token = AES2.getToken(toJson(
				SPUtils.getUserid(),
				SPUtils.getUserName(),
				SPUtils.getCompanyName()));

		String aToken = AES2.getToken(toJson(company.userid, company.username,company.companyname));
		// doOnSubscribe shows the loading dialog. Any response shows the server's msg and closes
		// the screen; only an error keeps the form open.
		Subscription subscription = anyiApi.applyLeague(token, aToken,contactperson,contactway,explain,fileUrls)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showLoadingDialog(getString(R.string.msg_loading));
					}
				}).subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ConnectException gets the fixed network message; any other error shows
                        // its own message.
                        if (e instanceof ConnectException) {
                            ToastUtils.showShort(getString(R.string.msg_network_disconnected));
                        } else {
                            ToastUtils.showShort(e.getMessage());
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        ToastUtils.showShort(baseData.msg);
                        finish();
                    }
                });
        addSubscription(subscription);
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled capture or crop adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The camera wrote to Application.img_path, which RefreshBroadcast set just
                    // before launching it. That file is handed on for cropping.
                    File file = new File(Application.img_path);
                    Intent intent1 = new Intent(this, CropImageActivity.class);
                    intent1.putExtra("path", file.getAbsolutePath());
                    startActivityForResult(intent1,MODIFY_FINISH);
                    break;
				case MODIFY_FINISH:
					// The crop screen returns the file in the "path" extra. Appending it to
					// Bimp.drr makes it show up in the next onResume.
					if (data != null) {
						String path = data.getStringExtra("path");
						Bimp.drr.add(path);
					}
					break;
				}
			}
	}

	private void sendData() {
        //判断是否有图片进行上传
        if(Bimp.drr.size() == 0){
            createPointOut("请上传文件",headerView);
        }else{
			showLoadingDialog(getString(R.string.msg_loading));
			// 每次提交重新统计本批上传结果
			fileCount = 0;
			fileUrls = "";
			// Starts one upload per selected path, all at once. Replies can arrive in any order,
			// so the entries in fileUrls may not follow the order of Bimp.drr.
			for (String path : Bimp.drr) {
				File file1 = new File(path);
				RequestBody fileBody = RequestBody.create(null,file1);
				// Sends each file as form field "image", named after the file.
				MultipartBody.Part part = MultipartBody.Part.createFormData("image",file1.getName(),fileBody);
				uploadFile(part);
			}
		}
	}

	private void uploadFile(MultipartBody.Part file ){
		Subscription subscription = bbsApi.uploadImages(file)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<ImageData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload ends this batch: the dialog goes and the user can submit again.
                        hideLoadingDialog();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity<ImageData> baseData) {
                        // Only code 200 is passed to aleardySaveImage. Other codes close the
                        // dialog and show msg, so that batch never reaches submission.
                        if (baseData.code == 200) {
                            aleardySaveImage(baseData.data);
                        } else {
                            hideLoadingDialog();
                            com.dorrirel.business.utils.ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
	}

    public  void aleardySaveImage(ImageData file){
		// Path and URL are joined with no separator, and a comma ends each entry.
		fileUrls += file.getPath()+file.getUrl()+",";
		fileCount++;
		// Only a successful response counts, and validation and submission run only on the one
		// that brings the count up to the number of selected paths. Non-200 replies and errors
		// never count; they close the loading dialog instead.
		if (fileCount == Bimp.drr.size()){
			hideLoadingDialog();
            //提交企业申请信息
            String contactperson = et_contact_person.getText().toString().trim();
            String contactway = et_contact_way.getText().toString().trim();
            String explain = et_apply_explain.getText().toString().trim();
            //判断联系人
            if(ValidationUtils.isNull(contactperson)){
                createPointOut("请填写联系人",headerView);
            }else if(ValidationUtils.isNull(contactway)){
                createPointOut("请填写联系方式",headerView);
            }else if(ValidationUtils.isNull(explain)){
                createPointOut("请填写申请说明",headerView);
            }else if(ValidationUtils.isNull(fileUrls)){
                createPointOut("请上传文件",headerView);
            }else{
                applayFor(contactperson,contactway,explain);
            }
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onInitLayoutAfter. Bimp.clear empties the shared selection,
        // so the next screen that uses Bimp starts without these images.
        unregisterReceiver(refreshBroadcast);
        Bimp.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so paths added by the crop result, or changed while the pager was
        // open, appear in the list.
        getPath();
        Bimp.isNet = false;
    }

    private void getPath() {
        Bitmap bm;
        // bmp is rebuilt from scratch to follow drr. A path whose decoding throws IOException is
        // skipped, so bmp can end up shorter than drr.
        Bimp.bmp.clear();
        showLoadingDialog("");
        for (String path : Bimp.drr) {
            try {
                bm = Bimp.revitionImageSize(path);
                Bimp.bmp.add(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The thumbnail strip is hidden while no path is selected.
        if (Bimp.drr.size() > 0) {
			horizontalListView_pic.setVisibility(View.VISIBLE);
			uploadImgAdapter.notifyDataSetChanged();
        } else {
			horizontalListView_pic.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    public  String toJson(String userid,String username,String companyname){
		// LinkedHashMap keeps the keys in insertion order, e.g.
		// {"userid":"7","username":"a","companyname":"b"}, which gives AES2.getToken the same JSON
		// for the same values.
		Map<String, String> map = new LinkedHashMap<>();
		map.put("userid", userid);
		map.put("username", username);
		map.put("companyname", companyname);
		Gson gson = new Gson();
		String json =gson.toJson(map);
		return json;
	}

    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess(){
        // Sets the picker limit to nine before the picker opens.
        Bimp.maxUpLoadCount = 9;
        // Opens the picker with cropping, anchored on headerView. Its complete callback does
        // nothing, so this screen reads selections only from Bimp.drr in onResume.
        PubulishPhoto.create(this, 1,true)
                .setCrop(true)
                .setCompleteListener(new Iphoto() {
                    @Override
                    public void complete(Bitmap bitmap) {
                    }
                })
                .showOn(headerView);
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail(){
        // Shown when any of the three permissions is refused.
        com.dorrirel.business.utils.ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    public class RefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent received) {
            // Gives each capture a new file name stamped with the time in seconds, e.g. 1234 gives
            // tmp_pic_1234.jpg. Two captures within the same second get the same name.
            Application.img_path = Application.SAVE_PATH + "/" + "tmp_pic_" + System.currentTimeMillis() / 1000 + ".jpg";
            final String state = Environment.getExternalStorageState();
            // When external storage is not mounted, nothing happens and no camera opens.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                try {
                    File filePath = new File(Application.SAVE_PATH);
                    // Creates the save folder first, so the camera has a place to write its
                    // output.
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File tempFile = new File(Application.img_path);
                    Uri imageUri = Uri.fromFile(tempFile);
                    intent.putExtra("orientation", 0);
                    // EXTRA_OUTPUT tells the camera to write the full image to img_path, which
                    // onActivityResult then reads under TAKE_PICTURE.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_PICTURE);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
