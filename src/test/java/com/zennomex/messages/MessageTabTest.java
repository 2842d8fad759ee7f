/*
 * Tests the home screen's message tab and supplies the list helpers that other message tests call.
 * messageTab moves home's pager to the tab and waits for its rows, titles lays out a RecyclerView
 * and reads each row's title, unreadShown adds up the visible unread badges, and longPress with
 * chooseOption drives a row's option dialog. The tests cover which rows appear, pinning and
 * removal that survive a reload, the unread count the message provider reports, live socket
 * messages through a bound WebSocketService, and a push popup that reopens home on this tab. Each
 * wait goes through await, which runs the main looper while answers arrive on other threads.
 */
package com.zennomex.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.messages.fragment.MessageFragment;
import com.zennomex.testing.AppTestCase;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.PopupPushActivity;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.messages.service.WebSocketService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

public class MessageTabTest extends AppTestCase {

    /** Signs in, opens home and its message tab; returns the tab once its rows came in. */
    static MessageFragment messageTab(HomeActivity home) {
        ((ViewPager) home.findViewById(com.zennomex.mainlibrary.R.id.vp_fragment)).setCurrentItem(1);
        // A one-element array lets the lambda store the fragment it finds, since a lambda may only
        // capture effectively final locals.
        MessageFragment[] tab = new MessageFragment[1];
        await(() -> {
            // All fragments are scanned on every poll, because the tab may not exist yet; a
            // fragment whose view is null is skipped.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MessageFragment && f.getView() != null) {
                    tab[0] = (MessageFragment) f;
                }
            }
            // Returns true only once the tab has a view and its list holds a group row, so callers
            // never get a tab that is still empty.
            return tab[0] != null && titles(tab[0].getView(), R.id.rcv_msg_list).contains("Order notices");
        });
        return tab[0];
    }

    /** The titles of a list's rows as shown. */
    static List<String> titles(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // Views get no size of their own here; measuring and laying out at 1080 by 4000 pixels
        // makes the RecyclerView bind child rows. Only rows that fit in that height are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must contain a tv_title TextView; otherwise findViewById returns null and
            // the cast call throws.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theTabShowsChannelsGroupsOtherTenantsAndRooms() {
        MessageFragment tab = messageTab(HomeTest.home());
        // messageTab waits only for a group row, so the channel row is awaited separately.
        await(() -> titles(tab.getView(), R.id.rcv_msg_list).contains("Company news"));
        List<String> rows = titles(tab.getView(), R.id.rcv_msg_list);
        // The list's text is passed as the message of each assertion, so a failure shows the rows
        // that were actually there.
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Company news", "Order notices",
                "Audit reminders", "Other companies")));
        assertTrue(rows.toString(), !rows.contains("Market prices"));
        // Rooms appear in a second list, jike_room_list, which the same helper reads.
        await(() -> titles(tab.getView(), R.id.jike_room_list).contains("PO-2024-0012 coordination"));
    }

    /** The unread counts a list shows, summed. */
    static int unreadShown(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // titles is called here only to lay the list out, so its children exist before they are
        // counted.
        titles(root, listId);
        int sum = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView count = list.getChildAt(i).findViewById(R.id.tv_un_read_num);
            if (count.getVisibility() == View.VISIBLE) {
                // Only visible badges are counted. For example, badges of 2 and 5 with one hidden
                // badge give 7. Text that is not a plain integer throws NumberFormatException.
                sum += Integer.parseInt(count.getText().toString());
            }
        }
        return sum;
    }

    static void longPress(View root, String title) {
        RecyclerView list = root.findViewById(R.id.rcv_msg_list);
        titles(root, R.id.rcv_msg_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                // Long-presses the first row whose title matches exactly. This opens the option
                // dialog that chooseOption then reads.
                row.performLongClick();
                return;
            }
        }
        // If no laid-out row has this title, the test fails.
        throw new AssertionError("no row " + title);
    }

    static void chooseOption(int which) {
        // Takes the most recently shown dialog, so it must be the one that longPress opened.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The option's index is passed as both position and id, with no view.
        list.performItemClick(null, which, which);
    }

    /**
     * Searches the view tree depth-first and returns the first ListView it finds, or null if there
     * is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aGroupIsPinnedToTheTopAndRemoved() {
        MessageFragment tab = messageTab(HomeTest.home());
        await(() -> titles(tab.getView(), R.id.rcv_msg_list).contains("Company news"));
        longPress(tab.getView(), "Audit reminders");
        // Option 0 pins the row, so it must now come first.
        chooseOption(0);
        assertEquals("Audit reminders", titles(tab.getView(), R.id.rcv_msg_list).get(0));
        longPress(tab.getView(), "Order notices");
        // Option 1 removes the row from the list.
        chooseOption(1);
        assertTrue(!titles(tab.getView(), R.id.rcv_msg_list).contains("Order notices"));
        // both stick: a reload from the cache keeps the pin and the removal
        tab.onMessageGroupList(new ArrayList<>(), null);
        com.zennomex.baselibrary.rxbus.RxBus.get().post(new com.zennomex.baselibrary.rxbus.MessageUpdateEvent());
        await(() -> titles(tab.getView(), R.id.rcv_msg_list).contains("Audit reminders"));
        assertEquals("Audit reminders", titles(tab.getView(), R.id.rcv_msg_list).get(0));
        assertTrue(!titles(tab.getView(), R.id.rcv_msg_list).contains("Order notices"));
    }

    @Test
    public void theMessageServiceCountsTheUnreadMessages() {
        MessageFragment tab = messageTab(HomeTest.home());
        await(() -> titles(tab.getView(), R.id.rcv_msg_list).contains("Company news"));
        int shown = unreadShown(tab.getView(), R.id.rcv_msg_list);
        // ARouter looks up the provider by its interface.
        IMessageProvider provider = ARouter.getInstance().navigation(IMessageProvider.class);
        // -1 stands for no answer yet, since the callback fills the value in later.
        int[] count = {-1};
        await(() -> {
            // The count is requested again on every poll, because it can lag until all rows have
            // loaded. onError leaves the last value in place.
            provider.getUnReadCount(new com.zennomex.baselibrary.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    count[0] = result;
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
            // what the tab shows: the groups, the other companies and the channels
            return count[0] == shown;
        });
        assertTrue(provider.getMSGFragment() instanceof MessageFragment);
    }

    @Test
    public void liveMessagesUpdateTheTabAndRaiseTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Sign-in stops at the pattern-lock screen. This leaves time to bind the service before
        // home starts.
        com.elvivan.login.view.SRMLoginActivity login = signIn("zhang.wei", "Zhang#2024");
        // the system's part: the service the tab binds, connected with the signed-in user's token
        WebSocketService service = Robolectric.setupService(WebSocketService.class);
        IBinder binder = service.onBind(new Intent(app, WebSocketService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class), binder);
        // Clicking tv_pass leaves the login screen, which starts home; next then launches home.
        click(login, com.elvivan.login.R.id.tv_pass);
        MessageFragment tab = messageTab((HomeActivity) next(login));
        await(() -> titles(tab.getView(), R.id.rcv_msg_list).contains("Company news"));
        // The push is repeated until pushMessage returns a positive number, and only then are the
        // real messages sent.
        await(() -> server().pushMessage("hzero-hi") > 0);
        // A NEW_MSG for a room. Its message field is itself a JSON string, which is why the quotes
        // are escaped twice.
        server().pushMessage("{\"key\":\"NEW_MSG\",\"message\":\"{\\\"roomId\\\":\\\"R-501\\\",\\\"msgContent\\\":\\\"Loaded\\\"}\"}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 11.
        await(() -> shadowOf(notifications).getNotification(11) != null);
        // the unread messages of the rows not muted (other tests' chats may add some) and of the room
        String text = shadowOf(shadowOf(notifications).getNotification(11)).getContentText().toString();
        // The text must be a number followed by " new messages".
        assertTrue(text, text.matches("\\d+ new messages"));
        // The room badges give only a lower bound, because other rows may add more messages to the
        // count.
        assertTrue(text, Integer.parseInt(text.split(" ")[0]) >= unreadShown(tab.getView(), R.id.jike_room_list));
        // A CHANNEL push carrying a one-element array. Afterwards the pushed channel shows and the
        // seeded channel row is gone.
        server().pushMessage("{\"key\":\"CHANNEL\",\"message\":\"[{\\\"channelId\\\":\\\"8009\\\",\\\"channelCode\\\":\\\"PUSHED\\\","
                + "\\\"channelName\\\":\\\"Pushed channel\\\",\\\"mustSubscribeFlag\\\":0,\\\"subscribeFlag\\\":1,"
                + "\\\"unreadMessageCount\\\":3}]\"}");
        await(() -> titles(tab.getView(), R.id.rcv_msg_list).contains("Pushed channel"));
        assertTrue(!titles(tab.getView(), R.id.rcv_msg_list).contains("Company news"));
        // The service was created here rather than by the system, so the test destroys it itself.
        service.onDestroy();
    }

    @Test
    public void aVendorPushOpensTheMessageTab() {
        HomeTest.home();
        // The popup gets the title, summary and tenant extras that a vendor push would carry.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity.class)
                .putExtra("title", "Order notices").putExtra("summary", "PO-2024-0013 delayed")
                .putExtra("tenantNum", "ZN-SUPPLY");
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, push).setup().get();
        // Setting up the popup makes it start an activity and finish itself. The intent it started
        // is then launched as home.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(popup.isFinishing());
        HomeActivity home = launch(HomeActivity.class, opened);
        // Pager page 1 is the message tab, and it must be the current page.
        assertEquals(1, ((ViewPager) home.findViewById(com.zennomex.mainlibrary.R.id.vp_fragment)).getCurrentItem());
        messageTab(home);
    }
}
