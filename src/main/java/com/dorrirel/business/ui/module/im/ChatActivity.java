/*
 * Runs a one-to-one chat screen. Messages are read from a local database into the shared
 * MessageContent lists, shown by a ChatAdapter in a pull-to-refresh grid, and sent as JSON packets
 * queued to IMService. Server replies arrive as broadcasts on IMService.messageTag. A send
 * acknowledgement triggers the CommonBackInterface that sendMsg prepared, which stores the message
 * and contact locally and broadcasts "chatrefresh". That broadcast makes the screen reload from
 * the database, so sends, pushes and history loads all reach the display the same way. Pulling
 * down fetches older history over HTTP on a worker thread, stores it, and ends in the same
 * refresh.
 */
package com.dorrirel.business.ui.module.im;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.broadcast.MyReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.dorrirel.business.implement.CommonBackInterface;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.component.Photo;
import com.dorrirel.business.ui.module.im.adapter.ChatAdapter;
import com.dorrirel.business.ui.module.im.entity.Progress;
import com.dorrirel.business.ui.module.im.gys.service.IMService;
import com.dorrirel.business.ui.module.im.gys.trans.NetTransportWorker;
import com.dorrirel.business.ui.module.im.model.BaseMessage;
import com.dorrirel.business.ui.module.im.model.ContactsChat;
import com.dorrirel.business.ui.module.im.model.MessageContent;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DesBase64Tool;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.dorrirel.business.utils.FileUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens to its own grid's scroll state so the keyboard can be hidden when the user starts
 * dragging.
 */
