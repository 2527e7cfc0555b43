/*
 * Drives a work screen that shows the company name and logo, a pair of role toggles and a
 * draggable grid of shortcut tiles, and handles instant messages from a background service while
 * the user is logged in. onInitLayoutAfter fills the header and grid through initView, getLogo and
 * setGridView, and subscribes to RxBus and broadcast events that refresh badges, the header or the
 * tile permissions. onResume starts IMService and registers ReceiBroadcast, and onPause stops and
 * unregisters them, so messages are handled only while the fragment is resumed. Incoming messages
 * go through saveImMsg into the database and shared preferences, then fan out as broadcasts and an
 * RxBus post. Tile lists are persisted through SPUtils whenever the user reorders them or the
 * permissions change.
 */
package com.dorrirel.business.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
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
import com.dorrirel.business.model.CertData;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.adapter.NewWorkAdapter;
import com.dorrirel.business.ui.fragment.model.entity.NewWorkData;
import com.dorrirel.business.ui.module.authentication.MyIdentificationActivity;
import com.dorrirel.business.ui.module.authentication.ProgressQueryNewActivity;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.contract.ConTractListActivity;
import com.dorrirel.business.ui.module.dispatch.DispatchListActivity;
import com.dorrirel.business.ui.module.finance.FinanceListActivity;
import com.dorrirel.business.ui.module.im.MessageListActivity;
import com.dorrirel.business.ui.module.im.gys.service.IMService;
import com.dorrirel.business.ui.module.im.gys.trans.NetTransportWorker;
import com.dorrirel.business.ui.module.im.model.BaseMessage;
import com.dorrirel.business.ui.module.im.model.ContactsChat;
import com.dorrirel.business.ui.module.im.model.MessageContent;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.module.login.entity.JurisdictionMainData;
import com.dorrirel.business.ui.module.login.entity.RedMessage;
import com.dorrirel.business.ui.module.order.NewOrderListActivity;
import com.dorrirel.business.ui.module.order.ReceiverAddressActivity;
import com.dorrirel.business.ui.module.work.BusinessAreaActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMAnimationUtils;
import com.dorrirel.business.utils.DMArithmeticUtils;
import com.dorrirel.business.utils.DMConstant;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.widget.mydraggrid.DynamicGridView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.drarilin.business.LogisticsStartActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewWorkFragment extends BaseFragment {
    @Bind(R.id.new_work_header_view)
    HeaderView headerView;
    @Bind(R.id.work_dynamic_grid)
    DynamicGridView dynamicGridView;
    /**
     * Current tile list. setGridView and getContractList replace it, and the drag listener
     * reorders it in place before it is persisted.
     */
    private List<NewWorkData> newWorkDatas;
    /**
     * Stays null until setGridView first runs, which happens only for a logged-in user, so the
     * event handlers check it before use.
     */
    NewWorkAdapter newWorkAdapter;
    @Bind(R.id.id_tv1)
    TextView idTv1;
    @Bind(R.id.id_tv2)
    TextView idTv2;
    @Bind(R.id.change_id_tv)
    TextView changeIdTv;
    @Bind(R.id.work_company_name_tv)
    TextView workCompanyNameTv;
    @Bind(R.id.work_head_img)
    CircleImageView workHeadImg;
    private int changeId = 1;

    /**
     * Non-null only between onResume, for a logged-in user, and onPause. Together with intent it
     * marks that the IM service was started and this receiver is registered.
     */
    ReceiBroadcast receiBroadcast;
    /**
     * Holds the certification type from the last successful progressQuery response. A value of 0
     * routes to the identification screen.
     */
    private int type;

    /**
     * Kept so that onPause can stop the same IMService it started.
     */
    Intent intent;
    /**
     * RxBus tags. STYLECOLOR is posted when the role toggle changes, and REFRESHWORK is listened
     * for to re-check tile permissions.
     */
    public static String STYLECOLOR = "styleColor";
    public static String REFRESHWORK = "refreshWork";
    private boolean flag = true;
    /**
     * Listens for the userDataRefresh broadcast. It is registered in onInitLayoutAfter and
     * unregistered in onDestroy.
     */
    private CommonBroadcastReceiver commonBroadcastReceiver;


    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_new_work;
    }

    /**
     * Runs once the layout is ready. It hides the header's left area, requests badge counts, fills
     * the header and grid, then wires the refresh listeners. getRedMessage only updates badges if
     * the grid adapter exists, and that requires initView to have built the grid for a logged-in
     * user.
     */
    @Override
    protected void onInitLayoutAfter() {
        headerView.setLeftLayoutIsVisible(false);
        getRedMessage();
        initView();
        commonBroadcastReceiver = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                initView();
            }
        });
        // Any userDataRefresh broadcast re-reads the company name and logo and rebuilds the grid
        // through initView.
        IntentFilter intentFilter = new IntentFilter("userDataRefresh");
        getActivity().registerReceiver(commonBroadcastReceiver, intentFilter);

        // saveImMsg posts MYRECEICER_ALL after each stored message. The null check covers the
        // logged-out case, where no grid adapter exists.
        mCompositeSubscription.add(RxBus.getDefault().register(MyReceiver.MYRECEICER_ALL, String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String content) {
                        if (newWorkAdapter != null) {
                            newWorkAdapter.settingRed(dynamicGridView);

                        }

                    }
                }));

        mCompositeSubscription.add(RxBus.getDefault().register(REFRESHWORK, String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String content) {
                        // Only logged-in users without a child account re-fetch tile permissions.
                        // An empty user id means logged out.
                        if (!SPUtils.getUserid().equals("")) {
                            if (!SPUtils.getIsChild()) {
                                getContractList();
                            }

                        }

                    }
                }));
    }

    /**
     * Undoes what onResume set up: it stops the IM service, closes the socket, resets the worker
     * flag and unregisters the receiver. Clearing receiBroadcast makes a second onPause without an
     * onResume in between skip this block. Unregistering an unregistered receiver would otherwise
     * throw IllegalArgumentException.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (intent != null && receiBroadcast != null) {
            getActivity().stopService(intent);
            NetTransportWorker.closeSocket();
            NetTransportWorker.flag = true;
            getActivity().unregisterReceiver(receiBroadcast);
            receiBroadcast = null;

        }
    }

    /**
     * Shows the cached company name first. getLogo then replaces it with a prompt when logged out,
     * or rebuilds the grid when logged in.
     */
    private void initView() {
        workCompanyNameTv.setText(SPUtils.get("company", "").toString());
        getLogo();

    }

    /**
     * Plays the bundled raw sound for a newly pushed message. MediaPlayer.create returns null on
     * failure, and then nothing plays. On success the player releases itself in the completion
     * callback, and each catch block releases it if preparing or starting fails.
     */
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

    /**
     * Serializes four string fields into one JSON object. onReceive uses it to build an IMService
     * request. LinkedHashMap keeps insertion order, so ("offLineList", "7", "0", "123") yields
     * {"key":"offLineList","userId":"7","cuserId":"0","createTime":"123"}.
     */
    public static String toOfflineJson(String key, String userid, String cuserId, String createTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("key", key);
        map.put("userId", userid);
        map.put("cuserId", cuserId);
        map.put("createTime", createTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Stores one incoming chat message and updates its conversation entry. Fields are read with
     * getString or getInt, so a missing key throws JSONException before anything is saved, and the
     * optional file object adds attachment fields only when present. A fcUserId of "0" selects
     * keys built from sender and receiver only; any other value adds the sender's sub-user id.
     * Afterwards other screens are notified through two broadcasts and an RxBus post.
     */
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
        // The sent time is the millisecond clock multiplied by 1000000, and the lastTime
        // preferences below use the same scaling. contactsChat.setLastTime instead uses seconds.
        baseMessage.setSentTime(System.currentTimeMillis() * 1000000L);
        baseMessage.setCompanyLogo(jsondata.getString("companylogo"));
        JSONObject object = jsondata.optJSONObject("file");
        if (object != null) {
            baseMessage.setUrl(object.optString("address"));
            baseMessage.setSubType(object.optString("fileext"));
            baseMessage.setFilename(object.optString("filename"));
            baseMessage.setFileSize(object.optString("filesize"));
        }
        // The message is filed under the sender's user id when fcUserId is "0", otherwise under
        // the sender's sub-user id.
        if ("0".equals(jsondata.getString("fcUserId"))) {
            Application.dbHelper.saveChatMsg(baseMessage, jsondata.getString("fUserId"));
        } else {
            Application.dbHelper.saveChatMsg(baseMessage, jsondata.getString("fcUserId"));
        }
        ContactsChat contactsChat = new ContactsChat();
        if ("0".equals(jsondata.getString("fcUserId"))) {
            // The contact name is whichever party is not the current user. If this user sent the
            // message, the receiver is used; otherwise the sender.
            if (jsondata.getString("fUserId").equals(SPUtils.getUserid())) {
                contactsChat.setContactsName(jsondata.getString("tUserId"));
            } else {
                contactsChat.setContactsName(jsondata.getString("fUserId"));
            }
            SPUtils.putImLastMsg(baseMessage.getSender() + baseMessage.getReceiver() + "lastMsg", jsondata.getString("message"));
            SPUtils.putImLastTime(baseMessage.getSender() + baseMessage.getReceiver() + "lastTime", System.currentTimeMillis() * 1000000L + "");
            // Unread counter per receiver and sender pair, stored as a string. An empty value
            // counts as 0, so the first message stores "1" and a stored "4" becomes "5". The
            // shared static MessageContent.msgCount is overwritten with the new count.
            String count = SPUtils.get(jsondata.getString("tUserId") + jsondata.getString("fUserId") + "msgCount", "").toString();
            if (!ValidationUtils.isNull(count)) {
                MessageContent.msgCount = Integer.parseInt(count);
            } else {
                MessageContent.msgCount = 0;
            }
            MessageContent.msgCount++;
            SPUtils.put(jsondata.getString("tUserId") + jsondata.getString("fUserId") + "msgCount", MessageContent.msgCount + "");
        } else {
            // In this branch the contact name joins the other party's user id with fcUserId. Every
            // preference key also carries the sender's sub-user id.
            if (jsondata.getString("fcUserId").equals(SPUtils.getCUserId())) {
                contactsChat.setContactsName(jsondata.getString("tUserId") + jsondata.getString("fcUserId"));
            } else {
                contactsChat.setContactsName(jsondata.getString("fUserId") + jsondata.getString("fcUserId"));
            }
            SPUtils.putImLastMsg(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "lastMsg", jsondata.getString("message"));
            SPUtils.putImLastTime(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "lastTime", System.currentTimeMillis() * 1000000L + "");
            String count = SPUtils.get(jsondata.getString("tUserId") + jsondata.getString("fUserId") + jsondata.getString("fcUserId") + "msgCount", "").toString();
            if (!ValidationUtils.isNull(count)) {
                MessageContent.msgCount = Integer.parseInt(count);
            } else {
                MessageContent.msgCount = 0;
            }
            MessageContent.msgCount++;
            SPUtils.put(jsondata.getString("tUserId") + jsondata.getString("fUserId") + jsondata.getString("fcUserId") + "msgCount", MessageContent.msgCount + "");
        }
        contactsChat.setLastTime(System.currentTimeMillis() / 1000L);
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
        // Logos are cached under sender, receiver and cSender keys in both branches, so in the
        // personal case the key includes "0".
        SPUtils.putImLogo(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "ImLogo", jsondata.getString("companylogo"));
        SPUtils.putImCLogo(baseMessage.getSender() + baseMessage.getReceiver() + baseMessage.getcSender() + "ImCLogo", jsondata.getString("clogo"));
        Application.dbHelper.saveContacts(contactsChat);
        // These broadcasts let open contact and chat screens reload. The RxBus post makes this
        // fragment redraw its tile badges.
        getActivity().sendBroadcast(new Intent("contactrefresh"));
        getActivity().sendBroadcast(new Intent("chatrefresh"));
        RxBus.getDefault().post(MyReceiver.MYRECEICER_ALL, "");

    }


    /**
     * Handles the four bound clicks. The logo and change button open login when no user id is
     * stored, and the company info screen otherwise. Each role toggle acts only when the other
     * role is active. It stores the new ID type, swaps the enlarge and shrink animations, restyles
     * the header, posts STYLECOLOR and rebuilds the grid for the new role. Tapping the toggle that
     * is already active does nothing.
     */
    @OnClick({
            R.id.work_head_img,
            R.id.id_tv1,
            R.id.id_tv2,
            R.id.change_id_tv,
    })
    void moreOnClick(View view) {
        switch (view.getId()) {
            case R.id.work_head_img:
            case R.id.change_id_tv:
                if (ValidationUtils.isNull(SPUtils.getUserid())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), NewCompanyInfoActivity.class));
                }
                break;
            case R.id.id_tv1:
                if (SPUtils.getIDType().equals("2")) {
                    SPUtils.putIDType("1");
                    DMAnimationUtils.setAnmationBig(idTv1, context);
                    DMAnimationUtils.setAnmationSmall(idTv2, context);
                    headerView.setTitleStyleColor();
                    RxBus.getDefault().post(STYLECOLOR, "");
                    setGridView();
                }
                break;
            case R.id.id_tv2:
                if (SPUtils.getIDType().equals("1")) {
                    SPUtils.putIDType("2");
                    DMAnimationUtils.setAnmationBig(idTv2, context);
                    DMAnimationUtils.setAnmationSmall(idTv1, context);
                    headerView.setTitleStyleColor();
                    RxBus.getDefault().post(STYLECOLOR, "");
                    setGridView();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets up the header from the login and trade type preferences. When logged out, idTv2 and
     * changeIdTv are hidden, idTv1 becomes a login prompt, the default logo is shown and no grid
     * is built. When logged in, Picasso loads the stored logo with the default image as
     * placeholder and error image, and the grid is built.
     */
    private void getLogo() {

        if (SPUtils.getUserid().equals("")) {
            idTv2.setVisibility(View.GONE);
            changeIdTv.setVisibility(View.GONE);
            idTv1.setText("请登录");
            workCompanyNameTv.setText("您当前未登录");
            workHeadImg.setImageResource(R.drawable.work_logo);
        } else {
            idTv1.setText("供应商");
            idTv2.setText("采购商");

            String logoUrl = SPUtils.get("companyLogo", "").toString();
            if (!ValidationUtils.isNull(logoUrl)) {
                Picasso.with(getActivity()).load(logoUrl).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(workHeadImg);
            }
            // Trade type "3" holds both roles, so both toggles are shown and the ID type decides
            // which one is enlarged. An ID type other than "1" or "2" leaves both unanimated.
            if (SPUtils.getWorkTradeTypeId().equals("3")) {
                idTv1.setVisibility(View.VISIBLE);
                idTv2.setVisibility(View.VISIBLE);
                changeIdTv.setVisibility(View.VISIBLE);
                if (SPUtils.getIDType().equals("1")) {//当前是供应商
                    DMAnimationUtils.setAnmationBig(idTv1, context);
                    DMAnimationUtils.setAnmationSmall(idTv2, context);
                } else if (SPUtils.getIDType().equals("2")) {//当前是采购商
                    DMAnimationUtils.setAnmationBig(idTv2, context);
                    DMAnimationUtils.setAnmationSmall(idTv1, context);
                }
            } else {//物流,服务商 采购商,销售商
                // Single-role accounts hide the second toggle and label the first with the name of
                // their trade type.
                idTv2.setVisibility(View.GONE);
                idTv1.setText(DMConstant.getTraceType(SPUtils.getWorkTradeTypeId()));
            }
            setGridView();
        }
    }


    /**
     * Rebuilds the grid from DMArithmeticUtils.getNewWork with a new adapter and reattaches every
     * listener, so it runs after any change of role or permissions. A long press enters edit mode
     * and a drop leaves it. Drag moves are copied into newWorkDatas and saved.
     */
    private void setGridView() {
        newWorkDatas = new ArrayList<>();
        newWorkDatas = DMArithmeticUtils.getNewWork();
        newWorkAdapter = new NewWorkAdapter(newWorkDatas, getActivity(), 3);

        dynamicGridView.setAdapter(newWorkAdapter);
        newWorkAdapter.notifyDataSetChanged();
        dynamicGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉gridview跟新里面点击条目的默认背景
        dynamicGridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                dynamicGridView.stopEditMode();
            }
        });

        dynamicGridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.v("TAG", "oldPosition==" + oldPosition + ",newPosition==" + newPosition);
                // Moves the tile from oldPosition to newPosition by shifting the tiles between
                // them one step. For [A,B,C,D] with old 1 and new 3, the loop walks down from 3,
                // placing D at 2 and C at 1. The final set puts the carried B at 3, giving
                // [A,C,D,B].
                if (newPosition > oldPosition) {
                    NewWorkData temp = newWorkDatas.get(newPosition);
                    for (int i = newPosition; i > oldPosition; i--) {

                        NewWorkData swap = newWorkDatas.get(i - 1);
                        newWorkDatas.set(i - 1, temp);
                        temp = swap;
                    }
                    newWorkDatas.set(newPosition, temp);
                } else if (oldPosition > newPosition) {
                    NewWorkData temp = newWorkDatas.get(newPosition);
                    for (int i = newPosition; i < oldPosition; i++) {
                        NewWorkData swap = newWorkDatas.get(i + 1);
                        newWorkDatas.set(i + 1, temp);
                        temp = swap;
                    }
                    newWorkDatas.set(newPosition, temp);
                }
                // Stores the new order for the active role. Dual-role accounts keep separate lists
                // for ID types "1" and "2", and all other accounts use the first list.
                if (SPUtils.getWorkTradeTypeId().equals("3")) {
                    if (SPUtils.getIDType().equals("1")) {
                        SPUtils.putInitialLimit(newWorkDatas);
                    } else if (SPUtils.getIDType().equals("2")) {
                        SPUtils.putInitialLimit2(newWorkDatas);
                    }

                } else {
                    SPUtils.putInitialLimit(newWorkDatas);
                }

            }

        });

        // Returning true consumes the long press once edit mode has started.
        dynamicGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dynamicGridView.startEditMode(position);

                return true;
            }
        });
        dynamicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flag = false;
                // Branches on the tile id string. Buyer and seller variants of a feature open the
                // same screen, and the two payment tiles pass tradetype "2" or "1" to the finance
                // list. An unrecognized id does nothing.
                final String dataId = ((NewWorkData) newWorkAdapter.getItem(position)).getId();
                if (dataId.equals("message")) {
                    startActivity(new Intent(context, MessageListActivity.class));
                } else if (dataId.equals("buyFirendManage") || dataId.equals("sellerFirendManage")) {
                    //私有交易群
                    startActivity(new Intent(context, BusinessAreaActivity.class));
                } else if (dataId.equals("buyBargainList") || dataId.equals("sellerBargainList")) {
                    startActivity(new Intent(context, ConTractListActivity.class));
                } else if (dataId.equals("buyOrderManage") || dataId.equals("sellerOrderManage")) {
                    startActivity(new Intent(context, NewOrderListActivity.class));
                } else if (dataId.equals("buyDelManage") || dataId.equals("sellerDelManage")) {
                    startActivity(new Intent(context, DispatchListActivity.class));
                } else if (dataId.equals("sellerPayList")) {
                    Intent intent1 = new Intent(context, FinanceListActivity.class);
                    intent1.putExtra("tradetype", "2");
                    startActivity(intent1);
                } else if (dataId.equals("buyPayList")) {
                    Intent intent1 = new Intent(context, FinanceListActivity.class);
                    intent1.putExtra("tradetype", "1");
                    startActivity(intent1);
                } else if (dataId.equals("myCheck")) {
                    progressQuery();
                } else if (dataId.equals("myAddress")) {
                    startActivity(new Intent(context, ReceiverAddressActivity.class).putExtra("type",1));
                } else if (dataId.equals("logistics")) {
                    startActivity(new Intent(getActivity(), LogisticsStartActivity.class));
                }

            }
        });

    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    /**
     * Balances the receiver registration made in onInitLayoutAfter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(commonBroadcastReceiver);
    }

    /**
     * Checks certification progress for the stored user, sending a token built from the "useid"
     * preference and the current time in seconds. The request runs on the io scheduler. The second
     * subscribeOn moves the doOnSubscribe step that shows the loading dialog onto the main thread,
     * and results are observed there too.
     */
    private void progressQuery() {
        Subscription subscription = BaseActivity.sSharedApi.certSpeedQuery(AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000L + "")))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CertData>() {

                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A response that fails JSON parsing opens the identification screen, and
                        // any other error is reported. The dialog is hidden in both cases.
                        if (e instanceof JsonSyntaxException) {
                            startActivity(new Intent(getActivity(), MyIdentificationActivity.class));
                        } else {
                            showOnError(e);
                        }
                        hideLoadingDialog();
                    }


                    @Override
                    public void onNext(CertData baseData) {
                        // Only code 200 navigates: type 0 opens identification and any other type
                        // opens the progress screen. With other codes onCompleted just closes the
                        // dialog.
                        if (baseData.code == 200) {
                            type = baseData.data.type;
                            if (type == 0) {
                                startActivity(new Intent(getActivity(), MyIdentificationActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), ProgressQueryNewActivity.class));
                            }
                        }

                    }
                });
        addSubscription(subscription);
    }


    /**
     * Scales each child from 0 to full size about its center over 500 ms. Each child starts 0.1 of
     * that duration (50 ms) after the previous one, in normal order.
     */
    protected LayoutAnimationController getAnimationController() {
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(500);
        LayoutAnimationController controller = new LayoutAnimationController(animation, .1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Each call creates and registers a new receiver. onPause clears it, so matched resume and
     * pause calls keep one registration at a time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Start the IM service and listen for its messages only when logged in
        if (!ValidationUtils.isNull(SPUtils.getUserid())) {
            receiBroadcast = new ReceiBroadcast(getActivity());
            receiBroadcast.registerAction(IMService.messageTag);
            intent = new Intent(getActivity(), IMService.class);
            getActivity().startService(intent);
        }
    }

    /**
     * Receives IMService broadcasts and turns them into stored messages or service requests. It
     * registers itself on the context passed in, and onPause unregisters it through getActivity().
     */
    public class ReceiBroadcast extends BroadcastReceiver {
        Context context = null;


        public ReceiBroadcast(Context context) {
            this.context = context;
        }

        // 注册Action
        public void registerAction(String action) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            context.registerReceiver(this, filter);
        }

        // 继承BroadcastReceiver后必须要重写的方法。
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload has Unicode escapes, which are decoded before parsing. Key pushMessage
            // carries one message in data, which is stored and played with a sound. Key binding
            // queues an offLineList request from toOfflineJson with the current user, sub-user and
            // time in seconds. Objects without a key carry a data array whose elements are stored
            // one by one without sound. A JSONException stops the batch at that element, keeping
            // those already saved, and is only logged.
            if (intent.getAction().equals(IMService.messageTag)) {
                String message = intent.getStringExtra("message");
                String result = JsonUtils.decodeUnicode(message);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("key")) {
                        if (jsonObject.getString("key").equals("pushMessage")) {//收到新消息
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            saveImMsg(jsondata);
                            completeAduio();
                        } else if (jsonObject.getString("key").equals("binding")) {//第一次登录获取最新数据

                            IMService.addPacket(NewWorkFragment.toOfflineJson("offLineList", SPUtils.getUserid(), SPUtils.getCUserId(), System.currentTimeMillis() / 1000 + ""));

                        }

                    } else {
                        if (jsonObject.optJSONArray("data") != null && jsonObject.optJSONArray("data").length() != 0) {//离线消息
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsondata = jsonArray.getJSONObject(i);
                                saveImMsg(jsondata);
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches badge counts and stores the push count for the grid's red markers. Only the first
     * list entry is read, so the call relies on a non-empty list, and null or empty counts read as
     * 0. For push "3" and IM "" the total is 3, so "3" is stored. A total above 99 also stores the
     * push count, and a total of 0 or below stores "0". Nothing is stored or redrawn while the
     * adapter or grid is null.
     */
    void getRedMessage() {
        mCompositeSubscription.add(MyFactory.getSharedSingleton().getRedMessage(AES2.getTokenUseId())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .subscribe(new Subscriber<List<RedMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<RedMessage> datas) {
                        RedMessage data = datas.get(0);
                        int pushMessage = 0;
                        int imMessage = 0;
                        if (data.getPushCount() == null || data.getPushCount().equals("")) {
                            pushMessage = 0;
                        } else {
                            pushMessage = Integer.parseInt(data.getPushCount());
                        }
                        if (data.getImCount() == null || data.getImCount().equals("")) {
                            imMessage = 0;
                        } else {
                            imMessage = Integer.parseInt(data.getImCount());
                        }
                        int num = pushMessage + imMessage;

                        if (num > 0 && num <= 99) {
                            if (newWorkAdapter != null && dynamicGridView != null) {

                                SPUtils.putWorkRed(String.valueOf(pushMessage));
                                newWorkAdapter.settingRed(dynamicGridView);

                            }

                        } else if (num > 99) {
                            if (newWorkAdapter != null && dynamicGridView != null) {
                                newWorkAdapter.settingRed(dynamicGridView);

                                SPUtils.putWorkRed(String.valueOf(pushMessage));
                            }
                        } else {
                            if (newWorkAdapter != null && dynamicGridView != null) {
                                newWorkAdapter.settingRed(dynamicGridView);

                                SPUtils.putWorkRed("0");
                            }
                        }
                    }
                }));
    }

    /**
     * Re-fetches tile permissions and rebuilds the grid only when they changed. A change is judged
     * by the sizes of four permission lists against the cached ones, so equal sizes count as
     * unchanged even if the entries differ. On a change the new permissions are cached and each
     * trade type resets its default tile order. Type "3" resets both role lists and shows the one
     * for the current ID type. Errors are ignored.
     */
    void getContractList() {
        mCompositeSubscription.add(orderApi
                .getWorkTitle(AES2.getTokenUseId())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.<JurisdictionMainData>validate())
                .subscribe(new Subscriber<JurisdictionMainData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JurisdictionMainData data) {
                        JurisdictionMainData.Auth willAuth = data.getAuth();
                        JurisdictionMainData.Auth nowAuth = SPUtils.getMainLimit();
                        if ((nowAuth.getMyBargain().size() == willAuth.getMyBargain().size()) &&
                                (nowAuth.getMyInformation().size() == willAuth.getMyInformation().size()) &&
                                (nowAuth.getMyOrder().size() == willAuth.getMyOrder().size()) &&
                                (nowAuth.getMyBill().size() == willAuth.getMyBill().size())
                                ) {
                        } else {
                            SPUtils.putMainLimit(willAuth);
                            if (SPUtils.getWorkTradeTypeId().equals("1")) {//当前是供应商
                                newWorkDatas = DMConstant.getMainSellNewWork();
                                SPUtils.putInitialLimit(newWorkDatas);

                            } else if (SPUtils.getWorkTradeTypeId().equals("2")) {//当前是采购商
                                newWorkDatas = DMConstant.getMainBuyNewWork();
                                SPUtils.putInitialLimit(newWorkDatas);

                            } else if (SPUtils.getWorkTradeTypeId().equals("4")) {
                                newWorkDatas = DMConstant.getServiceSellerNewWorkDatas();
                                SPUtils.putInitialLimit(newWorkDatas);
                            } else if (SPUtils.getWorkTradeTypeId().equals("3")) {//双重标识分别存起来
                                SPUtils.putInitialLimit(DMConstant.getMainSellNewWork());
                                SPUtils.putInitialLimit2(DMConstant.getMainBuyNewWork());
                                if (SPUtils.getIDType().equals("1")) {//当前是供应商
                                    newWorkDatas = DMConstant.getMainSellNewWork();
                                } else if (SPUtils.getIDType().equals("2")) {//当前是采购商
                                    newWorkDatas = DMConstant.getMainBuyNewWork();

                                }
                            }
                            setGridView();
                        }
                    }
                }));
    }


}
