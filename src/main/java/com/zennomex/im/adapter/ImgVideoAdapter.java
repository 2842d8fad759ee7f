/*
 * Binds a caller-owned list of MessageType items: HImageMessage items become thumbnail cells, and
 * any other item becomes a header whose title is the text of an HTextMessage. Ticked images are
 * kept in selectedList, and every change to it, including the clear on leaving select mode, calls
 * iImgVideoActivity.updateSelected so the screen can refresh its count. Outside select mode, a tap
 * on a thumbnail goes to the OnItemClickListener by adapter position instead.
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
import com.zennomex.im.R;
import com.zennomex.im.activity.IImgVideoActivity;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.model.MessageType;

import java.util.ArrayList;

/**
 * A picture grid: pictures (type 1) under full-row month rows (type 0, text messages). In
 * select mode a tap ticks a picture and the screen counts the ticks.
 */
public class ImgVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<MessageType> mData;
    private IImgVideoActivity iImgVideoActivity;
    private boolean selectAble;
    /**
     * Matched with contains, so ticks rely on MessageType equality; getSelectedList hands out this
     * live list.
     */
    private ArrayList<MessageType> selectedList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ImgVideoAdapter(Context context, ArrayList<MessageType> data, IImgVideoActivity iImgVideoActivity) {
        this.mContext = context;
        this.mData = data;
        this.iImgVideoActivity = iImgVideoActivity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isSelectAble() {
        return selectAble;
    }

    /**
     * Leaving select mode drops the ticks.
     */
    public void setSelectAble(boolean selectAble) {
        // Neither branch notifies the adapter, so checkboxes appear or vanish only when the caller
        // refreshes the list.
        this.selectAble = selectAble;
        if (!selectAble) {
            selectedList.clear();
            iImgVideoActivity.updateSelected();
        }
    }

    public ArrayList<MessageType> getSelectedList() {
        return selectedList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only HImageMessage gets type 1; every other item, text or not, is drawn as a header.
        return mData.get(position) instanceof HImageMessage ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.him_item_img_header, parent, false));
        }
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.him_item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageType message = mData.get(position);
        // A header item that is not an HTextMessage shows empty text.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).tvTitle.setText(message instanceof HTextMessage ? ((HTextMessage) message).getText() : "");
            return;
        }
        ImageHolder h = (ImageHolder) holder;
        // The cast holds because onCreateViewHolder only builds ImageHolder for type 1, which
        // getItemViewType assigns only to HImageMessage.
        HImageMessage image = (HImageMessage) message;
        // Cells load the thumbnail, not the full image.
        ImageLoadUtils.loadImage(h.ivImage, image.getThumbUri(), R.drawable.srm_default_hp);
        h.ckb.setVisibility(selectAble ? View.VISIBLE : View.GONE);
        // Reset on every bind so that a recycled cell does not keep another image's tick.
        h.ckb.setChecked(selectedList.contains(message));
        h.itemView.setOnClickListener(v -> {
            // In select mode a tap only toggles the tick and never reaches the click listener.
            if (selectAble) {
                if (selectedList.contains(message)) {
                    selectedList.remove(message);
                } else {
                    selectedList.add(message);
                }
                h.ckb.setChecked(selectedList.contains(message));
                // Called after the checkbox is updated, so the screen counts the list as it now
                // stands.
                iImgVideoActivity.updateSelected();
            } else if (onItemClickListener != null) {
                // The position is read at tap time and is -1 while the cell is being removed.
                onItemClickListener.onItemClick(h.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        HeaderHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    static final class ImageHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        CheckBox ckb;

        ImageHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ckb = itemView.findViewById(R.id.ckb);
        }
    }
}
