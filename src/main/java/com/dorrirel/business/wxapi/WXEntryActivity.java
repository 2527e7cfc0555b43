/*
 * Activity that receives WeChat OpenSDK callbacks for login and sharing. onCreate and onNewIntent
 * pass the intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. A
 * successful auth response trades its code for token data through sAuthApi.getWxToken, saves the
 * unionid with SPUtils and posts it on RxBus. Auth and share responses end with a toast and
 * finish(), while other response types leave the activity open.
 */
package com.dorrirel.business.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.wechat.model.WxData;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The false third argument turns off the SDK's signature check.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // A failure here is only printed, and the activity stays open.
        try {
            api.handleIntent(getIntent(), this);
        }catch(Exception e){
            e.printStackTrace();
        }
	}

	@Override
	protected void onInitLayoutAfter() {
		
	}

	@Override
	protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent in step with the response being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // Holds a string resource id for the toast shown after the switch.
                int result = 0;
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = R.string.errcode_deny;
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = R.string.errcode_cancel;
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        result = R.string.errcode_success;
                        // The cast is valid because this branch handles only COMMAND_SENDAUTH
                        // responses, and the code returned by the auth is sent with
                        // grant_type=authorization_code.
                        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" + "appid="
                                + "YOUR_WECHAT_APP_ID" + "&secret=" + "YOUR_WECHAT_APP_SECRET" + "&code=" + ((SendAuth.Resp) resp).code
                                + "&grant_type=authorization_code";
                        // The activity stays open here; the token subscriber finishes it.
                        getToken(url);
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        result = R.string.errcode_unsupported;
                        finish();
                        break;
                    default:
                        result = R.string.errcode_unknown;
                        finish();
                        break;
                }
                // Every auth outcome shows a toast, including success before the token arrives.
                ToastUtils.showShort(result);
                break;
            // Share results: denial and unsupported show the same failure toast, other unlisted
            // codes show none, and all of them finish.
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        Toast.makeText(this, " 分享失败", Toast.LENGTH_SHORT).show();
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        Toast.makeText(this, " 分享失败", Toast.LENGTH_SHORT).show();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        Toast.makeText(this, " 分享成功", Toast.LENGTH_SHORT).show();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Toast.makeText(this, " 分享取消", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                finish();
                break;
            default:
                break;
        }
    }


	private void getToken(String url) {
		// In RxJava 1 the first subscribeOn(io) decides where the request runs, and the later
		// subscribeOn(mainThread) runs doOnSubscribe on the main thread so the dialog can be
		// shown.
		Subscription subscription = sAuthApi.getWxToken(url)
				.subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
			@Override
			public void call() {
				showLoadingDialog(getString(R.string.msg_loading));
			}
		}).subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<WxData>() {
					@Override
					public void onCompleted() {
						// Only hides the dialog, because finishing happens in onNext or onError.
						hideLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						hideLoadingDialog();
						ToastUtils.showShort(R.string.errcode_unknown);
						WXEntryActivity.this.finish();
					}

					@Override
					public void onNext(WxData baseData) {
						// A null errcode marks success; any error code leads to the unknown-error
						// toast.
						if (baseData.errcode == null) {
							SPUtils.put("wx_unionid", baseData.unionid);
							// Subscribers registered for "getweixinToken" receive the unionid.
							RxBus.getDefault().post("getweixinToken",baseData.unionid);
                            WXEntryActivity.this.finish();
						} else {
							ToastUtils.showShort(R.string.errcode_unknown);
							WXEntryActivity.this.finish();
						}
					}
				});
		addSubscription(subscription);
	}
}
