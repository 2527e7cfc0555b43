/*
 * Screen for creating a finance payment: the user picks one of two types, then a matching document
 * from SelectDocumentsActivity, enters an amount and submits it through financeApi. Choosing a
 * type stores it in type and blanks the shown document code, and the picked document comes back
 * through onActivityResult into documents. On confirm, checks run in the order type, document
 * code, amount, and the first missing one is reported; createFinance sends the request only when
 * all three pass.
 */
package com.dorrirel.business.ui.module.finance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.DocumentsData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.SelectView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class FinanceCreateActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    @Bind(R.id.tv_type)
    TextView tv_type;

    @Bind(R.id.et_amount)
    EditText et_amount;

    @Bind(R.id.tv_documents_code)
    TextView tv_documents_code;
    /**
     * Document returned by the selector; null until the first OK result.
     */
    private DocumentsData.Documents documents;

    @Bind(R.id.rl_select_documents)
    RelativeLayout rl_select_documents;
    /**
     * Text of the chosen type option, null until one is picked; compared with the first option's
     * text to choose contract or order handling.
     */
    private String type;
    private String barid;
    private String orderid;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_create_finance);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.finance_create_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //点击事件
    @OnClick({R.id.tv_confirm, R.id.rl_select_type, R.id.rl_select_documents})

    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                String amount = et_amount.getText().toString().trim();
                if (ValidationUtils.isNull(type)) {
                    createPointOut("请选择类型", headerView);
                } else if (ValidationUtils.isNull(tv_documents_code.getText().toString().trim())) {
                    createPointOut("请选择单据", headerView);
                } else if (ValidationUtils.isNull(amount)) {
                    createPointOut("请输入金额", headerView);
                } else {
                    createFinance(amount);
                }
                break;
            case R.id.rl_select_type:
                String[] list = {"保证金", "应付款"};
                SelectView view = new SelectView(this, list, new SelectView.Callback() {
                    @Override
                    public void click(String str) {
                        tv_type.setText(str);
                        type = tv_type.getText().toString().trim();
                        // A document picked for the previous type no longer fits, so the code is
                        // blanked to force a new pick before confirm.
                        tv_documents_code.setText("");
                    }
                });
                view.show(v);
                break;
            case R.id.rl_select_documents:
                if (ValidationUtils.isNull(type)) {
                    createPointOut("请先选择类型", headerView);
                } else {
                    Intent intent = new Intent(this, SelectDocumentsActivity.class);
                    intent.putExtra("type", type);
                    // Request code 102 is the one onActivityResult matches; the selector is
                    // started only once type is set, so the result handler can read type without a
                    // null check.
                    startActivityForResult(intent, 102);
                }
                break;
        }
    }

    //提交
    private void createFinance(String amount) {

        int ducType;

        // The first option maps to kind 1 and sends the contract's barid with an empty orderid;
        // the other maps to kind 2 and sends the orderid with an empty barid. Example: picking the
        // second option sends "2", documents.orderid, "".
        if (type.equals("保证金")) {
            ducType = 1;
            orderid = "";
            barid = documents.barid;
        } else {
            ducType = 2;
            orderid = documents.orderid;
            barid = "";
        }

        // Sends the kind as a string plus the document's ectypeid and the amount exactly as typed;
        // the call runs on the io scheduler, while the later subscribeOn(mainThread) makes
        // doOnSubscribe show the loading dialog on the main thread.
        Subscription subscription = financeApi.sellCreatePay(
                AES2.getTokenUseId()
                , ducType + ""
                , orderid
                , barid
                , documents.ectypeid
                , amount

        )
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
                        hideLoadingDialog();

                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // Any other code leaves the screen open without a message.
                        if (baseData.code == 200) {
                            ToastUtils.showShort(baseData.msg);
                            finish();

                        }

                    }
                });

        addSubscription(subscription);
    }

    //返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector, for example after back is pressed there, returns no OK result, so
        // the current document and code stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                    documents = (DocumentsData.Documents) data.getSerializableExtra("documents");
                    // Shows the contract's barcode for the first type and the order's ordercode
                    // otherwise, which matches the ids that createFinance later sends.
                    if (type.equals("保证金")) {
                        tv_documents_code.setText(documents.barcode);
                    } else {
                        tv_documents_code.setText(documents.ordercode);

                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishPointOut();
    }
}
