/*
 * Shows the warehouses fetched for the company in the "buyId" extra as a plain text list and
 * returns the tapped one to the caller. onInitLayoutAfter sets up the header and list, then
 * getWarehouseList loads the data on an IO thread behind a loading dialog. The answer fills
 * storageList and nameList side by side. nameList feeds the ArrayAdapter, and a tap reads the same
 * position from storageList.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.dispatch.entity.DispatchWarehoueseEntity;
import com.dorrirel.business.ui.module.dispatch.entity.data.ChangeStorageData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 选择仓库: lists the warehouses of the company whose id comes in the "buyId" extra. A tap returns
 * result code 1 with the warehouse name under "name" and its value under "type".
 */
public class ChangeStorageActivity extends BaseActivity {

    private HeaderView headerView;
    private TextView tv_empty;
    /**
     * Parallel to nameList: entry i of each belongs to the same warehouse, which the click handler
     * relies on.
     */
    private List<ChangeStorageData> storageList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();
    /**
     * Wraps nameList itself, so refilling that list and calling notifyDataSetChanged updates the
     * rows.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_change_storage);
        headerView = (HeaderView) findViewById(R.id.headerView);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.listView);

        headerView.getHx_id_header_title().setText("选择仓库");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nameList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes storageList because nameList, which the rows show, was
                // built from it in the same order.
                ChangeStorageData storage = storageList.get(position);
                Intent data = new Intent();
                data.putExtra("name", storage.getName());
                data.putExtra("type", storage.getType());
                // Result code 1 rather than RESULT_OK (-1) marks a choice.
                setResult(1, data);
                finish();
            }
        });
        // Loading starts only after the adapter and click handler are in place.
        getWarehouseList(getIntent().getStringExtra("buyId"));
    }

    private void getWarehouseList(String companyId) {
        // The company id goes out as AES2.getSellId2(companyId). The request runs on the IO
        // thread, while the later subscribeOn makes doOnSubscribe show the dialog on the main
        // thread.
        Subscription subscription = MyFactory.getDispatchSingleton().getWarehouseList(AES2.getSellId2(companyId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DispatchWarehoueseEntity>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(DispatchWarehoueseEntity entity) {
                        if (entity.code == 200) {
                            // Both lists are cleared before refilling, so a repeated answer
                            // replaces the rows instead of adding to them.
                            storageList.clear();
                            nameList.clear();
                            // A null data list is treated as no warehouses.
                            if (entity.data != null) {
                                storageList.addAll(entity.data);
                            }
                            for (ChangeStorageData storage : storageList) {
                                nameList.add(storage.getName());
                            }
                            adapter.notifyDataSetChanged();
                            // tv_empty shows only when the answer held no warehouses.
                            tv_empty.setVisibility(storageList.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // On any other code the list keeps its old contents and the server's
                            // msg is shown as a toast.
                            ToastUtils.showShort(entity.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Uses headerView, which onInitLayoutAfter assigns.
        headerView.setKitkat(systemBarConfig);
    }
}
