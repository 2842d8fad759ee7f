/*
 * Shows a conversation as a ListView adapter over an ordered list of messages, plus a second list
 * of messages ticked in select mode. Every mutator changes the data and then calls
 * notifyDataSetChanged, so the list is rebound. getView looks up the provider registered in
 * HIMContext for the message's class. It reuses a recycled row only when the row's tag holds that
 * class, or else inflates the shared row layout and adds the provider's content view into the tip
 * or bubble frame. Each bind sets the time header, shows either the tip or the bubble part, binds
 * the content and wires the clicks. bindBubble then handles the avatar, the sender name, the
 * select check box and the send state. In select mode, taps toggle selection instead of opening
 * content.
 */
package com.zennomex.im.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.im.HIMContext;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.model.SimpleUserInfo;
import com.zennomex.im.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a conversation, oldest first, each drawn by the provider registered in
 * HIMContext for its type. Received messages show left with avatar and name, sent ones right with
 * their state: sending, failed (tap to resend), read.
 */
public class MessageListAdapter extends BaseAdapter {
    /** A time header shows above a message sent more than this after the one before. */
    private static final long TIME_GAP = 5 * 60 * 1000;

    /**
     * Each callback below gets the row's index into data as it was when the row was last bound;
     * getItem(position) turns it back into the message.
     */
    public interface OnFileClickListener {
        void onFileClick(int position);
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnResendClickListener {
        void onResendClick(int position);
    }

    public interface OnReadStatusClickListener {
        void onReadStatusClick(int position);
    }

