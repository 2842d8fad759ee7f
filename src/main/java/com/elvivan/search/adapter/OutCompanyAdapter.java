/*
 * Lists external people as OutChildUnit rows with name, avatar and a selection checkbox. It
 * inflates the same row layout as the employee list but looks up only those three views. A
 * checkbox tap reports the person, position and new checked state. Checked and enabled state come
 * from the model on each bind, and the adapter never writes them back.
 */
package com.elvivan.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.CircleImageView;
import com.elvivan.search.R;
import com.elvivan.search.bean.OutChildUnit;

import java.util.ArrayList;

/**
 * 外部人员列表适配器
 */

public class OutCompanyAdapter extends RecyclerView.Adapter<OutCompanyAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<OutChildUnit> childUnits;
    /**
     * Optional; with no listener set, a tap only toggles the box visually.
     */
    private OnItemClickListener onItemClickListener;

    public OutCompanyAdapter(Context mContext, ArrayList<OutChildUnit> childUnits) {
        this.mContext = mContext;
        this.childUnits = childUnits;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.search_out_company_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OutChildUnit childUnit = childUnits.get(position);
        holder.name.setText(childUnit.getRealName());
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // isChecked() is read after the CheckBox has toggled, so it is the state the
                    // user just chose.
                    onItemClickListener.onItemClick(childUnit, position, holder.selectCheckBox.isChecked());
                }
            }
        });
        // Holders are reused, so the tick is re-applied from the model here; otherwise a recycled
        // row would keep another person's state.
        if (childUnit.isChecked()) {
            holder.selectCheckBox.setChecked(true);
        } else {
            holder.selectCheckBox.setChecked(false);
        }
        // A disabled checkbox sends no click, so people with isEnable() false cannot be selected
        // from this list.
        holder.selectCheckBox.setEnabled(childUnit.isEnable());
        // A null URL sets the default image at once, which replaces any avatar left from the
        // holder's previous row.
        if (childUnit.getImageUrl() == null) {
            holder.url.setImageDrawable(mContext.getResources().getDrawable(R.drawable.srm_default_hp));
        } else {
            ImageLoadUtils.loadImage(holder.url ,childUnit.getImageUrl(),R.drawable.srm_default_hp);
        }
    }

    @Override
    public int getItemCount() {
        return childUnits.size();
    }

    /**
     * Finds the name, avatar and checkbox once per holder; other views in the shared layout are
     * left alone.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircleImageView url;
        CheckBox selectCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            url = itemView.findViewById(R.id.url);
            selectCheckBox = itemView.findViewById(R.id.selectCheckBox);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OutChildUnit childUnit, int position, boolean check);
    }
}
