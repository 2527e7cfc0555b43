/*
 * Binds Banking records to list rows that show a name, a sub-description, a logo and an apply
 * button. getView reuses a recycled row through the ViewHolder kept in its tag, then fills it from
 * the element at that position. A tap on the apply button opens FindMoneyApplyforActivity with
 * that element's productid under the extra "id". Every element is cast to Banking, so the list
 * must hold only Banking objects whatever the type parameter is.
 */
package com.dorrirel.business.ui.module.homemore.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.homemore.FindMoneyApplyforActivity;
import com.dorrirel.business.ui.module.homemore.model.entity.Banking;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FindMoneyAdapter<T> extends BaseAdapter{

	private LayoutInflater inflater;
	private List<T> list = null;
	private Context context;
	
	public FindMoneyAdapter(Context context, List<T> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.findmoney_list_item, null);
			holder.iv_banner = (ImageView) convertView.findViewById(R.id.iv_banner);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_descrption = (TextView) convertView.findViewById(R.id.tv_descrption);
			holder.tv_applyfor = (TextView) convertView.findViewById(R.id.tv_applyfor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Banking banking = (Banking) list.get(position);
		
		holder.tv_name.setText(banking.name);
		holder.tv_descrption.setText(banking.subdesc);
		// The button keeps its position so the click handler reads the row it is bound to now,
		// which changes when the row is recycled for another position.
		holder.tv_applyfor.setTag(position);
		holder.tv_applyfor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int curPosition = (int) v.getTag();
				Banking clickedBanking = (Banking) list.get(curPosition);
				Intent intent = new Intent(context, FindMoneyApplyforActivity.class);
				intent.putExtra("id", clickedBanking.productid);
				context.startActivity(intent);
			}
		});
		
		// Picasso loads the logo with empty_photo shown while loading and on failure, and RGB_565
		// decodes at 2 bytes per pixel instead of 4.
		if(!ValidationUtils.isNull(banking.logo_url)) {
			Picasso.with(context)
	        .load(banking.logo_url)
	        .placeholder(R.drawable.empty_photo)
	        .config(Bitmap.Config.RGB_565) 
	        .error(R.drawable.empty_photo) 
	        .into(holder.iv_banner);
		} else {
			// Cancelling first stops an earlier load for this recycled ImageView from later
			// replacing the empty_photo set next.
			Picasso.with(context).cancelRequest(holder.iv_banner);
			holder.iv_banner.setImageResource(R.drawable.empty_photo);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		public ImageView iv_banner;
		public TextView tv_name, tv_descrption, tv_applyfor;
	}
}
