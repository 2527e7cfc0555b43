/*
 * Screen that lists dispatch messages and opens the dispatch detail screen when a row is tapped.
 * In onInitLayoutAfter the layout is inflated, views are bound, the header's left button is wired
 * to back navigation, and the list gets its adapter and click listener.
 */
package com.dorrirel.business.ui.module.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.dispatch.NewDispatchDetailActivity;
import com.dorrirel.business.ui.module.im.adapter.DispatchMessageAdapter;
import com.dorrirel.business.ui.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class DispatchMessageActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.dispatch_msg_list_view)
    ListView dispatchMsgListView;
    private DispatchMessageAdapter dispatchMessageAdapter;
    /**
     * Holds the activity so the anonymous click listener, where this means the listener, can pass
     * it to the Intent.
     */
    private Context context = this;



    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_dispatch_message);
        // Must follow setContentView, since binding finds the views in the inflated layout.
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //临时数据
        List<String> list = new ArrayList<>();
        for(int i=0;i<10;i++){
            list.add("1");
        }
        // The adapter receives ten copies of the string "1".
        dispatchMessageAdapter = new DispatchMessageAdapter(this, list);
        dispatchMsgListView.setAdapter(dispatchMessageAdapter);
        dispatchMsgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position and id are ignored, so every row opens the same detail screen with no
                // extras.
                startActivity(new Intent(context, NewDispatchDetailActivity.class));
            }
        });
    }
    //实现4.4及以上透明状态栏
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        // Forwards the system bar configuration to the header view.
        headerView.setKitkat(config);
    }

}
