/*
 * Changes the signed-in user's password. onClickTab reads and trims the three inputs and checks,
 * in order, that the old password is filled, that both new entries are filled, and that they
 * match, stopping at the first failure with a toast. It then picks the child or main endpoint from
 * SPUtils.getIsChild. Each branch builds a JSON body with the matching key names, passes it
 * through AES2.getToken and sends it with sSharedApi. The activity closes only on response code
 * 200 and always shows the server message.
 */
package com.dorrirel.business.ui.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class EditPwdActivity extends BaseActivity {


    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.et_old_pwd)
    EditText et_old_pwd;
    @Bind(R.id.et_new_pwd)
    EditText et_new_pwd;
    @Bind(R.id.et_new_pwd1)
    EditText et_new_pwd1;

    @Override
    protected void onInitLayoutAfter() {
        // Content view first, then bind, so the bound fields exist before the header is used.
        setContentView(R.layout.activity_edit_pwd);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.edit_pwd_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_confirm})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Trimming means a password that is only spaces counts as empty, and leading or
                // trailing spaces are never sent.
                String oldpwd = et_old_pwd.getText().toString().trim();
                String newpwd = et_new_pwd.getText().toString().trim();
                String newpwd1 = et_new_pwd1.getText().toString().trim();
                if (ValidationUtils.isNull(oldpwd)) {
                    ToastUtils.showShort("原始密码不能为空");
                    return;
                } else if (ValidationUtils.isNull(newpwd) || ValidationUtils.isNull(newpwd1)) {
                    ToastUtils.showShort("新密码不能为空");
                    return;
                } else if (!ValidationUtils.equlse(newpwd, newpwd1)) {
                    ToastUtils.showShort("两次新密码输入不一致");
                    return;
                } else {

                    // Sends newpwd1, which the check above has just shown to equal newpwd.
                    if (SPUtils.getIsChild()) {
                        //userid	用户ID
                        //oldPwd 	原始密码
                        //newPwd	新密码
                        //create_time	时间戳
                        //cuserid	子账号id
                        changeChildPwd(oldpwd, newpwd1);
                    } else {
                        //userid	用户iD
                        //old_pwd	旧密码
                        //new_pwd	新密码
                        //create_time	时间戳 精确到秒
                        changeMainPwd(oldpwd, newpwd1);
                    }

                }
                break;
        }
    }


    /**
     * Body for the main-account endpoint. The LinkedHashMap keeps insertion order, so Gson writes
     * the keys as userid, old_pwd, new_pwd, create_time.
     */
    public String toJson(String userid, String oldpwd, String newpwd, String creatTime) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("old_pwd", oldpwd);
        map.put("new_pwd", newpwd);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Same as toJson but with camel-case password keys, oldPwd and newPwd, plus a fifth key,
     * cuserid, read from SPUtils at call time.
     */
    public String childtoJson(String userid, String oldpwd, String newpwd, String creatTime) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("oldPwd", oldpwd);
        map.put("newPwd", newpwd);
        map.put("create_time", creatTime);
        map.put("cuserid", SPUtils.getCUserId());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    private void changeMainPwd(String oldpwd, String newpwd1) {
        // userid comes from the SPUtils key "useid". create_time is whole seconds: 12345678 ms
        // divided by 1000 gives "12345". The first subscribeOn puts the request on the io
        // scheduler. The later subscribeOn(mainThread) sits after doOnSubscribe, so the loading
        // dialog is shown on the main thread.
        Subscription subscription = sSharedApi.updatePwd(AES2.getToken(toJson(
                SPUtils.get("useid", "").toString(),
                oldpwd, newpwd1, System.currentTimeMillis() / 1000 + ""))).subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is shown before the dialog is hidden; onCompleted does not run
                        // after an error, so the dialog is hidden here too.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // Only code 200 finishes the screen; the message toast below runs for
                        // every code, so success and failure both show the server text.
                        if (baseData.code == 200) {
                            finish();
                        }
                        ToastUtils.showShort(baseData.msg);
                    }
                });
        // Hands the subscription to the base class, which keeps track of it.
        addSubscription(subscription);
    }


    /**
     * Called instead of changeMainPwd when SPUtils.getIsChild is true.
     */
    private void changeChildPwd(String oldpwd, String newpwd1) {
        // Same flow as changeMainPwd, but with updateChildPwd and the keys from childtoJson.
        Subscription subscription = sSharedApi.updateChildPwd(AES2.getToken(childtoJson(
                SPUtils.get("useid", "").toString(),
                oldpwd, newpwd1, System.currentTimeMillis() / 1000 + ""))).subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseData>() {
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
                    public void onNext(BaseData baseData) {
                        // Same rule as the main-account path: close only on 200 and toast the
                        // server message either way.
                        if (baseData.code == 200) {
                            finish();
                        }
                        ToastUtils.showShort(baseData.msg);
                    }
                });
        addSubscription(subscription);
    }
}
