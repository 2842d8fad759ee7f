/*
 * Lists roles by name and highlights the one whose id equals selectRoleId with a blue name and a
 * check mark. The selection comes from the constructor or setSelectRoleId, or from a row click,
 * which stores that role's id and passes the role and its position to the listener. Neither
 * setSelectRoleId nor a click calls notify, so a change shows only after the caller rebinds the
 * list.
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

public class SrmChooseRoleAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private ArrayList<SRMRolesInfo.roles> roles;
    /**
     * The selected role id; null or empty highlights no row.
     */
    private String selectRoleId;
    private OnRecyclerViewItemClickListener<SRMRolesInfo.roles> clickListener;

    public void setSelectRoleId(String selectRoleId) {
        this.selectRoleId = selectRoleId;
    }

    /**
     * The listener is taken as a raw type and stored in the typed field, so the compiler does not
     * check its item type.
     */
    public SrmChooseRoleAdapter(Context context, ArrayList<SRMRolesInfo.roles> roles, String selectRoleId, OnRecyclerViewItemClickListener listener) {
        this.mContext= context;
        this.roles = roles;
        this.selectRoleId = selectRoleId;
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View roleItem = LayoutInflater.from(mContext).inflate(R.layout.srm_choose_role_item,parent,false);
        return new ViewHolder(roleItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvName.setText(roles.get(position).getName());

        // The emptiness check guards equals against a null selection; rows that do not match get
        // the normal color and hide the mark.
        if (!StringUtils.isEmpty(selectRoleId)&&selectRoleId.equals(roles.get(position).getId())) {
            viewHolder.tvName.setTextColor(Utils.getColor(R.color.blue_light));
            viewHolder.ivSign.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvName.setTextColor(Utils.getColor(R.color.srm_login_forget_password_color));
            viewHolder.ivSign.setVisibility(View.GONE);
        }

        viewHolder.roleRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the callback runs; the listener is called without
                // a null check, so it must be non-null.
                selectRoleId = roles.get(position).getId();
                clickListener.onItemClick(roles.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null role list shows as an empty list, not a failure.
        return roles == null ? 0 : roles.size();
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
