/*
 * Connects the views of the company-profile layout to the activity's fields, and sends taps on
 * eleven of those views to the activity's single click method. bind looks up each view by resource
 * id in the given source, casts it to its field's type, and stores it on the target. For the
 * clickable views it also installs a DebouncingOnClickListener that hands the tapped view to
 * target.click. unbind sets every one of those fields back to null. bind has to run after the
 * layout exists, because each lookup is required and fails if the id is missing.
 */
package com.dorrirel.business.ui.module.company;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.handmark.pulltorefresh.library.PullableScrollView;

/**
 * Generic over T so the same binder also serves subclasses of the activity. It writes the
 * activity's fields directly, which works because those fields have no access modifier and this
 * class sits in the same package.
 */
public class CompanyInfoActivtity$$ViewBinder<T extends CompanyInfoActivtity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local view for every lookup. Each findRequiredView call fails at once, with the
   * quoted description in its message, if the id is absent from source, so binding stops at the
   * first missing id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so an error message says which
    // two bindings needed this id.
    view = finder.findRequiredView(source, R.id.iv_add_friend, "field 'iv_add_friend' and method 'click'");
    // castView checks the found view against the field's declared type, here ImageView. It reports
    // the same description if the layout declares a different view class under this id.
    target.iv_add_friend = finder.castView(view, R.id.iv_add_friend, "field 'iv_add_friend'");
    // DebouncingOnClickListener suppresses repeated taps in quick succession, so a double tap does
    // not open the same screen twice or start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All clickable views share one handler, and click tells them apart by view id. A view
        // that is bound here but missing from click's switch would be tapped with no effect.
        target.click(p0);
      }
    });
    // Views with no click binding are only looked up and cast; their listeners, if any, come from
    // the activity itself.
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tv_contact_name'");
    target.tv_contact_name = finder.castView(view, R.id.tv_contact_name, "field 'tv_contact_name'");
    // The phone-number text is clickable because click uses its displayed text to open the dialer.
    view = finder.findRequiredView(source, R.id.tv_contact_mobile, "field 'tv_contact_mobile' and method 'click'");
    target.tv_contact_mobile = finder.castView(view, R.id.tv_contact_mobile, "field 'tv_contact_mobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tv_addr'");
    target.tv_addr = finder.castView(view, R.id.tv_addr, "field 'tv_addr'");
    view = finder.findRequiredView(source, R.id.tv_company_addr, "field 'tv_company_addr'");
    target.tv_company_addr = finder.castView(view, R.id.tv_company_addr, "field 'tv_company_addr'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = finder.findRequiredView(source, R.id.tv_company_type, "field 'tv_company_type'");
    target.tv_company_type = finder.castView(view, R.id.tv_company_type, "field 'tv_company_type'");
    view = finder.findRequiredView(source, R.id.tv_company_mode, "field 'tv_company_mode'");
    target.tv_company_mode = finder.castView(view, R.id.tv_company_mode, "field 'tv_company_mode'");
    view = finder.findRequiredView(source, R.id.tv_reg_year, "field 'tv_reg_year'");
    target.tv_reg_year = finder.castView(view, R.id.tv_reg_year, "field 'tv_reg_year'");
    view = finder.findRequiredView(source, R.id.tv_reg_money, "field 'tv_reg_money'");
    target.tv_reg_money = finder.castView(view, R.id.tv_reg_money, "field 'tv_reg_money'");
    view = finder.findRequiredView(source, R.id.tv_business, "field 'tv_business'");
    target.tv_business = finder.castView(view, R.id.tv_business, "field 'tv_business'");
    view = finder.findRequiredView(source, R.id.tv_cateid, "field 'tv_cateid'");
    target.tv_cateid = finder.castView(view, R.id.tv_cateid, "field 'tv_cateid'");
    view = finder.findRequiredView(source, R.id.iv_edit_contact, "field 'iv_edit_contact' and method 'click'");
    target.iv_edit_contact = finder.castView(view, R.id.iv_edit_contact, "field 'iv_edit_contact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_intro, "field 'iv_edit_intro' and method 'click'");
    target.iv_edit_intro = finder.castView(view, R.id.iv_edit_intro, "field 'iv_edit_intro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_info, "field 'iv_edit_info' and method 'click'");
    target.iv_edit_info = finder.castView(view, R.id.iv_edit_info, "field 'iv_edit_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here some field names differ from their ids: text_content goes to mContentText,
    // show_more to rlMoreParent, spread to mImageSpread, and so on. It is the id, not the field
    // name, that must exist in the layout.
    view = finder.findRequiredView(source, R.id.text_content, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.text_content, "field 'mContentText'");
    // show_more is the container that toggles the introduction between collapsed and expanded, so
    // the whole RelativeLayout is clickable, not just its arrow images.
    view = finder.findRequiredView(source, R.id.show_more, "field 'rlMoreParent' and method 'click'");
    target.rlMoreParent = finder.castView(view, R.id.show_more, "field 'rlMoreParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // show_more1 toggles the extra registration rows, and like show_more it is clickable as a
    // whole layout.
    view = finder.findRequiredView(source, R.id.show_more1, "field 'show_more1' and method 'click'");
    target.show_more1 = finder.castView(view, R.id.show_more1, "field 'show_more1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The ll_ rows are containers whose visibility the activity switches as a unit. Binding them
    // separately from their inner TextViews lets a whole row, label included, be hidden.
    view = finder.findRequiredView(source, R.id.ll_company_addr, "field 'll_company_addr'");
    target.ll_company_addr = finder.castView(view, R.id.ll_company_addr, "field 'll_company_addr'");
    view = finder.findRequiredView(source, R.id.ll_company_type, "field 'll_company_type'");
    target.ll_company_type = finder.castView(view, R.id.ll_company_type, "field 'll_company_type'");
    view = finder.findRequiredView(source, R.id.ll_company_size, "field 'll_company_size'");
    target.ll_company_size = finder.castView(view, R.id.ll_company_size, "field 'll_company_size'");
    view = finder.findRequiredView(source, R.id.ll_reg_money, "field 'll_reg_money'");
    target.ll_reg_money = finder.castView(view, R.id.ll_reg_money, "field 'll_reg_money'");
    view = finder.findRequiredView(source, R.id.ll_reg_year, "field 'll_reg_year'");
    target.ll_reg_year = finder.castView(view, R.id.ll_reg_year, "field 'll_reg_year'");
    view = finder.findRequiredView(source, R.id.ll_company_business, "field 'll_company_business'");
    target.ll_company_business = finder.castView(view, R.id.ll_company_business, "field 'll_company_business'");
    view = finder.findRequiredView(source, R.id.ll_company_cateid, "field 'll_company_cateid'");
    target.ll_company_cateid = finder.castView(view, R.id.ll_company_cateid, "field 'll_company_cateid'");
    view = finder.findRequiredView(source, R.id.ll_contact_addr, "field 'll_contact_addr'");
    target.ll_contact_addr = finder.castView(view, R.id.ll_contact_addr, "field 'll_contact_addr'");
    view = finder.findRequiredView(source, R.id.ll_contact_person, "field 'll_contact_person'");
    target.ll_contact_person = finder.castView(view, R.id.ll_contact_person, "field 'll_contact_person'");
    view = finder.findRequiredView(source, R.id.ll_contact_mobile, "field 'll_contact_mobile'");
    target.ll_contact_mobile = finder.castView(view, R.id.ll_contact_mobile, "field 'll_contact_mobile'");
    view = finder.findRequiredView(source, R.id.ll_company_info_all, "field 'll_company_info_all'");
    target.ll_company_info_all = finder.castView(view, R.id.ll_company_info_all, "field 'll_company_info_all'");
    view = finder.findRequiredView(source, R.id.ll_control_contact, "field 'll_control_contact'");
    target.ll_control_contact = finder.castView(view, R.id.ll_control_contact, "field 'll_control_contact'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // The four arrow images are bound without listeners; the activity only swaps their visibility
    // when one of the two toggles is tapped.
    view = finder.findRequiredView(source, R.id.spread, "field 'mImageSpread'");
    target.mImageSpread = finder.castView(view, R.id.spread, "field 'mImageSpread'");
    view = finder.findRequiredView(source, R.id.shrink_up, "field 'mImageShrinkUp'");
    target.mImageShrinkUp = finder.castView(view, R.id.shrink_up, "field 'mImageShrinkUp'");
    view = finder.findRequiredView(source, R.id.spread1, "field 'mImageSpread1'");
    target.mImageSpread1 = finder.castView(view, R.id.spread1, "field 'mImageSpread1'");
    view = finder.findRequiredView(source, R.id.shrink_up1, "field 'mImageShrinkUp1'");
    target.mImageShrinkUp1 = finder.castView(view, R.id.shrink_up1, "field 'mImageShrinkUp1'");
    view = finder.findRequiredView(source, R.id.iv_make_order, "field 'iv_make_order' and method 'click'");
    target.iv_make_order = finder.castView(view, R.id.iv_make_order, "field 'iv_make_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Setting a click listener makes iv_bg and circle_logo clickable. The activity therefore has
    // to call setClickable(false) after this binding has run to turn taps off for visitors.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg' and method 'click'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mask, "field 'iv_mask'");
    target.iv_mask = finder.castView(view, R.id.iv_mask, "field 'iv_mask'");
    view = finder.findRequiredView(source, R.id.iv_online_msg, "field 'iv_online_msg' and method 'click'");
    target.iv_online_msg = finder.castView(view, R.id.iv_online_msg, "field 'iv_online_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // circle_logo is typed as CircleImageView, so the layout must declare that exact view class
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.circle_logo, "field 'circle_logo' and method 'click'");
    target.circle_logo = finder.castView(view, R.id.circle_logo, "field 'circle_logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // rollHeaderView and gridView are the two alternative media areas; the activity shows at most
    // one of them at a time.
    view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'rollHeaderView'");
    target.rollHeaderView = finder.castView(view, R.id.rollHeaderView, "field 'rollHeaderView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // iv_play is only an overlay indicator and is not bound to click. Taps on the video reach the
    // activity through the grid's item listener instead.
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.iv_show_nothing, "field 'iv_show_nothing'");
    target.iv_show_nothing = finder.castView(view, R.id.iv_show_nothing, "field 'iv_show_nothing'");
    view = finder.findRequiredView(source, R.id.tv_show_nothing, "field 'tv_show_nothing'");
    target.tv_show_nothing = finder.castView(view, R.id.tv_show_nothing, "field 'tv_show_nothing'");
    view = finder.findRequiredView(source, R.id.tv_show_nothing1, "field 'tv_show_nothing1'");
    target.tv_show_nothing1 = finder.castView(view, R.id.tv_show_nothing1, "field 'tv_show_nothing1'");
    view = finder.findRequiredView(source, R.id.tv_show_nothing2, "field 'tv_show_nothing2'");
    target.tv_show_nothing2 = finder.castView(view, R.id.tv_show_nothing2, "field 'tv_show_nothing2'");
    // refresh_scrollview is the SwipeRefreshLayout that drives pull-to-refresh, and scrollView is
    // the PullableScrollView whose scroll offset fades the header.
    view = finder.findRequiredView(source, R.id.refresh_scrollview, "field 'refresh_scrollview'");
    target.refresh_scrollview = finder.castView(view, R.id.refresh_scrollview, "field 'refresh_scrollview'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // ll_head is the header bar; its background drawable must exist, because the activity changes
    // that drawable's alpha.
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    // The three header views are bound last and are absent from the click list; the activity
    // attaches its own back and share listeners to them.
    view = finder.findRequiredView(source, R.id.hx_id_header_left_layout, "field 'hx_id_header_left_layout'");
    target.hx_id_header_left_layout = finder.castView(view, R.id.hx_id_header_left_layout, "field 'hx_id_header_left_layout'");
    view = finder.findRequiredView(source, R.id.hx_id_header_right, "field 'hx_id_header_right'");
    target.hx_id_header_right = finder.castView(view, R.id.hx_id_header_right, "field 'hx_id_header_right'");
    view = finder.findRequiredView(source, R.id.hx_id_header_title, "field 'hx_id_header_title'");
    target.hx_id_header_title = finder.castView(view, R.id.hx_id_header_title, "field 'hx_id_header_title'");
  }

  /**
   * Clears each field set in bind so the activity no longer refers to the views. The click
   * listeners stay on the views themselves, and no lookups are repeated, so this is only valid
   * after a bind on the same target.
   */
  @Override public void unbind(T target) {
    target.iv_add_friend = null;
    target.tv_contact_name = null;
    target.tv_contact_mobile = null;
    target.tv_addr = null;
    target.tv_company_addr = null;
    target.tv_company_name = null;
    target.tv_company_type = null;
    target.tv_company_mode = null;
    target.tv_reg_year = null;
    target.tv_reg_money = null;
    target.tv_business = null;
    target.tv_cateid = null;
    target.iv_edit_contact = null;
    target.iv_edit_intro = null;
    target.iv_edit_info = null;
    target.mContentText = null;
    target.rlMoreParent = null;
    target.show_more1 = null;
    target.ll_company_addr = null;
    target.ll_company_type = null;
    target.ll_company_size = null;
    target.ll_reg_money = null;
    target.ll_reg_year = null;
    target.ll_company_business = null;
    target.ll_company_cateid = null;
    target.ll_contact_addr = null;
    target.ll_contact_person = null;
    target.ll_contact_mobile = null;
    target.ll_company_info_all = null;
    target.ll_control_contact = null;
    target.ll_bottom = null;
    target.mImageSpread = null;
    target.mImageShrinkUp = null;
    target.mImageSpread1 = null;
    target.mImageShrinkUp1 = null;
    target.iv_make_order = null;
    target.iv_bg = null;
    target.iv_mask = null;
    target.iv_online_msg = null;
    target.circle_logo = null;
    target.rollHeaderView = null;
    target.gridView = null;
    target.iv_play = null;
    target.iv_show_nothing = null;
    target.tv_show_nothing = null;
    target.tv_show_nothing1 = null;
    target.tv_show_nothing2 = null;
    target.refresh_scrollview = null;
    target.scrollView = null;
    target.ll_head = null;
    target.hx_id_header_left_layout = null;
    target.hx_id_header_right = null;
    target.hx_id_header_title = null;
  }
}
