/*
 * Launches single-purpose screens directly with hand-built extras (long text, picture pager,
 * merged message, bulletins, read list and the two forward screens) instead of reaching them
 * through a chat. The forward tests connect IM, note the size of the server store's
 * relayed-message list, act on the screen, then use sent() to scan only the entries added after
 * that size for what user 2 relayed and to whom. The picture test writes a real QR image for a
 * group, so that the pager's long-press menu can offer to join it.
 */
package com.zennomex.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.zxing.client.android.QRCodeUtil;
import com.zennomex.im.activity.BulletListActivity;
import com.zennomex.im.HandIM;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.activity.GroupMsgReadListActivity;
import com.zennomex.im.activity.MultiMsgActivity;
import com.zennomex.im.activity.PicturePagerActivity;
import com.zennomex.im.activity.TextContentActivity;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HMultiMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.model.SearchMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * I29-I31, I35, I9, I7 and I17 from a picture: pictures, merged messages, long text, bulletins,
 * read list, forwarding.
 */
public class GroupMiscTest extends GroupTestCase {

    @Test
    public void showsALongText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextContentActivity.class);
        // The content goes in through the screen's own extra constant and must come back unchanged
        // in tv_content.
        intent.putExtra(TextContentActivity.EXTRA_CONTENT, "A long text that the bubble cut short");
        Activity text = launch(TextContentActivity.class, intent);
        assertEquals("A long text that the bubble cut short", text(text, R.id.tv_content));
    }

    /** A picture file holding the QR code of the group, as GroupQrCodeActivity makes it. */
    private static HImageMessage qrPicture(String groupId) throws Exception {
        // Encodes the app's group-join scheme string filled in with the group id.
        Bitmap qr = QRCodeUtil.createQRCode(String.format(RuntimeEnvironment.getApplication().getString(R.string.config_scheme_group_join), groupId), 280, null);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr-" + groupId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the code's pixels exact, so the picture can be read back as the same code.
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HImageMessage message = new HImageMessage();
        message.setMessageId("1");
        message.setThumbUri(Uri.fromFile(file));
        // The thumbnail and local Uris both point at the one file just written.
        message.setLocalUri(Uri.fromFile(file));
        return message;
    }

    @Test
    public void aPictureIsSavedOrItsGroupCodeJoined() throws Exception {
        String groupId = newGroup("li.na", "Joinable team", 4);
        // The signed-in user is not a member of this group; its owner opens invitations before the
        // code is used.
        gateway("li.na", "PUT", "hipsmsg/v1/im/groups/" + groupId + "?platform=RC", "{\"id\":\"" + groupId + "\",\"openInvite\":true}");
        ArrayList<HImageMessage> pictures = new ArrayList<>();
        pictures.add(qrPicture(groupId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturePagerActivity.class);
        intent.putExtra(PicturePagerActivity.EXTRA_POSITION, 0);
        intent.putParcelableArrayListExtra(PicturePagerActivity.EXTRA_IMG_LIST, pictures);
        intent.putExtra(PicturePagerActivity.EXTRA_FROM_REMOTE, true);
        Activity pager = launch(PicturePagerActivity.class, intent);
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        assertEquals(1, viewPager.getAdapter().getCount());

        viewPager.getChildAt(0).performLongClick();
        // The first long press takes option 0, which saves the picture.
        choose(0);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to"));

        viewPager.getChildAt(0).performLongClick();
        // The second menu is awaited until it lists two options; the second one joins the group
        // coded in the picture.
        await(() -> findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getAdapter().getCount() == 2);
        choose(1);
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.him_join_success));
    }

    @Test
    public void readsAMergedMessage() {
        ArrayList<SearchMessage> list = new ArrayList<>();
        // Two entries, from users 3 and 2; the merged screen must list one row for each.
        list.add(searchMessage("1", "3", SearchMessage.Type.TxtMsg, "the price list is ready"));
        list.add(searchMessage("2", "2", SearchMessage.Type.TxtMsg, "thanks"));
        HMultiMessage multi = new HMultiMessage();
        multi.setTitle("Chat record");
        multi.setMsgList(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiMsgActivity.class);
        intent.putExtra(MultiMsgActivity.EXTRA_MULTI_MESSAGE, multi);
        Activity merged = launch(MultiMsgActivity.class, intent);
        assertEquals(2, ((ListView) merged.findViewById(R.id.listView)).getAdapter().getCount());
    }

    private static SearchMessage searchMessage(String id, String from, String type, String content) {
        SearchMessage m = new SearchMessage();
        m.setId(id);
        m.setFromUserId(from);
        m.setObjectName(type);
        m.setContent(content);
        m.setChannelType("GROUP");
        // A fixed time, so that every entry carries a timestamp.
        m.setImTimeStamp(1700000000000L);
        return m;
    }

    @Test
    public void theOwnerPublishesReadsAndDeletesBulletins() {
        String id = newGroup("Bulletin team", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulletListActivity.class);
        intent.putExtra("extra_group_id", id);
        // The owner flag lets the screen publish and delete bulletins.
        intent.putExtra("extra_is_owner", true);
        Activity bulletins = launch(BulletListActivity.class, intent);
        type(bulletins, R.id.edt_content, "Audit on Monday");
        click(bulletins, R.id.tv_publish);
        await(() -> rows(bulletins, R.id.rcv_list) == 1);

        // Taps the read counter inside the row, not the row itself, which opens an AlertDialog.
        tapText(bulletins, R.id.rcv_list, "1 read");
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        tapRow(bulletins, R.id.rcv_list, "Audit on Monday");
        // Tapping the bulletin opens its menu; option 0 removes it and leaves no rows.
        choose(0);
        await(() -> rows(bulletins, R.id.rcv_list) == 0);
    }

    @Test
    public void forwardsToAChosenChat() {
        // Forwarding goes through IM, so the connection must be up first.
        connected();
        com.zennomex.standin.server.ImStore im = server().store().im;
        // The list size before forwarding, so sent() skips earlier messages.
        int before = im.messages.size();
        java.util.List<com.zennomex.im.model.ConversationInfo> chats = chatWithLiNa(im);
        HTextMessage message = new HTextMessage();
        message.setText("the price list is ready");
        ArrayList<com.zennomex.im.model.MessageType> messages = new ArrayList<>();
        messages.add(message);
        forwardToTheFirstChat(messages);
        await(() -> sent(im, before, "the price list is ready") != null);
        // The message must reach the first chat the conversation list returns.
        assertEquals(chats.get(0).getTargetId(), sent(im, before, "the price list is ready").targetId);
    }

    @Test
    public void aFileNotYetDownloadedDoesNotStopTheForward() {
        connected();
        com.zennomex.standin.server.ImStore im = server().store().im;
        int before = im.messages.size();
        chatWithLiNa(im);
        com.zennomex.im.message.HFileMessage file = new com.zennomex.im.message.HFileMessage();
        file.setName("spec.pdf");
        file.setSize(9);
        // A file message that has a URL but no local copy, placed before the text; the text must
        // still be relayed.
        file.setUrl("https://files.standin.example/hipsimfile/f1/spec.pdf");
        HTextMessage text = new HTextMessage();
        text.setText("see the spec");
        ArrayList<com.zennomex.im.model.MessageType> messages = new ArrayList<>();
        messages.add(file);
        messages.add(text);
        forwardToTheFirstChat(messages);
        await(() -> sent(im, before, "see the spec") != null);
    }

    /** Li Na writes to zhang.wei; returns his chats once the list holds one. */
    private static java.util.List<com.zennomex.im.model.ConversationInfo> chatWithLiNa(com.zennomex.standin.server.ImStore im) {
        // User 3 writes privately to user 2, so the conversation list gets at least one chat.
        im.sendText("3", "PRIVATE", "2", "hello from Li Na");
        java.util.List<com.zennomex.im.model.ConversationInfo> chats = new java.util.ArrayList<>();
        await(() -> {
            // The list is requested again on each try; onError leaves it empty, so the wait keeps
            // asking until a success fills it.
            HandIM.getConversationList(new ResultCallback<java.util.List<com.zennomex.im.model.ConversationInfo>>() {
                @Override
                public void onSuccess(int code, java.util.List<com.zennomex.im.model.ConversationInfo> list) {
                    chats.clear();
                    chats.addAll(list);
                }

                @Override
                public void onError(int code, String message) {
                }
            });
            return !chats.isEmpty();
        });
        return chats;
    }

    /** Forwards the messages through the forward screen to the first chat listed. */
    private static void forwardToTheFirstChat(ArrayList<com.zennomex.im.model.MessageType> messages) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.zennomex.im.activity.MsgResendActivity.class)
                .putParcelableArrayListExtra("extra_messages", messages);
        Activity forward = launch(com.zennomex.im.activity.MsgResendActivity.class, intent);
        await(() -> rows(forward, R.id.rcv_list) > 0);
        // Taps the first chat by position; the screen confirms with a "Sent" toast.
        tapRow(forward, R.id.rcv_list, 0);
        awaitToast("Sent");
    }

    /** The message zhang.wei sent with the text since the count, or null. */
    private static com.zennomex.standin.server.ImStore.Relayed sent(com.zennomex.standin.server.ImStore im, int since, String text) {
        // Locks the store while scanning, so the size check and the reads see one consistent list.
        synchronized (im) {
            for (int i = since; i < im.messages.size(); i++) {
                com.zennomex.standin.server.ImStore.Relayed m = im.messages.get(i);
                // Only entries sent by user 2 whose content contains the text match; entries with
                // null content are skipped.
                if ("2".equals(m.senderUserId) && m.content != null && m.content.contains(text)) {
                    return m;
                }
            }
        }
        return null;
    }

    @Test
    public void forwardsToPickedColleagues() {
        connected();
        com.zennomex.standin.server.ImStore im = server().store().im;
        int before = im.messages.size();
        HTextMessage message = new HTextMessage();
        message.setText("audit notice");
        ArrayList<com.zennomex.im.model.MessageType> messages = new ArrayList<>();
        messages.add(message);
        Activity forward = launch(com.zennomex.im.activity.MsgResendContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.zennomex.im.activity.MsgResendContactActivity.class)
                        .putExtra("extra_tenant_id", "8").putParcelableArrayListExtra("extra_messages", messages));
        com.zennomex.baselibrary.bean.PersonInfo person = new com.zennomex.baselibrary.bean.PersonInfo();
        person.setUserId("4");
        ArrayList<com.zennomex.baselibrary.bean.PersonInfo> people = new ArrayList<>();
        people.add(person);
        // Injects the contact picker's answer under request code 10004; the person's id, 4, must
        // become the target of the relayed message.
        result(forward, 10004, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", people));
        awaitToast("Sent");
        await(() -> sent(im, before, "audit notice") != null);
        assertEquals("4", sent(im, before, "audit notice").targetId);
    }

    @Test
    public void showsWhoReadAGroupMessage() {
        HTextMessage message = new HTextMessage();
        message.setMessageId("7");
        message.setText("the price list is ready");
        ArrayList<String> readers = new ArrayList<>();
        readers.add("3");
        message.setReadList(readers);
        Activity read = launch(GroupMsgReadListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupMsgReadListActivity.class)
                .putExtra(GroupMsgReadListActivity.EXTRA_GROUP_ID, SUPPLY).putExtra(GroupMsgReadListActivity.EXTRA_MESSAGE, message));
        await(() -> rows(read, R.id.rcv_list) == 1);
        // Checks only that a row shows the reader's name and can be tapped.
        tapRow(read, R.id.rcv_list, "Li Na");
    }
}
