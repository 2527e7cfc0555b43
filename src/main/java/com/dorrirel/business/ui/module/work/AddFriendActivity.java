/*
 * A screen for sending a friend request with a message of up to 50 characters to a company user
 * passed in through the launching Intent. onInitLayoutAfter inflates and binds the views, then
 * registers the activity as a watcher on the message box. The text watcher callbacks share oldText
 * and etContent to hold the message at 50 characters and keep the counter current. Confirming
 * builds two encrypted tokens from the stored user id, the friendId extra and timestamps, then
 * calls addFriend off the main thread while a loading dialog shows. The screen closes only when
 * the server returns code 200.
 */
package com.dorrirel.business.ui.module.work;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 申请好友.
 */
public class AddFriendActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_remainSize)
    TextView tv_remainSize;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;
    @Bind(R.id.iv_confirm)
    ImageView iv_confirm;
    private String username;
    private CharSequence etContent;
    /**
     * Starts empty so the limit can fall back to a blank box before any edit has been recorded.
     */
    private String oldText = "";

    @Override
    protected void onInitLayoutAfter() {

        setContentView(R.layout.activity_add_friend);

        // Binding must follow setContentView, because the views are looked up in the layout it has
        // just inflated.
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.add_friend_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddFriendActivity.this.onBackPressed();
            }
        });

        // This value is null if the Intent has no "username" extra, and it is passed as is to
        // addFriend when the user confirms.
        username = getIntent().getStringExtra("username");
        String companyname = getIntent().getStringExtra("companyname");
        tv_company_name.setText(companyname);
        et_content.addTextChangedListener(this);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {

        headerView.setKitkat(config);
    }

    @OnClick({R.id.iv_confirm, R.id.iv_cancle})
    public void click(View view) {

        switch (view.getId()) {

            case R.id.iv_cancle:

                finish();
                break;

            case R.id.iv_confirm:

                // The trimmed message can be empty; it is sent without checking.
                String content = et_content.getText().toString().trim();

                // The request is blocked here when the "useid" preference is missing, before any
                // token is built.
                String userid = SPUtils.get("useid","").toString();
                if(ValidationUtils.isNull(userid)){

                    ToastUtils.showShort("用户id不能为空");
                    return;
                }

                // Whole seconds since the epoch, for example 1700000000123 ms becomes
                // "1700000000".
                String time = System.currentTimeMillis() / 1000 + "";
                // The sig token pairs the friendId extra with that timestamp and is then encrypted
                // by AES2.getToken.
                String sig = JsonUtils.toJson(getIntent().getStringExtra("friendId"),time);
                sig = AES2.getToken(sig);

                String time2 = System.currentTimeMillis() / 1000 + "";
                // A second token carries the user id, a fresh timestamp and the trade type id,
                // encrypted in the same way.
                String dataJson = JsonUtils.toNewUserJson(userid,time2,SPUtils.getTradeTypeId());
                dataJson = AES2.getToken(dataJson);

                // The second subscribeOn runs the doOnSubscribe action, and so the loading dialog,
                // on the main thread, while the first keeps the network call on an io thread;
                // observeOn brings the results back to the main thread for toasts and finish.
                Subscription allSub =
                        sSharedApi.addFriend(dataJson, sig, username, "1", content)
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
                                        // Each path hides the dialog: onError here, and
                                        // onCompleted after a normal result.
                                        showOnError(e);
                                        hideLoadingDialog();
                                    }

                                    @Override
                                    public void onNext(BaseData baseData) {
                                        // Both branches show the server message; only code 200
                                        // closes the screen, so any other code leaves the text in
                                        // place for another try.
                                        if (baseData.code == 200) {
                                            ToastUtils.showShort(baseData.msg);
                                            finish();
                                        } else {
                                            ToastUtils.showShort(baseData.msg);
                                        }
                                    }
                                });

                addSubscription(allSub);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // The text is saved before every edit so the limit can undo the whole edit, including a
        // long paste.
        oldText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        etContent = s;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // For example, typing a 51st character calls setText(oldText), which runs the watcher
        // again with the 50-character text; that nested pass sets etContent to it, and this outer
        // call then shows "50/50".
        if (s.toString().length() > 50) {
            et_content.setText(oldText);
        }
        // etContent, not s, is used so the counter reflects any rollback done by the nested
        // setText.
        tv_remainSize.setText(etContent.length() + "/50");
    }
}
