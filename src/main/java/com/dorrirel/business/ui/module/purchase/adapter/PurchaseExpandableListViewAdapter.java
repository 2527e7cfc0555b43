/*
 * Binds a two-level purchase list in which each GoodListData group holds a list of GoodsData rows,
 * and keeps selection to one group at a time. When a group or a child is checked, every other
 * group and its goods are marked as changed, which shows them with the ban drawable, disables them
 * and unchecks them. When nothing in the active group is checked any more, all groups are
 * released. The checkbox listeners change the shared groupDatas list in place, then redraw and
 * pass the same list to purchasePriceInterface. In editing mode, the delete and quantity buttons
 * only report the requested change through purchaseDelInterface or countChangeIF and do not edit
 * the data themselves.
 */
package com.dorrirel.business.ui.module.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.PurchaseCountInterface;
import com.dorrirel.business.implement.PurchaseDelInterface;
import com.dorrirel.business.implement.PurchasePriceInterface;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodListData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsData;
import com.dorrirel.business.ui.module.purchase.entity.data.ValuesData;
import com.dorrirel.business.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PurchaseExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Group views show the delete icon only when this is 1. Child views use the read-only layout
     * only when it is 0 and the editing layout for any other value.
     */
    private int type; // 0不可编辑  1可编辑
    private Context context;
    /**
     * Shared model: the listeners below write check and change flags straight into these objects,
     * and every callback receives this same list reference.
     */
    private List<GoodListData> groupDatas;
    /**
     * Receives a requested new quantity, or a tap on the quantity text, for a child row.
     */
    private PurchaseCountInterface countChangeIF;
    /**
     * Called after every checkbox change so the owner can act on the new selection.
     */
    private PurchasePriceInterface purchasePriceInterface;
    /**
     * Called with code 1 for a group delete and code 2 for a child delete.
     */
    private PurchaseDelInterface purchaseDelInterface;
   private int bug=-1;

    /**
     * The list is stored by reference, so the caller's later edits to it appear after
     * notifyDataSetChanged.
     */
    public PurchaseExpandableListViewAdapter(Context context, List<GoodListData> groupDatas, int type,
                                             PurchaseCountInterface countChangeIF,PurchasePriceInterface purchasePriceInterface,PurchaseDelInterface
                                             purchaseDelInterface) {
        this.purchaseDelInterface=purchaseDelInterface;
        this.context = context;
        this.groupDatas = groupDatas;
        this.type = type;
        this.countChangeIF = countChangeIF;
        this.purchasePriceInterface=purchasePriceInterface;
    }

    @Override
    public int getGroupCount() {
        return groupDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if a group's goods list is null, because size() is called on it directly.
        return groupDatas.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupDatas.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so they shift whenever a group or row is removed, which is why
        // hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final HolderGroup holderGroup;
        // View-holder pattern: the views are looked up once per inflated row and reused through
        // the tag when the list recycles convertView.
        if (convertView == null) {
            holderGroup = new HolderGroup();
            convertView = LayoutInflater.from(context).inflate(R.layout.purchase_group_item, null);
            holderGroup.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holderGroup.del_img=(ImageView) convertView.findViewById(R.id.del_img);
            holderGroup.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (HolderGroup) convertView.getTag();
        }

        // The listener captures this binding's groupPosition. Delete reports child index 0 because
        // a whole group is removed.
        if(type==1){
            holderGroup.del_img.setVisibility(View.VISIBLE);
            holderGroup.del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    purchaseDelInterface.onBack(1,groupPosition,0,groupDatas);
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the header layout the same width in both modes.
            holderGroup.del_img.setVisibility(View.INVISIBLE);
        }

        // A changed group is locked because another group holds the selection. Its checkbox is
        // disabled, and its checked state is left as the recycled view had it.
        if(groupDatas.get(groupPosition).isChange()){
            holderGroup.checkbox.setButtonDrawable(R.drawable.pur_ban);
            holderGroup.checkbox.setEnabled(false);        }else{
            holderGroup.checkbox.setButtonDrawable(R.drawable.check_btn_purchase);
            holderGroup.checkbox.setEnabled(true);
            if(groupDatas.get(groupPosition).isCheck()){
                holderGroup.checkbox.setChecked(true);
            }else{
                holderGroup.checkbox.setChecked(false);
            }
        }

        // The new state is taken from the model's check flag, not from the CheckBox, so the data
        // decides the toggle.
        holderGroup.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with three groups and group 1 unchecked, ischeck becomes true. All
                // goods in group 1 are then checked, and groups 0 and 2 plus their goods are set
                // to changed and unchecked.
                boolean ischeck = false;
                if(groupDatas.get(groupPosition).isCheck()){
                    //如果选中状态
                        ischeck=false;
                }else{
                    ischeck=true;
                }

                List<GoodsData> goodsDatas=groupDatas.get(groupPosition).getGoods();
                for(GoodsData goodsData:goodsDatas){
                    goodsData.setCheck(ischeck);
                }
                if(ischeck) {
                    // The else branch repeats the setCheck(true) already done by the loop above,
                    // and clears change on the clicked group in case it had been locked.
                    for (int i = 0; i < groupDatas.size(); i++) {
                        if (i != groupPosition) {
                            groupDatas.get(i).setChange(true);
                            for (int j = 0; j < groupDatas.get(i).getGoods().size(); j++) {
                                groupDatas.get(i).getGoods().get(j).setChange(true);
                                groupDatas.get(i).getGoods().get(j).setCheck(false);
                            }
                        }else{
                            groupDatas.get(i).setChange(false);
                            for (int j = 0; j < groupDatas.get(i).getGoods().size(); j++) {
                                groupDatas.get(i).getGoods().get(j).setChange(false);
                                groupDatas.get(i).getGoods().get(j).setCheck(true);
                            }
                        }
                    }
                }else{
                    // Unchecking the group unlocks every group and every row. The goods of this
                    // group were already unchecked by the loop above.
                    for (int i = 0; i < groupDatas.size(); i++) {
                        groupDatas.get(i).setChange(false);
                        for (int j = 0; j < groupDatas.get(i).getGoods().size(); j++) {
                            groupDatas.get(i).getGoods().get(j).setChange(false);
                        }
                    }
                }
                // Set last, because neither branch writes the clicked group's own check flag.
                groupDatas.get(groupPosition).setCheck(ischeck);
               // Redraws every row so the new disabled and checked states appear before the owner
               // is notified.
               notifyDataSetChanged();
                //状态改变回调接口
                purchasePriceInterface.onBack(groupDatas);

            }
        });
        holderGroup.nameTv.setText(groupDatas.get(groupPosition).getSellername());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final HoderChild hoderChild;
        if (convertView == null) {
            hoderChild = new HoderChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.purchase_child_item, null);
            hoderChild.title_name_tv=(TextView)convertView. findViewById(R.id.title_name_tv);
            hoderChild.type_tv=(TextView)convertView.findViewById(R.id.type_tv);
            hoderChild.price_tv=(TextView)convertView.findViewById(R.id.price_tv);
            hoderChild.num_tv=(TextView)convertView.findViewById(R.id.num_tv);
            hoderChild.edt_tv=(TextView)convertView.findViewById(R.id.edt_tv);
            hoderChild.img=(ImageView)convertView.findViewById(R.id.img);
            hoderChild.minus_img=(ImageView)convertView.findViewById(R.id.minus_img);
            hoderChild.plus_img=(ImageView)convertView.findViewById(R.id.plus_img);
            hoderChild.del_img=(ImageView)convertView.findViewById(R.id.del_img);
            hoderChild.content_ll=(LinearLayout)convertView.findViewById(R.id.content_ll);
            hoderChild.edt_ll=(LinearLayout)convertView.findViewById(R.id.edt_ll);
            hoderChild.checkbox=(CheckBox)convertView.findViewById(R.id.checkbox);
            convertView.setTag(hoderChild);
        } else {
            hoderChild = (HoderChild) convertView.getTag();
        }

        // Captured for the listeners below, which read its count when clicked, not when bound.
        final GoodsData goodsData=groupDatas.get(groupPosition).getGoods().get(childPosition);

        ValuesData valuesData=goodsData.getValuesData();

        // Only the first image is shown. The placeholder and the error drawable are the same logo.
        if(valuesData.getImages()!=null&&valuesData.getImages().size()!=0) {
            Picasso.with(context).load(valuesData.getImages().get(0))//默认取第一张展示
                    .placeholder(R.drawable.work_logo)//设置占位图
                    .error(R.drawable.work_logo)//加载错误时显示的图片
                    .into(hoderChild.img);
        }else{
            // Cancelling matters on a recycled view: an earlier row's pending load could otherwise
            // finish later and overwrite this logo.
            Picasso.with(context).cancelRequest(hoderChild.img);
            hoderChild.img.setImageResource(R.drawable.work_logo);
        }

        if(type==0){
            hoderChild.content_ll.setVisibility(View.VISIBLE);
            hoderChild.edt_ll.setVisibility(View.GONE);
            hoderChild.title_name_tv.setText(valuesData.getTitle());
            hoderChild.type_tv.setText(goodsData.getAttr());

            // A null or "0" price type shows the price after the yuan sign, while "1" shows the
            // see_price string in its place.
            if(goodsData.getPricetype()==null){
                hoderChild.price_tv.setText("￥"+goodsData.getPrice());
            }else if(goodsData.getPricetype().equals("0")){
                hoderChild.price_tv.setText("￥"+goodsData.getPrice());
            }else if(goodsData.getPricetype().equals("1")){
                hoderChild.price_tv.setText(context.getResources().getString(R.string.see_price));
            }
            hoderChild.num_tv.setText("x"+goodsData.getCount());
        }else{
            hoderChild.edt_ll.setVisibility(View.VISIBLE);
            hoderChild.content_ll.setVisibility(View.GONE);
            // The count is held as a string: it is shown as text here and parsed with
            // Integer.parseInt in the buttons below, which throws on non-numeric text.
            hoderChild.edt_tv.setText(goodsData.getCount());
            hoderChild.del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  purchaseDelInterface.onBack(2,groupPosition,childPosition,groupDatas);
                }
            });
            hoderChild.plus_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plus button stops at 99999. For example, "99999" shows the maximum
                    // toast, while "5" sends 6 to countChangeIF, which must update the model and
                    // refresh.
                    if(Integer.parseInt(goodsData.getCount())>=99999){
                        ToastUtils.showShort(context.getResources().getString(R.string.plus_max2));
                    }else{
                        int i=Integer.parseInt(goodsData.getCount())+1;
                        countChangeIF.onBack(i,groupPosition,childPosition,groupDatas);
                    }
                }
            });
            hoderChild.minus_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact value 1 is blocked. "3" sends 2, and the stored count is left
                    // for the callback to change.
                    if(Integer.parseInt(goodsData.getCount())==1){
                        ToastUtils.showShort(context.getResources().getString(R.string.minus_min));
                    }else{
                        int i=Integer.parseInt(goodsData.getCount())-1;
                        countChangeIF.onBack(i,groupPosition,childPosition,groupDatas);
                    }
                }
            });
        }

        // This listener is set in both modes, although in read-only mode edt_ll, which holds this
        // text, is hidden.
        hoderChild.edt_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               countChangeIF.onAddBack(groupPosition,childPosition,groupDatas);
            }
        });

        //状态根据bool来
        if(goodsData.isChange()){
            hoderChild.checkbox.setButtonDrawable(R.drawable.pur_ban);
            hoderChild.checkbox.setEnabled(false);
        }else{
            hoderChild.checkbox.setButtonDrawable(R.drawable.check_btn_purchase);
            hoderChild.checkbox.setEnabled(true);
            if(goodsData.isCheck()){
                hoderChild.checkbox.setChecked(true);
            }else{
                hoderChild.checkbox.setChecked(false);
            }
        }

        // Like the group checkbox, the toggle is derived from the model flag of the row at this
        // position.
        hoderChild.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ischeck;
                if(groupDatas.get(groupPosition).getGoods().get(childPosition).isCheck())
                    ischeck=false;
                else
                    ischeck=true;

                List<GoodsData> goodsDatas=groupDatas.get(groupPosition).getGoods();

                // Checking a child locks every other group and its goods as unchecked, and unlocks
                // the current group. In the loops below, goodsData is the loop variable, not the
                // captured row.
                if(ischeck){
                    //子项目选中
                    //将子项目选中
                    goodsData.setCheck(ischeck);
                    //改变其他组项目状态
                    for(int i=0;i<groupDatas.size();i++){
                        if(i!=groupPosition) {
                            groupDatas.get(i).setChange(true);
                          groupDatas.get(i).setCheck(false);

                            for (GoodsData goodsData : groupDatas.get(i).getGoods()) {
                                goodsData.setChange(true);
                                goodsData.setCheck(false);
                            }
                        }else{
                            groupDatas.get(i).setChange(false);

                            for (GoodsData goodsData : groupDatas.get(i).getGoods()) {
                                goodsData.setChange(false);
                            }
                        }
                    }
                    //组项目是否选中
                    int checkNum=0;
                    // The group counts as checked only when all of its goods are. Example: three
                    // goods with two already checked, and clicking the third gives checkNum 3, so
                    // the group is checked.
                    for(int i=0;i<goodsDatas.size();i++){
                           if(goodsDatas.get(i).isCheck())
                               checkNum++;
                    }
                    if(checkNum==goodsDatas.size()){
                        groupDatas.get(groupPosition).setCheck(true);
                    } else{
                        groupDatas.get(groupPosition).setCheck(false);
                    }

                }else{
                    //子项目取消
                    goodsData.setCheck(ischeck);
                    //判断组是否有选中的，没的话刷新其他项目和组
                    int checkNum=0;
                    // Counts what remains checked in this group after the row is cleared.
                    for(int i=0;i<goodsDatas.size();i++){
                        if(goodsDatas.get(i).isCheck())
                            checkNum++;
                    }
                    // Example: in a group of two where only this row was checked, checkNum is 0,
                    // so every group and row is reset to unlocked and unchecked.
                    if(checkNum==0){
                        //刷新其他项目和组为正常
                        for(GoodListData goodListData:groupDatas){
                            goodListData.setChange(false);
                            goodListData.setCheck(false);

                            for (GoodsData goodsData : goodListData.getGoods()) {
                                goodsData.setChange(false);
                                goodsData.setCheck(false);
                            }
                       }
                    }else {
                        //刷新其他项目和组为不可用
                        for (int i = 0; i < groupDatas.size(); i++) {
                            if (i != groupPosition) {
                                groupDatas.get(i).setChange(true);
                                groupDatas.get(i).setCheck(false);

                                for (GoodsData goodsData : groupDatas.get(i).getGoods()) {
                                    goodsData.setChange(true);
                                    goodsData.setCheck(false);
                                }
                            } else {
                                groupDatas.get(i).setCheck(false);
                            }
                        }
                    }
                }
                // Redraws before the owner recalculates from the updated list.
                notifyDataSetChanged();
                //状态改变回调接口
                purchasePriceInterface.onBack(groupDatas);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as selectable, so list item clicks reach them as well as their inner
        // buttons.
        return true;
    }

    /**
     * Holds the child row's views so getChildView can rebind a recycled row without looking them
     * up again. Both layouts' views are kept and switched by visibility.
     */
    class HoderChild {
        TextView title_name_tv,type_tv,price_tv,num_tv,edt_tv;
        ImageView img,minus_img,plus_img,del_img;
        LinearLayout content_ll,edt_ll;
        CheckBox checkbox;
    }
    /**
     * Holds the group header's views for reuse through the row tag.
     */
    class HolderGroup {
        TextView nameTv;
        ImageView del_img;
        CheckBox checkbox;
    }
}
