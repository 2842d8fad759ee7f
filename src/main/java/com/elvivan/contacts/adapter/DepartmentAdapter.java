/*
 * Shows a person's units, one row per PersonChildsInfo entry, from the department_item layout,
 * with the unit name and a concurrent-post label. The label depends on the primary-position flag
 * of each entry. A tap on a row's contactsTitle layout sends the entry and its position to the
 * listener set through setOnItemClickListener. The list is kept by reference, so the caller's
 * changes appear after it notifies the adapter.
 */
package com.elvivan.contacts.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.PersonChildsInfo;
import com.elvivan.contacts.R;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.ViewHolder> {
    private ArrayList<PersonChildsInfo> personChildsInfos;
    private Context mContext;
    private OnRecyclerViewItemClickListener<PersonChildsInfo> onItemClickListener;

    public DepartmentAdapter(Context mContext, ArrayList<PersonChildsInfo> personChildsInfos) {
        this.mContext = mContext;
        this.personChildsInfos = personChildsInfos;
    }

    @Override
    public DepartmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.department_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DepartmentAdapter.ViewHolder holder, int position) {
        // Final so the click handler can capture it.
        final PersonChildsInfo personChildsInfo = personChildsInfos.get(position);
        holder.name.setText(personChildsInfo.getUnitName());
        // A flag of 0 shows the label with the concurrentPost string resource. Any other value
        // hides it with GONE, so it takes no space, and writes the position name into the hidden
        // view.
        if (personChildsInfo.getPrimaryPositionFlag() == 0){
            // Visibility is set in both branches because recycled holders keep the state of the
            // row they showed last.
            holder.concurrentPost.setVisibility(View.VISIBLE);
            holder.concurrentPost.setText(mContext.getResources().getString(R.string.concurrentPost));
        }else{
            holder.concurrentPost.setVisibility(View.GONE);
            holder.concurrentPost.setText(personChildsInfo.getPositionName());
        }
        holder.contactsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, so taps made before a listener is set are dropped.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(personChildsInfo,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return personChildsInfos.size();
    }

    /**
     * Replaces any earlier listener, and null turns click delivery off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener<PersonChildsInfo> onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView concurrentPost;
        ConstraintLayout contactsTitle;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            concurrentPost = (TextView)view.findViewById(R.id.concurrentPost);
            contactsTitle=(ConstraintLayout)view.findViewById(R.id.contacts_title);
        }
    }
}
