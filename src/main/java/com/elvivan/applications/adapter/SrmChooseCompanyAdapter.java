/*
 * Lists companies in rows that use the role-choice layout. The row whose organization id equals
 * the stored selection is highlighted with a blue name and a visible check mark. Clicking a row
 * stores that row's organization id as the new selection and passes the entry and its position to
 * the listener. The adapter itself never calls notify, so the highlight moves only when something
 * else rebinds the rows.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class SrmChooseCompanyAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private ArrayList<SRMRolesInfo.data> companys;
    /**
     * The selected organization id; null or empty highlights no row, and every row whose id
     * matches is highlighted, duplicates included.
     */
    private String mSelectOrganizationId;
    private OnRecyclerViewItemClickListener<SRMRolesInfo.data> clickListener;

    public SrmChooseCompanyAdapter(Context context, ArrayList<SRMRolesInfo.data> companys, String organizationId,
                                   OnRecyclerViewItemClickListener<SRMRolesInfo.data> listener) {
        this.mContext = context;
        this.companys = companys;
        this.mSelectOrganizationId = organizationId;
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View roleItem = LayoutInflater.from(mContext).inflate(R.layout.srm_choose_role_item, parent, false);
        return new ViewHolder(roleItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvName.setText(companys.get(position).getCropName());

        // The emptiness check comes first, so equals is never called on a null selection; every
        // other row gets the normal color and hides the mark.
        if (!StringUtils.isEmpty(mSelectOrganizationId)&&mSelectOrganizationId.equals(companys.get(position).getOrganizationId())) {
            viewHolder.tvName.setTextColor(Utils.getColor(R.color.blue_light));
            viewHolder.ivSign.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvName.setTextColor(Utils.getColor(R.color.srm_login_forget_password_color));
            viewHolder.ivSign.setVisibility(View.GONE);
        }

        // The selection is updated before the callback, so a callback that refreshes this list
        // already sees the new highlight. The listener has no null check and must be non-null.
        viewHolder.roleRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectOrganizationId = companys.get(position).getOrganizationId();
                clickListener.onItemClick(companys.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return companys == null ? 0 : companys.size();
    }

    private final class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout roleRL;
        ImageView ivSign;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            roleRL = (RelativeLayout) itemView.findViewById(R.id.srm_role_choose_rl);
            ivSign = (ImageView) itemView.findViewById(R.id.srm_role_choose_sign_iv);
            tvName = (TextView) itemView.findViewById(R.id.srm_role_choose_tv);
        }


    }
}
