/*
 * Shows a list of companies loaded once during layout setup, and opens a details screen for the
 * tapped entry. onInitLayoutAfter binds the views and attaches an adapter backed by the list
 * field. It then builds a token from the user id and the current time in seconds and hands it to
 * getBillData. On a 200 response, getBillData refills that same list in place and notifies the
 * adapter, so the adapter and the activity share one list object. onItemClick takes the tapped
 * Company from the adapter and passes its id to OpenBillDetailsActivity.
 */
package com.drarilin.business.module.waybill;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.module.waybill.adapter.OpenBillListAdapter;
import com.drarilin.business.module.waybill.model.CompanyData;
import com.drarilin.business.module.waybill.model.entity.Company;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.SPUtilsL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class OpenBilllListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    /**
     * The adapter holds this exact object, so it must be changed in place with clear and addAll;
     * reassigning it would leave the adapter showing the old list.
     */
    private List<Company> list = new ArrayList<>();
    private OpenBillListAdapter openBillListAdapter;


    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_open_bill_list);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.openbill_list_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Pull gestures are off, so the list is filled only by the single request made during
        // setup.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The adapter must exist before getBillData runs, because onNext calls
        // notifyDataSetChanged on it.
        openBillListAdapter = new OpenBillListAdapter(this,list);
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setAdapter(openBillListAdapter);

        // The time is whole seconds as a string, for example 12345678 ms divided by 1000 gives
        // "12345".
        getBillData(AES2.getToken(toJson(SPUtilsL.getUserid(),System.currentTimeMillis()/1000+"")));

    }

    public  String toJson( String userid ,String creatTime){
        // A LinkedHashMap keeps insertion order, so the JSON always lists userid before
        // create_time.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid",userid);
        map.put("create_time",creatTime);
        String json;
        Gson gson = new Gson();
        json = gson.toJson(map);
        return json;
    }

    private void getBillData(String token){
        // In RxJava 1 the subscribeOn nearest the source wins for the request, so it runs on io.
        // The later main-thread subscribeOn applies to doOnSubscribe, so the loading dialog is
        // shown on the UI thread. Results arrive on the main thread.
        Subscription mSubscription = sSharedApi.getApplyList(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanyData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps its previous contents, and the dialog and
                        // refresh state are still reset.
                        showOnError(e);
                        hideLoadingDialog();
                        pullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(CompanyData baseData) {
                        // Any other code leaves the list and adapter untouched without telling the
                        // user.
                        if (baseData.code == 200) {
                            list.clear();
                            list.addAll(baseData.data);
                            openBillListAdapter.notifyDataSetChanged();

                        }
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
        addSubscription(mSubscription);
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list view's own adapter rather than by indexing list, so
        // position is resolved by whatever adapter the view exposes.
        Company company = (Company) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, OpenBillDetailsActivity.class);
        intent.putExtra("id",company.id);
        startActivity(intent);
    }
}
