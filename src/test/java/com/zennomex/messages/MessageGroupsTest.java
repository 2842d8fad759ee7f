/*
 * Drives the message-group screens under Robolectric against the server from the base class. Each
 * test opens a screen through the message tab, a route or an intent, then polls with await until
 * the rows, switch state or result that the server's data should produce appear. Helpers from
 * other tests do the shared work: HomeTest.home opens home, MessageTabTest reads list titles, and
 * ChannelTest opens rows and reads their texts. One test edits the server's store and sends
 * pass-through pushes through the push client, then puts the store back in a finally block. Others
 * check the result handed back to the opening screen and a read flag that the server keeps for
 * each user.
 */
package com.zennomex.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.messages.activity.MsgGroupSetActivity;
import com.zennomex.messages.activity.OtherTenantMsgActivity;
import com.zennomex.messages.activity.TenantMsgGroupActivity;
import com.zennomex.messages.fragment.MessageFragment;
import com.zennomex.pushlibrary.HPushClient;
import com.zennomex.pushlibrary.PassThroughMessage;
import com.zennomex.standin.server.Store;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class MessageGroupsTest extends AppTestCase {

    @Test
    public void otherCompaniesShowTheirGroups() {
        MessageFragment tab = MessageTabTest.messageTab(HomeTest.home());
        // openRow returns the activity that the tab's row with this title opened; the cast fails
        // if that row leads to another screen.
        OtherTenantMsgActivity others = (OtherTenantMsgActivity) ChannelTest.openRow(tab, "Other companies");
        View root = others.getWindow().getDecorView();
        // The tenant rows come from a network answer, so the test polls until the expected tenant
        // is laid out before it clicks the first child.
        await(() -> MessageTabTest.titles(root, R.id.rcv_tenants_msg).contains("SRM Platform"));
        ((android.support.v7.widget.RecyclerView) root.findViewById(R.id.rcv_tenants_msg)).getChildAt(0).performClick();
        // next takes the activity that the tenant row's click started and launches it.
        TenantMsgGroupActivity groups = (TenantMsgGroupActivity) next(others);
        View groupsRoot = groups.getWindow().getDecorView();
        await(() -> MessageTabTest.titles(groupsRoot, R.id.rcv_msg_groups).contains("System notices"));
    }

    @Test
    public void aGroupIsMutedOnTheServerAndInTheCache() {
        MessageFragment tab = MessageTabTest.messageTab(HomeTest.home());
        // Only the group id is set. The string "82" is matched against the cache below as the
        // number 82L, because the DAO compares GroupId as a long.
        MsgGroupInfo group = new MsgGroupInfo();
        group.setGroupId("82");
        MsgGroupSetActivity settings = launch(MsgGroupSetActivity.class,
                new Intent(tab.getActivity(), MsgGroupSetActivity.class).putExtra(MsgGroupSetActivity.EXTRA_MSG_GROUP_INFO, group));
        SwitchView mute = settings.findViewById(R.id.switch_no_disturb);
        // The switch starts off for this group, so the first click mutes it.
        assertTrue(!mute.isOpened());
        mute.performClick();
        // The switch is only known to have turned on once await sees it, which allows for it
        // waiting on the server's answer.
        await(mute::isOpened);
        // unique() returns the single cached row for group 82; with no saved row it returns null
        // and getDnd would throw.
        assertTrue(GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao().queryBuilder()
                .where(TMessageGroupDao.Properties.GroupId.eq(82L)).unique().getDnd());
        // A second click unmutes the group again.
        mute.performClick();
        await(() -> !mute.isOpened());
    }

    @Test
    public void theChatListRefreshesOnPushedNewAndRecalledMessages() {
        HomeActivity home = HomeTest.home();
        // Home starts whatever activity this route string resolves to, and next launches it.
        ARouter.getInstance().build("/srmmessage/messageactivity").navigation(home);
        Activity chats = next(home);
        View root = chats.getWindow().getDecorView();
        await(() -> MessageTabTest.titles(root, R.id.rcv_msg_list).contains("Order notices"));

        // The test adds a message to the first group in the server's store. The APP_NEW_MESSAGE
        // push carries no message, so the new subtitle can only appear if the list fetches again.
        Store.MessageGroup orders = server().store().messageGroups.get(0);
        Store.Message added = new Store.Message();
        added.messageId = "8103";
        added.messageTypeCode = "TEXT";
        added.title = "PO-2024-0014 shipped";
        added.creationDate = "2024-05-09 12:00:00";
        // The store is locked while the list changes, because the server reads it on other
        // threads.
        synchronized (server().store()) {
            orders.messages.add(added);
        }
        try {
            HPushClient.getInstance().onPassThroughMsgReceived(push("APP_NEW_MESSAGE", null));
            await(() -> ChannelTest.texts(root, R.id.rcv_msg_list, R.id.tv_sub_title).contains("PO-2024-0014 shipped"));
            // The recall push names message 8103 in its extra JSON, and that row's subtitle is
            // then expected to show the recall text.
            HPushClient.getInstance().onPassThroughMsgReceived(push("APP_MESSAGE_RECALL", "{\"messageId\":\"8103\"}"));
            await(() -> ChannelTest.texts(root, R.id.rcv_msg_list, R.id.tv_sub_title).contains("A message was recalled"));
        } finally {
            synchronized (server().store()) {
                orders.messages.remove(added);
            }
        }
    }

    /**
     * Builds a SYSTEM pass-through push: the body names the event, and the extra carries its JSON
     * payload, or null when the event needs none.
     */
    private static PassThroughMessage push(String body, String extra) {
        PassThroughMessage message = new PassThroughMessage();
        message.setType("SYSTEM");
        message.setBody(body);
        message.setExtra(extra);
        return message;
    }

    @Test
    public void theMessageCentreListsTheGroups() {
        HomeActivity home = HomeTest.home();
        // Navigating with request code 256 starts the centre for a result, so its setResult can be
        // read from shadowOf(centre).
        ARouter.getInstance().build("/srmmessagecenter/messagecenteractivity").navigation(home, 256);
        Activity centre = next(home);
        View root = centre.getWindow().getDecorView();
        await(() -> MessageTabTest.titles(root, R.id.rcv_msg_list).containsAll(
                java.util.Arrays.asList("Order notices", "Audit reminders", "Other companies")));
        // The hidden empty view shows the list was filled.
        assertEquals(View.GONE, root.findViewById(R.id.empty_view).getVisibility());
        // its callers read whether all is read from its answer: the seeded groups hold unread messages
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
        // The default of 1 means a missing extra fails this check; 0 is the expected flag here.
        assertEquals(0, shadowOf(centre).getResultIntent().getIntExtra("ALL_READ_FLAG", 1));
    }

    @Test
    public void aGroupOpenedShowsAsReadOnTheTab() {
        // wang.fang: the read flag stays on the server, and the other tests read as zhang.wei
        MessageFragment tab = MessageTabTest.messageTab(HomeTest.home("wang.fang", "Wang#2024"));
        // Before the group is opened, its row shows an unread badge.
        assertEquals(View.VISIBLE, ChannelTest.rowOf(tab, "Order notices").findViewById(R.id.tv_un_read_num).getVisibility());
        ChannelTest.openRow(tab, "Order notices");
        // Opening the group should mark it read, and the badge is awaited until it hides.
        await(() -> ChannelTest.rowOf(tab, "Order notices").findViewById(R.id.tv_un_read_num).getVisibility() == View.GONE);
    }
}
