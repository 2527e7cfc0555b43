/*
 * Shows finance details for one item whose id comes from the fragment arguments. These are a
 * horizontal list of certificates, a title, an intro, an image carousel, a company name, a
 * description and a logo. onCreateView inflates and binds once, sets up the certificate adapter
 * over datas and calls getFinance. The response fills each of these views and is stored in
 * financeData. The two buttons then read the user id and company name from financeData to open a
 * chat or the company detail screen.
 */
package com.dorrirel.business.ui.module.homemore.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.Base2Fragment;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.dispatch.data.FinanceData;
import com.dorrirel.business.ui.module.homemore.adapter.FindMoneyInforAdapter;
import com.dorrirel.business.ui.module.im.ChatActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FindMoneyInforFragment extends Base2Fragment {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.rollHeaderView)
    RollHeaderView rollHeaderView;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_desc_name)
    TextView tvDescName;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    public static final String ID = "id";

    private View view;
    private FindMoneyInforAdapter adapter;
    /**
     * Shared with the adapter by reference; onNext refills it in place, so the adapter needs no
     * new list.
     */
    private List<FinanceData.CertData> datas;
    /**
     * Set only by onNext. onClick reads it, so both buttons depend on a response having arrived.
     */
    private FinanceData financeData;


    /**
     * Stores the id under ID, which getFinance reads back through the literal "id" key.
     */
    public static FindMoneyInforFragment newInstance(String id) {
        FindMoneyInforFragment tabFragment = new FindMoneyInforFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @OnClick({R.id.company_detail_tv, R.id.company_im_tv})
    void onClick(View view) {
        switch (view.getId()) {
            // The chat screen gets the company's user id as friendId, its company name and
            // isOutInfo set to true.
            case R.id.company_im_tv:
               Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("friendId", financeData.getUserid());
                intent.putExtra("companyname", financeData.getCompanyname());
                intent.putExtra("isOutInfo", true);
                startActivity(intent);
                break;
            // The detail screen gets the same two extras, plus source "businessArea" instead of
            // isOutInfo.
            case R.id.company_detail_tv://查看详情
                Intent detailIntent = new Intent(getActivity(), NewCompanyInfoActivity.class);
                detailIntent.putExtra("friendId", financeData.getUserid());
                detailIntent.putExtra("companyname", financeData.getCompanyname());
                detailIntent.putExtra("source", "businessArea");
                startActivity(detailIntent);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused on later calls, so setup and the request run only on the
        // first one.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find_money_info, null);
            ButterKnife.bind(this, view);
            // Without arguments the list is not set up and no request is made, so getFinance,
            // which reads the arguments, is only reached when they exist.
            if (getArguments() != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                // Horizontal orientation lays the certificate items out in a single scrolling row.
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                datas = new ArrayList<FinanceData.CertData>();
                adapter = new FindMoneyInforAdapter(datas, getActivity());

                recyclerView.setAdapter(adapter);
                getFinance();
            }

        }
        return view;
    }

    void getFinance() {
        mCompositeSubscription.add(orderApi.getFinanceInfo(getArguments().getString("id")).
                compose(RxUtils.<FinanceData>applySchedulers()).
                compose(RxUtils.<FinanceData>validate()).
                compose(RxUtils.<FinanceData>show2Loading(this)).
                subscribe(new Subscriber<FinanceData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(FinanceData data) {
                        // The details are made visible only once data has arrived.
                        scrollView.setVisibility(View.VISIBLE);
                        financeData = data;
                        // Clearing before addAll makes a repeated response replace the
                        // certificates instead of appending to them.
                        datas.clear();
                        datas.addAll(data.getCertList());
                        adapter.notifyDataSetChanged();
                        titleTv.setText(data.getTitle());
                        contentTv.setText(data.getIntro());
                        rollHeaderView.setIsNet(true);
                        rollHeaderView.setImgUrlData(data.getImages());
                        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                            @Override
                            public void HeaderViewClick(int position) {

                            }
                        });

                        tvCompanyName.setText(data.getCompanyname());
                        // A null or empty description falls back to a fixed placeholder text.
                        if (data.getDesc() != null && !data.getDesc().equals("")) {
                            tvDescName.setText(data.getDesc());
                        } else {
                            tvDescName.setText("暂无简介");
                        }
                        // When the logo is missing, ivHead keeps what the layout gives it.
                        // Otherwise Picasso shows logo_work while loading and on failure, decoding
                        // in RGB_565, which uses two bytes per pixel instead of four.
                        if (!ValidationUtils.isNull(data.getCompanylogo())) {
                            Picasso.with(context).load(data.getCompanylogo()).placeholder(R.drawable.logo_work).config(Bitmap.Config.RGB_565).error(R.drawable.logo_work).into(ivHead);
                        }

                    }
                }));
    }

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
}
