/*
 * Renders a mixed search result list in which each SearchModel's type picks the row kind: 0
 * divider, 1 section title, 2 contact, 3 group chat, 4 IM conversation, 5 channel. Types 3 to 5
 * share StandardViewHolder and one layout. Names and subtitles pass through highlightedText, which
 * colors matches of the keyword from setKeyword, so the keyword should be set before the list is
 * notified. Any row click sends its position to the OnItemClickListener. A row directly below a
 * divider hides its own top border.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.GroupSearch;
import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;

import java.util.ArrayList;

public class MsgSearchListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<SearchModel> mData;
    private OnItemClickListener onItemClickListener;

    private String mKeyWord = "";

    public MsgSearchListAdapter(Context mContext, ArrayList<SearchModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the keyword. Rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setKeyword(String keyWord) {
        this.mKeyWord = keyWord;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is used directly as the RecyclerView view type, and onBindViewHolder
        // reads it again to choose a bind method.
        return mData.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 3, 4 and 5 inflate the same standard layout, so their holders can be recycled for
        // one another.
        if (viewType == 0) {
            return new DividerViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.msg_item_search_divider, parent, false));
        } else if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.msg_item_search_title, parent, false));
        } else if (viewType == 2) {
            return new ContactViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.msg_item_search_contact, parent, false));
        } else if (viewType == 3) {
            return new StandardViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.msg_item_search_standard, parent, false));
        } else if (viewType == 4) {
            return new StandardViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.msg_item_search_standard, parent, false));
        } else if (viewType == 5) {
            return new StandardViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.msg_item_search_standard, parent, false));

        }
        // Types outside 0 to 5 match no branch and fall through to here.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((DividerViewHolder)holder).borderTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        } else if (getItemViewType(position) == 1) {
            onBindTitleViewHolder((TitleViewHolder)holder, position);
        } else if (getItemViewType(position) == 2) {
            onBindContactViewHolder((ContactViewHolder)holder, position);
        } else if (getItemViewType(position) == 3) {
            onBindGroupViewHolder((StandardViewHolder)holder, position);
        } else if (getItemViewType(position) == 4) {
            onBindIMViewHolder((StandardViewHolder)holder, position);
        } else if (getItemViewType(position) == 5) {
            onBindChannelViewHolder((StandardViewHolder)holder, position);
        }
        // Set for every row kind, dividers and titles included. The listener reports the position
        // captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * 绘制标题
     */
    private void onBindTitleViewHolder(TitleViewHolder holder, int position) {
        String title = mData.get(position).getTitle();
        holder.tvTitle.setText(title);
    }

    /**
     * 绑定联系人消息
     */
    private void onBindContactViewHolder(ContactViewHolder holder, int position) {
        ImageLoadUtils.loadImage(holder.imgHead,
                mData.get(position).getEmployee().getAvatar(), "public", R.drawable.srm_default_hp);
        String nickName = mData.get(position).getEmployee().getRealName();
        holder.tvNickName.setText(highlightedText(nickName));
        String employeeName = mData.get(position).getEmployee().getEmployeeName();
        String employeeNum = mData.get(position).getEmployee().getEmployeeNum();
        // Joins the employee name and number into one string, e.g. "Li(1002)", so a keyword that
        // matches the number is highlighted as well.
        String name = employeeName + "(" + employeeNum + ")";
        holder.tvName.setText(highlightedText(name));
        String deptName = mData.get(position).getEmployee().getUnitPath();
        holder.tvDeptName.setText(highlightedText(deptName));
        // Hides the top border when the previous row is a divider, so the two lines do not stack.
        // The position > 0 check keeps the lookup from going below index 0.
        if (position > 0 && getItemViewType(position - 1) == 0) {
            holder.topBorder.setVisibility(View.GONE);
        } else {
            holder.topBorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定群聊消息
     */
    private void onBindGroupViewHolder(StandardViewHolder holder, int position) {
        ImageLoadUtils.loadImage(holder.imgHead,
                mData.get(position).getGroupSearch().getAvatar(), "private-bucket", R.drawable.srm_default_hp);
        String groupName = mData.get(position).getGroupSearch().getName();
        holder.tvTitle.setText(highlightedText(groupName));
        // When the member list is empty, the subtitle is hidden. Otherwise it reads the include
        // label followed by the joined member names.
        if (mData.get(position).getGroupSearch().getUsers().size() > 0) {
            String groupInclude = getGroupInclude(mData.get(position).getGroupSearch().getUsers());
            groupInclude = Utils.getString(R.string.base_include) + groupInclude;
            holder.tvSubTitle.setText(highlightedText(groupInclude));
            holder.tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvSubTitle.setVisibility(View.GONE);
        }
        // The inner tag appears only for groups that carry an organisation id.
        if (!StringUtils.isEmpty(mData.get(position).getGroupSearch().getOrganizationId())) {
            holder.tvInner.setVisibility(View.VISIBLE);
        } else {
            holder.tvInner.setVisibility(View.GONE);
        }
        if (position > 0 && getItemViewType(position - 1) == 0) {
            holder.topBorder.setVisibility(View.GONE);
        } else {
            holder.topBorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 格式化群聊成员名称字符串
     */
    private String getGroupInclude(ArrayList<GroupSearch.User> data) {
        // Collects non-empty real names and puts "、" only between names already collected. Users
        // A, (empty), B give "A、B", and an empty name at the start leaves no leading separator.
        String include = "";
        for (GroupSearch.User user : data) {
            if (include.length() > 0 && !StringUtils.isEmpty(user.getRealName())) {
                include = include + "、" + user.getRealName();
            } else if (!StringUtils.isEmpty(user.getRealName())){
                include = include + user.getRealName();
            }
        }
        return include;
    }

    /**
     * 绑定IM消息
     */
    private void onBindIMViewHolder(StandardViewHolder holder, int position) {
        String bucket = "public";
        // Group conversations load their avatar from the private bucket. Every other conversation
        // type uses the public bucket.
        if ("GROUP".equals(mData.get(position).getMsgSearch().getType())) {
            bucket = "private-bucket";
        }
        ImageLoadUtils.loadImage(holder.imgHead,
                mData.get(position).getMsgSearch().getAvatar(), bucket, R.drawable.srm_default_hp);
        String name = mData.get(position).getMsgSearch().getName();
        holder.tvTitle.setText(highlightedText(name));
        int count = mData.get(position).getMsgSearch().getCount();
        // With several matches the subtitle shows a formatted count, e.g. count 3 goes into
        // base_num_search_msg, without highlighting. With one match or none it shows the
        // highlighted latest message.
        if (count > 1) {
            String msg = String.format(Utils.getString(R.string.base_num_search_msg), count);
            holder.tvSubTitle.setText(msg);
        } else {
            String latestMessage = mData.get(position).getMsgSearch().getLatestMessage();
            holder.tvSubTitle.setText(highlightedText(latestMessage));
        }
        if (position > 0 && getItemViewType(position - 1) == 0) {
            holder.topBorder.setVisibility(View.GONE);
        } else {
            holder.topBorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定频道消息
     */
    private void onBindChannelViewHolder(StandardViewHolder holder, int position) {
        // Channel rows set only the icon, the name and the border. The subtitle and inner tag keep
        // whatever the layout or an earlier bind left them.
        ImageLoadUtils.loadImage(holder.imgHead,
                mData.get(position).getMsgGroupInfo().getGroupIconUrl(), "private-bucket", R.drawable.srm_default_hp);
        String name = mData.get(position).getMsgGroupInfo().getGroupName();
        holder.tvTitle.setText(highlightedText(name));
        if (position > 0 && getItemViewType(position - 1) == 0) {
            holder.topBorder.setVisibility(View.GONE);
        } else {
            holder.topBorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绘制搜索关键字高亮的文字
     */
    private Spanned highlightedText(String str) {
        // Utils.highlightedText marks keyword matches with the color, and Html.fromHtml turns that
        // markup into spans. Any HTML already in the source string is parsed too.
        String highlightedStr = Utils.highlightedText(str, mKeyWord, "#F96F68");
        return Html.fromHtml(highlightedStr);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 分割线ViewHolder
     */
    private class DividerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The border above the divider, hidden only when the divider is the first row.
         */
        View borderTop;
        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
            borderTop = itemView.findViewById(R.id.border_top);
        }
    }

    /**
     * 标题ViewHolder
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 联系人ViewHolder
     */
    private class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHead;
        TextView tvNickName;
        TextView tvName;
        TextView tvDeptName;
        View topBorder;
        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.iv_head);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDeptName = itemView.findViewById(R.id.tv_dept);
            topBorder = itemView.findViewById(R.id.border_top);
        }
    }

    /**
     * 群聊、IM、渠道ViewHolder
     */
    private class StandardViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHead;
        TextView tvTitle;
        /**
         * The organisation tag, whose visibility only onBindGroupViewHolder sets.
         */
        TextView tvInner;
        TextView tvSubTitle;
        /**
         * The top border, hidden by each bind method when the previous row is a divider.
         */
        View topBorder;
        public StandardViewHolder(@NonNull View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.iv_head);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvInner = itemView.findViewById(R.id.tv_inner_icon);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            topBorder = itemView.findViewById(R.id.border_top);
        }
    }
}
