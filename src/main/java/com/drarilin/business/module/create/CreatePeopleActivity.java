/*
 * Finishes creating a waybill. On start it uploads each selected image and video as a multipart
 * file, and the handler gathers the returned file ids into a comma-joined string. A finish click
 * picks or validates the carrier phone, then posts the bill built from the "item" extra together
 * with those ids. The carrier flag stored through SPUtilsL decides whether the typed phone or the
 * user's own phone is used, and showCarrierSetting keeps the phone field in step with that flag.
 * On success it broadcasts ORDER_SUCCESS, opens the waybill details and closes itself.
 */
package com.drarilin.business.module.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Bimp;
import com.google.gson.Gson;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.data.CreateBillWayData;
import com.drarilin.business.model.data.CreateId;
import com.drarilin.business.model.data.FileData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.drarilin.business.module.waybill.WayBillDetailsActivity;
import com.drarilin.business.module.waybill.model.entity.WayBill;
import com.drarilin.business.network.MyFactory;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.DMUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ValidationUtils;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public class CreatePeopleActivity extends BaseActivity {

    /**
     * Used as the Intent context inside the subscriber, where `this` would be the subscriber
     * itself.
     */
    private Context context = this;
    private Activity activity = this;
    /**
     * Posted on RxBus with an empty payload after a waybill is created.
     */
    public static final String ORDER_SUCCESS = "order_success";
    public static final String EDIT_SUCCESS = "edit_success";
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.change_rel)
    RelativeLayout changeRel;
    @Bind(R.id.button_img)
    ImageView buttonImg;


    @Bind(R.id.phone_edt)
    EditText phoneEdt;

    private MultipartBody.Part part1 = null;
    private MultipartBody.Part part2 = null;
    private MultipartBody.Part part3 = null;
    private MultipartBody.Part part4 = null;
    private MultipartBody.Part part5 = null;
    private MultipartBody.Part part6 = null;
    /**
     * The array takes the six fields' values at construction, which are all null, so later writes
     * to part1 through part6 would not change it.
     */
    private MultipartBody.Part multipartBodyParts[] = {part1, part2, part3, part4, part5, part6};


    /**
     * Read from the "item" extra in onInitLayoutAfter; the video loop and toJson both dereference
     * it, so it must be set before either runs.
     */
    private CreateBillWayData createBillWayData;
    /**
     * Set only when a "waybill" extra is given, otherwise null.
     */
    private WayBill wayBill;

    // Collects uploaded file ids and hides the loading dialog once every upload has answered
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message carries the FileData of one successful upload.
            FileData temFileData = (FileData) msg.obj;

            // Ids are joined with a trailing comma in the order the messages arrive; for example,
            // ids 7 then 9 give "7,9,".
            fileId = fileId + temFileData.getId() + ",";
            showMsgCount++;
            // Only successful uploads send a message, so after any failed upload this count cannot
            // reach the total; the failure path hides the dialog itself.
            if (showMsgCount == Bimp.drr.size() + Application.videoList.size()) {
                hideLoadingDialog();
            }

        }
    };
    /**
     * Sent as file_id by toJson; it stays empty until an upload answers, and when nothing is
     * uploaded.
     */
    private String fileId = "";
    /**
     * Counts answered uploads against the image and video total checked in the handler.
     */
    private int showMsgCount = 0;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_create_people);
        // Binding must follow setContentView and come before any bound field, such as headerView,
        // is touched.
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs before the waybill check, so that branch's read-only styling overrides whatever the
        // carrier flag set.
        showCarrierSetting();
        createBillWayData = (CreateBillWayData) getIntent().getSerializableExtra("item");

        // With an existing waybill, its carrier phone is shown read-only and the carrier toggle is
        // hidden, whatever showCarrierSetting just set.
        if (getIntent().getSerializableExtra("waybill") != null) {
            wayBill = (WayBill) getIntent().getSerializableExtra("waybill");
            if (wayBill.carrier_tel != null)
                phoneEdt.setText(wayBill.carrier_tel);
            phoneEdt.setBackgroundResource(R.color.black30);
            phoneEdt.setEnabled(false);
            phoneEdt.setFocusable(false);
            phoneEdt.setFocusableInTouchMode(false);
            changeRel.setVisibility(View.GONE);
        }

        // Shown before the uploads start, only when there is something to upload; the handler
        // hides it once every upload has answered, or a failed upload hides it.
        if (Bimp.drr.size() + Application.videoList.size() > 0) {
            showLoadingDialog(getResources().getString(R.string.msg_loading));
        }

        // Each path in the shared Bimp.drr list starts its own upload; nothing waits for one
        // upload before starting the next.
        for (String image : Bimp.drr) {
            File file = new File(image);
            // The type part is the plain text "img"; the file part goes under the form field
            // "my_file" with the file's name and no media type.
            final RequestBody types = RequestBody.create(MediaType.parse("multipart/form-data"), "img");
            RequestBody my_file = RequestBody.create(null, file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("my_file", file.getName(), my_file);
            sendFile(types, part);
        }

        // Videos take the same request shape, with the type text "video".
        for (String video : createBillWayData.getVideoList()) {
            File file = new File(video);
            final RequestBody types = RequestBody.create(MediaType.parse("multipart/form-data"), "video");
            RequestBody my_file = RequestBody.create(null, file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("my_file", file.getName(), my_file);
            sendFile(types, part);
        }
    }

    /**
     * Handles both the finish click and the carrier toggle, dispatching on the view id.
     */
    @OnClick({R.id.finish, R.id.button_img})
    void onWidget(View view) {
        switch (view.getId()) {
            case R.id.finish:
                String phoneString;

                // With flag "0" the checks run in order: a phone equal to the receiver's phone is
                // rejected first, then an empty field, then a number that fails isMobile; only
                // input that passes all three is sent.
                if (SPUtilsL.getCarrier().equals("0")) {
                    if (DMUtils.getTextStr(phoneEdt).trim().equals(createBillWayData.getPhone())) {
                        createPointOut(getResources().getString(R.string.phone_same_none2), headerView);
                    } else if (DMUtils.isTextNull(phoneEdt)) {
                        createPointOut(getResources().getString(R.string.input_carrier_phone), headerView);
                    } else if (!ValidationUtils.isMobile(DMUtils.getTextStr(phoneEdt))) {
                        createPointOut(getResources().getString(R.string.please_input_ture_phone), headerView);
                    } else {
                        phoneString = DMUtils.getTextStr(phoneEdt);
                        createBillWay(phoneString);
                    }
                } else {
                    // Any other flag value uses the user's stored phone with no validation.
                    phoneString = SPUtilsL.getTel();
                    createBillWay(phoneString);
                }
                break;
            case R.id.button_img:
                // Flips the stored flag between "1" and "0"; the stored value persists beyond this
                // screen, and showCarrierSetting refreshes the UI.
                if (SPUtilsL.getCarrier().equals("1")) {
                    SPUtilsL.setCarrier("0");
                } else {
                    SPUtilsL.setCarrier("1");
                }
                showCarrierSetting();
                break;
        }
    }

    /**
     * Results reach the handler as messages; a non-200 code shows the server message, hides the
     * loading dialog and sends nothing, so it adds no id.
     */
    void sendFile(RequestBody type, MultipartBody.Part part) {
        // The subscription is added to mCompositeSubscription, and the stream is passed through
        // applySchedulers and validateEntity before subscribing.
        mCompositeSubscription.add(MyFactory.getMySelfApi().sendFile(
                type
                , part)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .subscribe(new Subscriber<BaseEntity<FileData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // An error hides the dialog at once, even if other uploads are still
                        // pending.
                        hideLoadingDialog();
                        showOnError(e);

                    }

                    @Override
                    public void onNext(BaseEntity<FileData> entity) {
                        if (entity.getCode() == 200) {
                            // Sending through the handler means fileId and showMsgCount are
                            // updated only on the thread the handler was created on.
                            Message message = new Message();
                            // getData().getData() unwraps the FileData that handleMessage casts
                            // msg.obj to.
                            message.obj = entity.getData().getData();
                            handler.sendMessage(message);
                        } else {
                            hideLoadingDialog();
                            showMessage(entity.getMsg());
                        }
                    }
                }));
    }

    /**
     * Builds JSON with Gson from the type, the stored user id and the first slot of
     * multipartBodyParts.
     */
    public String sendFiletoJson(String types) {
        FileRequest fileRequest = new FileRequest();
        fileRequest.setTypes(types);
        fileRequest.setUserid(SPUtilsL.getUserid());
        fileRequest.setMy_file(multipartBodyParts[0]);
        Gson gson = new Gson();
        String json = gson.toJson(fileRequest);
        return json;
    }

    /**
     * Gson uses these field names as the JSON keys in sendFiletoJson.
     */
    class FileRequest {
        String types;
        String userid;
        MultipartBody.Part my_file;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public MultipartBody.Part getMy_file() {
            return my_file;
        }

        public void setMy_file(MultipartBody.Part my_file) {
            this.my_file = my_file;
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * The JSON from toJson is passed through AES2.getToken before posting. fileId is read at click
     * time, so it includes only uploads that have answered by then.
     */
    void createBillWay(String phone) {
        mCompositeSubscription.add(MyFactory.getMySelfApi().createWayBill(
                AES2.getToken(toJson(phone)))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<BaseEntity<CreateId>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);

                    }

                    @Override
                    public void onNext(BaseEntity<CreateId> entity) {
                        // On code 200 it broadcasts ORDER_SUCCESS, opens the details screen with
                        // the new id and then finishes; any other code only shows the server
                        // message and leaves the screen open.
                        if (entity.getCode() == 200) {
                            RxBus.getDefault().post(ORDER_SUCCESS, "");
                            Intent intent = new Intent(context, WayBillDetailsActivity.class);
                            intent.putExtra("orderId", entity.getData().getId());
                            startActivityForResult(intent, 102);
                            // Finishing right after starting the details screen takes this screen
                            // off the back stack.
                            finish();
                        } else {
                            showMessage(entity.getMsg());
                        }
                    }
                }));
    }

    public String toJson(String phone) {
        // LinkedHashMap keeps insertion order, so Gson writes the keys in the order they are put
        // here.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", SPUtilsL.getUserid());
        map.put("comment", createBillWayData.getContent());
        map.put("title", createBillWayData.getTitle());
        map.put("sender_address", createBillWayData.getAdd1());
        map.put("getter_address", createBillWayData.getAdd2());
        // Coordinates are "lat,long"; for example, 31.2 and 121.5 give "31.2,121.5".
        map.put("sender_coord", createBillWayData.getLat1() + "," + createBillWayData.getLong1());
        map.put("getter_coord", createBillWayData.getLat2() + "," + createBillWayData.getLong2());
        map.put("sender_tel", SPUtilsL.getTel());
        map.put("getter_tel", createBillWayData.getPhone());
        // This is the phone that onWidget chose: the typed carrier number or the user's own.
        map.put("carrier_tel", phone);
        map.put("file_id", fileId);
        map.put("deliver_time", createBillWayData.getDate());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        // Passes the status-bar configuration to the header so it can adjust to it.
        headerView.setKitkat(config);
    }

    /**
     * Flag "1" shows the on image and locks the phone field on a grey background; any other value
     * shows the off image and makes the field editable on white.
     */
    void showCarrierSetting() {
        if (SPUtilsL.getCarrier().equals("1")) {
            buttonImg.setImageResource(R.drawable.button_true);
            phoneEdt.setBackgroundResource(R.color.black30);
            phoneEdt.setEnabled(false);
            phoneEdt.setFocusable(false);
            phoneEdt.setFocusableInTouchMode(false);
        } else {
            phoneEdt.setBackgroundResource(R.color.white);
            buttonImg.setImageResource(R.drawable.button_false);
            phoneEdt.setEnabled(true);
            phoneEdt.setFocusable(true);
            phoneEdt.setFocusableInTouchMode(true);
        }
    }
}
