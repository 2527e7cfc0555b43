/*
 * Binds the views of CreateServiceOrderActivity to its fields and wires its listeners, in the form
 * ButterKnife uses. bind finds each view by resource id with findRequiredView, which fails if the
 * id is absent from the layout. It casts the view to the field's type and assigns it to the
 * target. Both the confirm button and the photo-picker row route to the same sure(View) method,
 * and the handler tells them apart by view id. A tap on the horizontal image strip calls onItem
 * with only the item position. unbind nulls the seven field references but leaves the listeners on
 * the views.
 */
package com.dorrirel.business.ui.module.serviceorder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateServiceOrderActivity$$ViewBinder<T extends CreateServiceOrderActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
		target.headerView = finder.castView(view, R.id.header_view, "field 'headerView'");
		view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
		target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
		view = finder.findRequiredView(source, R.id.company_name_tv, "field 'companyNameTv'");
		target.companyNameTv = finder.castView(view, R.id.company_name_tv, "field 'companyNameTv'");
		view = finder.findRequiredView(source, R.id.service_order_list_view, "field 'serviceOrdreListView'");
		target.serviceOrdreListView = finder.castView(view, R.id.service_order_list_view, "field 'serviceOrdreListView'");
		view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
		target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
		view = finder.findRequiredView(source, R.id.make_content_edt, "field 'makeContentEdt'");
		target.makeContentEdt = finder.castView(view, R.id.make_content_edt, "field 'makeContentEdt'");
		view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView' and method 'onItem'");
		target.horizontalListView = finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");
		((AdapterView<?>) view).setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override public void onItemClick(
						AdapterView<?> p0,
						View p1,
						int p2,
						long p3
				) {
					target.onItem(p2);
				}
			});
		view = finder.findRequiredView(source, R.id.sure_tv, "method 'sure'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
						View p0
				) {
					target.sure(p0);
				}
			});
		// A second view bound to the same method. sure switches on v.getId(), so both ids must
		// stay in that switch.
		view = finder.findRequiredView(source, R.id.rl_select_purchase, "method 'sure'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
						View p0
				) {
					target.sure(p0);
				}
			});
	}

	@Override public void unbind(T target) {
		target.headerView = null;
		target.headImg = null;
		target.companyNameTv = null;
		target.serviceOrdreListView = null;
		target.priceTv = null;
		target.makeContentEdt = null;
		target.horizontalListView = null;
	}
}
