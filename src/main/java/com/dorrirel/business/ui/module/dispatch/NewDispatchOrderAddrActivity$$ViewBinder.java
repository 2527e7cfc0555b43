/*
 * Connects the activity's layout to its fields and click handlers for ButterKnife. bind looks up
 * each required view by id in the source and casts it into the matching field of the target. It
 * also attaches debounced click listeners that call sellAddr, sellBackAddr and NextActivity.
 * unbind clears the fields again. The activity calls ButterKnife.bind(this) right after
 * setContentView, so bind runs only once the layout's views exist.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class NewDispatchOrderAddrActivity$$ViewBinder<T extends NewDispatchOrderAddrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id is found in the source, and the quoted
    // description appears in that error message.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // The one cell_rel view both fills cellRel and receives the click listener below, which is why
    // its description names a field and a method.
    view = finder.findRequiredView(source, R.id.cell_rel, "field 'cellRel' and method 'sellAddr'");
    target.cellRel = finder.castView(view, R.id.cell_rel, "field 'cellRel'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not open two address pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sellAddr();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_name_tv, "field 'buyNameTv'");
    target.buyNameTv = finder.castView(view, R.id.buy_name_tv, "field 'buyNameTv'");
    view = finder.findRequiredView(source, R.id.buy_mobile_tv, "field 'buyMobileTv'");
    target.buyMobileTv = finder.castView(view, R.id.buy_mobile_tv, "field 'buyMobileTv'");
    view = finder.findRequiredView(source, R.id.buy_addr_tv, "field 'buyAddrTv'");
    target.buyAddrTv = finder.castView(view, R.id.buy_addr_tv, "field 'buyAddrTv'");
    view = finder.findRequiredView(source, R.id.sell_name_tv, "field 'sellNameTv'");
    target.sellNameTv = finder.castView(view, R.id.sell_name_tv, "field 'sellNameTv'");
    view = finder.findRequiredView(source, R.id.sell_mobile_tv, "field 'sellMobileTv'");
    target.sellMobileTv = finder.castView(view, R.id.sell_mobile_tv, "field 'sellMobileTv'");
    view = finder.findRequiredView(source, R.id.sell_addr_tv, "field 'sellAddrTv'");
    target.sellAddrTv = finder.castView(view, R.id.sell_addr_tv, "field 'sellAddrTv'");
    view = finder.findRequiredView(source, R.id.sell_back_name_tv, "field 'sellBackNameTv'");
    target.sellBackNameTv = finder.castView(view, R.id.sell_back_name_tv, "field 'sellBackNameTv'");
    view = finder.findRequiredView(source, R.id.sell_back_mobile_tv, "field 'sellBackMobileTv'");
    target.sellBackMobileTv = finder.castView(view, R.id.sell_back_mobile_tv, "field 'sellBackMobileTv'");
    view = finder.findRequiredView(source, R.id.sell_back_addr_tv, "field 'sellBackAddrTv'");
    target.sellBackAddrTv = finder.castView(view, R.id.sell_back_addr_tv, "field 'sellBackAddrTv'");
    // cell_back_rel and dispatch_next_tv only get click listeners and are stored in no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.cell_back_rel, "method 'sellBackAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sellBackAddr();
      }
    });
    view = finder.findRequiredView(source, R.id.dispatch_next_tv, "method 'NextActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.NextActivity();
      }
    });
  }

  /**
   * Nulls each field that bind assigned; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.cellRel = null;
    target.buyNameTv = null;
    target.buyMobileTv = null;
    target.buyAddrTv = null;
    target.sellNameTv = null;
    target.sellMobileTv = null;
    target.sellAddrTv = null;
    target.sellBackNameTv = null;
    target.sellBackMobileTv = null;
    target.sellBackAddrTv = null;
  }
}
