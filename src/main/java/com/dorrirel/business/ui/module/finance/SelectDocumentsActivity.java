/*
 * Lets the user pick one contract or order and returns it to the caller. The "type" extra decides
 * the title and the kind number sent to financeApi; the fetched documents fill docmentsList, and
 * list holds one check flag per document at the same index for the adapter to draw. A row tap
 * records the document and rebuilds the flags so only that row is checked; confirm returns the
 * recorded document under "documents" with RESULT_OK, or prompts if no row was tapped.
 */
package com.dorrirel.business.ui.module.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.DocumentsData;
import com.dorrirel.business.model.Select;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.finance.adapter.SelectDocumentsAdapter;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 选择单据
 */
public class SelectDocumentsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.headerView)
    HeaderView headerView;


    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    private SelectDocumentsAdapter adapter;
    /**
     * Kept the same length as docmentsList, so flag i belongs to document i.
     */
    private List<Select> list = new ArrayList<>();
    private List<DocumentsData.Documents> docmentsList = new ArrayList<>();
    /**
     * Null until a row is tapped; confirm refuses to finish while it is null.
     */
    private DocumentsData.Documents documents = null;
    private int ducType;
    @Override
    protected void onInitLayoutAfter() {

        setContentView(R.layout.activity_select_documents);
        ButterKnife.bind(this);
        // Requires the caller to pass the "type" extra; the first option's text gives kind 1
        // (contracts), anything else gives kind 2 (orders).
        if (getIntent().getStringExtra("type").equals("保证金")) {
            headerView.getHx_id_header_title().setText("选择合同");
            ducType = 1;

        } else {
            headerView.getHx_id_header_title().setText("选择订单");
            ducType = 2;

        }


        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without setResult, so the caller sees no OK result and keeps its
                // previous document.
                onBackPressed();
            }
        });

        adapter = new SelectDocumentsAdapter(this, ducType,list, docmentsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The only fetch on this screen, made while both lists are still empty.
        getDocumentsList(ducType+"");

    }

    private void getDocumentsList(String ducType) {
        Subscription subscription = financeApi.getDocumentsList(
                AES2.getTokenUseId()
                , ducType
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DocumentsData>() {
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
                    public void onNext(DocumentsData baseData) {
                        if (baseData.code == 200) {
                            // Flags are added for the whole docmentsList after the append; since
                            // this runs once with empty lists, that gives exactly one unchecked
                            // flag per document.
                            docmentsList.addAll(baseData.data);
                            for (int i = 0; i < docmentsList.size(); i++) {
                                Select select = new Select();
                                select.isCheck = false;
                                list.add(select);

                            }
                            adapter.notifyDataSetChanged();

                        }

                    }
                });


        addSubscription(subscription);
    }

    @OnClick({R.id.tv_confirm})
    public void click(View v) {
        switch (v.getId()) {

            case R.id.tv_confirm:
                if (documents == null) {
                    if (ducType==1){
                        createPointOut("请选择合同", headerView);

                    }else {
                        createPointOut("请选择订单", headerView);

                    }

                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // FinanceCreateActivity reads this key with getSerializableExtra in its
                    // onActivityResult.
                    bundle.putSerializable("documents", documents);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }

                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes whatever the adapter returns for the row, cast to Documents, so the adapter's
        // getItem must hand back the document itself.
        documents = (DocumentsData.Documents) parent.getAdapter().getItem(position);
        // Flags are rebuilt rather than edited; for example, three documents and a tap on position
        // 1 give false, true, false.
        list.clear();
        for (int i = 0; i < docmentsList.size(); i++) {
            Select select = new Select();
            if (position == i) {
                select.isCheck = true;
            } else {
                select.isCheck = false;
            }
            list.add(select);

        }
        adapter.notifyDataSetChanged();

    }
}
