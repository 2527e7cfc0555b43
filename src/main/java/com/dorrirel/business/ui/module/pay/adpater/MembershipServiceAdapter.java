/*
 * Lists membership offers: each row shows one Membership's price per service period and its
 * description, and tapping the row's open button starts PrePaymentActivity with that Membership as
 * an intent extra. The adapter keeps the caller's list reference, and getView casts every item to
 * Membership, so the list must hold Membership objects despite the generic T.
 */
package com.dorrirel.business.ui.module.pay.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.pay.PrePaymentActivity;
import com.dorrirel.business.ui.module.pay.model.entity.Membership;

import java.io.Serializable;
import java.util.List;

public class MembershipServiceAdapter<T> extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<T> list = null;

	public MembershipServiceAdapter(Context context, List<T> list) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a row is inflated and its three text views cached in a ViewHolder tag
		// only when no old view is passed in; otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.membership_service_item,
					null);
			
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_descrption = (TextView) convertView.findViewById(R.id.tv_descrption);
			holder.tv_open_up = (TextView) convertView.findViewById(R.id.tv_open_up);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Membership membership = ((Membership) list.get(position));
		// Example: price 98.0 and servdays "30" show as "￥ 98.0/30天", since the double is
		// concatenated without formatting.
		holder.tv_price.setText("￥ "+membership.price +"/"+membership.servdays +"天");
		holder.tv_descrption.setText(membership.suitdesc);
		
		// The position is stored on the button and read back at click time, so a tap opens the
		// item the row was last bound to.
		holder.tv_open_up.setTag(position);
		holder.tv_open_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int curPosition = (Integer) v.getTag();
				Intent intent = new Intent(context,PrePaymentActivity.class);
				// The extra key is "membership"; the Serializable cast holds because Membership
				// implements Serializable.
				intent.putExtra("membership", (Serializable)list.get(curPosition));
				context.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

	class ViewHolder {
		public TextView tv_price,tv_descrption,tv_open_up;
	}
}
