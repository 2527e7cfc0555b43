/*
 * Binds dispatch order rows: company logo, a type_img label chosen by comparing the buyer id with
 * the user id from SPUtils, order text fields, status text from getContent, and a four-step strip
 * of images img1 to img4 with labels tv1 to tv4. Rows without a depot show a short form: ll2 and
 * ll3 are hidden, imgLine is shown, and only steps 1 and 4 reflect the status. Rows with a depot
 * show all four steps, drawn by setImage or setImage2 according to the status and depot type. Both
 * helpers take the number of reached steps, where 5 means none.
 */
package com.dorrirel.business.ui.module.dispatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchListData;
import com.dorrirel.business.utils.SPUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DispatchListAdapter extends BaseAdapter {

    private Context context;
    private List<DispatchListData> datas;

    /**
     * The list is held by reference, and getCount and getView read it live. Callers change it and
     * then call notifyDataSetChanged.
     */
    public DispatchListAdapter(Context context, List<DispatchListData> datas) {
        this.context = context;
        this.datas = datas;

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflation and all findViewById lookups happen only for a new row; a recycled row reuses
        // the Holder stored in its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dispatch_list_item, null);
            holder.logo_img = (CircleImageView) convertView.findViewById(R.id.logo_img);
            holder.order_list_item_name_tv = (TextView) convertView.findViewById(R.id.order_list_item_name_tv);
            holder.order_list_item_num_tv = (TextView) convertView.findViewById(R.id.order_list_item_num_tv);
            holder.dispatch_order_name_tv = (TextView) convertView.findViewById(R.id.dispatch_order_name_tv);
            holder.order_start_tv = (TextView) convertView.findViewById(R.id.order_start_tv);
            holder.order_finish_tv = (TextView) convertView.findViewById(R.id.order_finish_tv);
            holder.dispatch_type = (TextView) convertView.findViewById(R.id.dispatch_type);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
            holder.type_img=(ImageView)convertView.findViewById(R.id.type_img);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
            holder.ll3 = (LinearLayout) convertView.findViewById(R.id.ll3);
            holder.imgLine = (ImageView) convertView.findViewById(R.id.img_line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Gathered in step order on each bind, so setImage and setImage2 can address step n as
        // index n-1.
        ArrayList<ImageView> imgList = new ArrayList<>();
        imgList.add(holder.img1);
        imgList.add(holder.img2);
        imgList.add(holder.img3);
        imgList.add(holder.img4);
        ArrayList<TextView> tvList = new ArrayList<>();
        tvList.add(holder.tv1);
        tvList.add(holder.tv2);
        tvList.add(holder.tv3);
        tvList.add(holder.tv4);
        DispatchListData data = datas.get(position);

        // getBuyuserid must not be null, since equals is called on it.
        if(data.getBuyuserid().equals(SPUtils.getUserid())){
            holder.type_img.setImageResource(R.drawable.label_caigou);
        }else{
            holder.type_img.setImageResource(R.drawable.label_xiaoshou);
        }

        // The logo is loaded only for a non-null, non-empty URL; otherwise logo_img shows
        // work_logo.
        if (!(data.getCompanylogo() == null) && !data.getCompanylogo().equals("")) {
            Picasso.with(context)
                    .load(data.getCompanylogo())
                    .placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo)
                    .into(holder.logo_img);
        } else {
            // Nothing new is loaded here, so this cancel stops a logo still loading for the view's
            // previous row from replacing work_logo.
            Picasso.with(context).cancelRequest(holder.logo_img);
            holder.logo_img.setImageResource(R.drawable.work_logo);
        }


        holder.order_list_item_name_tv.setText(data.getCompanyname());
        // Each line is a string resource followed by the raw value; a null value prints as "null"
        // through string concatenation.
        holder.order_list_item_num_tv.setText(context.getResources().getString(R.string.order_num) + data.getDeliverynum());
        holder.dispatch_order_name_tv.setText(data.getOrdertitle());
        holder.order_start_tv.setText(context.getResources().getString(R.string.order_start_time) + data.getCreatetime());
        holder.order_finish_tv.setText(context.getResources().getString(R.string.order_finsih_time) + data.getReceivetime());
        // An unknown status shows empty text; a null status throws inside getContent's switch.
        holder.dispatch_type.setText(DispatchListAdapter.getContent(data.getStatus()));

        // The null test must come first so equals is never called on null. A depot id equal to the
        // no_change string or to "0" also counts as having no depot.
        if (data.getDepotid() == null || data.getDepotid().equals(context.getResources().getString(R.string.no_change)) || data.getDepotid().equals("0")) {
            // Resets all four steps to not reached with the first label set. The status checks
            // below then redraw only steps 1 and 4. Example: status "3" marks step 1 reached and
            // step 4 not; any status other than "6" or "3" leaves both not reached.
            setImage(imgList, tvList, 5);
            holder.ll2.setVisibility(View.GONE);
            holder.ll3.setVisibility(View.GONE);
            holder.imgLine.setVisibility(View.VISIBLE);
            if (data.getStatus().equals("6")) {
                markStepReached(holder.tv1);
                markStepReached(holder.tv4);
                holder.img1.setImageResource(R.drawable.dispatch_one_true);
                holder.img4.setImageResource(R.drawable.dispatch_four_true);
            } else if (data.getStatus().equals("2")) {
                markStepNotReached(holder.tv1);
                markStepNotReached(holder.tv4);
                holder.img1.setImageResource(R.drawable.dispatch_one_false);
                holder.img4.setImageResource(R.drawable.dispatch_four_false);
            } else if (data.getStatus().equals("3")) {
                markStepReached(holder.tv1);
                markStepNotReached(holder.tv4);
                holder.img1.setImageResource(R.drawable.dispatch_one_true);
                holder.img4.setImageResource(R.drawable.dispatch_four_false);
            } else {
                markStepNotReached(holder.tv1);
                markStepNotReached(holder.tv4);
                holder.img1.setImageResource(R.drawable.dispatch_one_false);
                holder.img4.setImageResource(R.drawable.dispatch_four_false);
            }
        } else {
            // ll3 stays visible unless the depot type is not "0" and getIsBuyStore is "1".
            // getDepottype must be non-null here, and so must getIsBuyStore for a non-"0" type.
            holder.imgLine.setVisibility(View.GONE);
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);
            if (!datas.get(position).getDepottype().equals("0")) {
                if(data.getIsBuyStore().equals("1")){
                    holder.ll3.setVisibility(View.GONE);
                }else{
                    holder.ll3.setVisibility(View.VISIBLE);
                }

            }
            // The status sets how many leading steps are reached. Depot type "0" uses setImage2
            // for statuses "0", "3" and "6", and statuses "17", "15" and "21" use it for any type;
            // the rest use setImage. Example: status "5" calls setImage with 3, so steps 1 to 3
            // get true images and red text and step 4 stays gray.
            if (data.getStatus().equals("0")) {
                if (datas.get(position).getDepottype().equals("0")) {
                    setImage2(imgList, tvList, 5);
                } else {
                    setImage(imgList, tvList, 5);
                }

            } else if (data.getStatus().equals("1")) {
                setImage(imgList, tvList, 5);

            } else if (data.getStatus().equals("3")) {
                if (datas.get(position).getDepottype().equals("0")) {
                    setImage2(imgList, tvList, 3);
                } else {
                    // With the first label set, status "3" reaches one step; with depot type "0"
                    // and the second set, it reaches three.
                    setImage(imgList, tvList, 1);

                }

            } else if (data.getStatus().equals("4")) {
                setImage(imgList, tvList, 2);

            } else if (data.getStatus().equals("5")) {
                setImage(imgList, tvList, 3);

            } else if (data.getStatus().equals("6")) {
                if (datas.get(position).getDepottype().equals("0")) {
                    setImage2(imgList, tvList, 4);
                } else {
                    setImage(imgList, tvList, 4);

                }

            } else if (data.getStatus().equals("2")) {
                setImage(imgList, tvList, 5);

            } else if (data.getStatus().equals("17")) {
                setImage2(imgList, tvList, 1);
            } else if (data.getStatus().equals("15")) {
                setImage2(imgList, tvList, 2);
            } else if (data.getStatus().equals("21")) {
                // Any other status calls neither helper, so the strip keeps the labels, images and
                // colors this recycled view had from its last row.
                setImage2(imgList, tvList, 3);
            }
        }

        return convertView;
    }

    /**
     * One instance per inflated row, filled once in getView and kept in the view's tag.
     */
    class Holder {
        CircleImageView logo_img;
        ImageView type_img;
        TextView order_list_item_name_tv;  //公司名称
        TextView order_list_item_num_tv;   //订单编号
        TextView dispatch_order_name_tv;   //订单名称
        TextView order_start_tv;           //开始任务时间
        TextView order_finish_tv;          //订单完成时间
        TextView dispatch_type;            //订单配货状态
        ImageView img1, img2, img3, img4, imgLine;
        TextView tv1, tv2, tv3, tv4;
        LinearLayout ll2, ll3;
    }

    /**
     * Red text marks a reached step; markStepNotReached uses gray for a step not yet reached.
     */
    private void markStepReached(TextView tv) {
        tv.setTextColor(context.getResources().getColor(R.color.red_title));
    }

    private void markStepNotReached(TextView tv) {
        tv.setTextColor(context.getResources().getColor(R.color.dispatch_gray));
    }


    /**
     * Maps a status code to the text shown in dispatch_type and is static, so it needs no adapter
     * instance. A code outside the ten cases returns an empty string. A null code throws
     * NullPointerException, as any switch on a null String does.
     */
    public static String getContent(String Status) {


        String content = "";
        switch (Status) {

            case "0":
                content = "等待买家确认";
                break;
            case "15":
                content = "打包完成";
                break;
            case "1":
                content = "买家已确认，等待卖家发货";
                break;
            case "17":
                content = "打包中";
                break;
            case "2":
                content = "已取消";
                break;
            case "4":
                content = "已入仓库，等待申请提货";
                break;
            case "5":
                content = "已申请提货，等待确认收货";
                break;
            case "21":content = "司机确定承运";break;
            case "6":
                content = "买家已收货，完成";
                break;
            case "3":
                content = "货物在途";
                break;

        }

        return content;
    }



    /**
     * Writes labels dispatch_list_type1 to type4, then uses num from 1 to 4 to mark that many
     * leading steps reached (true image, red text) and the rest not reached (false image, gray). A
     * num of 5 marks none, and any other num changes only the labels. Always returns an empty
     * string, which getView ignores.
     */
    private String setImage(ArrayList<ImageView> imgList, ArrayList<TextView> tvList, int num) {

        tvList.get(0).setText(context.getResources().getString(R.string.dispatch_list_type1));
        tvList.get(1).setText(context.getResources().getString(R.string.dispatch_list_type2));
        tvList.get(2).setText(context.getResources().getString(R.string.dispatch_list_type3));
        tvList.get(3).setText(context.getResources().getString(R.string.dispatch_list_type4));
        switch (num) {
            case 1:


                imgList.get(0).setImageResource(R.drawable.dispatch_one_true);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_false);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_false);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_false);
                markStepReached(tvList.get(0));
                markStepNotReached(tvList.get(1));
                markStepNotReached(tvList.get(2));
                markStepNotReached(tvList.get(3));
                break;
            case 2:
                imgList.get(0).setImageResource(R.drawable.dispatch_one_true);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_true);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_false);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_false);
                markStepReached(tvList.get(0));
                markStepReached(tvList.get(1));
                markStepNotReached(tvList.get(2));
                markStepNotReached(tvList.get(3));
                break;
            case 3:
                imgList.get(0).setImageResource(R.drawable.dispatch_one_true);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_true);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_true);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_false);
                markStepReached(tvList.get(0));
                markStepReached(tvList.get(1));
                markStepReached(tvList.get(2));
                markStepNotReached(tvList.get(3));
                break;
            case 4:
                imgList.get(0).setImageResource(R.drawable.dispatch_one_true);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_true);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_true);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_true);
                markStepReached(tvList.get(0));
                markStepReached(tvList.get(1));
                markStepReached(tvList.get(2));
                markStepReached(tvList.get(3));
                break;
            case 5:
                imgList.get(0).setImageResource(R.drawable.dispatch_one_false);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_false);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_false);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_false);
                markStepNotReached(tvList.get(0));
                markStepNotReached(tvList.get(1));
                markStepNotReached(tvList.get(2));
                markStepNotReached(tvList.get(3));
                break;
        }
        return "";
    }

    /**
     * 与上面的顺序有差
     */
    private String setImage2(ArrayList<ImageView> imgList, ArrayList<TextView> tvList, int num) {
        tvList.get(0).setText(context.getResources().getString(R.string.dispatch_list_type5));
        tvList.get(1).setText(context.getResources().getString(R.string.dispatch_list_type6));
        tvList.get(2).setText(context.getResources().getString(R.string.dispatch_list_type7));
        tvList.get(3).setText(context.getResources().getString(R.string.dispatch_list_type8));
        switch (num) {
            case 1:
                imgList.get(0).setImageResource(R.drawable.dispatch_one_true2);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_false2);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_false2);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_false2);
                markStepReached(tvList.get(0));
                markStepNotReached(tvList.get(1));
                markStepNotReached(tvList.get(2));
                markStepNotReached(tvList.get(3));
                break;
            case 2:

                imgList.get(0).setImageResource(R.drawable.dispatch_one_true2);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_true2);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_false2);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_false2);
                markStepReached(tvList.get(0));
                markStepReached(tvList.get(1));
                markStepNotReached(tvList.get(2));
                markStepNotReached(tvList.get(3));
                break;
            case 3:
                imgList.get(0).setImageResource(R.drawable.dispatch_one_true2);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_true2);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_true2);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_false2);
                markStepReached(tvList.get(0));
                markStepReached(tvList.get(1));
                markStepReached(tvList.get(2));
                markStepNotReached(tvList.get(3));
                break;
            case 4:

                imgList.get(0).setImageResource(R.drawable.dispatch_one_true2);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_true2);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_true2);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_true2);
                markStepReached(tvList.get(0));
                markStepReached(tvList.get(1));
                markStepReached(tvList.get(2));
                markStepReached(tvList.get(3));
                break;
            case 5:
                imgList.get(0).setImageResource(R.drawable.dispatch_one_false2);
                imgList.get(1).setImageResource(R.drawable.dispatch_two_false2);
                imgList.get(2).setImageResource(R.drawable.dispatch_three_false2);
                imgList.get(3).setImageResource(R.drawable.dispatch_four_false2);
                markStepNotReached(tvList.get(0));
                markStepNotReached(tvList.get(1));
                markStepNotReached(tvList.get(2));
                markStepNotReached(tvList.get(3));
                break;
        }
        return "";
    }
}
