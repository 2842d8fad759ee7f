/*
 * Forwards a list of messages to conversations picked from the user's conversation list. The
 * messages come in the intent as parcelables, and HandIM.getConversationList fills a
 * ConListAdapter. In normal mode a tap sends at once to the adapter's selected list. The header's
 * right text switches to multi-select, which shows a Send button for the checked conversations,
 * and onCheck keeps the count in its label. send hands each target to forward, which issues one
 * send per message and kind; MsgResendContactActivity reuses forward for its own targets.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.HandIM;
import com.zennomex.im.MessageCallback;
import com.zennomex.im.R;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.adapter.ConListAdapter;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HMultiMessage;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.ConversationInfo;
import com.zennomex.im.model.MessageType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Forwards messages: pick one chat with a tap, or several after "Multiple", then send.
 */
public class MsgResendActivity extends BaseActivity implements IMsgResendAct {
    private static final String EXTRA_MESSAGES = "extra_messages";

    private HeaderBar headerBar;
    private RecyclerView rcvList;
    private EmptyView emptyView;
    private TextView tvSend;
    private ArrayList<ConversationInfo> mData = new ArrayList<>();
    private ConListAdapter mAdapter;
    /**
     * Null if the intent lacks the extra, in which case send does nothing.
     */
    private ArrayList<MessageType> messages;

    /**
     * The single-message starters wrap the message in a one-element list and share the list
     * starter.
     */
    public static void startActivity(Activity activity, HImageMessage message) {
        ArrayList<MessageType> list = new ArrayList<>();
        list.add(message);
        startActivity(activity, list);
    }

    public static void startActivity(Activity activity, HRichTextMessage message) {
        ArrayList<MessageType> list = new ArrayList<>();
        list.add(message);
        startActivity(activity, list);
    }

    public static void startActivity(Activity activity, ArrayList<MessageType> messages) {
        Intent intent = new Intent(activity, MsgResendActivity.class);
        // putParcelableArrayListExtra needs Parcelable elements, so every MessageType passed here
        // must be Parcelable.
        intent.putParcelableArrayListExtra(EXTRA_MESSAGES, messages);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_msg_resend;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        messages = getIntent().getParcelableArrayListExtra(EXTRA_MESSAGES);
        headerBar = findViewById(R.id.header_bar);
        rcvList = findViewById(R.id.rcv_list);
        emptyView = findViewById(R.id.empty_view);
        tvSend = findViewById(R.id.tv_send);
        mAdapter = new ConListAdapter(this, mData, this);
        mAdapter.setOnItemClickListener(position -> {
            // In multi-select mode a tap does not send; checking is left to the adapter, which
            // reports back through onCheck, and only the Send button sends.
            if (!mAdapter.isSelectAble()) {
                send(mAdapter.getSelectedList());
            }
        });
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(mAdapter);
        headerBar.setTvRightClickListener(v -> {
            // The mode is flipped first, and the button's visibility and the header text then both
            // read the new state. Example: off to on shows Send and changes the header text to the
            // cancel string.
            mAdapter.setSelectAble(!mAdapter.isSelectAble());
            tvSend.setVisibility(mAdapter.isSelectAble() ? View.VISIBLE : View.GONE);
            headerBar.setTvRightText(mAdapter.isSelectAble() ? R.string.base_cancel : R.string.him_multi_select);
        });
        tvSend.setOnClickListener(v -> send(mAdapter.getSelectedList()));
        HandIM.getConversationList(new ResultCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(int code, List<ConversationInfo> list) {
                // Clearing before filling makes a repeated callback replace the list instead of
                // doubling it, and a null list counts as empty.
                mData.clear();
                if (list != null) {
                    mData.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
                emptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String message) {
                // On error the conversation list stays as it was and only the empty view is shown.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCheck(ConversationInfo info, boolean checked) {
        // The count is read again from the adapter on every change instead of being tracked here,
        // so two checked rows give the send string followed by "(2)"; info and checked are not
        // used.
        tvSend.setText(Utils.getString(R.string.base_send) + "(" + mAdapter.getSelectedList().size() + ")");
    }

    private void send(ArrayList<ConversationInfo> targets) {
        // With no target or no messages nothing is sent and the screen stays open.
        if (targets.isEmpty() || messages == null) {
            return;
        }
        // Every target gets all the messages in list order, so N targets and M messages make N
        // times M send calls.
        for (ConversationInfo info : targets) {
            forward(messages, info.getTargetId(), info.getConversationType());
        }
        // The toast and finish come right after the sends are issued, not after delivery; only the
        // text sends here pass a callback at all.
        Toast(Utils.getString(R.string.him_forward_sent));
        finish();
    }

    /**
     * A forwarded text shows in its chat when that chat opens; nothing here follows its sending.
     */
    private static final MessageCallback SENT_QUIETLY = new MessageCallback() {
        @Override
        public void onSend(MessageType message) {
        }

        @Override
        public void onSending(MessageType message) {
        }

        @Override
        public void onSent(MessageType message) {
        }

        @Override
        public void onError(MessageType message) {
        }
    };

    /**
     * Sends copies of the messages to one chat, each as its own kind.
     */
    static void forward(ArrayList<MessageType> messages, String targetId, int conversationType) {
        // The kind is chosen by the first instanceof that matches, in this order; a message
        // matching none of the branches is not sent.
        for (MessageType message : messages) {
            if (message instanceof HTextMessage) {
                HandIM.sendTextMessage(targetId, conversationType, ((HTextMessage) message).getText(), null, SENT_QUIETLY);
            } else if (message instanceof HImageMessage) {
                HImageMessage image = (HImageMessage) message;
                // The local URI is used when there is one, otherwise the remote URI.
                HandIM.sentImageMessage(targetId, conversationType, image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri());
            } else if (message instanceof HFileMessage && ((HFileMessage) message).getLocalPath() != null) {
                HandIM.sendFileMessage(targetId, conversationType, new File(((HFileMessage) message).getLocalPath()));
            } else if (message instanceof HRichTextMessage) {
                HandIM.sendRichTextMessage(targetId, conversationType, (HRichTextMessage) message);
            } else if (message instanceof HVoiceMessage) {
                HVoiceMessage voice = (HVoiceMessage) message;
                // A voice message is sent again from its local URI with its duration.
                HandIM.sendVoiceMessage(targetId, conversationType, voice.getLocalUri(), voice.getDuration());
            } else if (message instanceof HMultiMessage) {
                HandIM.sendMultiMessage(targetId, conversationType, (HMultiMessage) message);
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
