/*
 * Shows a company's products as tabs, one per product category held in NewCompanyInfoActivity's
 * static categoryList. Each category gets a ProductFragmentChild built from its name and id;
 * MyAdapter serves these from mFragments with titles from titleList, and the tab layout follows
 * the pager. The categories are read only once, when the view is first inflated, and an empty list
 * leaves the pager without an adapter.
 */
package com.dorrirel.business.ui.module.company.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.company.model.entity.ProductCategory;
import com.dorrirel.business.ui.view.MutiViewPager;
import com.dorrirel.business.ui.view.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

/* 
*
* 产品详情 
* 
*/
public class ProductFragment extends BaseFragment {

	@Bind(R.id.viewPager)
	MutiViewPager viewPager;
	@Bind(R.id.tablayout_shouye)
	TabLayout tablayout_shouye;

	private View view;
	private List<String> titleList = new ArrayList<String>();
	private FragmentManager fm;
	private Fragment[] mFragments;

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
							 Bundle savedInstanceState) {

		// Because the view is kept, initView2 runs only on first creation, so later changes to
		// categoryList are not picked up by this fragment instance.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_product, null);
			ButterKnife.bind(this, view);
			initView2();
		}
		return view;
	}

	private void initView2() {

		if (NewCompanyInfoActivity.categoryList.size() > 0) {
			// titleList and mFragments are kept index-aligned with categoryList; MyAdapter relies
			// on this for both its pages and its titles.
			titleList.clear();
			for (ProductCategory productCategory : NewCompanyInfoActivity.categoryList) {
				titleList.add(productCategory.catname);
			}

			mFragments = new ProductFragmentChild[NewCompanyInfoActivity.categoryList
					.size()];
			for (int i = 0; i < NewCompanyInfoActivity.categoryList.size(); i++) {
				mFragments[i] = ProductFragmentChild.newInstance(
						NewCompanyInfoActivity.categoryList.get(i).catname,
						NewCompanyInfoActivity.categoryList.get(i).id);
			}
			fm = getChildFragmentManager();
			MyAdapter adapter = new MyAdapter(fm);
			viewPager.setOffscreenPageLimit(0);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);

			// Up to four tabs are laid out fixed across the width; five or more scroll, so for
			// example 6 categories give MODE_SCROLLABLE.
			if (NewCompanyInfoActivity.categoryList.size() <= 4) {
				tablayout_shouye.setTabMode(TabLayout.MODE_FIXED);
			} else {
				tablayout_shouye.setTabMode(TabLayout.MODE_SCROLLABLE);
			}

			tablayout_shouye.setupWithViewPager(viewPager);
			// 设置每个tab的item的字体颜色,选中时和没被选中时
			tablayout_shouye.setTabTextColors(
					getResources().getColor(R.color.title_black),
					getResources().getColor(R.color.red_title));
			viewPager
					.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
						}

						@Override
						public void onPageScrolled(int position,
												   float positionOffset, int positionOffsetPixels) {
							// Moves the tab indicator in step with the swipe: position 1 with
							// offset 0.5 places it halfway between tabs 1 and 2.
							tablayout_shouye.setScrollPosition(position,
									positionOffset, true);
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});

		}
	}

	/* 产品分类适配器 */
	class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instance built in initView2, so each page index always maps to the same
			// child fragment.
			return mFragments[position];
		}

		@Override
		public int getCount() {
			return mFragments.length;
		}

		@Override
		// 此方法用来显示tab上的名字
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}

	}



}
