/*
 * Connects the home-page fragment's fields and click handling to its inflated layout through
 * ButterKnife. bind looks up each required id in the source view, casts the view to the field's
 * type and stores it on the target. For fifteen of the ids it also attaches a debounced listener
 * that forwards the tap to target.click, which tells the views apart by id. unbind clears the
 * stored view fields so the fragment drops its references, and leaves the listeners on the views.
 * bind has to run after the layout is inflated and before any bound field is read, which the
 * fragment does right after the base class returns its root view.
 */
package com.dorrirel.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

/**
 * The type bound lets the same binder serve subclasses of the fragment. Fields are assigned
 * directly from this class, so they must not be private, which is why the fragment declares them
 * package-visible.
 */
public class NewHomepageFragment$$ViewBinder<T extends NewHomepageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder resolves ids against it.
   * findRequiredView throws when an id is absent, so a layout that lacks any id below fails here
   * rather than later with a null field. The quoted description only names the field or method in
   * that failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each block reassigns it before use, so the
    // listener set in a block always goes on the view found in that same block.
    View view;
    // Each field takes two steps: find the view, then cast it to the declared field type. A view
    // of the wrong class in the layout fails at this cast with the description text.
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.viewFlipper, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.viewFlipper_news, "field 'viewFlipper_news'");
    target.viewFlipper_news = finder.castView(view, R.id.viewFlipper_news, "field 'viewFlipper_news'");
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.myGridView_hot_brand, "field 'myGridView_hot_brand'");
    target.myGridView_hot_brand = finder.castView(view, R.id.myGridView_hot_brand, "field 'myGridView_hot_brand'");
    view = finder.findRequiredView(source, R.id.recyclerView_agent, "field 'recyclerView_agent'");
    target.recyclerView_agent = finder.castView(view, R.id.recyclerView_agent, "field 'recyclerView_agent'");
    view = finder.findRequiredView(source, R.id.tv_purchase_title, "field 'tv_purchase_title'");
    target.tv_purchase_title = finder.castView(view, R.id.tv_purchase_title, "field 'tv_purchase_title'");
    view = finder.findRequiredView(source, R.id.tv_recommand_title, "field 'tv_recommand_title'");
    target.tv_recommand_title = finder.castView(view, R.id.tv_recommand_title, "field 'tv_recommand_title'");
    view = finder.findRequiredView(source, R.id.tv_agent_title, "field 'tv_agent_title'");
    target.tv_agent_title = finder.castView(view, R.id.tv_agent_title, "field 'tv_agent_title'");
    view = finder.findRequiredView(source, R.id.tv_hotbrand_title, "field 'tv_hotbrand_title'");
    target.tv_hotbrand_title = finder.castView(view, R.id.tv_hotbrand_title, "field 'tv_hotbrand_title'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // iv_hot_brand is both a field and a click source, so the one lookup feeds the cast and the
    // listener, and the description names both uses.
    view = finder.findRequiredView(source, R.id.iv_hot_brand, "field 'iv_hot_brand' and method 'click'");
    target.iv_hot_brand = finder.castView(view, R.id.iv_hot_brand, "field 'iv_hot_brand'");
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a quick double tap does not open the same screen twice. doClick then passes the view on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // target is final so the anonymous listener can capture it. p0 is the tapped view, and
          // click switches on its id to pick the screen to open.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_shade, "field 'iv_shade'");
    target.iv_shade = finder.castView(view, R.id.iv_shade, "field 'iv_shade'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.iv_ad_three, "field 'iv_ad_three'");
    target.iv_ad_three = finder.castView(view, R.id.iv_ad_three, "field 'iv_ad_three'");
    view = finder.findRequiredView(source, R.id.iv_ad_two, "field 'iv_ad_two'");
    target.iv_ad_two = finder.castView(view, R.id.iv_ad_two, "field 'iv_ad_two'");
    view = finder.findRequiredView(source, R.id.iv_ad_one, "field 'iv_ad_one'");
    target.iv_ad_one = finder.castView(view, R.id.iv_ad_one, "field 'iv_ad_one'");
    view = finder.findRequiredView(source, R.id.tv_search_content, "field 'tv_search_content'");
    target.tv_search_content = finder.castView(view, R.id.tv_search_content, "field 'tv_search_content'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    // rl_search follows the same pattern as iv_hot_brand: one lookup stores the field and also
    // attaches the forwarding listener.
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'click'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_driver, "field 'iv_driver'");
    target.iv_driver = finder.castView(view, R.id.iv_driver, "field 'iv_driver'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.myListView_bbs, "field 'myListView_bbs'");
    target.myListView_bbs = finder.castView(view, R.id.myListView_bbs, "field 'myListView_bbs'");
    view = finder.findRequiredView(source, R.id.rollHeaderView_anyi, "field 'rollHeaderView_anyi'");
    target.rollHeaderView_anyi = finder.castView(view, R.id.rollHeaderView_anyi, "field 'rollHeaderView_anyi'");
    // From here on the ids have no field. The view is looked up only to attach a listener, but the
    // lookup is still required, so these ids must also exist in the layout or bind throws.
    view = finder.findRequiredView(source, R.id.ll_shared_factory, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // The three goods tiles share one handler. click picks banner entry 0, 1 or 2 by which id was
    // tapped.
    view = finder.findRequiredView(source, R.id.goods_ll1, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goods_ll2, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goods_ll3, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.find_thing_ll, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.find_company_ll, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_find_agent, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_find_service, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // The "more" links forward to the same click method as the tiles above. Each one differs only
    // by the id that click checks.
    view = finder.findRequiredView(source, R.id.tv_agent_more, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_purchase_more, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hotbrand_more, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_find_money, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bbs_more, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls the 23 fields that bind assigned, so the fragment no longer holds the old view tree. The
   * views' listeners are not removed. Any field read after this call returns null, so code that
   * runs later, such as network callbacks, must not touch them.
   */
  @Override public void unbind(T target) {
    target.viewFlipper = null;
    target.viewFlipper_news = null;
    target.myListView = null;
    target.myGridView_hot_brand = null;
    target.recyclerView_agent = null;
    target.tv_purchase_title = null;
    target.tv_recommand_title = null;
    target.tv_agent_title = null;
    target.tv_hotbrand_title = null;
    target.swipeRefreshLayout = null;
    target.iv_hot_brand = null;
    target.iv_shade = null;
    target.iv_search = null;
    target.iv_ad_three = null;
    target.iv_ad_two = null;
    target.iv_ad_one = null;
    target.tv_search_content = null;
    target.rl_title = null;
    target.rl_search = null;
    target.iv_driver = null;
    target.scrollView = null;
    target.myListView_bbs = null;
    target.rollHeaderView_anyi = null;
  }
}
