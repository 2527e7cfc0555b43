/*
 * Shows a paged list of incoming requests, ten per page, and lets the user accept one by its
 * sender id. Pulling down reloads page 1 and replaces the list, while pulling up appends the next
 * page. The list is shared with the adapter and changed in place, and the page counter moves only
 * when a fetch returns data. After an accept succeeds, the list is reloaded from page 1. Each
 * result path stops the pull indicator.
 */
package com.dorrirel.business.ui.module.im;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.MyReceiver;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.im.adapter.NewBusinessAdapter;
import com.dorrirel.business.ui.module.im.entity.data.NewBusinessData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class NewBusinessActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    private NewBusinessAdapter adapter;
    /**
     * Filled and emptied in place and never reassigned after setup, so the adapter built on it
     * always sees the current entries.
     */
    private List<NewBusinessData> newBusinessDatas;
    /**
     * Next page to request. It starts at 1, goes up by one after each non-null response and is set
     * back to 1 only when a type 0 fetch succeeds.
     */
    private int page = 1;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_new_business);
        ButterKnife.bind(this);

        // Stores "0" under the friend receiver key, then posts an empty event on the all channel
        // so its subscribers are told about the change.
        SPUtils.putReceiverRed(MyReceiver.MYRECEICER_FRIEND, "0");
        RxBus.getDefault().post(MyReceiver.MYRECEICER_ALL, "");

        headerView.getHx_id_header_title().setText(getString(R.string.new_business_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        newBusinessDatas = new ArrayList<>();
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        // The adapter reports a row position, and that row's sender id goes to getAccept, so
        // positions must index newBusinessDatas directly.
        adapter = new NewBusinessAdapter(this, newBusinessDatas, new OnRefreshInterface() {
            @Override
            public void onBack(int position) {
                getAccept(newBusinessDatas.get(position).getSenderid());
            }
        });

        listview.setAdapter(adapter);
        getFriendList(0);
    }

    /**
     * type 0 requests page 1 and replaces the current entries, and any other value appends. For
     * other values the page number is read when the request is built.
     */
    void getFriendList(final int type) {
        // The request carries the user token, the page as a string and a fixed size of "10"; type
        // 0 always sends "1", any other type sends the current page field.
        mCompositeSubscription.add(orderApi.getNewFriend(AES2.getTokenUseId(), String.valueOf(type == 0 ? 1 : page), "10")
                .compose(RxUtils.<List<NewBusinessData>>applySchedulers())
                .compose(RxUtils.<List<NewBusinessData>>validate())
                .subscribe(new Subscriber<List<NewBusinessData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list and page stay as they were, so a later pull asks for the same
                        // page again.
                        showOnError(e);
                        listview.onRefreshComplete();

                    }

                    @Override
                    public void onNext(List<NewBusinessData> datas) {
                        // A null result keeps the list and does not advance page.
                        if (datas == null) {
                            showMessage(getString(R.string.no_more_messages));
                            adapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                        } else {
                            if (type == 0) {
                                // Removes from the front until the list is empty, so a type 0
                                // result replaces the entries instead of adding to them.
                                while (newBusinessDatas.size() >= 1) {
                                    newBusinessDatas.remove(0);
                                }
                                page = 1;
                            }
                            // Example: a type 0 success sets page to 1 and then 2, so the next
                            // pull-up requests page 2, and after that succeeds page becomes 3.
                            page++;
                            newBusinessDatas.addAll(datas);
                            adapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                        }
                    }
                }));
    }

    void getAccept(String id) {
        // With no stored user id, only a toast is shown and no request is sent.
        String useId = SPUtils.get("useid", "").toString();// 当前使用者id
        if (ValidationUtils.isNull(useId)) {
            ToastUtils.showShort("用户id不能为空");
        } else {
            String status = "1";

            // The sender id is wrapped with the current Unix time in seconds and turned into a
            // token; the caller's token below combines the user id, the same kind of time and the
            // trade type id.
            String senderid = AES2.getToken(JsonUtils.toJson(id, (System.currentTimeMillis() / 1000) + ""));


            // The first subscribeOn runs the request on the io scheduler, and the later one makes
            // the doOnSubscribe loading dialog show on the main thread.
            Subscription subscription = sSharedApi.checkFriend(AES2.getToken(JsonUtils.toNewUserJson(useId, (System.currentTimeMillis() / 1000) + "", SPUtils.getTradeTypeId())),
                    senderid, status)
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
                            // The dialog is hidden on completion or on error.
                            hideLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showOnError(e);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNext(BaseData baseData) {
                            // Success reloads from page 1 so the list reflects the accept, and
                            // then the server message is shown.
                            refreshFriendList();
                            ToastUtils.showShort(baseData.msg);
                        }
                    });
            addSubscription(subscription);
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshFriendList();
    }

    /**
     * Runs a type 0 fetch so the list is replaced by the first page; page is reset only when it
     * succeeds. This is used by pull-down and by a successful accept.
     */
    private void refreshFriendList() {
        //下拉刷新
        getFriendList(0);
    }

    /**
     * Any non-zero type appends, and the page sent is the current page field.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载
        getFriendList(1);
    }
}
