package com.dorrirel.business.ui.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.News;
import com.dorrirel.business.ui.module.shopping.NewsDetailsActivity;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 资讯列表: one row per news entry (picture, title, summary, time). A tap on a row opens the news
 * details, since the lists holding this adapter (also the nested ones in NewsTypeAdapter) set no
 * item listener of their own.
 */
public class NewsAdapter extends BaseAdapter {

    private Context context;
    private List<News> list;
    private LayoutInflater inflater;

    /**
     * typePosition is the index of the news type the list belongs to; rows look the same for
     * every type.
     */
    public NewsAdapter(Context context, List<News> list, int typePosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_news, null);
            holder.iv_news = (ImageView) convertView.findViewById(R.id.iv_news);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final News news = list.get(position);
        holder.tv_title.setText(news.title);
        holder.tv_desc.setText(news.desc);
        holder.tv_time.setText(news.addtime);
        if (!ValidationUtils.isNull(news.img)) {
            Picasso.with(context).load(news.img).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_news);
        } else {
            holder.iv_news.setImageResource(R.drawable.empty_photo);
        }
        // Set again on every bind, so a recycled row opens the news it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                intent.putExtra("newsId", news.id);
                intent.putExtra("title", news.title);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_news;
        public TextView tv_title, tv_desc, tv_time;
    }
}
