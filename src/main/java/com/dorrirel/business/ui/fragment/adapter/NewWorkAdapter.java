package com.dorrirel.business.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.Application;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.MyReceiver;
import com.dorrirel.business.ui.fragment.model.entity.NewWorkData;
import com.dorrirel.business.ui.module.im.model.ContactsChat;
import com.dorrirel.business.ui.module.im.model.MessageContent;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.widget.mydraggrid.DynamicGridAdapterInterface;
import com.dorrirel.business.widget.mydraggrid.DynamicGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工作台: one cell per workbench entry, reorderable by dragging in the DynamicGridView. The 消息
 * entry carries a red badge with the unread count.
 *
 * The adapter keeps its own copy of the entries: the grid reorders it through reorderItems while
 * the screen reorders (and stores) its own list the same way. Each entry keeps one id for as long
 * as it is shown, which the grid needs to follow a cell it moves.
 */
public class NewWorkAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    /**
     * The id of the entry that shows the badge (DMConstant.BUYLINT[0] / SELLLINT[0]).
     */
    private static final String MESSAGE_ID = "message";

    private Context context;
    private LayoutInflater inflater;
    private int columnCount;
    private List<NewWorkData> items = new ArrayList<>();
    private HashMap<NewWorkData, Integer> idMap = new HashMap<>();
    private int nextId = 0;

    public NewWorkAdapter(List<NewWorkData> items, Context context, int columnCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.columnCount = columnCount;
        for (NewWorkData item : items) {
            this.items.add(item);
            idMap.put(item, nextId++);
        }
    }

    /**
     * Unread count for the 消息 entry: the workbench messages the server counted at the last check
     * (SPUtils "workRed", cleared once the message list has marked them read), the pushes received
     * since (new friends, order messages), and the unread chat messages of the recent contacts (the
     * same per-chat counts the message list shows, cleared as each chat is read; the server's count of
     * them is not kept, so that each counts once).
     */
    public static int getTotalCount() {
        int total = toInt(SPUtils.get("workRed", "").toString());
        Application.dbHelper.getContacts();
        total += toInt(SPUtils.getReceiverRed(MyReceiver.MYRECEICER_FRIEND));
        total += toInt(SPUtils.getReceiverRed(MyReceiver.MYRECEICER_ORDER));
        for (ContactsChat contactsChat : MessageContent.contactsChatlist) {
            String key;
            if ("0".equals(contactsChat.getcSender())) {
                key = contactsChat.getReceiver() + contactsChat.getSender() + "msgCount";
            } else {
                key = contactsChat.getReceiver() + contactsChat.getSender() + contactsChat.getcSender() + "msgCount";
            }
            total += toInt(SPUtils.get(key, "").toString());
        }
        return total;
    }

    private static int toInt(String count) {
        if (ValidationUtils.isNull(count)) {
            return 0;
        }
        return Integer.parseInt(count.trim());
    }

    /**
     * Shows the current unread count on the 消息 cell, if it is on screen; cells bound later read
     * it in getView.
     */
    public void settingRed(DynamicGridView gridView) {
        for (int i = 0; i < items.size(); i++) {
            if (MESSAGE_ID.equals(items.get(i).getId())) {
                View cell = gridView.getChildAt(i - gridView.getFirstVisiblePosition());
                if (cell != null && cell.getTag() instanceof ViewHolder) {
                    showRed(((ViewHolder) cell.getTag()).tv_red, getTotalCount());
                }
            }
        }
    }

    /**
     * Up to 99 the number shows as it is; above that "99+".
     */
    private void showRed(TextView tv_red, int count) {
        if (count > 0) {
            tv_red.setText(count > 99 ? "99+" : String.valueOf(count));
            tv_red.setVisibility(View.VISIBLE);
        } else {
            tv_red.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        return idMap.get(items.get(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_work, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_red = (TextView) convertView.findViewById(R.id.tv_red);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewWorkData data = items.get(position);
        holder.tv_name.setText(data.getName());
        if (MESSAGE_ID.equals(data.getId())) {
            showRed(holder.tv_red, getTotalCount());
        } else {
            holder.tv_red.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Moves the entry at originalPosition to newPosition, shifting those between by one.
     */
    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < items.size()) {
            items.add(newPosition, items.remove(originalPosition));
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean canReorder(int position) {
        return true;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_red;
    }
}
