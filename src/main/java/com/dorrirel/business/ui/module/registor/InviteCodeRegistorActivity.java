/*
 * Registration screen that asks for an invite code. Tapping tv_check trims the input, rejects it
 * when empty, and otherwise sends it to sAuthApi.checkInviteCode with a loading dialog shown. A
 * 200 response opens RegistorOneNewActivtiy with the code as the invite_code extra. Any other code
 * shows the server's message, and an error goes to showOnError.
 */
package com.dorrirel.business.ui.module.registor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class InviteCodeRegistorActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.et_invite_code)
    EditText et_invite_code;


    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_invitecode_registor);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // just set, and headerView is used right after.
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.registor_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_check})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                // The same trimmed text is validated here and sent below, so leading or trailing
                // spaces never reach the server.
                if (ValidationUtils.isNull(et_invite_code.getText().toString().trim())) {
                    ToastUtils.showShort("邀请码不能为空！");
                    return;
                }
                checkInviteCode(et_invite_code.getText().toString().trim());
                break;
        }
    }

    private void checkInviteCode(final String code) {
        // The first subscribeOn runs the request on the io scheduler. The later
        // subscribeOn(mainThread) only decides where doOnSubscribe fires, so the loading dialog
        // opens on the main thread, and observeOn delivers results there as well.
        Subscription subscription = sAuthApi.checkInviteCode(code)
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
                        showOnError(e);
                        // The dialog is hidden on error as well as on completion, since only one
                        // of the two ends the stream.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // This screen stays on the back stack after starting the next one, because
                        // finish is not called.
                        if (baseData.code == 200) {
                            Intent intent = new Intent(InviteCodeRegistorActivity.this, RegistorOneNewActivtiy.class);
                            intent.putExtra("invite_code", code);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
