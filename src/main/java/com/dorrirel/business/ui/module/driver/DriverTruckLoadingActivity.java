/*
 * Shows one delivery's details to a driver and lets the driver attach at most two loading videos
 * and then confirm loading. On start it reads deliveryid from the intent and fetches the detail
 * through sSharedApi, using an AES2 token built from JSON of the stored mobile, the id and the
 * current Unix seconds, then fills the bound text views. Tapping the list position just past the
 * last video asks for camera and storage permissions, then opens DriverPreviewVideoActivity. Its
 * returned path is merged into videoList, and any other position plays that video. Confirm uploads
 * each video in its own request; a Handler collects the returned URLs into filePath and counts
 * them in fileCount. When the count reaches the list size, it calls deliveryLoadCar, sets
 * RESULT_OK and finishes. A broadcast receiver also sends each location update to
 * getDriverPosition.
 */
package com.dorrirel.business.ui.module.driver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.dispatch.data.UpdateVideoData;
import com.dorrirel.business.ui.module.driver.adapter.DriverVideoImgAdapter;
import com.dorrirel.business.ui.module.driver.model.DriverWayBillData;
import com.dorrirel.business.ui.module.driver.model.entity.DriverWayBill;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

//装车
public class DriverTruckLoadingActivity extends BaseActivity {
	/**
	 * Assigned by the generated ViewBinder when ButterKnife.bind runs; null before that and after
	 * unbind.
	 */
	@Bind(R.id.headerView)
	HeaderView headerView;

	@Bind(R.id.horizontalListView_video)
	HorizontalListView horizontalListView_video;

	// 货运单信息
	@Bind(R.id.tv_receive_contact_name)
	TextView tv_receive_contact_name;

	@Bind(R.id.tv_receive_addr)
	TextView tv_receive_addr;

	@Bind(R.id.tv_expect_arrive_time)
	TextView tv_expect_arrive_time;

	@Bind(R.id.tv_almacen_info)
	TextView tv_almacen_info;

	@Bind(R.id.tv_sendgoods_way)
	TextView tv_sendgoods_way;

	@Bind(R.id.tv_driver_name)
	TextView tv_driver_name;

	@Bind(R.id.tv_driver_tel)
	TextView tv_driver_tel;

	@Bind(R.id.tv_car_num)
	TextView tv_car_num;

	@Bind(R.id.tv_commentarios)
	TextView tv_commentarios;

	@Bind(R.id.tv_send_contact_name)
	TextView tv_send_contact_name;

	@Bind(R.id.tv_send_addr)
	TextView tv_send_addr;

	@Bind(R.id.iv_logo)
	CircleImageView iv_logo;

	@Bind(R.id.tv_company_name)
	TextView tv_company_name;

	@Bind(R.id.tv_waybill_num)
	TextView tv_waybill_num;

	@Bind(R.id.tv_status)
	TextView tv_status;

	// 视频数据
	private List<String> videoList = new ArrayList<>();
	// 适配器
	private DriverVideoImgAdapter videoImgAdapter;

	/**
	 * Taken from the intent extra "deliveryid" and reused for both the detail request and the load
	 * confirmation.
	 */
	private String deliveryid;

	private boolean flag = true;

