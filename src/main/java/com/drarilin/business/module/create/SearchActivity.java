/*
 * Searches places by keyword with Baidu's SuggestionSearch and returns the chosen one to the
 * calling screen. Each text change stores the trimmed input, and afterTextChanged either clears
 * the list or requests suggestions. The async result refills the list shared with the adapter.
 * Tapping a suggestion that has coordinates sets result code RESULT with city plus district, key,
 * latitude and longitude, then closes the screen.
 */
package com.drarilin.business.module.create;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.dorrirel.business.R;
import com.drarilin.business.BaseActivity;
import com.dorrirel.business.ui.module.company.adapter.SearchAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.ClearEditText;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity  implements AdapterView.OnItemClickListener {
    @Bind(R.id.search_list_view)
    ListView searchListView;
    @Bind(R.id.input_cet)
    ClearEditText inputCet;
    private SuggestionSearch mSuggestionSearch;
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll rather
     * than replaced.
     */
    private List<SuggestionResult.SuggestionInfo> suggestionInfos = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Written in onTextChanged and read in afterTextChanged, which runs after it for the same
     * edit.
     */
    private String content;
    private Double longitude;
    private Double latitude;
    /**
     * The picked suggestion; stays null until a pick with coordinates is made.
     */
    private SuggestionResult.SuggestionInfo suggestionInfo;
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        mSuggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // A null response or one without suggestions leaves the current list as it is.
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                suggestionInfos.clear();
                suggestionInfos.addAll(res.getAllSuggestions());
                searchListView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        // The listener uses adapter, which is set here before any request can start, since
        // requests only follow text changes.
        adapter = new SearchAdapter(SearchActivity.this, suggestionInfos);
        searchListView.setAdapter(adapter);
        searchListView.setOnItemClickListener(this);
        inputCet.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // An empty query clears the list without sending a request.
                if (ValidationUtils.isNull(content)) {
                    suggestionInfos.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(content).city(""));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Trimmed, so "  park " is sent as "park".
                content = inputCet.getText().toString().trim();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the suggestion search instance created in onInitLayoutAfter.
        mSuggestionSearch.destroy();
    }

    @OnClick({R.id.iv_back,R.id.tv_sure})
    void onWidget(View view){
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_sure:
                // The confirm button only warns when nothing is picked; a valid pick already
                // returned and closed the screen in onItemClick.
                if(suggestionInfo==null){
                    showMessage("请选择坐标点");
                }
                break;
        }
    }
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        suggestionInfo = suggestionInfos.get(position);
        // Suggestions without a point are rejected and the selection is reset, so confirm still
        // shows its warning.
        if (suggestionInfo.pt == null) {
            suggestionInfo = null;
            showMessage("当前位置不准确，请重新选择");
            return;
        }
        latitude = suggestionInfo.pt.latitude;
        longitude = suggestionInfo.pt.longitude;
        // Setting the text fires the TextWatcher, which sends one more suggestion request before
        // the screen closes.
        inputCet.setText(suggestionInfo.key);
        Intent intent = new Intent();
        // City and district are joined with no separator, e.g. "CityA" + "DistrictB" gives
        // "CityADistrictB"; the caller appends key to this.
        intent.putExtra("city",suggestionInfo.city+suggestionInfo.district);
        intent.putExtra("key",suggestionInfo.key);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        // CreateWayBillActivity only accepts this result code; onBackPressed then closes the
        // screen and delivers the result.
        setResult(CreateWayBillActivity.RESULT,intent);
        onBackPressed();
    }
}
