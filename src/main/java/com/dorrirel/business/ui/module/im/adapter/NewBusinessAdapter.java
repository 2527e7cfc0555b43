/*
 * Binds a list of NewBusinessData entries to list rows, each showing a company name, a note after
 * a fixed prefix, a circular logo loaded with Picasso and an action label. Rows are recycled
 * through a ViewHolder kept in each row's tag. The entry's check value picks the action label's
 * text and color, and whether the note is shown. Tapping the action label on an entry whose check
 * is 0 passes the row position to the OnRefreshInterface given at construction, and the adapter
 * itself leaves the entry unchanged.
 */
package com.dorrirel.business.ui.module.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.ui.module.im.entity.data.NewBusinessData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewBusinessAdapter extends BaseAdapter {
    private Context context;
    private List<NewBusinessData> list = null;
    private LayoutInflater inflater;
    private OnRefreshInterface onRefreshInterface;

    /**
     * The list is kept by reference, not copied, so getCount, getItem and getView always read the
     * caller's current list, and a null list makes getCount throw.
     */
    public NewBusinessAdapter(Context context, List<NewBusinessData> list, OnRefreshInterface onRefreshInterface) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.onRefreshInterface = onRefreshInterface;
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
        // Ids are plain positions, so an id names a slot in the list rather than an entry and
        // shifts when entries move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder from its tag, so every view below must be set on each call or it keeps the
        // previous entry's value.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.new_business_item, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            holder.tv_agree = (TextView) convertView.findViewById(R.id.tv_agree);
            holder.circle_logo = (CircleImageView) convertView.findViewById(R.id.circle_logo);
            convertView.setTag(holder);
        } else {
            holder = (NewBusinessAdapter.ViewHolder) convertView.getTag();
        }

        NewBusinessData newBusinessData = list.get(position);
        holder.tv_company_name.setText(newBusinessData.getCompanyname());
        holder.tv_note.setText("留言：" + newBusinessData.getNewsremarks());

        // A missing or empty logo list cancels a recycled row's load and shows the placeholder.
        // Otherwise only the first entry is used.
        if (newBusinessData.getCompanylogo() != null && newBusinessData.getCompanylogo().size() != 0) {
            Picasso.with(parent.getContext()).load(newBusinessData.getCompanylogo().get(0)).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.circle_logo);
        } else {
            Picasso.with(parent.getContext()).cancelRequest(holder.circle_logo);
            holder.circle_logo.setImageResource(R.drawable.work_logo);
        }

        // Check 0 offers the action with the note visible, while 1 and 2 show a finished state in
        // gray with the note hidden. Any other value sets none of these, so a recycled row keeps
        // the label, color and note visibility of its last entry.
        if (newBusinessData.getCheck() == 0) {
            holder.tv_agree.setText("同意");
            holder.tv_note.setVisibility(View.VISIBLE);
            holder.tv_agree.setTextColor(context.getResources().getColor(R.color.title_black));
        } else if (newBusinessData.getCheck() == 1) {
            holder.tv_agree.setText("已同意");
            holder.tv_note.setVisibility(View.GONE);
            holder.tv_agree.setTextColor(context.getResources().getColor(R.color.gray_title));
        } else if (newBusinessData.getCheck() == 2) {
            holder.tv_agree.setText("已拒绝");
            holder.tv_note.setVisibility(View.GONE);
            holder.tv_agree.setTextColor(context.getResources().getColor(R.color.gray_title));
        }

        // Tag and listener are replaced on every bind, so a recycled label always refers to the
        // position it now shows.
        holder.tv_agree.setTag(position);

        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is read again at tap time, so a tap after the entry's check has left 0
                // does nothing.
                int curPosition = (Integer) v.getTag();
                if (list.get(curPosition).getCheck() == 0) {
                    onRefreshInterface.onBack(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_company_name;
        TextView tv_note;
        TextView tv_agree;
        CircleImageView circle_logo;
    }
}