    private final Context context;
    private final ArrayList<MessageType> data = new ArrayList<>();
    /**
     * Membership is decided by MessageType.equals, because ArrayList.contains and remove use it;
     * setSelectMode empties this list on every call.
     */
    private final ArrayList<MessageType> selected = new ArrayList<>();
    private boolean selectMode;
    private OnFileClickListener onFileClickListener;
    private OnImageClickListener onImageClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnResendClickListener onResendClickListener;
    private OnReadStatusClickListener onReadStatusClickListener;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends with no check for ids already present, so the same message can appear twice;
     * addOrUpdate avoids that.
     */
    public void addCollection(List<MessageType> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** Older messages, put above the ones shown. */
    public void addToTop(List<MessageType> list) {
        // Inserting at index 0 keeps the given list's order and shifts every message already shown
        // down by list.size() positions.
        data.addAll(0, list);
        notifyDataSetChanged();
    }

    /** Adds the message, or replaces the one with the same id. */
    public void addOrUpdate(MessageType message) {
        // A linear search by id; a replacement keeps its place, while a new message goes to the
        // end whatever its send time.
        int index = indexOf(message.getMessageId());
        if (index >= 0) {
            data.set(index, message);
        } else {
            data.add(message);
        }
        notifyDataSetChanged();
    }

    public void remove(MessageType message) {
        // ArrayList.remove(Object) drops only the first equal element, from each of the two lists.
        data.remove(message);
        selected.remove(message);
        notifyDataSetChanged();
    }

    public int indexOf(String messageId) {
        for (int i = 0; i < data.size(); i++) {
            // A null id never matches, so indexOf returns -1 and addOrUpdate appends.
            if (messageId != null && messageId.equals(data.get(i).getMessageId())) {
                return i;
            }
        }
        return -1;
    }

    public List<MessageType> getData() {
        // Returns the live list, so changes made through it skip notifyDataSetChanged until the
        // next mutator call.
        return data;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Selection is cleared both when entering and when leaving select mode.
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public ArrayList<MessageType> getSelectedList() {
        // The result follows display order, not the order of the taps; selected only decides
        // membership.
        ArrayList<MessageType> list = new ArrayList<>();
        for (MessageType m : data) {
            if (selected.contains(m)) {
                list.add(m);
            }
        }
        return list;
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        onFileClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnResendClickListener(OnResendClickListener listener) {
        onResendClickListener = listener;
    }

    public void setOnReadStatusClickListener(OnReadStatusClickListener listener) {
        onReadStatusClickListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MessageType getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in for the id, so ids shift whenever addToTop inserts messages
        // above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageType message = data.get(position);
        // The provider is null for a class with no registered template; such a row shows only its
        // time header and an empty tip frame.
        IContainerItemProvider<MessageType> provider = HIMContext.getInstance().getMessageTemplate(message.getClass());
        // The class tag guarantees that a reused row already holds a content view made by this
        // same provider; a row built for another message type is thrown away.
        View row = convertView != null && convertView.getTag() == message.getClass() ? convertView : null;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.him_item_message, parent, false);
            row.setTag(message.getClass());
            if (provider != null) {
                // The content view is added once, at inflate time; later binds find it again as
                // child 0 of the same frame.
                View content = provider.newView(context, parent);
                ((FrameLayout) row.findViewById(provider.isCenter() ? R.id.fl_tip : R.id.fl_content)).addView(content);
            }
        }
        TextView time = row.findViewById(R.id.tv_time);
        // Example: previous message at 10:00:00, this one at 10:05:01, a gap of 301000 ms >
        // 300000, so the header shows; exactly five minutes apart shows none. The first row always
        // shows one.
        boolean showTime = position == 0 || message.getSendTime() - data.get(position - 1).getSendTime() > TIME_GAP;
        time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        time.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getSendTime()));
        // With no provider the row counts as a tip, so the bubble part, with its avatar and name,
        // stays hidden.
        boolean center = provider == null || provider.isCenter();
        row.findViewById(R.id.fl_tip).setVisibility(center ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.ll_message).setVisibility(center ? View.GONE : View.VISIBLE);
        if (provider == null) {
            return row;
        }
        // This is the frame the content was added to on inflate, since the tag ties the row to the
        // same class and so to the same provider.
        FrameLayout holder = row.findViewById(center ? R.id.fl_tip : R.id.fl_content);
        View content = holder.getChildAt(0);
        provider.bindView(content, position, message);
        // Listeners are set anew on each bind, so the captured position and message always match
        // what the recycled row now shows.
        content.setOnClickListener(v -> onContentClick(provider, v, position, message));
        content.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null && !selectMode) {
                onItemLongClickListener.onItemLongClick(position);
            }
            // Always consumes the long press, even in select mode or with no listener, so no tap
            // is fired after it.
            return true;
        });
        // Tips skip this, since their bubble part is hidden anyway.
        if (!center) {
            bindBubble(row, position, message);
        }
        return row;
    }

    /**
     * Select mode wins over everything else; the image and file listeners take over from the
     * provider's own onItemClick only when they are set.
     */
    private void onContentClick(IContainerItemProvider<MessageType> provider, View view, int position, MessageType message) {
        if (selectMode) {
            toggle(message);
        } else if (message instanceof HImageMessage && onImageClickListener != null) {
            onImageClickListener.onImageClick(position);
        } else if (message instanceof HFileMessage && onFileClickListener != null) {
            onFileClickListener.onFileClick(position);
        } else {
            provider.onItemClick(view, position, message);
        }
    }

    private void toggle(MessageType message) {
        // remove returns false when the message was not ticked, so one call either unticks it or
        // ticks it.
        if (!selected.remove(message)) {
            selected.add(message);
        }
        // Rebinds the whole list so each check box shows the new state.
        notifyDataSetChanged();
    }

    private void bindBubble(View row, int position, MessageType message) {
        boolean send = message.getMessageDirection() == MessageType.MessageDirection.SEND;
        CheckBox select = row.findViewById(R.id.cb_select);
        select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        select.setChecked(selected.contains(message));
        select.setOnClickListener(v -> toggle(message));
        ImageView leftAvatar = row.findViewById(R.id.iv_left_avatar);
        ImageView rightAvatar = row.findViewById(R.id.iv_right_avatar);
        // Sent rows keep the left avatar's width as empty space (INVISIBLE), while received rows
        // drop the right avatar entirely (GONE).
        leftAvatar.setVisibility(send ? View.INVISIBLE : View.VISIBLE);
        rightAvatar.setVisibility(send ? View.VISIBLE : View.GONE);
        TextView name = row.findViewById(R.id.tv_name);
        // The name shows only on received messages whose conversation type is 2.
        name.setVisibility(send || message.getConversationType() != 2 ? View.GONE : View.VISIBLE);
        // The user lookup is skipped when there is no sender id; the name then falls back to the
        // raw id, which may be null.
        SimpleUserInfo sender = message.getSenderId() == null ? null : HandIM.getInstance().getUserInfo(message.getSenderId(), null);
        name.setText(sender != null ? sender.getName() : message.getSenderId());
        ImageLoadUtils.loadImage(send ? rightAvatar : leftAvatar, sender == null ? null : sender.getImageUrl(), R.drawable.him_picture_placeholder);
        LinearLayout contentRow = row.findViewById(R.id.ll_content_row);
        contentRow.setGravity((send ? android.view.Gravity.END : android.view.Gravity.START) | android.view.Gravity.CENTER_VERTICAL);
        ((LinearLayout) row.findViewById(R.id.ll_bubble)).setGravity(send ? android.view.Gravity.END : android.view.Gravity.START);
        // The spinner shows only while a sent message is SENDING, and the fail icon below only
        // when it is FAIL.
        row.findViewById(R.id.pb_sending).setVisibility(send && message.getSendStatus() == MessageType.SentStatus.SENDING ? View.VISIBLE : View.GONE);
        View fail = row.findViewById(R.id.iv_fail);
        fail.setVisibility(send && message.getSendStatus() == MessageType.SentStatus.FAIL ? View.VISIBLE : View.GONE);
        // The resend listener is attached even while the icon is hidden; it can only fire once the
        // icon is visible.
        fail.setOnClickListener(v -> {
            if (onResendClickListener != null) {
                onResendClickListener.onResendClick(position);
            }
        });
        TextView readStatus = row.findViewById(R.id.tv_read_status);
        // Reset first because rows are recycled; otherwise a previous message's status text and
        // click listener would carry over.
        readStatus.setVisibility(View.GONE);
        readStatus.setOnClickListener(null);
        if (send && message.getSendStatus() == MessageType.SentStatus.SENT) {
            // In conversation type 1 the status shows only once the read flag is known, meaning
            // non-null.
            if (message.getConversationType() == 1 && message.getRead() != null) {
                readStatus.setVisibility(View.VISIBLE);
                readStatus.setText(message.getRead() ? R.string.him_read : R.string.him_unread);
            } else if (message.getConversationType() == 2 && message.isNeedReceipt()) {
                readStatus.setVisibility(View.VISIBLE);
                readStatus.setText(String.format(HandIM.getString(R.string.him_num_has_read), message.getReadNum()));
                readStatus.setOnClickListener(v -> {
                    if (onReadStatusClickListener != null) {
                        onReadStatusClickListener.onReadStatusClick(position);
                    }
                });
            }
        }
    }
}
