/*
 * Shows a list of PersonInfo entries as employee rows from the out_company_item layout, each with
 * the real name, a round avatar and a concurrent-post marker. A tap on a row's contactsTitle
 * layout calls the OnEmpleeItemClickListener set through setOnItemClickListener with the person
 * and the row position. The list is kept by reference, and getItemCount follows its size.
 */
package com.elvivan.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.CircleImageView;
import com.elvivan.contacts.R;
import com.elvivan.contacts.callback.OnEmpleeItemClickListener;

import java.util.ArrayList;

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.ViewHolder> {


    private ArrayList<PersonInfo> employeeArrayList;
    private Context mContext;
    private OnEmpleeItemClickListener onItemClickListener;

    public EmployeeAdapter(Context mContext, ArrayList<PersonInfo> employeeArrayList) {
        this.mContext = mContext;
        this.employeeArrayList = employeeArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.out_company_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler below can capture this row's person.
        final PersonInfo employee = employeeArrayList.get(position);
        holder.name.setText(employee.getRealName());

        holder.contactsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the tap happens, and with no listener set the tap is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(employee,position);
                }
            }
        });

        // A primary-position flag of 0 shows the marker. Otherwise it is hidden with INVISIBLE,
        // which keeps its layout space, so name widths match across rows.
        if(employee.getPrimaryPositionFlag()==0){
            holder.concurrentPost.setVisibility(View.VISIBLE);
        }else{
            holder.concurrentPost.setVisibility(View.INVISIBLE);
        }


        // The avatar is set on every bind, because a recycled holder would otherwise keep the
        // previous person's picture. With no image URL the default head drawable is set directly,
        // and otherwise ImageLoadUtils loads the URL and also receives that drawable.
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

    /**
     * Replaces the current listener, and null stops click delivery.
     */
    public void setOnItemClickListener(OnEmpleeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircleImageView url;
        LinearLayout contactsTitle;
        TextView concurrentPost;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            url = (CircleImageView) view.findViewById(R.id.url);
            contactsTitle = (LinearLayout) view.findViewById(R.id.contacts_title);
            concurrentPost = (TextView) view.findViewById(R.id.concurrentPost);
        }
    }

}
