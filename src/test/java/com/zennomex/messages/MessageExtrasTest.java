/*
 * Exercises extra features of the message tab: starting a group chat from picked people, refusing
 * a group with no members left, the scan entry of the more menu, a channel's history and text
 * screens, watermarking of confidential text, collections and the older search. Tests open the
 * home screen, then either drive the UI or call the tab's onActivityResult directly as if another
 * screen had answered. Groups the server creates are trimmed back to the earlier count in finally,
 * under the lock of the store's im data. List helpers walk the decor view tree for a RecyclerView
 * that is shown, not just the first one with the id.
 */
package com.zennomex.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.widget.WatermarkViewGroup;
import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.messages.activity.ChannelMsgSearchActivity;
import com.zennomex.messages.activity.CollectionListActivity;
import com.zennomex.messages.activity.TextMsgContentActivity;
import com.zennomex.messages.fragment.MessageFragment;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;

public class MessageExtrasTest extends AppTestCase {

    /** Picks an entry of the tab's "more" menu; returns the screen it started. */
    static Intent more(MessageFragment tab, String entry) {
        // Opens the popup and clicks every row whose text equals entry; each row of the popup's
        // content view is cast to TextView, so any other child would throw.
        tab.getView().findViewById(R.id.iv_msg_more).performClick();
        android.widget.PopupWindow popup = shadowOf(tab.getActivity().getApplication()).getLatestPopupWindow();
        android.view.ViewGroup rows = (android.view.ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (entry.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // Returns the next started activity, or null if the entry matched nothing or started
        // nothing.
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    /**
     * Every person gets tenant "8", which the group test expects back as organizationId; userId
     * may be null, as in aGroupOfOneIsRefused.
     */
    private static PersonInfo person(String userId, String name) {
        PersonInfo person = new PersonInfo();
        person.setUserId(userId);
        person.setRealName(name);
        person.setTenantId("8");
        return person;
    }

    @Test
    public void pickedPeopleStartAGroupChat() {
        HomeActivity home = HomeTest.home();
        MessageFragment tab = MessageTabTest.messageTab(home);
        pickLiNaAndWangFang(tab, () -> {
            // Waits for a started activity that carries a data URI; the conversation URI must have
            // conversationType 2 and a title ending in the two picked names joined by "、".
            await(() -> shadowOf(home).peekNextStartedActivity() != null
                    && shadowOf(home).peekNextStartedActivity().getData() != null);
            Intent chat = shadowOf(home).getNextStartedActivity();
            assertEquals("conversation", chat.getData().getLastPathSegment());
            assertEquals("2", chat.getData().getQueryParameter("conversationType"));
            assertTrue(chat.getData().getQueryParameter("title").endsWith("Li Na、Wang Fang"));
        });
    }

    /** The contact picker (another part) answers the tab's request 10002 with Li Na and Wang Fang. */
    private static void pickLiNaAndWangFang(MessageFragment tab, Runnable check) {
        ArrayList<PersonInfo> picked = new ArrayList<>();
        picked.add(person("3", "Li Na"));
        picked.add(person("4", "Wang Fang"));
        int groups;
        synchronized (server().store().im) {
            // Counts the groups before the result so the finally block can drop exactly those the
            // request added.
            groups = server().store().im.groups.size();
        }
        // Hands the picked list to the tab under the extra key "data", as if the picker had
        // returned it with RESULT_OK.
        tab.onActivityResult(10002, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));
        try {
            check.run();
        } finally {
            // the new group is the server's: later tests see the seeded chats again
            synchronized (server().store().im) {
                // Removes from the end, so groups added after the count are dropped first.
                while (server().store().im.groups.size() > groups) {
                    server().store().im.groups.remove(server().store().im.groups.size() - 1);
                }
            }
        }
    }

    @Test
    public void aGroupIsMadeInThePickedPeoplesCompany() {
        HomeActivity home = HomeTest.home();
        MessageFragment tab = MessageTabTest.messageTab(home);
        // the Me tab keeps the user's profile, which puts the user first among the members
        SPConfig.putString("srm_mine_info", "{\"realName\":\"Zhang Wei\"}");
        // Passes only when a POST to im/groups carries organizationId 8, the tenant of the picked
        // people.
        pickLiNaAndWangFang(tab, () -> await(() -> server().requests().stream().anyMatch(r -> "POST".equals(r.getMethod())
                && r.getPath().contains("im/groups")
                && r.getBody().clone().readUtf8().contains("\"organizationId\":\"8\""))));
    }

    @Test
    public void aGroupOfOneIsRefused() {
        HomeActivity home = HomeTest.home();
        MessageFragment tab = MessageTabTest.messageTab(home);
        ArrayList<PersonInfo> picked = new ArrayList<>();
        picked.add(person(null, "Li Na"));
        picked.add(person(null, "Wang Fang"));
        // neither has an account nor an employee id: no member is left
        tab.onActivityResult(10002, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));
        // The toast is the only outcome checked; no group request is awaited.
        awaitToast("Choose at least one member");
    }

    @Test
    public void aScannedCodeGoesToItsHandler() {
        HomeActivity home = HomeTest.home();
        MessageFragment tab = MessageTabTest.messageTab(home);
        // The camera permission is granted up front, so Scan starts the capture screen straight
        // away.
        shadowOf(home.getApplication()).grantPermissions("android.permission.CAMERA");
        Intent capture = more(tab, "Scan");
        assertEquals("com.google.zxing.client.android.CaptureActivity", capture.getComponent().getClassName());
        // Feeds back a scanned value under the result extra "result"; its handler must then make a
        // request whose path contains the group id G-1.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", "hippius://group/join?groupId=G-1"));
        // Runs the work the result handler posted to the main looper before polling for the
        // request.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        await(() -> server().requests().stream().anyMatch(r -> r.getPath().contains("G-1")));
    }

    @Test
    public void aChannelsHistoryOpensAsText() {
        HomeActivity home = HomeTest.home();
        // A channel with only an id and a tenant is given to the search screen, which loads its
        // history from the server.
        MsgGroupInfo channel = new MsgGroupInfo();
        channel.setGroupId("8001");
        channel.setTenantId("8");
        ChannelMsgSearchActivity.startActivity(home, channel);
        ChannelMsgSearchActivity search = (ChannelMsgSearchActivity) next(home);
        RecyclerView list = search.findViewById(R.id.rcv_channel_list);
        // At least two items must load before the list is laid out, so child 0 is a bound row.
        await(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).performClick();
        TextMsgContentActivity text = (TextMsgContentActivity) next(search);
        assertEquals("New quality portal", text(text, R.id.tv_title));
        assertEquals("The quality portal moves to the new address", text(text, R.id.tv_content));
        // An ordinary text's content is selectable; the confidential case below is not.
        assertTrue(((TextView) text.findViewById(R.id.tv_content)).isTextSelectable());
    }

    @Test
    public void aConfidentialTextIsWatermarked() {
        HomeActivity home = HomeTest.home();
        Message message = new Message();
        message.setTitle("Price list");
        message.setContent("Confidential prices");
        // With shareTo set to NONE, the screen turns on the watermark for tenant 8 through
        // WatermarkViewGroup's static fields and keeps the text unselectable.
        message.setShareTo("NONE");
        TextMsgContentActivity.startActivity(home, message, "8");
        TextMsgContentActivity text = (TextMsgContentActivity) next(home);
        assertTrue(WatermarkViewGroup.watermarkEnable);
        assertEquals("8", WatermarkViewGroup.tenantId);
        assertTrue(!((TextView) text.findViewById(R.id.tv_content)).isTextSelectable());
    }

    @Test
    public void collectionsListAndOneIsRemoved() {
        HomeActivity home = HomeTest.home();
        CollectionListActivity.startActivity(home);
        CollectionListActivity collections = (CollectionListActivity) next(home);
        // A one-element array lets the lambda store the list it found, because a captured local
        // must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // the seeded two, and what chats collected
        await(() -> {
            list[0] = firstShown(collections.getWindow().getDecorView());
            return list[0] != null && list[0].getAdapter().getItemCount() >= 2;
        });
        // Read after loading, so the removal can be checked as exactly one fewer item.
        int count = list[0].getAdapter().getItemCount();
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 4000);
        // The long-press opens an options dialog; option 0 removes the item, which shrinks the
        // list by one and sends a DELETE carrying collectMessageId.
        list[0].getChildAt(0).performLongClick();
        MessageTabTest.chooseOption(0);
        await(() -> list[0].getAdapter().getItemCount() == count - 1);
        await(() -> server().requests().stream().anyMatch(r -> "DELETE".equals(r.getMethod())
                && r.getPath().contains("collectMessageId=")));
    }

