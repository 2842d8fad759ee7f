/*
 * Lists group bulletins with the poster's avatar, name, time and content. For the group creator,
 * each row also shows how many users have read that bulletin. Taps on a row and taps on its read
 * count go to separate OnItemClick callbacks, each passing the row's position. getPositionById
 * maps a message id back to a position in the same list the adapter reads directly.
 */
package com.zennomex.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;
import com.zennomex.im.model.Bullet;

import java.util.ArrayList;

public class BulletListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "BulletListAdapter";
    private Context mContext;
    private ArrayList<Bullet> mData;
    private BulletListAdapter.OnItemClick onItemClickListener;
    private boolean isCreator;

    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BulletListAdapter(Context context, ArrayList<Bullet> data, boolean isCreator) {
        this.mContext = context;
        this.mData = data;
        this.isCreator = isCreator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.him_item_bullet, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Logs the position at error level on every bind.
        LogUtils.e(TAG, position + "===");
        final ViewHolder realHolder = (ViewHolder) holder;
        final Bullet bullet = mData.get(position);
        ImageLoadUtils.loadImage(realHolder.ivHead, bullet.getImageUrl(), "public", R.drawable.srm_default_hp);
        realHolder.tvContent.setText(bullet.getContent());
        realHolder.tvTime.setText(bullet.getCreationDate());
        realHolder.tvContent.setText(bullet.getContent());
        realHolder.tvName.setText(bullet.getRealName());

        // A null read list counts as zero, so such a bulletin shows a count of 0 instead of
        // failing.
        int count = bullet.getReadUsers() == null ? 0 : bullet.getReadUsers().size();
        // isCreator is fixed at construction. For non-creators the count is set to GONE, so it
        // takes no space and receives no taps.
        if (isCreator) {
            realHolder.tvReadNum.setVisibility(View.VISIBLE);
            realHolder.tvReadNum.setText(String.format(Utils.getString(R.string.him_num_has_read), count));
        } else {
            realHolder.tvReadNum.setVisibility(View.GONE);
        }
        // Both click handlers check the listener at tap time, so setting it after binding still
        // works, and with none set the taps are ignored.
        realHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onContentClick(position);
            }
        });
        realHolder.tvReadNum.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onReadListClick(position);
            }
        });
    }

    /**
     * Scans linearly and compares ids with equals, returning the first matching index or -1 when
     * no bulletin has that id; for example, ids [a, b, c] with "b" give 1.
     */
    public int getPositionById(String messageId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId().equals(messageId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClick {
        void onAvatarClick(int pos);

        void onContentClick(int pos);

        void onReadListClick(int pos);
    }

    private final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvReadNum;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReadNum = itemView.findViewById(R.id.tv_read_num);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
