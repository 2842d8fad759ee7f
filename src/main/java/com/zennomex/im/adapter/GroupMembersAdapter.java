/*
 * Shows a caller-owned list of User entries, where entries flagged as letters become header rows
 * and the rest become member rows. Binding reads ownerId, the keyword, the select and singleDelete
 * flags and the unselectable list to decide how each row looks. Ticked members persist in
 * selectedList across rebinds. Taps are passed to the OnItemClick listener by adapter position,
 * and the caller maps them back into the same list. updateArgs and setUnSelectAbleList never
 * refresh the list themselves, so their effect shows only after the next rebind.
 */
package com.zennomex.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;
import com.zennomex.im.model.IMGroupInfo.User;

import java.util.ArrayList;

/**
 * Group members under letter rows. In select mode a tap ticks a member (not the unselectable ones,
 * nor inactive members, who have no user id, unless they may be picked); with singleDelete each
 * row has a remove button.
 */
public class GroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LETTER = 0;
    private static final int TYPE_USER = 1;
    private Context mContext;
    private ArrayList<User> mUsers;
    private boolean singleDelete;
    private boolean select;
    /**
     * When true, members with an empty user id can still be ticked; isSelectable reads it.
     */
    private boolean unActiveSelectable;
    /**
     * Members matched by user id, not by object; null means every member with an id can be ticked.
     */
    private ArrayList<User> unSelectAbleList;
    /**
     * Ticked members in tap order, found with contains, so matching relies on how User defines
     * equals; getSelectedUserList returns this live list.
     */
    private ArrayList<User> selectedList = new ArrayList<>();
    private String ownerId;
    private String keyword;
    private OnItemClick onItemClickListener;

    public interface OnItemClick {
        void onItemClick(int position);

        void onItemDelete(int position);
    }

    public GroupMembersAdapter(Context context, ArrayList<User> users, boolean singleDelete, boolean select, boolean unActiveSelectable) {
        this.mContext = context;
        this.mUsers = users;
        this.singleDelete = singleDelete;
        this.select = select;
        this.unActiveSelectable = unActiveSelectable;
    }

    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setUnSelectAbleList(ArrayList<User> unSelectAbleList) {
        this.unSelectAbleList = unSelectAbleList;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void updateArgs(boolean singleDelete, boolean select) {
        this.singleDelete = singleDelete;
        this.select = select;
    }

    /**
     * Stores the keyword that row names are highlighted with, then rebinds every row; a null or
     * empty keyword shows plain names.
     */
    public void notifyDataSetChanged(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Position of the letter row of this letter, -1 when no member's name starts with it.
     */
    public int getLetterPosition(String letter) {
        // Returns the first match from the top. Because the test is startsWith, a letter row "AB"
        // matches "A", and an empty letter matches the first letter row whose letter is not null.
        for (int i = 0; i < mUsers.size(); i++) {
            User user = mUsers.get(i);
            if (user.isLetter() && user.getLetter() != null && user.getLetter().startsWith(letter)) {
                return i;
            }
        }
        return -1;
    }

    public int getSelectedSize() {
        return selectedList.size();
    }

    public ArrayList<User> getSelectedUserList() {
        return selectedList;
    }

    @Override
    public int getItemViewType(int position) {
        return mUsers.get(position).isLetter() ? TYPE_LETTER : TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LETTER) {
            return new LetterHolder(LayoutInflater.from(mContext).inflate(R.layout.him_item_member_letter, parent, false));
        }
        return new UserHolder(LayoutInflater.from(mContext).inflate(R.layout.him_item_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = mUsers.get(position);
        if (holder instanceof LetterHolder) {
            ((LetterHolder) holder).tvLetter.setText(user.getLetter());
            return;
        }
        UserHolder h = (UserHolder) holder;
        // The real name wins; name is used only when it is null, and with both null the text is
        // null.
        String name = user.getRealName() == null ? user.getName() : user.getRealName();
        // A null name skips highlighting even when a keyword is set.
        if (StringUtils.isEmpty(keyword) || name == null) {
            h.tvName.setText(name);
        } else {
            h.tvName.setText(Utils.highlightedSpanned(name, keyword, Utils.getColor(R.color.red2)));
        }
        ImageLoadUtils.loadImage(h.ivImage, user.getImageUrl(), "public", R.drawable.srm_default_hp);
        // The owner tag shows only when ownerId is set and equals this member's id.
        h.tvOwner.setVisibility(ownerId != null && ownerId.equals(user.getUserId()) ? View.VISIBLE : View.GONE);
        h.tvInactive.setVisibility(StringUtils.isEmpty(user.getUserId()) ? View.VISIBLE : View.GONE);
        // Computed once per bind and captured by the click handler, so a later change to
        // unSelectAbleList takes effect only after a rebind.
        boolean selectable = isSelectable(user);
        h.ckb.setVisibility(select ? View.VISIBLE : View.GONE);
        // The checkbox follows selectable even when it is hidden, so rows look right as soon as
        // select mode shows it.
        h.ckb.setEnabled(selectable);
        // Reset on every bind so that a recycled row does not keep another member's tick.
        h.ckb.setChecked(selectedList.contains(user));
        // The owner's row never gets a remove button, even with singleDelete on.
        h.tvDelete.setVisibility(singleDelete && !(ownerId != null && ownerId.equals(user.getUserId())) ? View.VISIBLE : View.GONE);
        h.tvDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it stays correct after rows move; it is -1
                // while the row is being removed.
                onItemClickListener.onItemDelete(h.getAdapterPosition());
            }
        });
        h.itemView.setOnClickListener(v -> {
            // In select mode a tap on an unselectable row is dropped entirely, listener included;
            // outside select mode every tap reaches the listener.
            if (select) {
                if (!selectable) {
                    return;
                }
                if (selectedList.contains(user)) {
                    selectedList.remove(user);
                } else {
                    selectedList.add(user);
                }
                // Only this row's checkbox is updated; the list is not rebound.
                h.ckb.setChecked(selectedList.contains(user));
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(h.getAdapterPosition());
            }
        });
    }

    /**
     * An empty id returns unActiveSelectable; otherwise any entry with the same id disables the
     * member. With the list holding id "7", a member with id "7" gives false and one with id "8"
     * gives true.
     */
    private boolean isSelectable(User user) {
        if (StringUtils.isEmpty(user.getUserId())) {
            return unActiveSelectable;
        }
        if (unSelectAbleList != null) {
            for (User u : unSelectAbleList) {
                if (user.getUserId().equals(u.getUserId())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    static final class LetterHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;

        LetterHolder(View itemView) {
            super(itemView);
            tvLetter = itemView.findViewById(R.id.tv_letter);
        }
    }

    static final class UserHolder extends RecyclerView.ViewHolder {
        CheckBox ckb;
        ImageView ivImage;
        TextView tvName;
        TextView tvOwner;
        TextView tvInactive;
        TextView tvDelete;

        UserHolder(View itemView) {
            super(itemView);
            ckb = itemView.findViewById(R.id.ckb);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvOwner = itemView.findViewById(R.id.tv_owner);
            tvInactive = itemView.findViewById(R.id.tv_inactive);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
