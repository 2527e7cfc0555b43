/*
 * Lists the sub accounts under the current master and opens screens to add one or view one.
 * onInitLayoutAfter binds the views, wires an adapter to accountDataList and loads the list.
 * getList fills that shared list and notifies the adapter. Both child screens are started with
 * REQUEST, and onActivityResult reloads only when a child returns RESULT.
 */
package com.drarilin.business.module.centre;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.data.AccountData;
import com.drarilin.business.module.centre.adapter.IDManageAdapter;
import com.drarilin.business.network.MyFactory;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.dorrirel.business.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * ID管理.
 */
public class IDManageActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.id_manage_list_view)
    ListView listView;

    /**
     * Request code for both child screens; onActivityResult checks it together with RESULT.
     */
    public final static int REQUEST = 101;
    /**
     * Result code set by AddAccountActivity and IDManageDetailActivity after a successful add or
     * delete.
     */
    public final static int RESULT = 102;


    private IDManageAdapter idManageAdapter;
    /**
     * Passed to the adapter at setup; getList and onActivityResult change it in place and then
     * call notifyDataSetChanged.
     */
    private List<AccountData> accountDataList;
    private Context context = this;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_id_manage);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The list and the adapter must exist before getList, because its onNext writes to both.
        accountDataList = new ArrayList<>();
        idManageAdapter = new IDManageAdapter(context, accountDataList);
        listView.setAdapter(idManageAdapter);
        listView.setOnItemClickListener(this);
        getList();
    }

    @OnClick(R.id.add_account_tv)
    void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.add_account_tv:
                startActivityForResult(new Intent(context, AddAccountActivity.class), REQUEST);
                break;

        }
    }

    void getList() {
        mCompositeSubscription.add(MyFactory.getMySelfApi().getList(AES2.getTokenMasterId())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<AccountData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<AccountData> datas) {

                        // An empty or null reply still shows the no-children message and then
                        // clears the list, so stale rows disappear.
                        if (datas == null || datas.size() == 0) {
                            showMessage(getResources().getString(R.string.no_children_id));
                        }

                        accountDataList.clear();
                        if (datas != null) {
                            accountDataList.addAll(datas);
                        }
                        idManageAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes accountDataList directly, and the detail screen reads the item back
        // under the key "item".
        startActivityForResult(new Intent(this, IDManageDetailActivity.class).putExtra("item", accountDataList.get(position)), REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: pressing back on a child that never called setResult gives RESULT_CANCELED (0),
        // not 102, so no reload happens.
        if (requestCode == REQUEST && resultCode == RESULT) {
            // Clearing before the reload empties the visible list while the request runs.
            accountDataList.clear();
            idManageAdapter.notifyDataSetChanged();
            getList();
        }
    }
}
