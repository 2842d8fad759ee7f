/*
 * Shows one flat list that mixes letter header rows and channel rows in a single RecyclerView,
 * telling them apart only by whether an entry's channel id is null. Header rows show their letter.
 * Channel rows show a name, an icon, a subscribe marker, and top and bottom borders chosen from
 * the neighbouring rows, so each run of channels under a header is framed. getLetterPosition lets
 * a caller jump to a header. Taps and long presses on channel rows go to the one listener set with
 * setOnItemLongClickListener. The adapter keeps the caller's list itself, so the caller changes
 * that list and then notifies the adapter.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.messages.R;

import java.util.ArrayList;

public class ChannelListAdapter extends RecyclerView.Adapter {
    /**
     * View type for header rows; getItemViewType returns it for any entry whose channel id is
     * null.
     */
    private final int TYPE_LETTER = 0;
    private final int TYPE_CHANNEL = 1;
    private Context mContext;
    private ArrayList<ChannelDTO> mData;
    private int mAction;
    private OnLongItemClickListener onItemLongClickListener;

    public ChannelListAdapter(Context context, ArrayList<ChannelDTO> data, int action) {
        this.mContext = context;
        this.mData = data;
        this.mAction = action;
    }

    @Override
    public int getItemViewType(int position) {
        // The channel id alone decides the row type, so every header entry must have a null id and
        // every channel entry a non-null one.
        return mData.get(position).getChannelId() == null ? TYPE_LETTER : TYPE_CHANNEL;
    }

    public void setOnItemLongClickListener(OnLongItemClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Scans in order for the first header whose letter equals the argument; a channel entry with
     * the same letter is skipped because its id is not null. Returns -1 when no header matches, as
     * with an empty list. letter must not be null.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getChannelId() == null && letter.equals(mData.get(i).getLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LETTER) {
            return new LetterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_letter, parent, false));
        } else {
            return new ChannelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_channel, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Headers and channels are bound by separate helpers because each one casts the holder to
        // the class that onCreateViewHolder made for that view type.
        if (getItemViewType(position) == TYPE_LETTER) {
            onBindLetterViewHolder(viewHolder, position);
        } else if (getItemViewType(position) == TYPE_CHANNEL) {
            onBindChannelViewHolder(viewHolder, position);
        }
    }

    private void onBindLetterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelDTO channelDTO = mData.get(position);
        final LetterViewHolder holder = (LetterViewHolder) viewHolder;
        holder.tvLetter.setText(channelDTO.getLetter());
    }

    private void onBindChannelViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ChannelDTO channelDTO = mData.get(position);
        final ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        holder.tvName.setText(channelDTO.getChannelName());

        String path = channelDTO.getChannelIcon();
        // The icon is fetched with the channel's tenant id passed as a string, and srm_default_hp
        // is the fallback drawable.
        ImageLoadUtils.loadImageWithOrgId(holder.ivIcon, path, "private-bucket", String.valueOf(channelDTO.getTenantId()), R.drawable.srm_default_hp);

        // The top border is hidden on the first row and on any row right under a header. For the
        // list [A, ch1, ch2, B, ch3], ch1 and ch3 get no top border, while ch2 gets one.
        holder.viewTop.setVisibility(position == 0 || getItemViewType(position - 1) == TYPE_LETTER ? View.GONE : View.VISIBLE);
        // The last row has no next row to look at, so this check keeps the lookup inside the list;
        // the last row closes its group with the bottom border.
        if (position < mData.size() - 1) {
            // In the same example, the row after ch1 is a channel, so ch1's bottom border is
            // hidden; ch2 sits just above header B, so it gets one.
            holder.viewBottom.setVisibility(getItemViewType(position + 1) == TYPE_LETTER ? View.VISIBLE : View.GONE);
        } else {
            holder.viewBottom.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so a click reports the index the row
                // had at that time. The listener is checked on each click because it may be set
                // after binding.
                if (onItemLongClickListener != null) onItemLongClickListener.onItemClick(position);
            }
        });
        // Returning true consumes the long press, so the click does not also run when the press is
        // released.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(position);
                return true;
            }
        });

        // Only a flag equal to 1 counts as subscribed; any other value hides the marker.
        boolean isSubscribe = channelDTO.getSubscribeFlag() == 1;
        holder.ivSubscribeFlag.setVisibility(isSubscribe ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public final class LetterViewHolder extends RecyclerView.ViewHolder {

        TextView tvLetter;

        public LetterViewHolder(View v) {
            super(v);
            tvLetter = (TextView) v.findViewById(R.id.tv_letter);
        }
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;
        View viewTop;
        View viewBottom;
        View ivSubscribeFlag;

        public ChannelViewHolder(View v) {
            super(v);
            ivSubscribeFlag = v.findViewById(R.id.iv_subscribe_flag);
            ivIcon = (ImageView) v.findViewById(R.id.iv_logo);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            viewTop = v.findViewById(R.id.border_top);
            viewBottom = v.findViewById(R.id.border_bottom);
        }
    }
}
