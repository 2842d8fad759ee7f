/*
 * Lists PersonInfo entries with a checkbox for picking people. Binding fills the name, position
 * and unit path, sets the checkbox's enabled and checked state from the person's isEnable and
 * isSelectedFlg, and loads the avatar. Clicks on the checkbox, not on the row, go to the nested
 * OnItemClickListener with the person, the index and the new checked state. The adapter never
 * changes the person itself, so the listener is where a selection must be recorded for it to
 * survive a rebind.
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

public class SelectContactsAdapter extends RecyclerView.Adapter<SelectContactsAdapter.ViewHolder> {

    private Context mContext;

    /**
     * The caller's list itself, not a copy. It must be non-null, and the adapter must be notified
     * after changes.
     */
    private ArrayList<PersonInfo> personInfos;

    /**
     * Public and may stay null, in which case checkbox clicks are not reported.
     */
    public OnItemClickListener<PersonInfo> onItemClickListener;

    public SelectContactsAdapter(Context context, ArrayList<PersonInfo> personInfos) {
        mContext = context;
        this.personInfos = personInfos;
    }

    @Override
    public SelectContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_contacts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PersonInfo personInfo = personInfos.get(position);
        holder.name.setText(personInfo.getRealName());
        holder.work.setText(personInfo.getPositionName());
        holder.department.setText(personInfo.getUnitPath());
        // A CheckBox toggles its state before its click listener runs, so isChecked here is the
        // state after the click. For example, clicking an unchecked box reports true.
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemSelectedClick(personInfo, position, holder.selectCheckBox.isChecked());
                }

            }
        });
        // A disabled checkbox takes no clicks, so the listener is never told about people whose
        // isEnable is false.
        holder.selectCheckBox.setEnabled(personInfo.isEnable());
        // Set from the model on every bind because a recycled holder keeps the checked state of
        // the person it showed before. If the listener does not update isSelectedFlg, scrolling
        // away and back resets the box. setChecked does not fire the click listener.
        if(personInfo.isSelectedFlg()) {
            holder.selectCheckBox.setChecked(true);
        }else {
            holder.selectCheckBox.setChecked(false);
        }

        // A non-null URL is loaded with the default avatar resource. A null one sets that default
        // directly.
        if(personInfo.getImageUrl() != null) {
            ImageLoadUtils.loadImage(holder.url,personInfo.getImageUrl(), R.drawable.srm_default_hp);
        } else {
            holder.url.setImageDrawable(mContext.getResources().getDrawable(R.drawable.srm_default_hp));
        }
    }

    @Override
    public int getItemCount() {
        return personInfos.size();
    }


    public void setOnItemClickListener(OnItemClickListener<PersonInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView work;
        TextView department;
        CircleImageView url;
        LinearLayout layout;
        CheckBox selectCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            work = (TextView) itemView.findViewById(R.id.work);
            department = (TextView) itemView.findViewById(R.id.department);
            url = (CircleImageView) itemView.findViewById(R.id.url);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            selectCheckBox = (CheckBox) itemView.findViewById(R.id.selectCheckBox);
        }
    }

    /**
     * Callback for checkbox clicks. isChecked carries the box state after the click, and position
     * is the index at bind time.
     */
    public interface OnItemClickListener<T> {
        void onItemSelectedClick(T type, int position, boolean isChecked);
    }
}
