/*
 * Collects two warehouse choices, a delivery way with its details, a price and a note, then posts
 * them as one multipart request together with the order data passed in through the intent.
 * Sub-screens started for a result return the choices; onActivityResult stores them in warehourse,
 * warehourse2 and sendType and switches which detail section is shown. AddDispatch reads that
 * shared state and stops at the first missing value with a prompt. Otherwise it builds pipe-joined
 * strings and file parts and sends the request. On success it broadcasts ORDER_SUCCESS, opens the
 * detail screen with the returned string and closes.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.module.dispatch.entity.data.AddPatchData;
import com.dorrirel.business.ui.view.CommonEditView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public class NewDispatchThirdActivity extends BaseActivity {

    @Bind(R.id.dispatch_price_edt)
    TextView dispatchPriceEdt;
    @Bind(R.id.logistics_num_edt)
    EditText logisticsNumEdt;
    @Bind(R.id.change_logistics_edt)
    EditText changeLogisticsEdt;
    @Bind(R.id.driver_name_edt)
    EditText driverNameEdt;
    @Bind(R.id.driver_mobile_edt)
    EditText driverMoblileEdt;
    @Bind(R.id.car_num)
    EditText carNum;
    @Bind(R.id.change_ll)
    LinearLayout changeLl;
    @Bind(R.id.myserlf_ll)
    LinearLayout myserlfLl;
    @Bind(R.id.make_content_edt)
    EditText makeContentEdt;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.change_tv)
    TextView changeTv;
    @Bind(R.id.change_tv2)
    TextView changeTv2;
    @Bind(R.id.send_tv)
    TextView sendTv;

    /**
     * Kept so the subscriber in AddDispatch can start an activity, where this would mean the
     * Subscriber.
     */
    private Context context = this;
    /**
     * The three request codes must stay distinct, since onActivityResult routes each result only
     * by its code.
     */
    private static final int SEND_REQUEST_CODE = 2;
    private static final int CHANGE_REQUEST_CODE = 1;
    private static final int CHANGE_REQUEST_CODE2 = 3;
    /**
     * Filled from the "data" extra in onInitLayoutAfter; both storage clicks and AddDispatch
     * dereference it.
     */
    private AddPatchData addPatchData = null;
    /**
     * part10 carries the document file; part1 to part9 only supply the initial nulls of the
     * nine-slot image array below.
     */
    private MultipartBody.Part part1 = null, part2 = null, part3 = null, part4 = null, part5 = null, part6 = null, part7 = null, part8 = null, part9 = null, part10 = null;
    private MultipartBody.Part[] multipartBodyParts = {part1, part2, part3, part4, part5, part6, part7, part8, part9};
    /**
     * Both start as "0" and are replaced by the "type" extra that ChangeStorageActivity returns.
     */
    private String warehourse = "0", warehourse2 = "0";
    /**
     * Empty until a delivery way is chosen; AddDispatch refuses to submit while it is empty.
     */
    private String sendType = "";
    private String sendInfor;
    public static final String ORDER_SUCCESS = "order_success";

    @OnClick(R.id.storage_rel)
    void changeStorage() {
        // Sends the buyer id; the result arrives under code 1 and updates warehourse and changeTv.
        startActivityForResult(new Intent(this, ChangeStorageActivity.class).putExtra("buyId", addPatchData.getBuyId()), CHANGE_REQUEST_CODE);
    }

    @OnClick(R.id.storage_rel2)
    void changeStorage2() {
        // Sends the seller id under the same "buyId" key; the result arrives under code 3 and
        // updates warehourse2 and changeTv2.
        startActivityForResult(new Intent(this, ChangeStorageActivity.class).putExtra("buyId", addPatchData.getSellId()), CHANGE_REQUEST_CODE2);
    }

    @OnClick(R.id.send_rel)
    void send() {
        startActivityForResult(new Intent(this, SendWayActivity.class), SEND_REQUEST_CODE);
    }

    @OnClick(R.id.dispatch_detail_sure_tv)
    void patchDetail() {
        AddDispatch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, so any other result code leaves every choice unchanged.
        if (resultCode == 1) {
            if (requestCode == CHANGE_REQUEST_CODE) {
                String name = data.getStringExtra("name");
                String type = data.getStringExtra("type");
                changeTv.setText(getResources().getString(R.string.change_storage2) + name);
                warehourse = type;
            } else if (requestCode == CHANGE_REQUEST_CODE2) {
                String name = data.getStringExtra("name");
                String type = data.getStringExtra("type");
                changeTv2.setText(getResources().getString(R.string.change_storage1) + name);
                warehourse2 = type;
            } else if (requestCode == SEND_REQUEST_CODE) {
                String name = data.getStringExtra("name");
                sendTv.setText(getResources().getString(R.string.send_type) + name);
                // The returned display name picks the code: a name equal to send[0] gives
                // send_type[0], and any other name gives send_type[1].
                sendType = SendWayActivity.send[0].equals(name) ? SendWayActivity.send_type[0] : SendWayActivity.send_type[1];
                // Shows the driver fields for the first way and the carrier fields otherwise;
                // AddDispatch validates the same split.
                if (SendWayActivity.send[0].equals(name)) {
                    myserlfLl.setVisibility(View.VISIBLE);
                    changeLl.setVisibility(View.GONE);
                } else {
                    changeLl.setVisibility(View.VISIBLE);
                    myserlfLl.setVisibility(View.GONE);
                }


            }
        }
    }

    @OnClick(R.id.dispatch_price_edt)
    void input() {
        // The price view is a TextView, so its value is entered in a CommonEditView popup anchored
        // at sendTv, and copied back only when the callback reports success.
        openClioseKeyBoard();
        new CommonEditView(NewDispatchThirdActivity.this, "", new CommonEditView.Callback() {
            @Override
            public void success(boolean flag, EditText editText) {
                if (flag) {
                    dispatchPriceEdt.setText(DMUtils.getTextStr(editText));
                }
            }
        }).visibleEdtNum().show(sendTv);
    }

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, because bind looks up every required
        // view in it.
        setContentView(R.layout.activity_new_dispatch_third);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewDispatchThirdActivity.this.onBackPressed();
            }
        });
        makeContentEdt.addTextChangedListener(textWatcher);
        // Read last; no click can reach addPatchData before this method has returned.
        addPatchData = (AddPatchData) getIntent().getSerializableExtra("data");
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the note length against 180, e.g. 12 characters typed gives "12/180".
            numTv.setText(makeContentEdt.getText().toString().length() + "/180");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    void AddDispatch() {
        // Checks run in this order and stop at the first failure, so only one prompt appears per
        // tap.
        if ("".equals(warehourse2)) {
            createPointOut(getString(R.string.change_warehourse1), headerView);
            return;
        }
        if ("".equals(warehourse)) {
            createPointOut(getString(R.string.change_warehourse2), headerView);
            return;
        }
        // Equal choices are rejected unless both are "0": "5" and "5" gives the prompt, while "0"
        // and "0" passes.
        if (warehourse.equals(warehourse2) && !warehourse.equals("0")) {
            createPointOut(getString(R.string.change_warehourse3), headerView);
            return;
        }
        if ("".equals(sendType)) {
            createPointOut(getString(R.string.change_send_type), headerView);
            return;
        }
        // The first delivery way requires driver name, mobile and car number; the other requires
        // carrier name and tracking number.
        if (SendWayActivity.send_type[0] == sendType) {
            if ("".equals(DMUtils.getTextStr(driverNameEdt))) {
                createPointOut(getString(R.string.input_driver_name), headerView);
                return;
            }
            if ("".equals(DMUtils.getTextStr(driverMoblileEdt))) {
                createPointOut(getString(R.string.input_driver_mobile), headerView);
                return;
            }
            if ("".equals(DMUtils.getTextStr(carNum))) {
                createPointOut(getString(R.string.input_car_num), headerView);
                return;
            }
        } else {
            if ("".equals(DMUtils.getTextStr(changeLogisticsEdt))) {
                createPointOut(getString(R.string.input_log), headerView);
                return;
            }
            if ("".equals(DMUtils.getTextStr(logisticsNumEdt))) {
                createPointOut(getString(R.string.input_log_order), headerView);
                return;
            }
        }
        // Example: the driver way gives "name|mobile|car|note", and the carrier way gives
        // "carrier|tracking|note"; an empty note still leaves the last separator.
        if (SendWayActivity.send_type[0] == sendType) {
            sendInfor = driverNameEdt.getText().toString() + "|" + driverMoblileEdt.getText().toString() +
                    "|" + carNum.getText().toString() + "|" + makeContentEdt.getText().toString();
        } else {
            sendInfor = changeLogisticsEdt.getText().toString() + "|" + logisticsNumEdt.getText().toString() +
                    "|" + makeContentEdt.getText().toString();
        }

        //创建maultipart请求体对象
        if (Bimp.drr.size() != 0) {
            // Image paths come from Bimp.drr; each path becomes a File before any part is built.
            List<String> filePaths = Bimp.drr;
            List<File> files = new ArrayList<File>(filePaths.size());
            for (String filePath : filePaths) {
                try {
                    files.add(new File(filePath));

                } catch (Exception e) {
                    showMessage(getResources().getString(R.string.order_save_file_fail));
                }
            }
            RequestBody requestFile;
            MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];
            // Each file becomes an "imgurl[]" form part with no media type, stored by index: with
            // 3 paths, slots 0 to 2 are filled and slots 3 to 8 stay null on a first submit.
            for (int index = 0; index < files.size(); index++) {
                requestFile = RequestBody.create(null, files.get(index));
                multipartBodyParts[index] = MultipartBody.Part.createFormData("imgurl[]", files.get(index).getName(), requestFile);
            }
        }
        // The document part is added only for a non-empty path; otherwise part10 is passed as null
        // on a first submit.
        if (addPatchData.getPath() != null && !addPatchData.getPath().equals("")) {
            File wordFile = new File(addPatchData.getPath());
            RequestBody wordbody = RequestBody.create(null, wordFile);
            part10 = MultipartBody.Part.createFormData("fileurl[]", wordFile.getName(), wordbody);
        }
        // Every text value is wrapped by DMUtils.getRequestBody. The three address fields each
        // join receiver, phone and address with "|", taken from the order, send and return data in
        // that order. The subscription is added to mCompositeSubscription, and the RxUtils
        // transformers are applied in the order shown.
        mCompositeSubscription.add(MyFactory.getDispatchSingleton().getAddDispatch(
                DMUtils.getRequestBody((AES2.getTokenUseId())),
                DMUtils.getRequestBody((addPatchData.getId())),
                DMUtils.getRequestBody((warehourse)),
                DMUtils.getRequestBody((warehourse2)),
                DMUtils.getRequestBody((sendType)),
                DMUtils.getRequestBody((sendInfor)),
                DMUtils.getRequestBody(dispatchPriceEdt.getText().toString()),
                DMUtils.getRequestBody((addPatchData.getOrderAddrData().getReceiver() + "|" + addPatchData.getOrderAddrData().getReceivetel() + "|" + addPatchData.getOrderAddrData().getAddress())),
                DMUtils.getRequestBody((addPatchData.getSendData().getReceiver() + "|" + addPatchData.getSendData().getReceivetel() + "|" + addPatchData.getSendData().getAddress())),
                DMUtils.getRequestBody((addPatchData.getReturnData().getReceiver() + "|" + addPatchData.getReturnData().getReceivetel() + "|" + addPatchData.getReturnData().getAddress())),
                DMUtils.getRequestBody((addPatchData.getTime())),
                multipartBodyParts[0],
                multipartBodyParts[1],
                multipartBodyParts[2],
                multipartBodyParts[3],
                multipartBodyParts[4],
                multipartBodyParts[5],
                multipartBodyParts[6],
                multipartBodyParts[7],
                multipartBodyParts[8],
                part10
        ).compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request and validation errors both go to showOnError, and the screen
                        // stays open for another try.
                        showOnError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        // Posted before the detail screen opens, so any screen listening for
                        // ORDER_SUCCESS hears of the new order.
                        RxBus.getDefault().post(ORDER_SUCCESS, "");
                        // The string the server returns is passed on as the "url" extra, along
                        // with the first TYPE value.
                        startActivity(new Intent(context, NewDispatchDetailActivity.class).putExtra("type_myself", NewDispatchDetailActivity.TYPE[0]).putExtra("url", s));
                        // Closing here means Back from the detail screen does not return to this
                        // filled-in form.
                        finish();
                    }
                }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; createPointOut is what shows the validation prompts in
        // AddDispatch.
        finishPointOut();
    }
}
