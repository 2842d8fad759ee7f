/*
 * Lists the stored accounts, each row showing real name and login name. The row whose login name
 * matches the signed-in user, ignoring case, shows the current marker and hides its delete action.
 * Row taps and delete taps are reported separately to one OnUserItemClickListener, with the
 * account and its position.
 */
package com.elvivan.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.greendao.bean.SrmUser;
import com.elvivan.mine.R;
import com.elvivan.mine.callback.OnUserItemClickListener;

import java.util.ArrayList;

/**
 * The saved accounts: name and login name, the signed-in one marked as current (it has no delete
 * action), the others with a delete action.
 */
public class UserMenuAdapter extends RecyclerView.Adapter<UserMenuAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<SrmUser> users;
    private SRMUserInfo srmLoginUser;
    private OnUserItemClickListener listener;

    public UserMenuAdapter(Context context, ArrayList<SrmUser> users) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes a fresh empty one, so getItemCount never fails. A non-null list is
        // kept by reference, so the caller's later changes show after it notifies the adapter.
        this.users = users == null ? new ArrayList<SrmUser>() : users;
    }

    /**
     * Does not refresh rows itself; the current marker changes only when rows are bound again.
     */
    public void setSrmLoginUser(SRMUserInfo srmLoginUser) {
        this.srmLoginUser = srmLoginUser;
    }

    public void setOnUserItemClickListener(OnUserItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.srm_item_switch_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SrmUser user = users.get(position);
        holder.nameTv.setText(user.getRealName());
        holder.loginNameTv.setText(user.getLoginName());
        // Matches only when both login names exist: Alice and alice count as the same account,
        // while a stored user without a login name is never current.
        boolean current = srmLoginUser != null && user.getLoginName() != null
                && user.getLoginName().equalsIgnoreCase(srmLoginUser.getLoginName());
        holder.currentTv.setVisibility(current ? View.VISIBLE : View.GONE);
        holder.deleteTv.setVisibility(current ? View.GONE : View.VISIBLE);
        // Both listeners are set on every bind, replacing those left on a recycled holder, and
        // each reads the position at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnUserItemAccountClick(user, holder.getAdapterPosition());
                }
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnUserItemDeleteClick(user, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView loginNameTv;
        final TextView currentTv;
        final TextView deleteTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.srm_item_user_name);
            loginNameTv = itemView.findViewById(R.id.srm_item_user_login_name);
            currentTv = itemView.findViewById(R.id.srm_item_user_current);
            deleteTv = itemView.findViewById(R.id.srm_item_user_delete);
        }
    }
}
