/*
 * Shows saved contacts as PersonInfo rows from the general_contact_item layout, each with the real
 * name, a round avatar and a bottom divider. A tap calls onItemClick on the
 * OnContactItemClickListener. A long press opens a confirmation dialog whose positive button calls
 * onItemDeleteClick. The adapter removes nothing itself, so the listener must change the list and
 * notify the adapter for a deleted row to go away.
 */
package com.elvivan.contacts.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.CircleImageView;
import com.elvivan.contacts.R;

import java.util.ArrayList;

public class GeneralContactAdapter extends RecyclerView.Adapter<GeneralContactAdapter.ViewHolder>{


    private ArrayList<PersonInfo> employeeArrayList;
    private Context mContext;
    /**
     * Public, so it can be assigned directly as well as through setOnContactItemClickListener, and
     * both paths write the same field.
     */
    public OnContactItemClickListener onContactItemClickListener;

    public GeneralContactAdapter(Context mContext, ArrayList<PersonInfo> employeeArrayList) {
        this.mContext = mContext;
        this.employeeArrayList = employeeArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.general_contact_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PersonInfo employee = employeeArrayList.get(position);
        holder.name.setText(employee.getRealName());
        // Only the last row hides its divider, so no line sits under the end of the list.
        // Visibility is set in both branches because holders are reused.
        if (position == employeeArrayList.size() - 1){
            holder.ivBorder.setVisibility(View.GONE);
        }else{
            holder.ivBorder.setVisibility(View.VISIBLE);
        }
        holder.contactsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, so a tap before a listener is set does nothing.
                if (onContactItemClickListener != null) {
                    onContactItemClickListener.onItemClick(employee,position);
                }
            }
        });

        // The dialog is built on mContext, so the adapter needs a context that can show dialogs.
        holder.contactsTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The person and position are those captured when this row was bound.
                new AlertDialog.Builder(mContext).setMessage("确认删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (onContactItemClickListener != null) {
                                    onContactItemClickListener.onItemDeleteClick(employee,position);
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The negative button has an empty handler, so pressing it only closes the
                    // dialog.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create().show();
                // Returning true consumes the long press, so a normal click is not also fired when
                // the finger lifts.
                return true;
            }
        });

        // With no image URL the default head drawable is shown, and otherwise ImageLoadUtils loads
        // the URL and also receives that drawable. It is set on each bind so reused rows never
        // show another person's avatar.
        if (employee.getImageUrl()==null){
            holder.url.setImageDrawable(mContext.getResources().getDrawable(R.drawable.srm_default_hp));
        }else{
            ImageLoadUtils.loadImage(holder.url, employee.getImageUrl(), R.drawable.srm_default_hp);
        }

    }

    @Override
    public int getItemCount() {
        return employeeArrayList.size();
    }

    public void setOnContactItemClickListener(OnContactItemClickListener onContactItemClickListener) {
        this.onContactItemClickListener = onContactItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircleImageView url;
        LinearLayout contactsTitle;
        ImageView ivBorder;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            url = (CircleImageView) view.findViewById(R.id.url);
            contactsTitle = (LinearLayout) view.findViewById(R.id.contacts_title);
            ivBorder = (ImageView) view.findViewById(R.id.border);
        }
    }

    /**
     * Contract for the callers: onItemClick comes from a plain tap, and onItemDeleteClick only
     * after the user confirms the deletion dialog.
     */
    public interface OnContactItemClickListener{
        void onItemClick(PersonInfo personInfo, int position);

        void onItemDeleteClick(PersonInfo personInfo, int position);
    }
}
