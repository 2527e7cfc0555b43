package com.dorrirel.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorrirel.business.Application;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 推送接收者。
 * 收到推送时，按附加字段 type（friend 新好友，order 订单消息）累加对应的未读数，
 * 并通过 RxBus 以 MYRECEICER_FRIEND / MYRECEICER_ORDER 和 MYRECEICER_ALL 通知界面刷新红点；
 * 点击通知时打开主界面，由主界面转到消息列表。
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";

    /**
     * RxBus 标签，同时也是 SPUtils 中未读数的键
     */
    public static final String MYRECEICER_ALL = "myreceiver_all";
    public static final String MYRECEICER_FRIEND = "myreceiver_friend";
    public static final String MYRECEICER_ORDER = "myreceiver_order";

    // JPush SDK 广播的 action 和附加字段名
    private static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    // 推送附加字段 type 的取值
    private static final String TYPE_FRIEND = "friend";
    private static final String TYPE_ORDER = "order";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (action == null) {
            return;
        }
        if (ACTION_REGISTRATION_ID.equals(action)) {
            Log.d(TAG, "registration id: " + (bundle == null ? null : bundle.getString(EXTRA_REGISTRATION_ID)));
        } else if (ACTION_MESSAGE_RECEIVED.equals(action) || ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onPush(bundle == null ? null : bundle.getString(EXTRA_EXTRA));
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            Application.isFromNotification = true;
            Intent main = new Intent(context, MainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(main);
        }
    }

    /**
     * 累加该类推送的未读数并通知界面
     */
    private void onPush(String extra) {
        String type = "";
        if (!ValidationUtils.isNull(extra)) {
            try {
                type = new JSONObject(extra).optString("type");
            } catch (JSONException e) {
                Log.e(TAG, "bad push extra: " + extra);
            }
        }
        String tag = null;
        if (TYPE_FRIEND.equals(type)) {
            tag = MYRECEICER_FRIEND;
        } else if (TYPE_ORDER.equals(type)) {
            tag = MYRECEICER_ORDER;
        }
        if (tag != null) {
            String count = SPUtils.getReceiverRed(tag);
            int num = ValidationUtils.isNull(count) ? 0 : Integer.parseInt(count);
            SPUtils.putReceiverRed(tag, String.valueOf(num + 1));
            RxBus.getDefault().post(tag, "");
        }
        RxBus.getDefault().post(MYRECEICER_ALL, "");
    }
}
