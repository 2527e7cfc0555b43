/*
 * Demo screen that sends a text message. The send button requests SEND_SMS through
 * PermissionHelper, and onRequestPermissionsResult routes the outcome to the annotated success or
 * fail method. On success it reads the number and text from the two inputs, splits the text into
 * SMS-sized parts and sends each part. The header shows "Demo" and its left button goes back.
 */
package com.dorrirel.business;

import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {

    /**
     * Links the button's request, the annotated callbacks and the forwarding in
     * onRequestPermissionsResult.
     */
    private static final int SMS_PERMISSION = 1220;
    private Button btn;
    private EditText phoneEt;
    private EditText messageEt;
    /**
     * Package-visible so that the generated TestActivity$$ViewBinder can assign it during
     * ButterKnife.bind.
     */
    @Bind(R.id.headerView)
    HeaderView headerView;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        btn = (Button) findViewById(R.id.bt_send);
        phoneEt = (EditText) findViewById(R.id.et_num);
        messageEt = (EditText) findViewById(R.id.et_msg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.with(TestActivity.this)
                        .requestCode(SMS_PERMISSION)
                        .requestPermission(android.Manifest.permission.SEND_SMS)
                        .request();
            }
        });
        // headerView is non-null only after the bind call above, so this must follow it.
        headerView.getHx_id_header_title().setText("Demo");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @PermissionSucceed(requestCode = SMS_PERMISSION)
    private void uploadImgSuccess() {
        String phone = phoneEt.getText().toString();
        String message = messageEt.getText().toString();
        // An empty number or empty text stops here with a toast, before any SmsManager call.
        if (phone.isEmpty() || message.isEmpty()) {
            ToastUtils.showShort("请输入手机号和短信内容");
            return;
        }
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits text longer than one SMS into parts, and each part is sent as its
        // own message with no sent or delivery intents.
        ArrayList<String> list = smsManager.divideMessage(message);
        for (String itemMsg : list) {
            smsManager.sendTextMessage(phone, null, itemMsg, null, null);
        }
        // Shown once after the loop; with null intents there is no report of whether any part was
        // delivered.
        Toast.makeText(getApplicationContext(), "发送完毕", Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = SMS_PERMISSION)
    private void uploadImgFail() {
        ToastUtils.showShort("您拒绝了申请的权限,部分功能可能无法正常使用,请到权限设置页面修改！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionHelper, which calls the method annotated with
        // SMS_PERMISSION.
        PermissionHelper.requestPermissionsResult(this, SMS_PERMISSION, permissions);
    }
}