public class ChatActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.pull_refresh_chat_list_view)
    PullToRefreshGridView pull_refresh_chat_list_view;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.iv_extend)
    ImageView iv_extend;
    private Intent intent;
    private ChatAdapter adapter;
    private String friendId;
    private String userid;

    /**
     * Reread from the launching intent's "isOutInfo" extra on each back action. True runs normal
     * back navigation; false opens MessageListActivity and finishes.
     */
    private boolean isOutInfo = false;
    /**
     * frm and to come from the server's "createRelation" reply and are sent with every message.
     * While either is empty, createRetion asks the server for them again.
     */
    private String frm = "";
    private String to = "";
    /**
     * "0" marks the absence of a company-side id. friendCId and userCId stay "0" unless the intent
     * or SPUtils supply a non-empty value, and many branches below choose between friendId and
     * friendCId on this test.
     */
    private String friendCId = "0";
    private String userCId = "0";
    /**
     * Records what the pending send expects in the server reply: 0 nothing pending, 1 a text
     * message, 2 an image whose address must come back. ReceiBroadcast resets it to 0 after
     * handling a code-200 reply.
     */
    private int sendType = 0;


    private String companyname;
    private String cCompanyname;
    private int isComeMyReceiver;
    /**
     * Id of the most recently generated message. generateBaseMessageId writes it, and
     * ReceiBroadcast reuses it when asking the server for the file result with getSendFile.
     */
    private String messageId = "";
    /**
     * Created anew by each sendMsg call and invoked by ReceiBroadcast when the server confirms the
     * send, so only the latest send's callback is kept.
     */
    private CommonBackInterface callback;

    /**
     * Row count used by the database reload on "chatrefresh". It grows by 20 after each history
     * page and is reset to 20 on any send or received message. For example it goes 20, then 40
     * after one pull, then back to 20 after a send.
     */
    private int pageSize = 20;
    /**
     * True until the first pull-down in this activity instance; that first pull always reloads
     * history from the newest end ("0").
     */
    private boolean flag = true;
    /**
     * Set when a history response has fewer than 20 rows. The next short response then shows the
     * no-more-history toast instead of saving anything.
     */
    private boolean isPullOver = false;
    /**
     * False after a history response is parsed, true after a send or push. initProgressListAndMsg
     * only grows pageSize while it is false.
     */
    private boolean isReceviedAndSendMsg = true;

    private static final int UPLOAD_PERMISSION = 110;

    private CommonBroadcastReceiver commonBroadcastReceiver;
    ReceiBroadcast receiBroadcast;
    /**
     * Created on the main thread and chains the image send: 102 carries a saved file path, 103 the
     * Base64 text of that file, and 104 ends a pull that found no more history.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                final String img_path = (String) msg.obj;
                // Encoding the file can take long, so it runs off the main thread and hands its
                // result back as message 103.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String base64 = DesBase64Tool.GetImageBase64(img_path);
                        android.os.Message message = obtainMessage(103, base64);
                        sendMessage(message);
                    }
                }).start();

            } else if (msg.what == 103) {

                try {
                    String base64 = (String) msg.obj;
                    // The file name holds the time in 10-second units; for example, 1700000005000
                    // ms gives 170000000 and "im_chat_img170000000.png". Type 2 marks an image,
                    // and a fresh message id is generated for the request.
                    sendMsg("发送了一张图片", 2, "im_chat_img" + System.currentTimeMillis() / 10000 + ".png", base64, generateBaseMessageId());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (msg.what == 104) {
                // Reached when getHistoryRecord sees a second short page. The spinner must be
                // stopped here because no "chatrefresh" broadcast follows.
                ToastUtils.showShort("没有更多历史记录!");
                pull_refresh_chat_list_view.onRefreshComplete();
            }
        }
    };


    @Override
    protected void onInitLayoutAfter() {
        // Binding must follow setContentView, since ButterKnife looks up views in the
        // just-inflated layout.
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        if (!ValidationUtils.isNull(SPUtils.getCUserId())) {
            userCId = SPUtils.getCUserId();
        }
        friendId = getIntent().getStringExtra("friendId");
        companyname = getIntent().getStringExtra("companyname");
        cCompanyname = getIntent().getStringExtra("cCompanyname");

        // When a company id is supplied, the title shows cCompanyname; otherwise it shows
        // companyname.
        if (!ValidationUtils.isNull(getIntent().getStringExtra("friendCId"))) {
            friendCId = getIntent().getStringExtra("friendCId");
            headerView.getHx_id_header_title().setText(cCompanyname);
        } else {
            headerView.getHx_id_header_title().setText(companyname);
        }

        //标题左边点击事件
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onKeyDown's back handling. With isOutInfo the normal back navigation
                // runs; otherwise MessageListActivity is opened without animation and this screen
                // finishes.
                isOutInfo = getIntent().getBooleanExtra("isOutInfo", false);
                if (isOutInfo) {
                    onBackPressed();
                } else {
                    startActivity(new Intent(ChatActivity.this, MessageListActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        });

        // Every "chatrefresh" broadcast triggers this reload, including those this activity sends
        // after a send, push or history load. It reads up to pageSize rows for the friend (by
        // company id when one is set), then rebuilds the progress list and display order.
        commonBroadcastReceiver = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                if (friendCId.equals("0")) {
                    Application.dbHelper.getChatMsg(friendId, pageSize);
                } else {
                    Application.dbHelper.getChatMsg(friendCId, pageSize);
                }

                initProgressListAndMsg();
            }
        });
        // Registered for the activity's lifetime and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("chatrefresh");
        registerReceiver(commonBroadcastReceiver, filter);
        // The user id sent in every packet and history request comes from the "useid" preference.
        userid = SPUtils.get("useid", "").toString();
        // ReceiBroadcast registers itself through the context passed here.
        receiBroadcast = new ReceiBroadcast(this);
        receiBroadcast.registerAction(IMService.messageTag);
        isComeMyReceiver = getIntent().getIntExtra("isComeMyReceiver", 0);
        // When opened with isComeMyReceiver == 1, local rows for this friend are dropped and the
        // newest history page is fetched from the server. Otherwise the first 20 local rows are
        // loaded and the shared list is reversed for display.
        if (isComeMyReceiver == 1) {
            deletFriendMsg();
            getHistoryRecord("0");
        } else {
            if (friendCId.equals("0")) {
                Application.dbHelper.getChatMsg(friendId, 20);
            } else {
                Application.dbHelper.getChatMsg(friendCId, 20);
            }

            //把列表进行反转
            Collections.reverse(MessageContent.messageList);

        }

        //开启消息接收服务
        intent = new Intent(this, IMService.class);
        // Calling startService while IMService already runs delivers another start command rather
        // than creating a second instance.
        startService(intent);

        // 设置可以进行下拉刷新
        pull_refresh_chat_list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_chat_list_view.setOnScrollListener(this);
        pull_refresh_chat_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // "isFirstGetHistory" stays "0" until initProgressListAndMsg records a history
                // load. Until then, each pull clears the list, drops local rows and refetches the
                // newest page.
                if (SPUtils.get("isFirstGetHistory", "0").equals("0")) {
                    //1.清空消息集合,2.删除与好友局部的聊天记录，3.访问历史消息记录
                    MessageContent.messageList.clear();
                    deletFriendMsg();

                    getHistoryRecord("0");

                } else {
                    if (flag) {
                        deletFriendMsg();
                        getHistoryRecord("0");
                        flag = false;
                    } else {
                        if (MessageContent.messageList.size() > 0) {

                            BaseMessage baseMessage;
                            // The list's order is not fixed here, so the two ends are compared.
                            // The older sentTime is passed as createTime to fetch the page before
                            // it, and the newer message is written as the contact's last message.
                            // For example, first 100 and last 300 gives createTime "100" and the
                            // message at 300.
                            if (MessageContent.messageList.get(0).getSentTime() < MessageContent.messageList.get(MessageContent.messageList.size() - 1).getSentTime()) {
                                getHistoryRecord(MessageContent.messageList.get(0).getSentTime() + "");
                                baseMessage = MessageContent.messageList.get(MessageContent.messageList.size() - 1);

                            } else {
                                getHistoryRecord(MessageContent.messageList.get(MessageContent.messageList.size() - 1).getSentTime() + "");
                                baseMessage = MessageContent.messageList.get(0);
                            }

                            reFreshLastMsg(baseMessage);

                        } else {
                            // With an empty list there is no time to page from, so the spinner is
                            // just stopped.
                            pull_refresh_chat_list_view.onRefreshComplete();
                        }
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

            }
        });
        // The adapter shares the two static lists, so anything that changes them must call
        // notifyDataSetChanged.
        adapter = new ChatAdapter(this, MessageContent.messageList, MessageContent.progressList);
        adapter.setOnCallback(new ChatAdapter.CallBack() {
            @Override
            public void getdata(boolean flag) {
                if (flag) {
                    // Scrolls to the last item whenever the adapter reports true.
                    pull_refresh_chat_list_view.getRefreshableView().setSelection(adapter.getCount() - 1);
                }
            }
        });
        adapter.setRefreshProgress(new ChatAdapter.ProgressCallback() {
            @Override
            public void callBack(int progress, int curposion) {
                // Rebuilds one Progress per message: the one at curposion gets progress and all
                // others get 0, so both lists keep the same length.
                MessageContent.progressList.clear();
                for (int i = 0; i < MessageContent.messageList.size(); i++) {
                    Progress progressObj = new Progress();
                    if (curposion == i) {
                        progressObj.setProGress(progress);
                    } else {
                        progressObj.setProGress(0);
                    }
                    MessageContent.progressList.add(progressObj);
                }
                adapter.notifyDataSetChanged();
            }
        });

        pull_refresh_chat_list_view.setAdapter(adapter);
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action sends, and empty or blank input shows a toast instead.
                // Returning false lets the editor continue with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = et_content.getText().toString().trim();
                    if (ValidationUtils.isNull(content)) {
                        ToastUtils.showShort("消息不能为空");
                    } else {
                        try {
                            sendMsg(content, 0, "", "", generateBaseMessageId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }
        });

        iv_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result comes back through onRequestPermissionsResult and PermissionHelper,
                // which calls uploadImgSuccess or uploadImgFail for UPLOAD_PERMISSION.
                PermissionHelper.with(ChatActivity.this)
                        .requestCode(UPLOAD_PERMISSION)
                        .requestPermission(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .request();


            }
        });


    }

    /**
     * Removes locally stored messages for the friend, keyed by company id when one is set, before
     * a fresh history page is stored.
     */
    private void deletFriendMsg() {
        if (friendCId.equals("0")) {
            Application.dbHelper.deleteChatMsg(friendId);
        } else {
            Application.dbHelper.deleteChatMsg(friendCId);
        }
    }

    /**
     * Stores the given message as its contact's latest entry. Without a company id ("0"), the
     * contact is the other party: the receiver when this user sent it, else the sender. With a
     * company id, the contact is that party's id plus the sender company id. The last text and
     * time go to SPUtils under keys built from sender, receiver and, for company chats, the sender
     * company id.
     */
    private void reFreshLastMsg(BaseMessage baseMessage) {
        ContactsChat contactsChat = new ContactsChat();
        contactsChat.setLastTime(System.currentTimeMillis() / 1000);
        contactsChat.setContactsType(0);
        contactsChat.setcSender(baseMessage.getcSender());
        contactsChat.setSender(baseMessage.getSender());
        contactsChat.setcReceiver(baseMessage.getcReceiver());
        contactsChat.setReceiver(baseMessage.getReceiver());
        contactsChat.setCnickname(baseMessage.getCnickname());
        contactsChat.setType(baseMessage.getType());
        contactsChat.setCompanyName(baseMessage.getCompanyName());
        contactsChat.setCompanyLogo(baseMessage.getCompanyLogo());
        contactsChat.setClogo(baseMessage.getClogo());
        if ("0".equals(baseMessage.getcSender())) {
            if (baseMessage.getSender().equals(SPUtils.getUserid())) {
                contactsChat.setContactsName(baseMessage.getReceiver());
            } else {
                contactsChat.setContactsName(baseMessage.getSender());
            }
            SPUtils.putImLastMsg(baseMessage.getSender() + baseMessage.getReceiver() + "lastMsg", baseMessage.getContent());
            // The stored time is current milliseconds times 1000000, the same scale sendMsg uses
            // for sentTime.
            SPUtils.putImLastTime(baseMessage.getSender() + baseMessage.getReceiver() + "lastTime", System.currentTimeMillis() * 1000000 + "");
        } else {
            if (baseMessage.getcSender().equals(SPUtils.getCUserId())) {
                contactsChat.setContactsName(baseMessage.getReceiver() + baseMessage.getcSender());
            } else {
                contactsChat.setContactsName(baseMessage.getSender() + baseMessage.getcSender());
            }

            SPUtils.putImLastMsg(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "lastMsg", baseMessage.getContent());
            SPUtils.putImLastTime(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "lastTime", System.currentTimeMillis() * 1000000 + "");
        }

        Application.dbHelper.saveContacts(contactsChat);


    }

    /**
     * 初始化进度条和消息列表集合
     */
    private void initProgressListAndMsg() {
        // Called after every "chatrefresh" reload. It rebuilds the progress list at zero with one
        // entry per message, reverses the list for display and stops the pull spinner.
        MessageContent.progressList.clear();
        for (int i = 0; i < MessageContent.messageList.size(); i++) {
            Progress progress = new Progress();
            progress.setProGress(0);
            MessageContent.progressList.add(progress);
        }
        Collections.reverse(MessageContent.messageList);
        adapter.notifyDataSetChanged();
        pull_refresh_chat_list_view.onRefreshComplete();

        // After a history load, the next reload reads 20 more rows so the older page just stored
        // is shown. "isFirstGetHistory" becomes "1" so later pulls page from the list ends instead
        // of restarting.
        if (!isReceviedAndSendMsg) {
            this.pageSize += 20;
            SPUtils.put("isFirstGetHistory", "1");
        }
    }


    /**
     * Stops the spinner from a worker thread by posting to the main-thread handler; every failed
     * history request uses it.
     */
    private void postRefreshComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pull_refresh_chat_list_view.onRefreshComplete();
            }
        });
    }

    /**
     * Fetches one history page on a new thread. createTime "0" asks for the newest page; any other
     * value asks for the page before that time. Each row is stored through saveImHistoryMsg, then
     * "contactrefresh" and "chatrefresh" broadcasts make the screen reload from the database.
     */
    private void getHistoryRecord(final String createTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpPost httppost = new HttpPost(com.dorrirel.business.network.MyRetrofit.url("http://api.example/api/message/getHistoryList"));
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Both ids are sent as AES2 tokens of a JSON holding the user id, company id and
                // current time in seconds.
                params.add(new BasicNameValuePair("userid", AES2.getToken(toImUserJson(userid, userCId, "" + System.currentTimeMillis() / 1000))));
                params.add(new BasicNameValuePair("touserid", AES2.getToken(toImUserJson(friendId, friendCId, "" + System.currentTimeMillis() / 1000))));
                params.add(new BasicNameValuePair("createTime", createTime));
                // The page size sent is always 20; the pageSize field only affects the local
                // reload.
                params.add(new BasicNameValuePair("pageSize", "20"));
                HttpResponse response;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    response = httpClient.execute(httppost);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// http状态码为200
                        String result = EntityUtils.toString(response.getEntity());
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.optJSONArray("data");

                            // Cleared before the length check so the reload that follows counts as
                            // a history load and grows pageSize.
                            isReceviedAndSendMsg = false;
                            // A page shorter than 20 rows means the end was reached. The first
                            // such page is still stored; the second ends with message 104 and
                            // stores nothing.
                            if (jsonArray.length() < 20) {
                                if (isPullOver) {
                                    handler.sendMessage(handler.obtainMessage(104));
                                    return;
                                }
                                isPullOver = true;
                            }


                            // Rows are stored from the last array index down to the first.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                JSONObject messageJson = jsonArray.getJSONObject(i);
                                saveImHistoryMsg(messageJson);

                            }
                            sendBroadcast(new Intent("contactrefresh"));
                            sendBroadcast(new Intent("chatrefresh"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            postRefreshComplete();
                        }


                    } else {
                        postRefreshComplete();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    postRefreshComplete();
                } finally {
                    // Runs on every exit path, including the early return for message 104.
                    httpClient.getConnectionManager().shutdown();
                }

            }
        }).start();
    }

    @Override
    public boolean startImmersiveStatus() {
        return false;
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        //标题条样式设置颜色
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * 发送消息
     */

    private void sendMsg(final String content, final int type, final String filename, final String filecontent, final String messageId) {
        // Text is queued to IMService at once, but the local copy is written only when the server
        // confirms, through the callback built below. Current milliseconds times 1000000 is sent
        // as createTime.
        String json = toJson(userid, "" + System.currentTimeMillis() * 1000000, friendId, content, type, frm, to, userCId, friendCId, filename, filecontent, messageId);
        IMService.addPacket(json);

        et_content.setText("");

        // Text sends wait for a plain acknowledgement (1); image sends wait for a file address
        // (2).
        if (type == 2) {
            sendType = 2;
        } else if (type == 0) {
            sendType = 1;
        }

        // Invoked from ReceiBroadcast on a code-200 reply, with url "" for text and the returned
        // address for images. It builds the local message and saves it under friendId or
        // friendCId. It then updates the contact row and last-message keys, resets pageSize to 20
        // and broadcasts both refresh actions.
        callback = new CommonBackInterface() {

            @Override
            public void onBack(String url) {
                hideLoadingDialog();

                BaseMessage baseMessage = new BaseMessage();
                baseMessage.setContent(content);
                baseMessage.setSender(userid);
                baseMessage.setcSender(userCId);
                baseMessage.setReceiver(friendId);
                baseMessage.setcReceiver(friendCId);
                baseMessage.setSentTime(System.currentTimeMillis() * 1000000);
                baseMessage.setConversationType(0);
                baseMessage.setMessageType(1);
                baseMessage.setDuration(5);
                baseMessage.setSourceId(0);
                baseMessage.setCompanyName(SPUtils.getCompanyName());
                baseMessage.setCnickname(cCompanyname);
                baseMessage.setCompanyLogo("");
                baseMessage.setType(type);

                // Only an image reply carries a url, in which case subtype "png" and this send's
                // message id are kept; otherwise all three stay empty.
                if (!ValidationUtils.isNull(url)) {
                    try {
                        baseMessage.setUrl(url);
                        baseMessage.setSubType("png");
                        baseMessage.setMessageId(messageId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    baseMessage.setUrl("");
                    baseMessage.setSubType("");
                    baseMessage.setMessageId("");
                }

                if ("0".equals(friendCId)) {
                    Application.dbHelper.saveChatMsg(baseMessage, friendId);
                } else {
                    Application.dbHelper.saveChatMsg(baseMessage, friendCId);
                }

                ContactsChat contactsChat = new ContactsChat();
                // The contact name and preference keys use the friend id alone, or the friend id
                // plus the friend company id.
                if ("0".equals(friendCId)) {
                    contactsChat.setContactsName(friendId);
                    SPUtils.putImLastMsg(friendId + userid + "lastMsg", content);
                    SPUtils.putImLastTime(friendId + userid + "lastTime", System.currentTimeMillis() * 1000000 + "");
                } else {
                    contactsChat.setContactsName(friendId + friendCId);
                    SPUtils.putImLastMsg(friendId + userid + friendCId + "lastMsg", content);
                    SPUtils.putImLastTime(friendId + userid + friendCId + "lastTime", System.currentTimeMillis() * 1000000 + "");
                }
                contactsChat.setLastTime(System.currentTimeMillis() / 1000);
                contactsChat.setContactsType(0);
                // The contact row records the friend as sender and this user as receiver, even for
                // a message this user sent.
                contactsChat.setSender(friendId);
                contactsChat.setcSender(friendCId);
                contactsChat.setReceiver(SPUtils.get("useid", "").toString());
                contactsChat.setcReceiver(SPUtils.getCUserId());
                contactsChat.setCnickname(cCompanyname);
                contactsChat.setCompanyName(companyname);
                contactsChat.setType(type);
                contactsChat.setCompanyLogo("");
                contactsChat.setClogo("");

                Application.dbHelper.saveContacts(contactsChat);

                isReceviedAndSendMsg = true;
                pageSize = 20;
                sendBroadcast(new Intent("contactrefresh"));
                sendBroadcast(new Intent("chatrefresh"));


            }
        };

    }


    /**
     * Builds the createRelation request. LinkedHashMap keeps insertion order, so Gson writes the
     * keys in the order they are put.
     */
    public static String toUserJson(String key, String userid, String cuserId, String receiverId, String receivercId, String creatTime) {

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        map.put("key", key);
        map.put("userId", userid);
        map.put("cuserId", cuserId);
        map.put("receiverId", receiverId);
        map.put("receivercId", receivercId);
        map.put("createTime", creatTime);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Tapping the input scrolls the grid to the last message.
     */
    @OnClick(R.id.et_content)
    public void click(View view) {
        switch (view.getId()) {


            case R.id.et_content:
                pull_refresh_chat_list_view.getRefreshableView().setSelection(adapter
                        .getCount() - 1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this method never reports the event as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isOutInfo = getIntent().getBooleanExtra("isOutInfo", false);
            if (isOutInfo) {
                onBackPressed();
            } else {
                startActivity(new Intent(ChatActivity.this, MessageListActivity.class));
                overridePendingTransition(0, 0);
                finish();
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Hides the soft keyboard as soon as the user starts dragging the list.
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }


    /**
     * Receives every packet IMService broadcasts under messageTag. Code-200 replies settle the
     * pending send according to sendType, and code 201 asks again for the file result. The key
     * field drives push storage, relation ids and relation requests.
     */
    public class ReceiBroadcast extends BroadcastReceiver {

        Context context = null;

        public ReceiBroadcast(Context context) {
            this.context = context;
        }

        /**
         * Registers against the stored context; onDestroy unregisters this receiver through the
         * activity.
         */
        public void registerAction(String action) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            context.registerReceiver(this, filter);
        }


        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equals(IMService.messageTag)) {

                String message = intent.getStringExtra("message");

                // Unicode escapes in the packet are decoded before the text is parsed as JSON.
                String result = JsonUtils.decodeUnicode(message);

                Log.i("IMmsg", result);


                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("code").equals("200")) {
                        // A reply to getSendFile always counts as an image reply, whatever send
                        // was pending.
                        if (jsonObject.has("key") && jsonObject.optString("key").equals("getSendFile")) {
                            sendType = 2;
                        }

                        if (sendType == 1) {
                            callback.onBack("");
                        } else if (sendType == 2) {
                            // An image reply without data means the address is not ready yet. The
                            // file result is requested again with the last generated messageId,
                            // and the later getSendFile reply sets sendType back to 2 at the check
                            // above.
                            if (jsonObject.optJSONObject("data") != null) {
                                callback.onBack(jsonObject.optJSONObject("data").optString("address"));
                            } else {
                                IMService.addPacket(toSendfileJson("getSendFile", userid, userCId, messageId));
                            }
                        }

                        sendType = 0;
                    } else if (jsonObject.optInt("code") == 201) {
                        IMService.addPacket(toSendfileJson("getSendFile", userid, userCId, messageId));
                    }

                    if (jsonObject.has("key")) {
                        if (jsonObject.getString("key").equals("pushMessage")) {

                            // A pushed message resets paging, is stored and announced through
                            // saveImChatMsg's refresh broadcasts, then plays the notification
                            // sound.
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            isReceviedAndSendMsg = true;
                            pageSize = 20;

                            saveImChatMsg(jsondata);
                            completeAduio();

                        } else if (jsonObject.getString("key").equals("createRelation")) {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            // Saved for every later send; once both are non-empty, createRetion
                            // stops asking.
                            frm = jsondata.getString("frm");
                            to = jsondata.getString("to");
                        } else if (jsonObject.getString("key").equals("binding")) {
                            // Binding and heartbeat packets both trigger a relation request, which
                            // createRetion skips while frm and to are known.
                            createRetion();
                        } else if (jsonObject.getString("key").equals("heartBeat")) {
                            createRetion();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Stores one history row under friendId when the sender company id is "0", else under
     * friendCId, using the server's createTime as sent time. It updates the contact and
     * last-message keys the same way reFreshLastMsg does. A missing key makes getString throw
     * JSONException, which ends the page in getHistoryRecord: rows already saved stay, and the
     * spinner stops without a refresh broadcast.
     */
    private void saveImHistoryMsg(JSONObject jsondata) throws JSONException {
        BaseMessage baseMessage = new BaseMessage();
        baseMessage.setContent(jsondata.getString("message"));
        baseMessage.setSender(jsondata.getString("fUserId"));
        baseMessage.setcSender(jsondata.getString("fcUserId"));
        baseMessage.setReceiver(jsondata.getString("tUserId"));
        baseMessage.setcReceiver(jsondata.getString("tcUserId"));
        baseMessage.setCompanyName(jsondata.getString("companyname"));
        baseMessage.setType(jsondata.getInt("type"));
        baseMessage.setClogo(jsondata.getString("clogo"));
        baseMessage.setCnickname(jsondata.getString("cnickname"));
        baseMessage.setCompanyLogo(jsondata.getString("companylogo"));
        baseMessage.setSentTime(jsondata.getLong("createTime"));
        // The optional file object supplies the url, extension, name and size of file messages.
        JSONObject object = jsondata.optJSONObject("file");
        if (object != null) {
            baseMessage.setUrl(object.optString("address"));
            baseMessage.setSubType(object.optString("fileext"));
            baseMessage.setFilename(object.optString("filename"));
            baseMessage.setFileSize(object.optString("filesize"));
        }


        if ("0".equals(jsondata.getString("fcUserId"))) {
            Application.dbHelper.saveChatMsg(baseMessage, friendId);
        } else {
            Application.dbHelper.saveChatMsg(baseMessage, friendCId);
        }

        ContactsChat contactsChat = new ContactsChat();
        contactsChat.setLastTime(System.currentTimeMillis() / 1000);
        contactsChat.setContactsType(0);
        contactsChat.setcSender(jsondata.getString("fcUserId"));
        contactsChat.setSender(jsondata.getString("fUserId"));
        contactsChat.setcReceiver(jsondata.getString("tcUserId"));
        contactsChat.setReceiver(jsondata.getString("tUserId"));
        contactsChat.setCnickname(jsondata.getString("cnickname"));
        contactsChat.setType(jsondata.getInt("type"));
        contactsChat.setCompanyName(jsondata.getString("companyname"));
        contactsChat.setCompanyLogo(jsondata.getString("companylogo"));
        contactsChat.setClogo(jsondata.getString("clogo"));

        if ("0".equals(jsondata.getString("fcUserId"))) {
            if (jsondata.getString("fUserId").equals(SPUtils.getUserid())) {
                contactsChat.setContactsName(jsondata.getString("tUserId"));
            } else {
                contactsChat.setContactsName(jsondata.getString("fUserId"));
            }
            SPUtils.putImLastMsg(baseMessage.getSender() + baseMessage.getReceiver() + "lastMsg", jsondata.getString("message"));
            SPUtils.putImLastTime(baseMessage.getSender() + baseMessage.getReceiver() + "lastTime", System.currentTimeMillis() * 1000000 + "");
        } else {
            if (jsondata.getString("fcUserId").equals(SPUtils.getCUserId())) {
                contactsChat.setContactsName(jsondata.getString("tUserId") + jsondata.getString("fcUserId"));
            } else {
                contactsChat.setContactsName(jsondata.getString("fUserId") + jsondata.getString("fcUserId"));
            }
            SPUtils.putImLastMsg(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "lastMsg", jsondata.getString("message"));
            SPUtils.putImLastTime(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "lastTime", System.currentTimeMillis() * 1000000 + "");
        }
        Application.dbHelper.saveContacts(contactsChat);
    }

    /**
     * 收到消息后进行缓存
     */
    private void saveImChatMsg(JSONObject jsondata) throws JSONException {
        // Stores a pushed message under the sender's id: fUserId, or fcUserId when that is not
        // "0". It then updates the contact row and last-message keys and broadcasts both refresh
        // actions.
        final BaseMessage baseMessage = new BaseMessage();
        baseMessage.setContent(jsondata.getString("message"));
        baseMessage.setSender(jsondata.getString("fUserId"));
        baseMessage.setcSender(jsondata.getString("fcUserId"));
        baseMessage.setReceiver(jsondata.getString("tUserId"));
        baseMessage.setcReceiver(jsondata.getString("tcUserId"));
        baseMessage.setCompanyName(jsondata.getString("companyname"));
        baseMessage.setType(jsondata.getInt("type"));
        baseMessage.setClogo(jsondata.getString("clogo"));
        baseMessage.setCnickname(jsondata.getString("cnickname"));
        baseMessage.setCompanyLogo(jsondata.getString("companylogo"));
        // Unlike history rows, a push is timestamped on arrival as current milliseconds times
        // 1000000.
        baseMessage.setSentTime(System.currentTimeMillis() * 1000000);

        JSONObject object = jsondata.optJSONObject("file");
        if (object != null) {
            baseMessage.setUrl(object.optString("address"));
            baseMessage.setSubType(object.optString("fileext"));
            baseMessage.setFilename(object.optString("filename"));
            baseMessage.setFileSize(object.optString("filesize"));
        }


        if ("0".equals(jsondata.getString("fcUserId"))) {
            Application.dbHelper.saveChatMsg(baseMessage, jsondata.getString("fUserId"));
        } else {
            Application.dbHelper.saveChatMsg(baseMessage, jsondata.getString("fcUserId"));
        }

        final ContactsChat contactsChat = new ContactsChat();
        contactsChat.setLastTime(System.currentTimeMillis() / 1000);
        contactsChat.setContactsType(0);
        contactsChat.setcSender(jsondata.getString("fcUserId"));
        contactsChat.setSender(jsondata.getString("fUserId"));
        contactsChat.setcReceiver(jsondata.getString("tcUserId"));
        contactsChat.setReceiver(jsondata.getString("tUserId"));
        contactsChat.setCnickname(jsondata.getString("cnickname"));
        contactsChat.setType(jsondata.getInt("type"));
        contactsChat.setCompanyName(jsondata.getString("companyname"));
        contactsChat.setCompanyLogo(jsondata.getString("companylogo"));
        contactsChat.setClogo(jsondata.getString("clogo"));

        if ("0".equals(jsondata.getString("fcUserId"))) {
            if (jsondata.getString("fUserId").equals(SPUtils.getUserid())) {
                contactsChat.setContactsName(jsondata.getString("tUserId"));
            } else {
                contactsChat.setContactsName(jsondata.getString("fUserId"));
            }
            SPUtils.putImLastMsg(baseMessage.getSender() + baseMessage.getReceiver() + "lastMsg", jsondata.getString("message"));
            SPUtils.putImLastTime(baseMessage.getSender() + baseMessage.getReceiver() + "lastTime", System.currentTimeMillis() * 1000000 + "");

        } else {
            if (jsondata.getString("fcUserId").equals(SPUtils.getCUserId())) {
                contactsChat.setContactsName(jsondata.getString("tUserId") + jsondata.getString("fcUserId"));

            } else {
                contactsChat.setContactsName(jsondata.getString("fUserId") + jsondata.getString("fcUserId"));
            }
            SPUtils.putImLastMsg(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "lastMsg", jsondata.getString("message"));
            SPUtils.putImLastMsg(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "lastTime", System.currentTimeMillis() * 1000000 + "");
        }
        Application.dbHelper.saveContacts(contactsChat);

        sendBroadcast(new Intent("contactrefresh"));
        sendBroadcast(new Intent("chatrefresh"));
    }


    /**
     * Asks the server for relation ids on a new thread, only while frm or to is still empty. The
     * answer comes back as a "createRelation" packet.
     */
    private void createRetion() {
        if (ValidationUtils.isNull(frm) || ValidationUtils.isNull(to)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NetTransportWorker.createRelation(toUserJson("createRelation", SPUtils.get("useid", "").toString(), userCId, friendId, friendCId, "" + System.currentTimeMillis() / 1000));
                }
            }).start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void completeAduio() {

        // MediaPlayer.create returns a prepared player, or null on failure, in which case no sound
        // is played.
        MediaPlayer mPlayer = MediaPlayer.create(Application.getInstance(), R.raw.msn);
        if (mPlayer == null) {
            return;
        }
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player releases itself when playback ends; the catch blocks below release it
                // when playback cannot start.
                mp.release();
            }
        });

        try {
            if (mPlayer != null) {
                // stop moves the prepared player to the Stopped state, so prepare must run again
                // before start.
                mPlayer.stop();
            }
            mPlayer.prepare();
            mPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mPlayer.release();
        } catch (IOException e) {
            e.printStackTrace();
            mPlayer.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opening the chat clears the stored unread count for this friend (the key includes
        // friendCId for company chats). It also notifies MyReceiver listeners through RxBus and
        // zeroes the shared count.
        if (friendCId.equals("0")) {
            SPUtils.put(SPUtils.getUserid() + friendId + "msgCount", "");
            RxBus.getDefault().post(MyReceiver.MYRECEICER_ALL, "");
        } else {
            SPUtils.put(SPUtils.getUserid() + friendId + friendCId + "msgCount", "");
            RxBus.getDefault().post(MyReceiver.MYRECEICER_ALL, "");
        }
        MessageContent.msgCount = 0;

    }

    /**
     * Builds a key, userId, receiverId, limit and newId request in insertion order.
     */
    public static String toJson(String key, String userid, String receiverId, String limit, String newId) {

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        map.put("key", key);
        map.put("userId", userid);
        map.put("receiverId", receiverId);
        map.put("limit", limit);
        map.put("newId", newId);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Builds the getSendFile request that asks the server for the result of the file message with
     * messageId.
     */
    public static String toSendfileJson(String key, String userid, String cuserId, String messageId) {

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        map.put("key", key);
        map.put("userId", userid);
        map.put("cuserId", cuserId);
        map.put("messageId", messageId);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * This JSON is wrapped by AES2.getToken in getHistoryRecord; its key order follows insertion.
     */
    public static String toImUserJson(String userid, String cuserId, String create_time) {

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        map.put("userId", userid);
        map.put("cUserId ", cuserId);
        map.put("create_time", create_time);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in onInitLayoutAfter are removed. Pending handler messages are
        // dropped so no 102 to 104 step runs after the activity is gone.
        super.onDestroy();
        unregisterReceiver(receiBroadcast);
        unregisterReceiver(commonBroadcastReceiver);
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Builds the sendMessage packet. The message field is present only for text (type 0); images
     * carry fileName and Base64 fileContent instead. For example, a text "hi" gives type "0",
     * message "hi" and empty file fields.
     */
    public static String toJson(String userid, String creatTime, String receiverId, String message, int type, String frm, String to, String cuserId, String receivercId, String fileName, String fileContent, String messageId) {

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        map.put("key", "sendMessage");
        map.put("userId", userid);
        map.put("cuserId", cuserId);
        map.put("receiverId", receiverId);
        map.put("receivercId", receivercId);
        if (type == 0) {
            map.put("message", message);
        }

        map.put("type", type + "");
        map.put("createTime", creatTime);
        map.put("frm", frm);
        map.put("to", to);
        map.put("fileName", fileName);
        map.put("fileContent", fileContent);
        map.put("messageId", messageId);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        // Opens the photo picker anchored on headerView without cropping, and saves the chosen
        // bitmap on a new thread.
        Photo.create(this)
                .setCrop(false)
                .setCompleteListener(new Iphoto() {
                    @Override
                    public void complete(final Bitmap bitmap) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveBitmap(bitmap, "im_chat_img");
                            }
                        }).start();
                    }
                })
                .showOn(headerView);
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionHelper, which calls the @PermissionSucceed or
        // @PermissionFail method for UPLOAD_PERMISSION.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }


    /**
     * Runs on the picker's worker thread. It writes the bitmap to a fixed path under
     * Application.SAVE_PATH, so each picked image replaces the previous file. It then sends
     * message 102 with that path to start encoding and sending.
     */
    public void saveBitmap(Bitmap bitmap, String filename) {

        showLoadingDialog();
        String img_path = Application.SAVE_PATH + "/tmp_pic_" + filename + ".png";

        String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/takephoto/";
        File fileFolder = new File(dirName);
        if (!fileFolder.exists()) { //如果不存在，那就建立这个文件夹
            fileFolder.mkdirs();
        }

        File f = new File(img_path);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // Compressed as JPEG at quality 10 on the 0 to 100 scale, so the Base64 text sent in
            // the packet is far smaller than at full quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(out);
        }

        // Message 102 is sent even when writing failed; the encoding step then reads whatever file
        // is at img_path.
        Message message = handler.obtainMessage(102, img_path);
        handler.sendMessage(message);

    }

    /**
     * Returns a new id from BaseMessage.generateMessageId and keeps it in messageId for later
     * getSendFile requests. If generation throws, the previous id is returned.
     */
    private String generateBaseMessageId() {


        try {
            BaseMessage baseMessage = new BaseMessage();
            baseMessage.setSender(userid);
            messageId = baseMessage.generateMessageId();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageId;
    }

    /**
     * Issues the same GET twice: once synchronously on a new thread, and once through a clone
     * enqueued on OkHttp's dispatcher whose callbacks only log. The clone is needed because an
     * OkHttp Call can be executed only once.
     */
    public void testOktttp() {

        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder().url(com.dorrirel.business.network.MyRetrofit.url("https://www.baidu.com/")).build();

        final Call call = okHttpClient.newCall(request);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        call.clone().enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                Log.e("fail", e.toString());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.e("success",response.body().toString());

            }
        });
    }
}
