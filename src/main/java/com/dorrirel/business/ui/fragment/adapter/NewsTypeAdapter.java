/*
 * Backs a list whose rows each show a news category name with a nested MyListView of that
 * category's news below it. The category list and newsListList are read at the same position, so
 * newsListList needs an entry for every category. getView builds a fresh NewsAdapter for each row
 * it binds.
 */
package com.dorrirel.business.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.News;
import com.dorrirel.business.model.NewsType;
import com.dorrirel.business.ui.view.MyListView;

import java.util.List;

public class NewsTypeAdapter extends BaseAdapter {

	private Context context;
	private List<NewsType> list = null;
	/**
	 * Parallel to list: entry i holds the news shown under category i.
	 */
	private List<List<News>> newsListList = null;
	private LayoutInflater inflater;


	public NewsTypeAdapter(Context context, List<NewsType> list, List<List<News>> newsListList) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.list = list;
		this.newsListList = newsListList;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the holder stored in the view's tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.news_type_item, null);
			holder.tv_news_type = (TextView) convertView.findViewById(R.id.tv_news_type);
			holder.myListView = (MyListView) convertView.findViewById(R.id.myListView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsType newsType = list.get(position);
		holder.tv_news_type.setText(newsType.typename);
		// A new NewsAdapter is made on every bind, recycled rows included, and it is also given
		// the row position.
		NewsAdapter adapter = new NewsAdapter(context, newsListList.get(position), position);
		holder.myListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		return convertView;
	}
	class ViewHolder {
		public TextView tv_news_type;
		public MyListView myListView;
	}


}
