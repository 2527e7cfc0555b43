/*
 * Feeds a RecyclerView with FinanceData.CertData entries, one item_new_cert cell each showing the
 * certificate's name and picture. RecyclerView calls onCreateViewHolder to inflate a cell, whose
 * ViewHolder looks up its two views once. It then calls onBindViewHolder to fill a cell for a
 * position, and that cell may already have shown another position.
 */
package com.dorrirel.business.ui.module.homemore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.dispatch.data.FinanceData;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 资质证书 of a finance provider: a horizontal strip of certificates, each its picture and name.
 */
public class FindMoneyInforAdapter extends RecyclerView.Adapter<FindMoneyInforAdapter.ViewHolder> {

    private List<FinanceData.CertData> list;
    private Context context;
    private LayoutInflater inflater;

    public FindMoneyInforAdapter(List<FinanceData.CertData> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the cell takes its layout parameters from the RecyclerView,
        // while attachToRoot stays false because RecyclerView adds the view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_new_cert, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FinanceData.CertData certData = list.get(position);
        holder.tv_cert_name.setText(certData.getName());
        if (!ValidationUtils.isNull(certData.getImg())) {
            Picasso.with(context).load(certData.getImg()).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_cert);
        } else {
            // Without a url the placeholder is set directly, so a reused cell does not keep the
            // previous certificate's picture.
            holder.iv_cert.setImageResource(R.drawable.empty_photo);
        }
    }

    @Override
    public int getItemCount() {
        // list must be non-null, as its size is read here.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cert;
        public TextView tv_cert_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_cert = (ImageView) itemView.findViewById(R.id.iv_cert);
            tv_cert_name = (TextView) itemView.findViewById(R.id.tv_cert_name);
        }
    }
}
