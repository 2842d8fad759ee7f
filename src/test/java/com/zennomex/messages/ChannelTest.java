/*
 * Covers message channels reached from the home screen's message tab: reading a channel's
 * messages, the channel directory with subscribing and pinning, and a channel whose subscription
 * cannot be turned off. Helpers find rows in RecyclerViews by their title text and click them, and
 * next returns the screen each click opened. texts gives a list a fixed size before reading it, so
 * its rows are bound as child views. The subscription one test adds is removed from the server
 * store under the store's lock.
 */
package com.zennomex.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.messages.activity.ChannelDetailActivity;
import com.zennomex.messages.activity.ChannelListActivity;
import com.zennomex.messages.activity.MsgListActivity;
import com.zennomex.messages.activity.SrmMessageActivity;
import com.zennomex.messages.fragment.MessageFragment;
import com.zennomex.testing.AppTestCase;
import com.zennomex.webview.WebActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ChannelTest extends AppTestCase {

    /** Taps the tab's row with this title; returns the screen it opened. */
    static Activity openRow(MessageFragment tab, String title) {
        RecyclerView list = tab.getView().findViewById(R.id.rcv_msg_list);
        // Waits until the title is listed, then scans only the attached child views; if no
        // attached row has the title, the method throws AssertionError.
        await(() -> MessageTabTest.titles(tab.getView(), R.id.rcv_msg_list).contains(title));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                row.performClick();
                return next(tab.getActivity());
            }
        }
        throw new AssertionError("no row " + title);
    }

    static List<String> texts(View root, int listId, int textId) {
        RecyclerView list = root.findViewById(listId);
        // Measuring at 0, 0 and laying out in a 1080 by 4000 pixel area gives the list room to
        // bind its rows as children before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // Rows without this text view are skipped instead of failing.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void aChannelsMessagesShowAndAreMarkedRead() {
        MessageFragment tab = MessageTabTest.messageTab(HomeTest.home());
        MsgListActivity list = (MsgListActivity) openRow(tab, "Company news");
        View root = list.getWindow().getDecorView();
        await(() -> texts(root, R.id.rcv_msg, R.id.tv_title).contains("New quality portal"));
        assertEquals("New quality portal", texts(root, R.id.rcv_msg, R.id.tv_title).get(0));
        // The read flag must be posted with the expected last-read message id; the body is cloned
        // before reading because reading an Okio buffer consumes it.
        await(() -> server().requests().stream().anyMatch(r -> r.getPath().contains("message-read-flag")
                && r.getBody().clone().readUtf8().contains("\"lastReadMessageId\":\"80012\"")));
        // back on the tab the channel has nothing unread
        await(() -> {
            // rowOf returns null while the row is not bound, so the lambda answers false and await
            // retries instead of throwing.
            View row = rowOf(tab, "Company news");
            return row != null && row.findViewById(R.id.tv_un_read_num).getVisibility() == View.GONE;
        });

        // the card's handle opens its page, the content the notice in full
        RecyclerView cards = root.findViewById(R.id.rcv_msg);
        // The child indexes follow the card order asserted above, where the first card is the
        // newest notice.
        cards.getChildAt(1).findViewById(R.id.msg_click).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        cards.getChildAt(0).findViewById(R.id.tv_content).performClick();
        SrmMessageActivity notice = (SrmMessageActivity) next(list);
        await(() -> "New quality portal".equals(text(notice, R.id.ct_title)));
        assertTrue(text(notice, R.id.tv_content).contains("The quality portal moves on 2024-05-20."));
    }

    static View rowOf(MessageFragment tab, String title) {
        RecyclerView list = tab.getView().findViewById(R.id.rcv_msg_list);
        // Calls MessageTabTest.titles and ignores its result before scanning; unlike openRow there
        // is no wait, so null means no attached row has the title right now.
        MessageTabTest.titles(tab.getView(), R.id.rcv_msg_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theDirectoryListsChannelsAndOneIsSubscribedAndPinned() {
        MessageFragment tab = MessageTabTest.messageTab(HomeTest.home());
        // The channel icon on the message tab opens the channel directory.
        tab.getView().findViewById(R.id.iv_channel).performClick();
        ChannelListActivity directory = (ChannelListActivity) next(tab.getActivity());
        View root = directory.getWindow().getDecorView();
        await(() -> texts(root, R.id.rcv_channel_list, R.id.tv_name).contains("Quality bulletin"));
        assertTrue(texts(root, R.id.rcv_channel_list, R.id.tv_name).containsAll(
                java.util.Arrays.asList("Company news", "Market prices", "Quality bulletin")));

        RecyclerView list = root.findViewById(R.id.rcv_channel_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "Quality bulletin".equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        ChannelDetailActivity detail = (ChannelDetailActivity) next(directory);
        try {
            subscribeAndPin(tab, detail);
        } finally {
            // the subscription is the server's: later tests see the seed again
            synchronized (server().store()) {
                // Runs under the store's own lock, the one the shown code synchronizes on;
                // Long.valueOf makes this remove(Object), removing user 2, rather than
                // remove(int), which would remove the element at index 2.
                server().store().channels.get(1).subscriberIds.remove(Long.valueOf(2));
            }
        }
    }

    /**
     * Order matters: the first pin click is refused with a toast and leaves the pin off, after
     * subscribing the same click turns it on, and the tab then lists the channel at index 0.
     */
    private static void subscribeAndPin(MessageFragment tab, ChannelDetailActivity detail) {
        SwitchView pin = detail.findViewById(R.id.switch_to_top);
        SwitchView subscribe = detail.findViewById(R.id.switch_to_subscribe);
        // pinning asks for the subscription first
        pin.performClick();
        awaitToast("Please subscribe to the channel first");
        assertTrue(!pin.isOpened());
        subscribe.performClick();
        awaitToast("Subscribed");
        assertTrue(subscribe.isOpened());
        pin.performClick();
        assertTrue(pin.isOpened());
        // the tab now shows it, pinned first
        await(() -> !MessageTabTest.titles(tab.getView(), R.id.rcv_msg_list).isEmpty()
                && "Quality bulletin".equals(MessageTabTest.titles(tab.getView(), R.id.rcv_msg_list).get(0)));
    }

    @Test
    public void aChannelOneMustFollowCannotBeUnsubscribed() {
        MessageFragment tab = MessageTabTest.messageTab(HomeTest.home());
        MsgListActivity list = (MsgListActivity) openRow(tab, "Company news");
        // Calls the bar's right-click handler directly with a null view; it opens the channel
        // detail screen that next returns.
        list.onBarRightClickListener(null);
        ChannelDetailActivity detail = (ChannelDetailActivity) next(list);
        SwitchView subscribe = detail.findViewById(R.id.switch_to_subscribe);
        assertTrue(subscribe.isOpened());
        // For a channel the user must follow, the click only shows a toast and the switch stays
        // opened.
        subscribe.performClick();
        awaitToast("This channel can't be unsubscribed");
        assertTrue(subscribe.isOpened());
    }
}
