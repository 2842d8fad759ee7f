/*
 * Lists frequent contacts as PersonInfo rows with name, avatar and a selection checkbox. The
 * checkbox reflects isSelectedFlg() and isEnable() on each bind. A checkbox tap reports the
 * person, its position and the box's new state through OnContactItemClickListener. The adapter
 * keeps no selection state of its own; the caller must update the model.
 */
package com.elvivan.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.CircleImageView;
import com.elvivan.search.R;

import java.util.ArrayList;

/**
 * 常用联系人适配器
 */

public class GeneralContactAdapter extends RecyclerView.Adapter<GeneralContactAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<PersonInfo> employeeArrayList;
    /**
     * This public field and setOnContactItemClickListener set the same listener; while it is null,
     * taps only toggle the box.
     */
    public OnContactItemClickListener onContactItemClickListener;

    public GeneralContactAdapter(Context mContext, ArrayList<PersonInfo> employeeArrayList) {
        this.mContext = mContext;
        this.employeeArrayList = employeeArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.search_general_contact_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PersonInfo employee = employeeArrayList.get(position);
        holder.name.setText(employee.getRealName());
        // The checked state is applied before the click listener is attached, and setChecked does
        // not trigger a click, so restoring state here sends no callback.
        if (employee.isSelectedFlg()) {
            holder.selectCheckBox.setChecked(true);
        } else {
            holder.selectCheckBox.setChecked(false);
        }
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContactItemClickListener != null) {
                    holder.selectCheckBox.setChecked(holder.selectCheckBox.isChecked());
                    // The flag passed on is the post-toggle state, because the CheckBox toggles
                    // before its click listener runs.
                    onContactItemClickListener.onItemClick(employee, position, holder.selectCheckBox.isChecked());
                }
            }
        });
        // Disabled rows cannot be toggled, so no callback comes from them.
        holder.selectCheckBox.setEnabled(employee.isEnable());
        // A null URL gets the default image set directly, which stops a recycled row from showing
        // the previous person's photo.
        if (employee.getImageUrl() == null) {
            holder.url.setImageDrawable(mContext.getResources().getDrawable(R.drawable.srm_default_hp));
        } else {
            ImageLoadUtils.loadImage(holder.url ,employee.getImageUrl(),R.drawable.srm_default_hp);
        }
    }

    @Override
    public int getItemCount() {
        return employeeArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircleImageView url;
        LinearLayout contactsTitle;
        CheckBox selectCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            url = itemView.findViewById(R.id.url);
            contactsTitle = itemView.findViewById(R.id.contacts_title);
            selectCheckBox = itemView.findViewById(R.id.selectCheckBox);
        }
    }

    public void setOnContactItemClickListener(OnContactItemClickListener onContactItemClickListener) {
        this.onContactItemClickListener = onContactItemClickListener;
    }

    /**
     * check is the checkbox state after the tap, for example true when an empty box was just
     * ticked.
     */
    public interface OnContactItemClickListener {
        void onItemClick(PersonInfo employee, int position, boolean check);
    }
}
