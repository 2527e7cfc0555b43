/*
 * Lets the user cancel one dispatch by entering a reason. The layout is inflated and bound first,
 * then the dispatch id is read from the launching intent. Tapping sure checks that the reason is
 * not blank before sending the cancel request with the user token, dispatch id and reason. On
 * success the screen shows a message, sets RESULT_CANCEL and closes; on failure it reports the
 * error and stays open.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxUtils;

import rx.Subscriber;

public class CancelDispatchActivity extends BaseActivity {
    @Bind(R.id.content_edt)
    EditText contentEdt;
    @Bind(R.id.headerView)
    HeaderView headerView;

    /**
     * Read from the DISPATCHID extra. It is null when the caller leaves the extra out, and is
     * passed to the request unchanged.
     */
    private String dispatchId;

    public static final String DISPATCHID = "dispatchId";

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_cancel_dispatch);
        // Binding has to follow setContentView because the binder resolves views from the inflated
        // layout, and headerView is used on the very next line.
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dispatchId = getIntent().getStringExtra(DISPATCHID);

    }

    @OnClick(R.id.sure_btn)
    void sure(View view) {
        // A blank reason only shows the cancel_so prompt, and no request is sent.
        if (DMUtils.isTextNull(contentEdt)){
            showMessage(getResources().getString(R.string.cancel_so));
        }else {
            cancelDispatch();
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    void cancelDispatch() {
        // The request is made on the dispatch service singleton with the user token, dispatchId
        // and reason text. Its subscription goes into mCompositeSubscription, which BaseActivity
        // provides. The transformers run in this order: schedulers first, then entity validation,
        // then the loading indicator bound to this activity.
        mCompositeSubscription.add(MyFactory.getDispatchSingleton()
                .cancelDispatch(AES2.getTokenUseId(), dispatchId, DMUtils.getTextStr(contentEdt))
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>validateEntity())
                .compose(RxUtils.<BaseEntity>showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handed to showOnError; no result is set, so the caller does
                        // not get RESULT_CANCEL.
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        showMessage(getResources().getString(R.string.cancel_succeed));
                        // RESULT_CANCEL tells the caller the cancel succeeded. It is set before
                        // onBackPressed so the caller receives it.
                        setResult(NewDispatchDetailActivity.RESULT_CANCEL);
                        onBackPressed();
                    }
                }));
    }
}
