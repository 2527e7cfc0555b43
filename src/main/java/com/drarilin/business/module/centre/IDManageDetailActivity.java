/*
 * Shows one sub account's details and lets the user delete it after a confirmation. The
 * AccountData arrives as the "item" extra, fills five labelled text views, and is kept in data so
 * delete can send its id. A confirmed delete posts to the server; on code 200 it sets
 * IDManageActivity.RESULT and closes, so the list screen reloads.
 */
package com.drarilin.business.module.centre;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.data.AccountData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.drarilin.business.network.MyFactory;
import com.drarilin.business.ui.view.CommonPopView;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.dorrirel.business.utils.RxUtils;

import rx.Subscriber;

/**
 * ID管理详情.
 */
public class IDManageDetailActivity extends BaseActivity {

    /**
     * Set once in onInitLayoutAfter from the intent; delete reads its id.
     */
    private AccountData data;

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.name_tv)
    TextView nametV;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.id_tv)
    TextView idTv;
    @Bind(R.id.exigence_name_tv)
    TextView exigenceNameTv;
    @Bind(R.id.exigence_phone_tv)
    TextView exigencePhoneTv;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_id_manage_detail);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Callers must pass an AccountData under "item", as IDManageActivity.onItemClick does;
        // without it, data is null and the first setText below throws.
        data = (AccountData) getIntent().getSerializableExtra("item");
        // Each text is a label string resource followed by the raw value; a null getter result
        // appends the text "null".
        nametV.setText(getResources().getString(R.string.input_name) + data.getUsername());
        phoneTv.setText(getResources().getString(R.string.input_phone) + data.getTel());
        idTv.setText(getResources().getString(R.string.input_id) + data.getIdcode());
        exigenceNameTv.setText(getResources().getString(R.string.input_exigence_name) + data.getContacts_user());
        exigencePhoneTv.setText(getResources().getString(R.string.input_exigence_phone) + data.getContacts_tel());
    }

    @OnClick(R.id.delete_tv)
    void onWidgetClick() {
        String message = "您是否确认删除?";
        // delete runs only when the popup reports confirmed as true; a false result does nothing.
        new CommonPopView(this, message, new CommonPopView.Callback() {
            @Override
            public void success(boolean confirmed) {
                if (confirmed) {
                  delete();
                }
            }
        }).show(headerView);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    void delete() {
        // The token is built from the account's id; the transformers apply in the order shown, and
        // any failure reaches onError.
        mCompositeSubscription.add(MyFactory.getMySelfApi().delete(AES2.getTokenUseId(data.getId()))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // On code 200 the success message shows, RESULT tells IDManageActivity to
                        // reload, and finish closes this screen. Any other code shows the server's
                        // msg and keeps the screen open.
                        if (entity.getCode() == 200){
                            showMessage(getResources().getString(R.string.delete_success));
                            setResult(IDManageActivity.RESULT);
                            finish();
                        }else {
                            showMessage(entity.getMsg());
                        }
                    }
                }));
    }
}