	/**
	 * Links the permission request to the methods annotated with the same code and to the
	 * forwarding in onRequestPermissionsResult.
	 */
	private final static int UPLOAD_PERMISSION = 110;
	@Override
	protected void onInitLayoutAfter() {
		// The layout must be set before ButterKnife.bind, because bind looks the views up in it.
		setContentView(R.layout.activity_driver_truckloading);
		ButterKnife.bind(this);
		headerView.setLeftOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		headerView.getHx_id_header_title().setText("装车");
		deliveryid = getIntent().getStringExtra("deliveryid");
		getData(deliveryid);
		// The adapter is given the same videoList instance, so changing the list and calling
		// notifyDataSetChanged is enough to redraw it.
		videoImgAdapter = new DriverVideoImgAdapter<String>(this, videoList);
		horizontalListView_video.setAdapter(videoImgAdapter);
		horizontalListView_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the list size is the slot after the last video. With two
				// videos, positions 0 and 1 play, and position 2 starts the capture flow.
				if(position==videoList.size()){
					PermissionHelper.with(DriverTruckLoadingActivity.this).requestCode(UPLOAD_PERMISSION)
							.requestPermission(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.request();
				}else {
					// The stored path is handed to any app that handles video/mp4 through
					// ACTION_VIEW.
					Uri uri = Uri.parse(videoList.get(position));
					Intent palyIntent = new Intent(Intent.ACTION_VIEW);
					palyIntent.setDataAndType(uri, "video/mp4");
					startActivity(palyIntent);
				}
			}
		});
		// Listens for the "com.dorrirel.business.localtion" action; onDestroy unregisters this
		// receiver.
		localtionBroadcast=new LocaltionBroadcast();
		IntentFilter filter = new IntentFilter("com.dorrirel.business.localtion");
		DMUtils.registerAppReceiver(this, localtionBroadcast, filter);
	}
	private LocaltionBroadcast localtionBroadcast;
	/**
	 * Boxed values that stay null until the first location broadcast arrives.
	 */
	private Double latitude;
	private Double longitude;
	public class LocaltionBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String mobile = SPUtils.get("driver_mobile", "").toString();
			// A missing extra becomes 0. If longitude is 113.2 and latitude is 23.1, the token
			// JSON holds lng "113.2" and lat "23.1", matching the parameter order of the
			// four-argument toJson.
			latitude = intent.getDoubleExtra("latitude", 0);
			longitude = intent.getDoubleExtra("longitude", 0);
			String token = AES2.getToken(toJson(mobile, longitude + "", latitude + "",
					System.currentTimeMillis()/1000 + ""));
			getLocation(token);
		}
	}
	private void getLocation(String token) {
		Subscription subscription = sSharedApi.getDriverPosition(token)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseData>() {
					//请求完成
					@Override
					public void onCompleted() {
						hideLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						showOnError(e);
						hideLoadingDialog();
					}

					//每一次消息回调
					@Override
					public void onNext(BaseData baseData) {
						if (baseData.code == 200) {
						}
					}

				});
		addSubscription(subscription);
	}
	/**
	 * Runs via PermissionHelper once the UPLOAD_PERMISSION request is granted.
	 */
	@PermissionSucceed(requestCode = UPLOAD_PERMISSION)
	private void uploadImgSuccess() {
		Intent intent=new Intent(DriverTruckLoadingActivity.this,DriverPreviewVideoActivity.class);
		// Request code 120 is the only one handled in onActivityResult.
		startActivityForResult(intent,120);
	}

	private void getData(String deliveryid) {
		String mobile = SPUtils.get("driver_mobile", "").toString();
		// The token is built from the three-field JSON. For example, currentTimeMillis 1234567
		// becomes create_time "1234".
		Subscription subscription = sSharedApi.carrDeliveryDetai(AES2.getToken(toJson(mobile, deliveryid,
				System.currentTimeMillis() / 1000 + "")))
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showLoadingDialog(getString(R.string.msg_loading));
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DriverWayBillData>() {
					//请求完成
					@Override
					public void onCompleted() {
						hideLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						showOnError(e);
						hideLoadingDialog();
					}

					//每一次消息回调
					@Override
					public void onNext(DriverWayBillData baseData) {
						if (baseData.code == 200) {
							initView(baseData);
						} else {
							ToastUtils.showShort(baseData.msg);
						}
					}

				});
		addSubscription(subscription);
	}

	private void initView(DriverWayBillData baseData) {
		// Expects at least one entry in data; only the first one is displayed.
		DriverWayBill driverWayBill = baseData.data.get(0);
		//收货方
		String[] bdeliveryArray = driverWayBill.bdelivery.split("[|]", -1);
		tv_receive_contact_name.setText("联系人：" + bdeliveryArray[0]);
		tv_receive_addr.setText("地    址：" + bdeliveryArray[2]);
		tv_expect_arrive_time.setText("预计到货时间：" + driverWayBill.receivetime);
		tv_almacen_info.setText("仓库信息：" + driverWayBill.depotid);

		// 发货方式
		if (driverWayBill.deliverymode == 1) {
			tv_sendgoods_way.setText("发货方式：自己发货");
		} else if (driverWayBill.deliverymode == 2) {
			tv_sendgoods_way.setText("发货方式：第三方");
		}
		//运输信息
		String[] deliveryArray = driverWayBill.deliverycontent.split("[|]");
		tv_driver_name.setText("司机姓名：" + deliveryArray[0]);
		tv_driver_tel.setText("司机电话：" + deliveryArray[1]);
		tv_car_num.setText("车  牌  号：" + deliveryArray[2]);
		if(deliveryArray.length>3){
			tv_commentarios.setText(deliveryArray[3]);
		}else{
			tv_commentarios.setText("暂无");
		}

		//发货方
		String[] sdeliveryArray = driverWayBill.sdelivery.split("[|]", -1);
		tv_send_contact_name.setText("联系人：" + sdeliveryArray[0]);
		tv_send_addr.setText("地    址：" + sdeliveryArray[2]);

		// 公司logo
		if (!ValidationUtils.isNull(getIntent().getStringExtra("companylogo"))) {
			Picasso.with(this).load(getIntent().getStringExtra("companylogo"))
					.placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(iv_logo);
		}

		// 公司名
		tv_company_name.setText(getIntent().getStringExtra("companyname"));

		// 运单编号
		tv_waybill_num.setText("运单编号：" + baseData.data.get(0).deliverynum);

		// 状态
		switch (driverWayBill.status) {
			case 3:
				tv_status.setText("货物在途");
				break;
			case 6:
				tv_status.setText("已完成");
				break;
			case 15:
				tv_status.setText("打包完成");
				break;
			case 17:
				tv_status.setText("打包中");
				break;
			case 21:
				tv_status.setText("司机确定承运");
				break;
		}
	}

	public String toJson(String mobile, String deliveryid, String creatTime) {
		// LinkedHashMap keeps insertion order, so Gson writes the keys in the order mobile,
		// deliveryid, create_time every time.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("mobile", mobile);
		map.put("deliveryid", deliveryid);
		map.put("create_time", creatTime);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}

	public String toJson(String mobile, String lng, String lat, String creatTime) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("mobile", mobile);
		map.put("lng", lng);
		map.put("lat",lat);
		map.put("create_time",creatTime);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}
	/**
	 * Holds the uploaded URLs, each followed by a comma, until every upload has answered; click
	 * resets it.
	 */
	private String filePath="";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode== RESULT_OK){
			switch (requestCode){
				case 120:
					// When two videos are already held, the returned result is dropped with a
					// toast.
					if(videoList.size()>=2){
						ToastUtils.showShort("最多上传两个视频!");
					}else {
						// Rebuilds the list from Application.videoList, then appends the returned
						// path if there is room. If the shared list holds one path, the result is
						// two items; if it holds two, the new path is refused.
						videoList.clear();
						videoList.addAll(Application.videoList);
						String path = data.getStringExtra("path");
						if (!(path == null)) {
							if (videoList.size() >= 2) {
								ToastUtils.showShort("最多上传两个视频!");
							} else {
								videoList.add(path);
							}
						}
						videoImgAdapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(localtionBroadcast);
		// Empties the application-wide list so the next visit starts without videos.
		Application.videoList.clear();
	}
	@OnClick({R.id.tv_confirm})
	public void click(View view){
		switch (view.getId()){
			case R.id.tv_confirm:
				// At least one video is required before anything is sent.
				if (videoList.size() == 0) {
					ToastUtils.showShort("您还没上传装车视频");
					break;
				}
				// 每次确认重新统计本批上传结果
				fileCount = 0;
				filePath = "";
				//视频上传
				for(String path:videoList){
					File file = new File(path);
					// 创建 RequestBody，用于封装构建RequestBody
					RequestBody types = RequestBody.create(MediaType.parse("multipart/form-data"), "video");
					// A null media type leaves the file part without a Content-Type of its own.
					RequestBody fileRequestBody=RequestBody.create(null, file);

					// MultipartBody.Part  和后端约定好Key，这里的partName是用video
					MultipartBody.Part part0 = MultipartBody.Part.createFormData("video", file.getName(), fileRequestBody);
					// One request per video. Responses arrive independently and are joined by the
					// handler.
					sendFile(types,part0);
				}
				break;
		}
	}
	/**
	 * Shows the loading dialog for each file. A success is posted to the handler, and a failure
	 * hides the dialog and reports the error.
	 */
	void sendFile(RequestBody type, MultipartBody.Part part){
		showLoadingDialog();
		mCompositeSubscription.add(MyFactory.getDispatchSingleton().uploadVideo(type,part)
				.compose(RxUtils.<BaseEntity<UpdateVideoData>>applySchedulers())
				.compose(RxUtils.<UpdateVideoData>validateEntity())
				.subscribe(new Subscriber<BaseEntity<UpdateVideoData>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						hideLoadingDialog();
						showOnError(e);
					}

					@Override
					public void onNext(BaseEntity<UpdateVideoData> data) {
						if (data.getCode() == 200) {
							Message message=new Message();
							message.obj=data.getData();
							handler.sendMessage(message);
						}else{
							hideLoadingDialog();
							showMessage(data.getMsg());
						}
					}
				}));

	}
	private int fileCount=0;

	/**
	 * Created while the activity is constructed, so it uses the main Looper and handleMessage runs
	 * on the UI thread. That keeps the updates to fileCount and filePath in order.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UpdateVideoData datas=(UpdateVideoData) msg.obj;
			// With two videos returning u1 and u2, filePath becomes "u1,u2," and fileCount becomes
			// 2, which triggers truckingLoading. A failed upload leaves the count short, so no
			// confirmation is sent for that batch.
			filePath=filePath+datas.getUrl()+",";
			fileCount++;
			if(fileCount==videoList.size()){
				truckingLoading(filePath);
			}
		}
	};
	private void truckingLoading(String filePath) {
		// Drops the trailing comma, so "u1,u2," becomes "u1,u2". An empty string is passed through
		// unchanged.
		if(filePath.length()>0){
			filePath=filePath.substring(0,filePath.length()-1);
		}
		String mobile = SPUtils.get("driver_mobile", "").toString();
		Subscription subscription = sSharedApi.deliveryLoadCar(AES2.getToken(toJson(mobile, deliveryid,
				System.currentTimeMillis() / 1000 + "")),filePath)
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
					//请求完成
					@Override
					public void onCompleted() {
						hideLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						showOnError(e);
						hideLoadingDialog();
					}

					//每一次消息回调
					@Override
					public void onNext(BaseData baseData) {
						// On success the caller receives RESULT_OK and this screen closes;
						// otherwise only the server message is shown.
						if (baseData.code == 200) {
							setResult(RESULT_OK);
							com.dorrirel.business.utils.ToastUtils.showShort(baseData.msg);
							finish();
						} else {
							com.dorrirel.business.utils.ToastUtils.showShort(baseData.msg);
						}
					}

				});
		addSubscription(subscription);
	}
	@PermissionFail(requestCode = UPLOAD_PERMISSION)
	private void uploadImgFail() {
		com.dorrirel.business.utils.ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to PermissionHelper, which calls the method annotated as succeeded or
		// failed for UPLOAD_PERMISSION.
		PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
	}
	@Override
	protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
		// Passes the system bar configuration to the header view so it can adjust its layout.
		headerView.setKitkat(systemBarConfig);
	}
}
