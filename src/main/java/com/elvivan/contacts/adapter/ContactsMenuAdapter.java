/*
 * Shows one row per group of ContactUnit entries, each row a single line of the group's unit names
 * joined from shallowest to deepest level. A tap hands the whole group and its position to the
 * listener set through setOnRecyclerViewItemClickListener. The list of groups is kept by
 * reference, so the row count follows the caller's list.
 */
package com.elvivan.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvivan.contacts.R;
import com.elvivan.contacts.bean.ContactUnit;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class ContactsMenuAdapter extends RecyclerView.Adapter<ContactsMenuAdapter.ViewHolder>{
    private ArrayList<ArrayList<ContactUnit>> childUnits;
    private Context mContext;
    private OnRecyclerViewItemClickListener<ArrayList<ContactUnit>> onRecyclerViewItemClickListener;
    /**
     * Scratch text for the row being bound; it is only meaningful inside one onBindViewHolder
     * call.
     */
    private String res;

    public ContactsMenuAdapter(Context mContext, ArrayList<ArrayList<ContactUnit>> childUnits) {
        this.mContext = mContext;
        this.childUnits = childUnits;
    }

    @Override
    public ContactsMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactsMenuAdapter.ViewHolder holder, final int position) {
        // Cleared first, because the field still holds the previous row's text.
        res = "";
        final ArrayList<ContactUnit> contactUnits = childUnits.get(position);
        ArrayList<ContactUnit> tmps = new ArrayList<>();
        tmps.clear();
        // tmps is a separate copy, so removing the picked units from it leaves the adapter's group
        // unchanged.
        tmps.addAll(childUnits.get(position));
        // Join the unit names ordered by level depth, separated by "-"; restart the scan after each pick
        for (int i=0; i<contactUnits.size(); i++){
            // contains and remove compare units with equals, so a unit is matched by equality and
            // not by identity.
            if (tmps.contains(contactUnits.get(i))){
                // Depth is the number of "|"-separated parts of the level path, so "a|b" has depth
                // 2.
                int lev = contactUnits.get(i).getLevelPath().split("\\|").length;
                // The required depth is the number already picked plus one. For a group [B with
                // "a|b", A with "a"], the first pass wants depth 1 and takes A, and the next wants
                // 2 and takes B, giving "A-B". If no unit has the required depth, the scan runs
                // out and the text stops there.
                if (lev == contactUnits.size() - tmps.size() + 1){
                    // The "-" goes before every name except the first one picked.
                    if (tmps.size() < contactUnits.size()){
                        res += ("-" + contactUnits.get(i).getUnitName());
                    }else{
                        res += contactUnits.get(i).getUnitName();
                    }
                    tmps.remove(contactUnits.get(i));
                    // -1 becomes 0 after i++, so the next depth is searched from the start,
                    // including units placed before the one just picked.
                    i=-1;
                }
            }
        }

        holder.groupItem.setText(res);
        holder.groupItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty group shows blank text and its taps are ignored.
                if (contactUnits.size() == 0){
                    return;
                }
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(contactUnits, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return childUnits.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<ArrayList<ContactUnit>> onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView groupItem;
        LinearLayout contactsTitle;

        public ViewHolder(View view) {
            super(view);
            groupItem = (TextView) view.findViewById(R.id.group_item);
            contactsTitle = (LinearLayout) view.findViewById(R.id.contacts_title);
        }
    }
}