    @Test
    public void theOlderSearchFindsGroupsChatsAndHistory() {
        HomeActivity home = HomeTest.home();
        com.zennomex.messages.activity.MsgSearchActivity.startActivity(home);
        com.zennomex.messages.activity.MsgSearchActivity search = (com.zennomex.messages.activity.MsgSearchActivity) next(home);
        type(search, R.id.edt_search, "price");
        // Advances the main looper by 150 ms so any short delay after typing has passed and the
        // search runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        await(() -> {
            // Looked up again on each poll, because the shown list can change as results arrive.
            RecyclerView all = shownList(search.getWindow().getDecorView(), R.id.rcv_list);
            return all != null && ChannelTest.texts(all, R.id.rcv_list, R.id.tv_title).contains("Quality Circle");
        });
        type(search, R.id.edt_search, "Order");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        await(() -> {
            RecyclerView all = shownList(search.getWindow().getDecorView(), R.id.rcv_list);
            return all != null && ChannelTest.texts(all, R.id.rcv_list, R.id.tv_title).contains("Order notices");
        });
    }

    /**
     * Depth-first search that returns the first RecyclerView with this id that is shown, meaning
     * it is visible, attached and has only visible ancestors; null if none.
     */
    private static RecyclerView shownList(View root, int id) {
        if (root instanceof RecyclerView && root.getId() == id && root.isShown()) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = shownList(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same search as shownList, with the id fixed to the collection list.
     */
    private static RecyclerView firstShown(View root) {
        if (root instanceof RecyclerView && root.getId() == R.id.rcv_collection_list && root.isShown()) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstShown(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
