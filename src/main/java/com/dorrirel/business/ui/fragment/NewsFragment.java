/*
 * Shows one page of news as a list. newInstance packs the whole list of pages and a page index
 * into the arguments. onCreateView reads them back, picks the inner list at that index and hands
 * it to a NewsAdapter. The inflated view is cached, so later calls return the same view without
 * rebuilding it.
 */
package com.dorrirel.business.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.model.News;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.adapter.NewsAdapter;
import com.dorrirel.business.ui.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    public static final String ID = "id";
    public static final String LIST = "list";
    @Bind(R.id.myListView)
    MyListView myListView;

    private NewsAdapter adapter;
    private String mTitle = "Defaut Value";
    private String id = "";
    /**
     * Outer index is the page and each inner list holds that page's News items; replaced by the
     * argument list when arguments exist.
     */
    private List<List<News>> list = new ArrayList<List<News>>();
    private View view;

    /**
     * The view field is inflated and bound only on the first call, so a recreated view reuses the
     * same list and adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news, null);
            ButterKnife.bind(this, view);

            if (getArguments() != null) {
                list = (List<List<News>>) getArguments().getSerializable(LIST);
                id = getArguments().getString(ID);
            }

            // id is a decimal index into list. Example: id "2" selects the third inner list.
            adapter = new NewsAdapter(getActivity(), list.get(Integer.parseInt(id)), 0);
            myListView.setAdapter(adapter);

        }
        return view;
    }

    /**
     * Returns 0 because onCreateView inflates fragment_news itself.
     */
    @Override
    protected int getLayoutResouesId() {
        return 0;
    }

    @Override
    protected void onInitLayoutAfter() {

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    /**
     * The list is cast to Serializable for the Bundle, so callers must pass a serializable
     * implementation such as ArrayList.
     */
    public static NewsFragment newInstance(List<List<News>> list, String id) {
        NewsFragment tabFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIST, (Serializable) list);
        bundle.putString(ID, id);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}
