/*
 * Shows a finance project's title, introduction and pictures, fetched once by id. newInstance
 * stores the id in the arguments, and the first onCreateView inflates and caches the layout and
 * starts getFinance. Later calls return the same view without a new request. getFinance runs the
 * API call on an io thread, delivers the result on the main thread, and adds the subscription to
 * the inherited mCompositeSubscription.
 */
package com.dorrirel.business.ui.module.homemore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.fragment.Base2Fragment;
import com.dorrirel.business.ui.module.dispatch.data.FinanceData;
import com.dorrirel.business.utils.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目详情 tab of FindMoneyDetailActivity: the finance project in full, its title, introduction
 * and every picture one below the other (the 融资信息 tab shows them as a carousel with the
 * company card).
 */
public class FindMoneyDetailFragment extends Base2Fragment {

    public static final String ID = "id";

    private View view;
    private TextView tv_title;
    private TextView tv_intro;
    private LinearLayout ll_images;

    public static FindMoneyDetailFragment newInstance(String id) {
        FindMoneyDetailFragment fragment = new FindMoneyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        // The id travels in the arguments, so it is still there when the system recreates the
        // fragment through its no-argument constructor.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is a field, so when this fragment instance creates its view again it reuses the
        // filled layout and does not load again.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.screen_find_money_detail_fragment, null);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_intro = (TextView) view.findViewById(R.id.tv_intro);
            ll_images = (LinearLayout) view.findViewById(R.id.ll_images);
            // Without arguments nothing is loaded, and the texts stay as they are in the layout.
            if (getArguments() != null) {
                getFinance(getArguments().getString(ID));
            }
        }
        return view;
    }

    private void getFinance(String id) {
        mCompositeSubscription.add(BaseActivity.orderApi.getFinanceInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<FinanceData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity<FinanceData> entity) {
                        // A code other than 200, or a missing data object, only shows the server's
                        // msg, and the views keep whatever they showed before.
                        if (entity.code != 200 || entity.data == null) {
                            ToastUtils.showShort(entity.msg);
                            return;
                        }
                        FinanceData data = entity.data;
                        tv_title.setText(data.getTitle());
                        tv_intro.setText(data.getIntro());
                        // The container is cleared first so a second response replaces the
                        // pictures instead of adding to them.
                        ll_images.removeAllViews();
                        if (data.getImages() != null) {
                            for (String url : data.getImages()) {
                                ImageView imageView = new ImageView(getActivity());
                                // Full width with wrap_content height, together with
                                // adjustViewBounds, lets each picture's height follow its aspect
                                // ratio.
                                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                imageView.setAdjustViewBounds(true);
                                // Each view is added before its load starts, so the pictures
                                // appear in the order of the urls.
                                ll_images.addView(imageView);
                                Picasso.with(getActivity()).load(url).placeholder(R.drawable.empty_photo)
                                        .error(R.drawable.empty_photo).into(imageView);
                            }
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
