/*
 * Shows one row per group of contact units. The row label is built by placing the group's unit
 * names in order of path depth, joined with "-". Tapping a row passes the whole group and its
 * position to the listener.
 */
package com.elvivan.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvivan.search.R;
import com.elvivan.contacts.bean.ContactUnit;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * 公司、部门列表 adapter
 */

public class ContactsMenuAdapter extends RecyclerView.Adapter<ContactsMenuAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ArrayList<ContactUnit>> childUnits;
    private OnRecyclerViewItemClickListener<ArrayList<ContactUnit>> onRecyclerViewItemClickListener;
    /**
     * Scratch text for the label of the row being bound; it is shared across all binds and reset
     * at the start of each one.
     */
    private String res;

    public ContactsMenuAdapter(Context mContext, ArrayList<ArrayList<ContactUnit>> childUnits) {
        this.mContext = mContext;
        this.childUnits = childUnits;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.contacts_menu_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Without this reset, each row's label would be added to the end of the previous row's
        // label.
        res = "";
        final ArrayList<ContactUnit> contactUnits = childUnits.get(position);

        // Working copy of the units not yet placed. Its size, counted against the group size,
        // tells how many levels are already in the label.
        ArrayList<ContactUnit> contactsJoin = new ArrayList<>();
        contactsJoin.clear();
        contactsJoin.addAll(childUnits.get(position));

        // 按层级深度依次拼接单位名称，每找到一级就从头重新查找下一级
        for (int i = 0; i < contactUnits.size(); i++) {
            if (contactsJoin.contains(contactUnits.get(i))) {
                // The required depth is one more than the number of units placed so far. For the
                // group [C "a|b|c", A "a", B "a|b"], A matches depth 1 first, then B depth 2, then
                // C depth 3, giving "A-B-C". If no remaining unit has the required depth, the scan
                // ends and the label keeps only the levels found so far.
                if (contactUnits.get(i).getLevelPath().split("\\|").length
                        == contactUnits.size() - contactsJoin.size() + 1) {
                    // The first unit placed gets no leading '-', giving e.g. "A-B-C".
                    if (contactsJoin.size() < contactUnits.size()) {
                        res += "-" + contactUnits.get(i).getUnitName();
                    } else {
                        res += contactUnits.get(i).getUnitName();
                    }
                    contactsJoin.remove(contactUnits.get(i));
                    // Setting i to -1 makes the loop's i++ restart the scan at index 0, because
                    // the next level may sit earlier in the list.
                    i = -1;
                }
            }

        }
        holder.groupItem.setText(res);
        holder.contactsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerViewItemClickListener != null) {
                    // The listener receives the full group, not the label that was built.
                    onRecyclerViewItemClickListener.onItemClick(contactUnits, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return childUnits.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView groupItem;
        LinearLayout contactsTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            groupItem = itemView.findViewById(R.id.group_item);
            contactsTitle = itemView.findViewById(R.id.contacts_title);
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<ArrayList<ContactUnit>> onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

}
