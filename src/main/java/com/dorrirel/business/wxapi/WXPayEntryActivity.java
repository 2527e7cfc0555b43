/*
 * Shows the outcome of a WeChat payment and confirms it with the server before reporting success.
 * The WeChat SDK passes the payment response to onResp through handleIntent, which is called from
 * onInitLayoutAfter and again from onNewIntent for later intents. onResp reads the stored pay
 * source and picks one of three validate methods. Each one builds an AES token from JSON of stored
 * user data and the current time in seconds, and sends it with the stored order number. On code
 * 200 it reveals the success panel, with the invoice link hidden for VIP and rush purchases;
 * values such as the order number and ids pass in and out through SPUtils.
 */
package com.dorrirel.business.wxapi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.pay.InvoiceApplyforActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	@Bind(R.id.ll_pay_successed)
	LinearLayout ll_pay_successed;
	@Bind(R.id.headerView)
	HeaderView headerView;
	@Bind(R.id.tv_apply_invoice)
	TextView tv_apply_invoice;
    /**
     * Set in onInitLayoutAfter and reused by onNewIntent, so later intents reach the same handler.
     */
    private IWXAPI api;
	
	@Override
	protected void onInitLayoutAfter() {
		// The layout must be set before ButterKnife.bind, which finds the bound views in it; the
		// header and invoice calls below would otherwise act on unbound fields.
		setContentView(R.layout.wx_pay_result);
		ButterKnife.bind(this);
		headerView.getHx_id_header_title().setText(getString(R.string.payment_result_title));
		headerView.setLeftOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WXPayEntryActivity.this.onBackPressed();
			}
		});
		tv_apply_invoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//跳转到申请发票页面
				Intent intent = new Intent(WXPayEntryActivity.this, InvoiceApplyforActivity.class);
				// spid is written by validatePayResult after a confirmed service-box payment and
				// is passed on to the invoice form.
				intent.putExtra("serviceApplyId", SPUtils.get("spid","").toString());
				startActivity(intent);
				// The same event is posted by the rush-purchase check, so its subscribers hear of
				// the payment before this screen closes.
				RxBus.getDefault().post("getpaymentresult","");
				WXPayEntryActivity.this.finish();
			}
		});
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Handling the launching intent lets the SDK call onResp or onReq with the result this
		// activity was started for.
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
		headerView.setKitkat(config);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the newest result.
		this.setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("result","onPayFinish, errCode = " + resp.errCode);
		// Only pay responses are acted on; responses of any other type are logged and then
		// ignored.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode){
				// A cancel toast is shown and the screen closes without asking the server.
				case -2:
					Toast.makeText(this, " 支付取消", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case -1:
				case 0:
					// the server is asked for the result in both cases
					String spname = SPUtils.get("wx_pay_source", "").toString();
					if (spname.equals("rushpurchase")){
						//validate the result of pay for product
						validateRushPayResult();
					}else if(spname.equals("servicebox")){
						validatePayResult();
					}else if(spname.equals("factoryshared")){
						validateFactoryPayResult();
					}
					break;
				default:
					break;
			}
		}
	}

	/**validate the result of pay for the factory shared VIP
	 * */
	private void validateFactoryPayResult() {
		// Token payload holds the user id, the time in whole seconds, the mobile and, for a child
		// account, cuserid; for example, 1700000123456 ms gives a create_time of "1700000123".
		String json = toJson(SPUtils.getUserid(), (System.currentTimeMillis()/1000) + "",SPUtils.get("mobile","").toString());
		String token = AES2.getToken(json);
		String wxorderno = SPUtils.get("wx_orderno","").toString();
		// Without a stored order number there is nothing to check, so no request is made and no
		// loading dialog appears.
		if(ValidationUtils.isNull(wxorderno))return;

		// The loading dialog is shown when the subscription starts, and onCompleted or onError
		// hides it.
		Subscription subscription = sSharedApi.valideVipPayResult(token, wxorderno)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showLoadingDialog(getString(R.string.msg_loading));
					}
				}).subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ResponseBody>() {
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
					public void onNext(ResponseBody result) {
						try {
							String json = result.string();
							JSONObject obj = new JSONObject(json);
							// Code 200 posts refresh_member_open_result and shows success, 17007
							// shows the server's own msg, and any other code gives a generic
							// failure toast.
							if (obj.optInt("code") == 200) {
								RxBus.getDefault().post("refresh_member_open_result","");
								ll_pay_successed.setVisibility(View.VISIBLE);
								tv_apply_invoice.setVisibility(View.GONE);  //开通VIP没有申请发票
							} else if(obj.optInt("code") == 17007){
								ToastUtils.showShort(obj.optString("msg"));
							}else{
								ToastUtils.showShort("支付失败!");
							}
						} catch (IOException e) {
							// A body that can't be read or parsed is logged and shown to the user.
							e.printStackTrace();
							showOnError(e);
						} catch (JSONException e) {
							e.printStackTrace();
							showOnError(e);
						}

					}
				});
		addSubscription(subscription);
	}

	/**validate the result of pay for the service box
	 * */
	private void validatePayResult() {
		// Unlike the other two checks, this token comes from JsonUtils.toJson with the stored
		// useid and the time in seconds.
		String useid = SPUtils.get("useid", "").toString();
		String json = JsonUtils.toJson(useid, (System.currentTimeMillis()/1000) + "");
		String token = AES2.getToken(json);
		String wxorderno = SPUtils.get("wx_orderno","").toString();
		if(ValidationUtils.isNull(wxorderno))return;
		Subscription subscription = payApi.validatePayResult(token, wxorderno)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showLoadingDialog(getString(R.string.msg_loading));
					}
				}).subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ResponseBody>() {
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
					public void onNext(ResponseBody result) {
						try {
							String json = result.string();
							JSONObject obj = new JSONObject(json);
							if (obj.optInt("code") == 200) {
								// The returned serviceApplyId is saved as spid, which the invoice
								// link later passes to InvoiceApplyforActivity.
								String serviceApplyId = obj.optJSONObject("data").optString("serviceApplyId");
								SPUtils.put("spid", serviceApplyId);
								ll_pay_successed.setVisibility(View.VISIBLE);
							} else {
								ToastUtils.showShort("支付失败!");
							}
						} catch (IOException e) {
							e.printStackTrace();
							showOnError(e);
						} catch (JSONException e) {
							e.printStackTrace();
							showOnError(e);
						}

					}
				});
		addSubscription(subscription);
	}


	/**validate the result of pay for rushpurchase
     * */
	private void validateRushPayResult(){
		// The rush flow signs its request with the mobile saved through getRushInfo rather than
		// the login user's data.
		String json = toJson(SPUtils.getRushInfo("rush_mobile"), (System.currentTimeMillis()/1000) + "");
		String token = AES2.getToken(json);
		String wxorderno = SPUtils.get("wx_orderno","").toString();
		if(ValidationUtils.isNull(wxorderno))return;
		
		Subscription subscription = rushPurchaseApi.validatePayResult(token, wxorderno)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showLoadingDialog(getString(R.string.msg_loading));
					}
				}).subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ResponseBody>() {
					@Override
					public void onCompleted() { hideLoadingDialog();}

					@Override
					public void onError(Throwable e) {  showOnError(e); hideLoadingDialog();}

					@Override
					public void onNext(ResponseBody result) {
						try {
							String json = result.string();
							JSONObject obj = new JSONObject(json);
							if (obj.optInt("code") == 200) {
								String orderId = obj.optJSONObject("data").optString("orderId");
								// The confirmed order id is kept under rush_orderId before the
								// getpaymentresult event is posted.
								SPUtils.put("rush_orderId", orderId);
								RxBus.getDefault().post("getpaymentresult","");
								ll_pay_successed.setVisibility(View.VISIBLE);
								tv_apply_invoice.setVisibility(View.GONE);  //没有申请发票
							} else {
								ToastUtils.showShort("支付失败!");
							}
						} catch (IOException e) {
							e.printStackTrace();
							showOnError(e);
						} catch (JSONException e) {
							e.printStackTrace();
							showOnError(e);
						}

					}
				});
		addSubscription(subscription);
	}

	/**
	 * Builds the rush token payload; LinkedHashMap keeps insertion order, so Gson writes mobile
	 * before create_time.
	 */
	public static String toJson(String usermobile, String creatTime){
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("mobile", usermobile);
		map.put("create_time", creatTime);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}
	/**
	 * Key order is userid, create_time, mobile, and cuserid is added last only when SPUtils
	 * reports a child account.
	 */
	public static String toJson(String userid, String creatTime,String mobile){
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("userid", userid);
		map.put("create_time", creatTime);
		map.put("mobile",mobile);
		if(SPUtils.getIsChild()){
			map.put("cuserid",SPUtils.getCUserId());
		}
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}
}
