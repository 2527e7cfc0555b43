package com.dorrirel.business.ui.module.dispatch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;

/**
 * 配送方式 picker. A tap returns result code 1 with the chosen way's name under "name"; callers map
 * the name back to its code through send and send_type.
 */
public class SendWayActivity extends BaseActivity {

    /**
     * Display names and the deliverymode codes sent to the server, index for index
     * (配送方式 0商家自提 1商家配送 2第三方物流). Index 0 is the way with driver details, index 1 the
     * way with a logistics company and tracking number.
     */
    public static final String[] send = {"商家配送", "第三方物流"};
    public static final String[] send_type = {"1", "2"};

    private HeaderView headerView;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_send_way);
        headerView = (HeaderView) findViewById(R.id.headerView);
        ListView listView = (ListView) findViewById(R.id.listView);

        headerView.getHx_id_header_title().setText("配送方式");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, send));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("name", send[position]);
                setResult(1, data);
                finish();
            }
        });
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
