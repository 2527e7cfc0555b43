/*
 * Binds the views of the create-information layout to the fields of CreateInforMationActivity and
 * sends clicks on four of them to its onClickWidget. bind runs against a source, looks up each id,
 * casts it to the field's declared type and stores it. unbind later drops those field references.
 * Each quoted string names the field or method, so the Finder can say which binding a missing or
 * mistyped view belongs to.
 */
package com.drarilin.business.module.create;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;

public class CreateInforMationActivity$$ViewBinder<T extends com.drarilin.business.module.create.CreateInforMationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required: findRequiredView fails the whole bind if the view is absent, so
   * each id must exist in the layout set before ButterKnife.bind is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.title_edt, "field 'titleEdt'");
    target.titleEdt = finder.castView(view, R.id.title_edt, "field 'titleEdt'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.name_edt, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.name_edt, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.make_content_edt, "field 'makeContentEdt'");
    target.makeContentEdt = finder.castView(view, R.id.make_content_edt, "field 'makeContentEdt'");
    view = finder.findRequiredView(source, R.id.send_time_tv, "field 'sendTimeTv' and method 'onClickWidget'");
    target.sendTimeTv = finder.castView(view, R.id.send_time_tv, "field 'sendTimeTv'");
    // All four clickable views use the same DebouncingOnClickListener. It ignores a click that
    // arrives while an earlier one is still being handled, so a double tap does not run
    // onClickWidget twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // onClickWidget tells the views apart by view.getId(), so one shared handler serves all
          // four.
          target.onClickWidget(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name_rel, "field 'nameRel'");
    target.nameRel = finder.castView(view, R.id.name_rel, "field 'nameRel'");
    view = finder.findRequiredView(source, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
    target.horizontalListView_pic = finder.castView(view, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
    view = finder.findRequiredView(source, R.id.horizontalListView_video, "field 'horizontalListView_video'");
    target.horizontalListView_video = finder.castView(view, R.id.horizontalListView_video, "field 'horizontalListView_video'");
    view = finder.findRequiredView(source, R.id.rl_pic_upload, "field 'rl_pic_upload' and method 'onClickWidget'");
    target.rl_pic_upload = finder.castView(view, R.id.rl_pic_upload, "field 'rl_pic_upload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickWidget(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_video_upload, "field 'rl_video_upload' and method 'onClickWidget'");
    target.rl_video_upload = finder.castView(view, R.id.rl_video_upload, "field 'rl_video_upload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickWidget(p0);
        }
      });
    // The next button gets a listener but no field, which is why unbind has no line for it.
    view = finder.findRequiredView(source, R.id.next, "method 'onClickWidget'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickWidget(p0);
        }
      });
  }

  /**
   * Only the field references are cleared here; the click listeners attached in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.titleEdt = null;
    target.phoneEdt = null;
    target.nameEdt = null;
    target.makeContentEdt = null;
    target.sendTimeTv = null;
    target.nameRel = null;
    target.horizontalListView_pic = null;
    target.horizontalListView_video = null;
    target.rl_pic_upload = null;
    target.rl_video_upload = null;
  }
}
