/*
 * Lists a fixed set of nine area codes. Binding colours the code equal to chosen with cl_276EF1
 * and the rest with cl_1B1E2B. A tap stores the tapped code as chosen and passes it to the
 * listener.
 */
package com.elvivan.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.mine.R;

/**
 * The phone area codes offered when entering a new number; the chosen one is highlighted.
 */
public class PhoneAreaNumAdapter extends RecyclerView.Adapter<PhoneAreaNumAdapter.ViewHolder> {
    private static final String[] AREA_NUMS = {"+86", "+852", "+853", "+886", "+1", "+44", "+81", "+82", "+65"};

    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Starts as the first code, +86, so that code is highlighted before any tap.
     */
    private String chosen = AREA_NUMS[0];

    public PhoneAreaNumAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.srm_item_phone_area, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as a final local so the click handler reports the code bound to this row.
        final String areaNum = AREA_NUMS[position];
        holder.areaTv.setText(areaNum);
        holder.areaTv.setTextColor(Utils.getColor(areaNum.equals(chosen) ? R.color.cl_276EF1 : R.color.cl_1B1E2B));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field changes here; rows already on screen keep their colours until
                // they are bound again.
                chosen = areaNum;
                if (listener != null) {
                    listener.onItemClick(areaNum);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed by the array, so positions 0 to 8 index it directly.
        return AREA_NUMS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView areaTv;

        ViewHolder(View itemView) {
            super(itemView);
            areaTv = itemView.findViewById(R.id.srm_item_phone_area_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String phoneAreaNum);
    }
}
