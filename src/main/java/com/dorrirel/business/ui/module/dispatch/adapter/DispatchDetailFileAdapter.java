/*
 * Shows a list of attached files, one row per FileUrl: an icon picked from the file name's
 * extension, the full file name, and a click handler that passes the row's FileUrl to the
 * DispatchDetailFileInterface given at construction. The list is held by reference, so
 * onBindViewHolder and getItemCount always read its current contents.
 */
package com.dorrirel.business.ui.module.dispatch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.DispatchDetailFileInterface;
import com.dorrirel.business.ui.module.order.entity.data.FileUrl;

import java.util.List;

public class DispatchDetailFileAdapter extends RecyclerView.Adapter<DispatchDetailFileAdapter.HolderView> {

    /**
     * Holds only the extension of the row being bound. onBindViewHolder overwrites it on every
     * call, so it carries nothing from one row to the next.
     */
    private String extension;
    private List<FileUrl> fileUrls;
    private DispatchDetailFileInterface dispatchDetailFileInterface;

    public DispatchDetailFileAdapter(List<FileUrl> fileUrls, DispatchDetailFileInterface dispatchDetailFileInterface) {
        this.fileUrls = fileUrls;
        this.dispatchDetailFileInterface = dispatchDetailFileInterface;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dispatch_detial_file_item, null);
        HolderView holderView = new HolderView(view);
        return holderView;
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        final FileUrl fileUrl = fileUrls.get(position);
        try {
            // Takes everything from the last dot on, so "plan.v2.docx" gives ".docx". With no dot,
            // lastIndexOf returns -1 and substring throws; a null file name throws too. Both cases
            // land in the catch.
            extension = fileUrl.getFilename().substring(fileUrl.getFilename().lastIndexOf("."));
        } catch (Exception e) {
            // no extension: no type icon applies
            extension = null;
        }
        // Matching is exact and case-sensitive. Any other extension clears the image view, so it
        // does not keep an icon from a previously bound row.
        if (".xls".equals(extension) || ".xlsx".equals(extension)) {
            holder.img.setImageResource(R.drawable.execl);
        } else if (".doc".equals(extension) || ".docx".equals(extension)) {
            holder.img.setImageResource(R.drawable.word);
        } else if (".pdf".equals(extension)) {
            holder.img.setImageResource(R.drawable.pdf);
        } else {
            holder.img.setImageDrawable(null);
        }
        holder.tv.setText(fileUrl.getFilename());
        // A new listener is set on each bind. It replaces the one from the row this view showed
        // before and captures this position's final fileUrl.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchDetailFileInterface.onClick(fileUrl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileUrls.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding never searches the layout again.
     */
    public static class HolderView extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv;
        LinearLayout ll;
        public HolderView(View itemView) {
            super(itemView);
            img= (ImageView) itemView.findViewById(R.id.dispatch_detail_file_office_img);
            tv= (TextView) itemView.findViewById(R.id.dispatch_detail_file_office_name_tv);
            ll= (LinearLayout) itemView.findViewById(R.id.dispatch_detail_file_ll);
        }
    }
}
