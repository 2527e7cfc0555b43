/*
 * Binds a list of seller groups, each holding its goods, to an expandable list: group rows show
 * the seller name and an optional delete icon, and child rows show an image plus either a
 * read-only price and quantity or editing controls, chosen by the mode given at construction. The
 * list is held by reference and handed back whole, with positions, to the delete, count and price
 * callbacks; the adapter itself never changes a count or removes an item. Checkbox clicks rewrite
 * the check and lock flags on groups and goods, rebind every row, and then report the list so the
 * caller can reprice.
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

public class ServicePurchaseExpandableListViewAdapter extends BaseExpandableListAdapter {


    private List<GoodListData> groupDatas;
    // 传入上下文
    private Context context;
    /**
     * Display mode: 0 shows the read-only price and quantity on children; any other value shows
     * the edit controls; only 1 shows the delete icon on group rows.
     */
    private int type;
    private PurchaseDelInterface purchaseDelInterface;
    private PurchaseCountInterface countChangeIF;
    private PurchasePriceInterface purchasePriceInterface;
    private int bug = -1;

    /**
     * The list is stored as given, not copied, so later checkbox clicks change the caller's own
     * objects.
     */
    public ServicePurchaseExpandableListViewAdapter(Context context, List<GoodListData> groupDatas,
                                                    int type, PurchaseCountInterface countChangeIF,
                                                    PurchasePriceInterface purchasePriceInterface,
                                                    PurchaseDelInterface purchaseDelInterface) {
        this.purchaseDelInterface = purchaseDelInterface;
        this.context = context;
        this.groupDatas = groupDatas;
        this.type = type;
        this.countChangeIF = countChangeIF;
        this.purchasePriceInterface = purchasePriceInterface;
    }

    @Override
    public int getGroupCount() {
        return groupDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getGoods() must be non-null, because the size is read directly.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the index within its group, so two groups share ids; hasStableIds
        // returning false keeps the list from treating ids as stable across changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        HolderGroup holderGroup = null;

        // A fresh row inflates the layout and caches its views in a holder stored as the tag; a
        // recycled row reuses the holder, so every field below must be reset on each bind.
        if (convertView == null) {

            holderGroup = new HolderGroup();  // Holder持有对控件实例的引用。

            convertView = LayoutInflater.from(this.context).inflate(R.layout.service_purchase_group_item, null);

            holderGroup.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holderGroup.del_img = (ImageView) convertView.findViewById(R.id.del_img);


            convertView.setTag(holderGroup);

        } else {

            holderGroup = (HolderGroup) convertView.getTag();
        }


        // The click listener is set again on every bind because it captures groupPosition, and a
        // recycled row may now sit at another position.
        if (type == 1) {
            holderGroup.del_img.setVisibility(View.VISIBLE);
            holderGroup.del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code 1 marks a whole-group delete and passes child index 0; child rows
                    // send 2 with their own child index.
                    purchaseDelInterface.onBack(1, groupPosition, 0, groupDatas);
                }
            });
        } else {
            holderGroup.del_img.setVisibility(View.INVISIBLE);
        }


        holderGroup.nameTv.setText(groupDatas.get(groupPosition).getSellername());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        HoderChild hoderChild = null;


        if (convertView == null) {

            hoderChild = new HoderChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.service_purchase_child_item, null);
            hoderChild.title_name_tv = convertView.findViewById(R.id.title_name_tv);
            hoderChild.type_tv = convertView.findViewById(R.id.type_tv);
            hoderChild.price_tv = convertView.findViewById(R.id.price_tv);
            hoderChild.num_tv = convertView.findViewById(R.id.num_tv);
            hoderChild.edt_tv = convertView.findViewById(R.id.edt_tv);
            hoderChild.img = (ImageView) convertView.findViewById(R.id.img);
            hoderChild.minus_img = convertView.findViewById(R.id.minus_img);
            hoderChild.plus_img = convertView.findViewById(R.id.plus_img);
            hoderChild.del_img = convertView.findViewById(R.id.del_img);
            hoderChild.content_ll = convertView.findViewById(R.id.content_ll);
            hoderChild.edt_ll = convertView.findViewById(R.id.edt_ll);
            hoderChild.checkbox = convertView.findViewById(R.id.checkbox);

            convertView.setTag(hoderChild);

        } else {

            hoderChild = (HoderChild) convertView.getTag();
        }


        // Both positions index the same list the adapter counts from, so they stay valid as long
        // as the caller refreshes after changing it.
        final GoodsData goodsData = groupDatas.get(groupPosition).getGoods().get(childPosition);
        final ValuesData valuesData = goodsData.getValuesData();
        // Only the first image is loaded. The work logo serves as both the placeholder and the
        // error image.
        if(valuesData.getImages()!=null&&valuesData.getImages().size()!=0){
            Picasso.with(context)
                    .load(valuesData.getImages().get(0))
                    .placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo)
                    .into(hoderChild.img);
        } else {
            // Cancelling any pending Picasso load on this recycled ImageView keeps an earlier
            // row's image from landing here after the default logo is set.
            Picasso.with(context).cancelRequest(hoderChild.img);
            hoderChild.img.setImageResource(R.drawable.work_logo);
        }


        if (type == 0) {
            hoderChild.content_ll.setVisibility(View.VISIBLE);
            hoderChild.edt_ll.setVisibility(View.GONE);
            hoderChild.title_name_tv.setText(valuesData.getTitle());

            hoderChild.type_tv.setText(goodsData.getAttr());
            // A null price type is shown as a plain price, just like "0"; "1" shows a fixed string
            // instead of the amount.
            if (goodsData.getPricetype() == null) {
                hoderChild.price_tv.setText("￥" + goodsData.getPrice());
            } else if (goodsData.getPricetype().equals("0")) {
                hoderChild.price_tv.setText("￥" + goodsData.getPrice());
            } else if (goodsData.getPricetype().equals("1")) {
                hoderChild.price_tv.setText(context.getResources().getString(R.string.see_price));
            }

            hoderChild.num_tv.setText("x" + goodsData.getCount());
        } else {
            hoderChild.edt_ll.setVisibility(View.VISIBLE);
            hoderChild.content_ll.setVisibility(View.GONE);
            // In edit mode the count string is shown as is, with no "x" prefix.
            hoderChild.edt_tv.setText(goodsData.getCount());


            hoderChild.del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The code 2 marks a single-item delete within the group.
                    purchaseDelInterface.onBack(2, groupPosition, childPosition, groupDatas);

                }
            });

            hoderChild.plus_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The count is a string parsed on each click, so it must hold a decimal
                    // integer or parseInt throws. For "5", 6 is passed to the callback. At 99999
                    // or above a toast is shown and nothing is sent.
                    if (Integer.parseInt(goodsData.getCount()) >= 99999) {
                        ToastUtils.showShort(context.getResources().getString(R.string.plus_max2));
                    } else {
                        int count = Integer.parseInt(goodsData.getCount()) + 1;
                        countChangeIF.onBack(count, groupPosition, childPosition, groupDatas);
                    }


                }
            });
            hoderChild.minus_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only exactly 1 blocks the decrease. For "3", 2 is passed to the callback;
                    // the displayed count changes only once the caller updates the data and
                    // refreshes.
                    if (Integer.parseInt(goodsData.getCount()) == 1) {
                        ToastUtils.showShort(context.getResources().getString(R.string.minus_min));
                    } else {
                        int count = Integer.parseInt(goodsData.getCount()) - 1;
                        countChangeIF.onBack(count, groupPosition, childPosition, groupDatas);
                    }
                }
            });
        }


        // This listener is attached in both modes, though the edit row is hidden in mode 0.
        hoderChild.edt_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countChangeIF.onAddBack(groupPosition, childPosition, groupDatas);//编辑数量
            }
        });


        //左右互斥：被锁定的商品显示灰色且不可选
        if (goodsData.isChange()) {
            // The locked branch clears only the view's checked state, not the item's check flag,
            // so a recycled row does not show a stale tick.
            hoderChild.checkbox.setButtonDrawable(R.drawable.pur_ban);
            hoderChild.checkbox.setEnabled(false);
            hoderChild.checkbox.setChecked(false);
        } else {
            hoderChild.checkbox.setButtonDrawable(R.drawable.check_btn_purchase);
            hoderChild.checkbox.setEnabled(true);
            if (goodsData.isCheck()) {
                hoderChild.checkbox.setChecked(true);
            } else {
                hoderChild.checkbox.setChecked(false);
            }


        }


        hoderChild.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isChecked = false;
                int count = 0;
                // The new state is toggled from the data flag, not read from the CheckBox, because
                // the view's own toggle is overwritten by the rebind below.
                isChecked = !groupDatas.get(groupPosition).getGoods().get(childPosition).isCheck();

                List<GoodsData> goodsDatas = groupDatas.get(groupPosition).getGoods();

                //A、先要把所有其他选择的去掉；
                //B、所有商店界面都禁选   点击后只可选当前的
                //C、选择后  如果此店铺全部商品都选了的话，商品名称那也选择
                //D、如果都没选择    所有商品状态恢复

                if (isChecked) {
                    goodsData.setCheck(isChecked);
                    // Checking one item unchecks and locks every other group and all its goods, so
                    // only one seller's goods can be chosen at a time.
                    for (int i = 0; i < groupDatas.size(); i++) {
                        if (i != groupPosition) {
                            groupDatas.get(i).setChange(true);
                            groupDatas.get(i).setCheck(false);
                            for (GoodsData gd : groupDatas.get(i).getGoods()) {
                                gd.setChange(true);
                                gd.setCheck(false);
                            }
                        } else {

                            // In the clicked item's group the group stays unlocked, while every
                            // other item in it is locked; the clicked item's lock flag is left as
                            // it was, which is unlocked since its box was enabled.
                            groupDatas.get(i).setChange(false);

                            for (int j = 0; j < groupDatas.get(i).getGoods().size(); j++) {
                                if (j != childPosition) {
                                    groupDatas.get(i).getGoods().get(j).setChange(true);
                                }
                            }

                        }
                    }


                    // Because the other items in this group are now locked, in practice only the
                    // clicked item counts. A group with 1 good gives count 1 = size and the group
                    // is marked checked; a group with 3 goods gives 1 ≠ 3 and the group stays
                    // unchecked.
                    for (int i = 0; i < goodsDatas.size(); i++) {
                        if (goodsDatas.get(i).isCheck()) {
                            count += 1;
                        }
                    }
                    if (count == goodsDatas.size()) {
                        groupDatas.get(groupPosition).setCheck(true);
                    } else {
                        groupDatas.get(groupPosition).setCheck(false);
                    }
                } else {
                    // Unchecking any item clears every check and lock flag in every group,
                    // returning the whole list to the freely selectable state.
                    goodsData.setCheck(isChecked);
                    for (GoodListData g : groupDatas) {
                        g.setChange(false);
                        g.setCheck(false);

                        for (GoodsData gd : g.getGoods()) {
                            gd.setChange(false);
                            gd.setCheck(false);
                        }
                    }


                }

                // Rebinding all rows applies the changed flags, including the grey locked state on
                // other groups.
                notifyDataSetChanged();

                // The price callback is called after the flags change, so it sees the final
                // selection.
                purchasePriceInterface.onBack(groupDatas);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The group row's view holder; its checkbox field is never looked up or used here.
     */
    class HolderGroup {
        TextView nameTv;
        CheckBox checkbox;
        ImageView del_img;
    }

    /**
     * Caches the child row's views so recycled rows skip findViewById. The content and edit
     * layouts are toggled by the display mode.
     */
    class HoderChild {
        TextView title_name_tv;
        TextView num_tv;
        TextView price_tv;
        TextView type_tv;
        TextView edt_tv;
        ImageView img;
        ImageView minus_img;
        ImageView plus_img;
        ImageView del_img;
        LinearLayout content_ll;
        LinearLayout edt_ll;
        CheckBox checkbox;
    }
}
