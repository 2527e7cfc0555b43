/*
 * Chat screen that sends typed text to IMService and shows the messages the service broadcasts
 * back. Pressing send packs the text into a JSON packet with toJson and queues it with
 * IMService.addPacket. Incoming broadcasts tagged IMService.messageTag reach ReceiverHandler,
 * which forwards the text as a Message to handler, and handler appends it to showContent. The
 * receiver is registered once in onStart and unregistered in onDestroy.
 */
package com.dorrirel.business.ui.module.im.gys.msg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.im.gys.service.IMService;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.Gson;

import java.net.SocketAddress;
import java.util.LinkedHashMap;

public class CYEJIMActivity extends Activity implements View.OnClickListener {
    EditText username, socketAddress, showContent, sendContent;
    Button connectButton, disconnectButton, sendButton, quitButton;
    ReceiverHandler rh = null;
    // 用户名和服务器所在的地址和端口
    String nameValue, addressValue;
    SocketAddress address;
    public final static String reconnectTag = "reconnect";
    /**
     * Created while the activity is being built, normally on the main thread, so appends to
     * showContent run on the UI thread; msg.obj must be non-null because toString is called on it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = msg.obj.toString();
            showContent.append(message);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cye);
        username = (EditText) findViewById(R.id.username);
        socketAddress = (EditText) findViewById(R.id.serveraddress);
        showContent = (EditText) findViewById(R.id.showcontent);
        sendContent = (EditText) findViewById(R.id.sendcontent);
        connectButton = (Button) findViewById(R.id.connect);
        disconnectButton = (Button) findViewById(R.id.disconnect);
        quitButton = (Button) findViewById(R.id.quit);
        sendButton = (Button) findViewById(R.id.send);
        sendContent.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        Intent imServiceIntent = new Intent(this, IMService.class);
        startService(imServiceIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check stops a later onStart, such as one after returning from the background,
        // from registering a second receiver; rh stays registered across onStop.
        if (rh == null) {
            rh = new ReceiverHandler(this);
            rh.registerAction(IMService.messageTag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rh);

    }

    /**
     * LinkedHashMap keeps insertion order, so the JSON fields come out as key, userId, receiverId,
     * message, type, createTime, and type is always the string 0.
     */
    public static String toJson(String userid, String creatTime, String receiverId, String message) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("key", "sendMessage");
        map.put("userId", userid);
        map.put("receiverId", receiverId);
        map.put("message", message);//消息
        map.put("type", "0");//消息类型
        map.put("createTime", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.send) {
            // createTime is whole seconds as a string, for example 12345678 ms gives "12345"; the
            // receiver id is fixed at 55 and the user id is read from SPUtils under the key useid.
            String json = toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000 + "", "55", sendContent.getText().toString().trim());

            IMService.addPacket(json);
            sendContent.setText("");
        } else if (v.getId() == R.id.connect) {

        } else if (v.getId() == R.id.disconnect) {

        } else if (v.getId() == R.id.quit) {
            finish();
        }
    }

    /**
     * Registers itself through the context it was given, here the activity, so it must later be
     * unregistered from that same context.
     */
    public class ReceiverHandler extends BroadcastReceiver {
        Context context = null;

        public ReceiverHandler(Context context) {
            this.context = context;
        }

        public void registerAction(String action) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            context.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only messageTag broadcasts are forwarded; the message extra becomes msg.obj for
            // handler.
            if (intent.getAction().equals(IMService.messageTag)) {
                String message = intent.getStringExtra("message");
                Message mess = new Message();
                mess.obj = message;
                handler.sendMessage(mess);

            }
        }
    }
}
