/*
 * Lists PersonInfo search results as rows showing a name, a position, a department line and an
 * avatar. The department line shows either the tenant name or the unit path, depending on a flag
 * set through setShowTenantName and read on every bind. Each bind also hides the bottom border on
 * the final row and sends row clicks to the optional listener with the person and its index.
 */
package com.elvivan.search.adapter;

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
import com.elvivan.search.R;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class SearchContactsAdapter extends RecyclerView.Adapter<SearchContactsAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Defaults to false, so rows show the unit path until the flag is set.
     */
    private boolean isShowTenantName = false;

    /**
     * The caller's list itself, not a copy. It must be non-null because getItemCount calls size on
     * it.
     */
    private ArrayList<PersonInfo> personInfos;

    OnRecyclerViewItemClickListener<PersonInfo> onItemClickListener;

    public SearchContactsAdapter(Context context, ArrayList<PersonInfo> personInfos) {
        mContext = context;
        this.personInfos = personInfos;
    }

    /**
     * Only stores the flag. Rows already on screen keep their old text until the adapter is
     * notified and rebinds them.
     */
    public void setShowTenantName(boolean showTenantName) {
        isShowTenantName = showTenantName;
    }

    @Override
    public SearchContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_contacts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchContactsAdapter.ViewHolder holder, int position) {
        final PersonInfo personInfo = personInfos.get(position);
        holder.name.setText(personInfo.getRealName());
        holder.work.setText(personInfo.getPositionName());
        if(isShowTenantName) {
            holder.department.setText(personInfo.getTenantName());
        } else {
            holder.department.setText(personInfo.getUnitPath());
        }
        // Both branches are needed because holders are recycled. A holder that last showed the
        // final row has its border GONE and must be made visible again when bound to another
        // index. For example, with 3 people, index 2 hides the border and indexes 0 and 1 show it.
        if(position == personInfos.size()-1){
            holder.border.setVisibility(View.GONE);
        }else{
            holder.border.setVisibility(View.VISIBLE);
        }
        // Replaced on every bind. The person and position are fixed at bind time.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(personInfo, position);
                }

            }
        });
        // A null image URL sets the default avatar directly without calling the loader. Otherwise
        // the URL goes to ImageLoadUtils with the same default resource.
        if(personInfo.getImageUrl() == null) {
            holder.url.setImageDrawable(mContext.getResources().getDrawable(R.drawable.srm_default_hp));
        } else {
            ImageLoadUtils.loadImage(holder.url,personInfo.getImageUrl(), "public", R.drawable.srm_default_hp);
        }
    }

    @Override
    public int getItemCount() {
        return personInfos.size();
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener<PersonInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView work;
        TextView department;
        CircleImageView url;
        LinearLayout layout;
        View border;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            work = (TextView) itemView.findViewById(R.id.work);
            department = (TextView) itemView.findViewById(R.id.department);
            url = (CircleImageView) itemView.findViewById(R.id.url);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            border = itemView.findViewById(R.id.border);
        }
    }
}
