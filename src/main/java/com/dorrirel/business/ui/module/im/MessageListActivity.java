package com.dorrirel.business.ui.module.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.MyReceiver;
import com.dorrirel.business.implement.Callback;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.im.adapter.MessageAdapter;
import com.dorrirel.business.ui.module.im.gys.service.IMService;
import com.dorrirel.business.ui.module.im.gys.trans.NetTransportWorker;
import com.dorrirel.business.ui.module.im.model.BaseMessage;
import com.dorrirel.business.ui.module.im.model.ContactsChat;
import com.dorrirel.business.ui.module.im.model.MessageContent;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private Intent intent;
    @Bind(R.id.headerView)
    HeaderView headerView;
    private MessageAdapter adapter;
    @Bind(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;

    @Bind(R.id.ll_show_no_msg)
    LinearLayout ll_show_no_msg;
    @Bind(R.id.new_friend_message_img)
    ImageView newFriendMessageImg;
    @Bind(R.id.notification_message_img)
    ImageView notifacationMessageImg;



    ReceiBroadcast receiBroadcast;
    private RefreshBroadcast refreshBroadcast;


    private boolean stopImOnLeave = true;

    @Override
    protected void onInitLayoutAfter() {

        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);

        getRedMessage();

        headerView.getHx_id_header_title().setText(getString(R.string.msg_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stopImOnLeave) {
                    MessageListActivity.this.stopService(intent);
                    NetTransportWorker.closeSocket();
                    NetTransportWorker.flag = true;
                }
                MessageListActivity.this.unregisterReceiver(refreshBroadcast);
                MessageListActivity.this.unregisterReceiver(receiBroadcast);

                onBackPressed();
            }
        });

        Application.dbHelper.getContacts();
        adapter = new MessageAdapter(this, MessageContent.contactsChatlist, new Callback() {
            @Override
            public void click(int size) {
                if (size > 0) {
                    ll_show_no_msg.setVisibility(View.GONE);

                } else {
                    ll_show_no_msg.setVisibility(View.VISIBLE);

                }
            }
        });
        swipeMenuListView.setAdapter(adapter);
        swipeMenuListView.setOnItemClickListener(this);
        receiBroadcast = new ReceiBroadcast(this);
        receiBroadcast.registerAction(IMService.messageTag);
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter filter = new IntentFilter("contactrefresh");
        registerReceiver(refreshBroadcast, filter);
        intent = new Intent(this, IMService.class);
        startService(intent);

        mCompositeSubscription.add(RxBus.getDefault().register(MyReceiver.MYRECEICER_FRIEND, String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        newFriendMessageImg.setVisibility(View.VISIBLE);
                    }
                }));
        mCompositeSubscription.add(RxBus.getDefault().register(MyReceiver.MYRECEICER_ORDER, String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        notifacationMessageImg.setVisibility(View.VISIBLE);
                    }
                }));
        setMessageReaded();
    }


 //设置消息已读
    private void setMessageReaded() {
        Subscription subscription = sSharedApi
                .setMessageReaded(AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), "" + System.currentTimeMillis() / 1000)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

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

                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        SPUtils.putWorkRed("0");
                    }
                });
        addSubscription(subscription);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (SPUtils.getReceiverRed(MyReceiver.MYRECEICER_FRIEND).equals("") || Integer.valueOf(SPUtils.getReceiverRed(MyReceiver.MYRECEICER_FRIEND)) < 1) {
            newFriendMessageImg.setVisibility(View.GONE);

        } else {
            newFriendMessageImg.setVisibility(View.VISIBLE);

        }
        if (SPUtils.getReceiverRed(MyReceiver.MYRECEICER_ORDER).equals("") || Integer.valueOf(SPUtils.getReceiverRed(MyReceiver.MYRECEICER_ORDER)) < 1) {
            notifacationMessageImg.setVisibility(View.GONE);
        } else {
            notifacationMessageImg.setVisibility(View.VISIBLE);

        }
        Application.dbHelper.getContacts();
        adapter.notifyDataSetChanged();

    }

    public static String toOfflineJson(String key, String userid, String cuserId, String createTime) {
        LinkedHashMap params = new LinkedHashMap<String, String>();
        params.put("key", key);
        params.put("userId", userid);
        params.put("cuserId", cuserId);
        params.put("createTime", createTime);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        return json;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (stopImOnLeave) {
                MessageListActivity.this.stopService(intent);
                NetTransportWorker.closeSocket();
                NetTransportWorker.flag = true;
            }
            MessageListActivity.this.unregisterReceiver(refreshBroadcast);
            MessageListActivity.this.unregisterReceiver(receiBroadcast);
            onBackPressed();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @OnClick({R.id.rel_new_business, R.id.rel_order_msg})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rel_new_business:
                Intent intent = new Intent(this, NewBusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_order_msg:
                Intent i = new Intent(this, OrderMessageActivity.class);
                startActivity(i);
                break;

        }

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void saveImMsg(JSONObject jsondata) throws JSONException {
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
        baseMessage.setSentTime(System.currentTimeMillis() * 1000000);
        baseMessage.setCompanyLogo(jsondata.getString("companylogo"));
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
        ContactsChat contactsChat = new ContactsChat();
        if ("0".equals(jsondata.getString("fcUserId"))) {
            if (jsondata.getString("fUserId").equals(SPUtils.getUserid())) {
                contactsChat.setContactsName(jsondata.getString("tUserId"));
            } else {
                contactsChat.setContactsName(jsondata.getString("fUserId"));
            }
            //记住最新的通知时间和内容在SP里
            SPUtils.putImLastMsg(baseMessage.getSender()+ baseMessage.getReceiver() + "lastMsg", jsondata.getString("message"));
            SPUtils.putImLastTime(baseMessage.getSender()+ baseMessage.getReceiver() + "lastTime", "" +System.currentTimeMillis() * 1000000);
            //求未读数目 存了sp
            String count =   SPUtils.get(jsondata.getString("tUserId") + jsondata.getString("fUserId")+"msgCount","").toString();
            if(!ValidationUtils.isNull(count)){
                MessageContent.msgCount = Integer.parseInt(count);
            }else{
                MessageContent.msgCount = 0;
            }
            MessageContent.msgCount ++;
            SPUtils.put(jsondata.getString("tUserId") + jsondata.getString("fUserId")+"msgCount","" + MessageContent.msgCount);

        } else {
            if (jsondata.getString("fcUserId").equals(SPUtils.getCUserId())) {
                contactsChat.setContactsName(jsondata.getString("tUserId") + jsondata.getString("fcUserId"));
            } else {
                contactsChat.setContactsName(jsondata.getString("fUserId") + jsondata.getString("fcUserId"));
            }
            SPUtils.putImLastMsg(baseMessage.getSender()+ baseMessage.getReceiver() + baseMessage.getcSender() + "lastMsg", jsondata.getString("message"));
            SPUtils.putImLastTime(baseMessage.getSender()+ baseMessage.getReceiver() + baseMessage.getcSender() + "lastTime", "" + System.currentTimeMillis() * 1000000);

            //求未读数目 存了sp
            String count =   SPUtils.get(jsondata.getString("tUserId") + jsondata.getString("fUserId")+jsondata.getString("fcUserId")+"msgCount","").toString();
            if(!ValidationUtils.isNull(count)){
                MessageContent.msgCount = Integer.parseInt(count);
            }else{
                MessageContent.msgCount = 0;
            }
            MessageContent.msgCount ++;
            SPUtils.put(jsondata.getString("tUserId") + jsondata.getString("fUserId")+jsondata.getString("fcUserId")+"msgCount","" + MessageContent.msgCount);


        }

        contactsChat.setLastTime(System.currentTimeMillis()/1000);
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
        SPUtils.putImLogo(baseMessage.getSender()+ baseMessage.getReceiver() + baseMessage.getcSender() + "ImLogo", jsondata.getString("companylogo"));
        SPUtils.putImCLogo(baseMessage.getSender()+ baseMessage.getReceiver() + baseMessage.getcSender() + "ImCLogo", jsondata.getString("clogo"));
        Application.dbHelper.saveContacts(contactsChat);
        sendBroadcast(new Intent("contactrefresh"));
        sendBroadcast(new Intent("chatrefresh"));


    }

    private void completeAduio() {
        MediaPlayer mPlayer = MediaPlayer.create(Application.getInstance(), R.raw.msn);
        if (mPlayer == null) {
            return;
        }
        try {
            if (mPlayer != null) {
                mPlayer.stop();

            }

            mPlayer.prepare();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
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
    }

    public class ReceiBroadcast extends BroadcastReceiver {
        Context context = null;

        public ReceiBroadcast(Context context) {
            this.context = context;

        }

        public void registerAction(String action) {

            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            context.registerReceiver(this, filter);


        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(IMService.messageTag)) {

                String message = intent.getStringExtra("message");

                String result = JsonUtils.decodeUnicode(message);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("key")) {
                        if (jsonObject.getString("key").equals("pushMessage")) {
                            JSONObject jsondata = jsonObject.getJSONObject("data");

                            saveImMsg(jsondata);


                            completeAduio();
                        } else if (jsonObject.getString("key").equals("binding")) {
                            IMService.addPacket(toOfflineJson("offLineList", SPUtils.getUserid(), SPUtils.getCUserId(), "" + System.currentTimeMillis() / 1000));
                        }
                    } else {
                        if (jsonObject.optJSONArray("data").length() != 0) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject messageJson = jsonArray.getJSONObject(i);
                                saveImMsg(messageJson);
                            }

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class RefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Application.dbHelper.getContacts();
            adapter.notifyDataSetChanged();


        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ChatActivity.class);
        ContactsChat contactsChat = MessageContent.contactsChatlist.get(position);
        if ("0".equals(contactsChat.getcSender())) {
            intent.putExtra("friendCId", "");
            intent.putExtra("cCompanyname", "");
        } else {
            if (MessageContent.contactsChatlist.get(position).getcSender().equals(SPUtils.getCUserId())) {
                intent.putExtra("friendCId", MessageContent.contactsChatlist.get(position).getcReceiver());
            } else {
                intent.putExtra("friendCId", contactsChat.getcSender());
            }
            intent.putExtra("cCompanyname", MessageContent.contactsChatlist.get(position).getCnickname());
        }
        if (MessageContent.contactsChatlist.get(position).getSender().equals(SPUtils.getUserid())) {
            intent.putExtra("friendId", MessageContent.contactsChatlist.get(position).getReceiver());
        } else {
            intent.putExtra("friendId", MessageContent.contactsChatlist.get(position).getSender());
        }
        intent.putExtra("companyname", MessageContent.contactsChatlist.get(position).getCompanyName());

        startActivity(intent);

        stopImOnLeave = false;
        finish();

    }


    void getRedMessage() {
        mCompositeSubscription.add(MyFactory
                .getSharedSingleton()
                .cancelRed(AES2.getTokenUseId())
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.validateEntity())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                    }
                }));
    }


}
