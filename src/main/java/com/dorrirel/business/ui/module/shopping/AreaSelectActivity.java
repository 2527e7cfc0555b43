/*
 * Shows a grid of supply-scope areas fetched from sShopApi and lets the user pick one to return to
 * the caller. The current area name arrives as the "aeraName" extra, titles the header and marks
 * the matching cell. The adapter is built over two empty lists, and the response handler fills
 * those lists and refreshes the grid. Tapping a different area finishes with RESULT_OK and the
 * chosen CateId.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.CateId;
import com.dorrirel.business.model.Select;
import com.dorrirel.business.model.SupplyScopeData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.shopping.adapter.AreaSelectAdapter;
import com.dorrirel.business.ui.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AreaSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.gridView)
    GridView gridView;

    private AreaSelectAdapter adapter;

    /**
     * supplyScopeList and selectList are filled in step in onNext, so entry i of each describes
     * the same area; the adapter holds these same list objects, so they are changed in place,
     * never replaced.
     */
    private List<CateId> supplyScopeList = new ArrayList<>();
    private List<Select> selectList = new ArrayList<>();
    private String aeraName;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_area_select);
        // Binding after setContentView lets the view binder find headerView and gridView in the
        // inflated layout.
        ButterKnife.bind(this);

        aeraName = getIntent().getStringExtra("aeraName");
        headerView.getHx_id_header_title().setText("当前-" + aeraName);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new AreaSelectAdapter(this, supplyScopeList, selectList);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);

        getSupplyScope();
    }

    private void getSupplyScope() {
        // The first subscribeOn puts the request on the io scheduler; the later
        // subscribeOn(mainThread) decides where doOnSubscribe runs, so the loading dialog is shown
        // on the main thread.
        Subscription subscription = sShopApi.getSupplyScope()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SupplyScopeData>() {
                    // Both completion and error hide the dialog, so it closes whichever way the
                    // stream ends.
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
                    public void onNext(SupplyScopeData baseData) {
                        // A response whose code is not 200 leaves the grid as it was.
                        if (baseData.code == 200) {
                            supplyScopeList.clear();

                            for (int i = 0; i < baseData.data.size(); i++) {
                                CateId cateId = new CateId();
                                cateId.name = baseData.data.get(i);
                                // Each area's id is its index in the response, so names ["A", "B"]
                                // become ids "0" and "1".
                                cateId.id = i + "";
                                supplyScopeList.add(cateId);
                                Select select = new Select();
                                // Only the entry whose name equals the current area is checked:
                                // with aeraName "B" and names ["A", "B"], selectList gets false,
                                // then true.
                                if (aeraName.equals(cateId.name)) {
                                    select.isCheck = true;
                                }
                                else {
                                    select.isCheck = false;
                                }
                                selectList.add(select);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        addSubscription(subscription);
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig mStatusBarConfig) {
        headerView.setKitkat(mStatusBarConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds only because the adapter returns CateId objects for its items.
        CateId cateId = (CateId) parent.getAdapter().getItem(position);
        // Picking the area already in use leaves the screen open and sets no result.
        if (!aeraName.equals(cateId.name)) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", cateId);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
