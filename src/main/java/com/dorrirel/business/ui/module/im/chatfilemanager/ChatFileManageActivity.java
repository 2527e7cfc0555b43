/*
 * Shows the chat-file management screen: a pull-to-refresh list whose adapter reads a shared list
 * of Select items, under a header whose right-hand text toggles a selection mode.
 * onInitLayoutAfter inflates the layout, binds the views, wires the header buttons, fills the
 * initial list and attaches the adapter. Each tap on the right header text rebuilds the list with
 * the new check state and shows or hides the bottom bar. The list is set to refresh in both
 * directions, with this activity as the refresh listener.
 */
package com.dorrirel.business.ui.module.im.chatfilemanager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.Select;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.im.chatfilemanager.adapter.ChatFileManagerAdapter;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天文件管理
 */
public class ChatFileManageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Holds both the right header text and the toggle state; the click handler decides which mode
     * to enter by comparing it with "选择".
     */
    private String title;
    /**
     * The adapter gets this same list object, so every change here shows up only after
     * notifyDataSetChanged.
     */
    private List<Select> list = new ArrayList<Select>();
    private ChatFileManagerAdapter adapter;
    private String urlthree = "http://s1.music.126.net/download/android/CloudMusic_3.4.1.133604_official.apk";
    private String urlfour = "http://study.163.com/pub/study-android-official.apk";

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_chatfile_manage);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and every header call below needs the bound fields.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.chatfile_manage_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = "选择";
        headerView.setRightText(title);
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rebuilds the list with one new Select added twice, so both rows share
                // one isCheck flag. Example: with title "选择", a tap sets both rows checked, title
                // "取消" and the bottom bar visible; a second tap clears the rows and hides the bar.
                list.clear();
                Select select = new Select();
                if(title.equals("选择")){
                    select.isCheck = true;
                    title = "取消";
                    ll_bottom.setVisibility(View.VISIBLE);
                }else{
                    title = "选择";
                    select.isCheck = false;
                    ll_bottom.setVisibility(View.GONE);
                }
                list.add(select);
                list.add(select);
                // adapter is only assigned at the end of this method, but clicks can arrive only
                // after the method has returned, so it is set by then.
                adapter.notifyDataSetChanged();
                headerView.setRightText(title);
            }
        });
        headerView.setRightIsVisible(true);
        headerView.setRightTextIsVisible(true);

        // The starting rows match the unselected state of the toggle: two rows backed by one
        // unchecked Select.
        list.clear();
        Select select = new Select();
        select.isCheck = false;
        list.add(select);
        list.add(select);
        // BOTH enables pulling from the top and the bottom; the two gestures reach
        // onPullDownToRefresh and onPullUpToRefresh through the listener set next.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        adapter = new ChatFileManagerAdapter(this,list);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
