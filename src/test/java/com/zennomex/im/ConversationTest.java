/*
 * Exercises the chat screen end to end. Each test signs in, waits for the IM connection and opens
 * ConversationActivity the way HandIM does. It then plays the other side by calling the server's
 * ImStore directly. What the screen shows is read by rendering each adapter row afresh and joining
 * its visible texts. What reached the server is read from ImStore's lists under a lock on the
 * store, since the server's threads change them. Most checks poll with await() because sending,
 * receiving and uploads finish on other threads.
 */
package com.zennomex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.im.activity.ConversationActivity;
import com.zennomex.im.fragment.HIMConversationFragment;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.ConnectInfo;
import com.zennomex.im.model.MessageType;
import com.zennomex.standin.server.ImStore;
import com.zennomex.testing.AppTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The conversation screen against the stand-in server: zhang.wei (user 2) signs in; li.na (3) and
 * wang.fang (4) are the other side, played through the server's ImStore.
 */
public class ConversationTest extends AppTestCase {
    /**
     * User and group ids as the server knows them. GROUP is not created by any test here, so the
     * server must already hold it.
     */
    private static final String ME = "2";
    private static final String LI_NA = "3";
    private static final String WANG_FANG = "4";
    private static final String GROUP = "10001";

    private static ImStore im() {
        return server().store().im;
    }

    /** Signs in and waits for IM to be connected with the token login fetched. */
    private static Activity signInConnected() {
        Activity login = signIn("zhang.wei", "Zhang#2024");
        GroupTestCase.connected();
        return login;
    }

    /** Opens a conversation the way the app does (HandIM.startConversation's handim:// intent). */
    private static ConversationActivity open(Activity from, String targetId, String title, int type) {
        // Resolving the recorded intent through the package manager checks that the manifest maps
        // it to ConversationActivity. Only then does the test launch that class with the same
        // intent.
        HandIM.getInstance().startConversation(from, targetId, title, type, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return launch(ConversationActivity.class, intent);
    }

    private static HIMConversationFragment fragment(ConversationActivity activity) {
        return (HIMConversationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flt_container);
    }

    /** The texts each row of the message list shows, oldest first. */
    private static List<String> shown(ConversationActivity activity) {
        // Each row is built with no convert view, so it reflects its message now. Only visible
        // TextViews count, joined by spaces, so a status label comes before the text, as in
        // "Unread ship today?".
        HIMConversationFragment fragment = fragment(activity);
        ListView list = activity.findViewById(R.id.lv_message);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < fragment.getAdapter().getCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(fragment.getAdapter().getView(i, null, list), text);
            rows.add(text.toString().trim());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static boolean shows(ConversationActivity activity, String text) {
        for (String row : shown(activity)) {
            // A substring match on any row, so a tip or a label around the text still counts.
            if (row.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static MessageType last(ConversationActivity activity) {
        List<MessageType> messages = fragment(activity).getMessages();
        // Throws if the list is empty, so callers wait for at least one message first.
        return messages.get(messages.size() - 1);
    }

    private static void sendText(ConversationActivity activity, String text) {
        type(activity, R.id.et_input, text);
        click(activity, R.id.tv_send);
    }

    /** Long-presses the row of the message and picks the menu entry. */
    private static void menu(ConversationActivity activity, MessageType message, int entry) {
        HIMConversationFragment fragment = fragment(activity);
        // indexOf relies on the message's equals. A message not in the list gives -1, and getView
        // then fails.
        int position = fragment.getMessages().indexOf(message);
        View row = fragment.getAdapter().getView(position, null, activity.findViewById(R.id.lv_message));
        ViewGroup content = row.findViewById(R.id.fl_content);
        // The long press goes to the first child of fl_content, the message bubble, which opens
        // the menu as a dialog.
        content.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = findList(dialog.getWindow().getDecorView());
        int index = -1;
        // Labels are compared with the resolved string resource; if two entries match, the last
        // one wins.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (options.getAdapter().getItem(i).equals(activity.getString(entry))) {
                index = i;
            }
        }
        assertTrue("no menu entry " + activity.getString(entry), index >= 0);
        // The looper is idled so the chosen action's effect is in place before the caller checks
        // it.
        options.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null if there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ImStore.Relayed lastRelayed() {
        // The store is shared with the server's threads, so access to its lists synchronizes on
        // it. An empty list throws here.
        synchronized (im()) {
            return im().messages.get(im().messages.size() - 1);
        }
    }

    // ---- I37, I1, I38: connect after sign-in, history, receiving

    @Test
    public void historyShowsWhatArrivedAndLiveMessagesFollow() {
        Activity login = signInConnected();
        im().sendText(LI_NA, "PRIVATE", ME, "Are the samples in?");
        // A notification proves the message arrived before any chat was open, so the chat must
        // then load it from history.
        await(() -> shadowOf((NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE)).size() > 0);
        ConversationActivity chat = open(login, LI_NA, "Li Na", 1);
        await(() -> shows(chat, "Are the samples in?"));
        im().sendText(LI_NA, "PRIVATE", ME, "Please confirm today");
        await(() -> shows(chat, "Please confirm today"));
        assertEquals(LI_NA, last(chat).getSenderId());
    }

    @Test
    public void messageOfAnotherConversationRaisesANotification() {
        Activity login = signInConnected();
        ConversationActivity chat = open(login, LI_NA, "Li Na", 1);
        NotificationManager manager = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
        im().sendText(LI_NA, "PRIVATE", ME, "in this chat");
        await(() -> shows(chat, "in this chat"));
        // A message for the conversation on screen raises no notification.
        assertEquals(0, shadowOf(manager).size());
        im().sendText(WANG_FANG, "PRIVATE", ME, "Audit starts Monday");
        // One from another user raises exactly one, whose text ends with the message, and it stays
        // out of this chat.
        await(() -> shadowOf(manager).size() == 1);
        assertTrue(shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence("android.text").toString()
                .endsWith("Audit starts Monday"));
        assertFalse(shows(chat, "Audit starts Monday"));
    }

    @Test
    public void wrongTokenIsReported() {
        signIn("zhang.wei", "Zhang#2024");
        ConnectInfo info = new ConnectInfo();
        info.setIMToken("standin-RC-nobody");
        // A one-element array lets the callback record the error for the test thread to poll.
        String[] error = new String[1];
        HandIM.connect(info, new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String userId) {
            }

            @Override
            public void onError(int code, String message) {
                error[0] = message;
            }
        });
        await(() -> error[0] != null);
        assertEquals("token error", error[0]);
        assertFalse(HandIM.isConnected());
    }

    // ---- I2: text and voice

    @Test
    public void sentTextReachesThePeer() {
        ConversationActivity chat = open(signInConnected(), LI_NA, "Li Na", 1);
        sendText(chat, "Price list attached");
        // A sent message counts once it is shown with status SENT; only then is the server's copy
        // checked.
        await(() -> shows(chat, "Price list attached") && last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        ImStore.Relayed sent = lastRelayed();
        assertEquals(ME, sent.senderUserId);
        assertEquals(LI_NA, sent.targetId);
        assertTrue(sent.content.contains("Price list attached"));
    }

    @Test
    public void heldVoiceButtonSendsAVoiceMessage() {
        ConversationActivity chat = open(signInConnected(), LI_NA, "Li Na", 1);
        click(chat, R.id.tv_voice_toggle);
        View record = chat.findViewById(R.id.tv_voice_record);
        long now = SystemClock.uptimeMillis();
        // Holding the record button from ACTION_DOWN for 3 s of looper time and then sending
        // ACTION_UP records a 3-second voice message.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        await(() -> fragment(chat).getMessages().size() == 1 && last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        assertTrue(last(chat) instanceof HVoiceMessage);
        assertEquals(3, ((HVoiceMessage) last(chat)).getDuration());
        assertEquals("RC:VcMsg", lastRelayed().objectName);
    }

    // ---- I3: pictures

    @Test
    public void pickedPictureIsSent() throws Exception {
        ConversationActivity chat = open(signInConnected(), LI_NA, "Li Na", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(chat.getCacheDir(), "sample.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Seven bytes, so the upload stored on the server can be compared by length below.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        click(chat, R.id.tv_plugin);
        ViewGroup plugins = chat.findViewById(R.id.ll_plugins);
        // Plugin 0 opens the picture selector for a result. That selector starts its own pick for
        // a result, which is answered with the file's URI. The selector's result is then passed
        // back to the chat by hand, since each result is delivered here through the shadows.
        plugins.getChildAt(0).performClick();
        Intent selector = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = launch(com.zennomex.im.plugin.PicSelectorActivity.class, selector);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(chat).receiveResult(selector, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 200 ms of looper time lets the picked image be processed before the test polls for the
        // sent message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> fragment(chat).getMessages().size() == 1 && last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        assertTrue(last(chat) instanceof HImageMessage);
        ImStore.Relayed sent = lastRelayed();
        assertEquals("RC:ImgMsg", sent.objectName);
        String url = ((HImageMessage) last(chat)).getRemoteUri().toString();
        // The relayed content is JSON whose imageUri equals the message's remote URI, and that URI
        // names the 7-byte upload.
        assertEquals(url, new org.json.JSONObject(sent.content).getString("imageUri"));
        assertEquals(7, server().store().file(url).length);
    }

    // ---- I5: recall, delete, resend

    @Test
    public void ownAndPeerRecallsShowAsTips() {
        ConversationActivity chat = open(signInConnected(), LI_NA, "Li Na", 1);
        sendText(chat, "wrong price");
        await(() -> shows(chat, "wrong price") && last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        ImStore.Relayed sent = lastRelayed();
        menu(chat, last(chat), R.string.him_recall);
        await(() -> shows(chat, "You recalled a message"));
        // The server marks the user's own message as recalled, and the screen replaces it with a
        // tip.
        assertTrue(sent.recalled);
        ImStore.Relayed hers = im().sendText(LI_NA, "PRIVATE", ME, "old offer");
        await(() -> shows(chat, "old offer"));
        // When the peer recalls by uid, the shown text is replaced by a tip naming the sender.
        im().recall(LI_NA, hers.uid);
        await(() -> !shows(chat, "old offer") && shows(chat, "Li Na recalled a message"));
    }

    @Test
    public void deletedMessageLeavesTheList() {
        ConversationActivity chat = open(signInConnected(), LI_NA, "Li Na", 1);
        sendText(chat, "kept note");
        sendText(chat, "draft note");
        await(() -> fragment(chat).getMessages().size() == 2 && last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        menu(chat, last(chat), R.string.him_delete);
        assertFalse(shows(chat, "draft note"));
        // Opening the same chat again reloads its history, which must no longer hold the deleted
        // message.
        ConversationActivity reopened = open(chat, LI_NA, "Li Na", 1);
        await(() -> shows(reopened, "kept note"));
        assertFalse(shows(reopened, "draft note"));
    }

    @Test
    public void messageRefusedInAGroupOfOthersIsResentOnceAMember() {
        // The group's owner and its only member are other users, so the screen warns on opening
        // and sends fail.
        ImStore.Group group = im().createGroup(LI_NA, Collections.singletonList(WANG_FANG), "Quality Circle", "8");
        ConversationActivity chat = open(signInConnected(), group.id, "Quality Circle", 2);
        awaitToast("You are not a member of this group");
        sendText(chat, "hello circle");
        await(() -> last(chat).getSendStatus() == MessageType.SentStatus.FAIL);
        View row = fragment(chat).getAdapter().getView(0, null, chat.findViewById(R.id.lv_message));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_fail).getVisibility());
        // Adding the user to the member list, under the store's lock, lets the server accept the
        // resend.
        synchronized (im()) {
            group.members.add(ME);
        }
        // Tapping the failure icon resends the same message. The list still holds one message, now
        // SENT to the group.
        row.findViewById(R.id.iv_fail).performClick();
        await(() -> fragment(chat).getMessages().size() == 1 && last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        assertTrue(shows(chat, "hello circle"));
        assertEquals(group.id, lastRelayed().targetId);
    }

    @Test
    public void resentTextKeepsItsMention() {
        ImStore.Group group = im().createGroup(LI_NA, Collections.singletonList(WANG_FANG), "Audit Circle", "8");
        ConversationActivity chat = open(signInConnected(), group.id, "Audit Circle", 2);
        awaitToast("You are not a member of this group");
        // Typing @ in a group starts the member picker for a result. Answering it inserts the
        // mention that must survive the failed send and the resend.
        type(chat, R.id.et_input, "@");
        com.zennomex.im.model.IMGroupInfo.User liNa = new com.zennomex.im.model.IMGroupInfo.User();
        liNa.setUserId(LI_NA);
        liNa.setRealName("Li Na");
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("EXTRA_AT_LIST", new ArrayList<>(Collections.singletonList(liNa))));
        click(chat, R.id.tv_send);
        await(() -> last(chat).getSendStatus() == MessageType.SentStatus.FAIL);
        synchronized (im()) {
            group.members.add(ME);
        }
        fragment(chat).getAdapter().getView(0, null, chat.findViewById(R.id.lv_message)).findViewById(R.id.iv_fail).performClick();
        await(() -> fragment(chat).getMessages().size() == 1 && last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        // The resent content still carries the mention list with user 3.
        assertTrue(lastRelayed().content.contains("\"userIdList\":[\"3\"]"));
    }

    // ---- I6: collect

    @Test
    public void collectedMessagesReachTheServer() {
        ConversationActivity chat = open(signInConnected(), LI_NA, "Li Na", 1);
        im().sendText(LI_NA, "PRIVATE", ME, "keep this address");
        await(() -> shows(chat, "keep this address"));
        menu(chat, last(chat), R.string.him_collect);
        awaitToast("Collected");
        sendText(chat, "and this one");
        await(() -> last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        menu(chat, last(chat), R.string.him_multi_select);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_multi_select).getVisibility());
        // In multi-select mode, tapping the bubbles of rows 0 and 1 selects both messages.
        for (int i = 0; i < 2; i++) {
            View row = fragment(chat).getAdapter().getView(i, null, chat.findViewById(R.id.lv_message));
            ((ViewGroup) row.findViewById(R.id.fl_content)).getChildAt(0).performClick();
        }
        click(chat, R.id.iv_collection);
        // Collections reach the server asynchronously and are counted under the store's lock.
        await(() -> {
            synchronized (im()) {
                return im().collections.size() == 2;
            }
        });
        assertEquals("keep this address", im().collections.get(0).imMessageContent);
        assertEquals(View.GONE, chat.findViewById(R.id.ll_multi_select).getVisibility());
    }

    // ---- I8: files

    @Test
    public void fileMessageIsDownloadedAndOpenedOnTap() {
        // The size 9 in the message JSON matches the nine bytes of the stored file content.
        String url = "https://files.standin.example/hipsimfile/f1/spec.pdf";
        server().store().putFile(url, "%PDF-spec".getBytes());
        Activity login = signInConnected();
        im().send(LI_NA, "PRIVATE", ME, "HP:FileMsg", "{\"name\":\"spec.pdf\",\"size\":9,\"url\":\"" + url + "\"}");
        ConversationActivity chat = open(login, LI_NA, "Li Na", 1);
        await(() -> shows(chat, "spec.pdf"));
        HFileMessage file = (HFileMessage) last(chat);
        // The first tap on the bubble downloads the file and sets its local path. The second tap,
        // once the file is local, opens it with ACTION_VIEW and the PDF MIME type.
        View row = fragment(chat).getAdapter().getView(0, null, chat.findViewById(R.id.lv_message));
        ((ViewGroup) row.findViewById(R.id.fl_content)).getChildAt(0).performClick();
        await(() -> file.getLocalPath() != null);
        assertEquals("%PDF-spec", new String(readAll(new File(file.getLocalPath()))));
        ((ViewGroup) row.findViewById(R.id.fl_content)).getChildAt(0).performClick();
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    private static byte[] readAll(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- I9: read receipts

    @Test
    public void readReceiptsShowOneToOneAndInGroups() {
        Activity login = signInConnected();
        ConversationActivity chat = open(login, LI_NA, "Li Na", 1);
        sendText(chat, "ship today?");
        // Before any receipt, a private message shows an Unread label. The peer's read receipt,
        // carrying the message's sentTime, turns it into Read.
        await(() -> shows(chat, "Unread ship today?"));
        im().readReceipt(LI_NA, ME, lastRelayed().sentTime);
        await(() -> shows(chat, "Read ship today?"));
        ConversationActivity group = open(chat, GROUP, "Sourcing Team", 2);
        sendText(group, "meeting at 3");
        // In a group the label counts readers: 0 at first, and 1 after one member answers the
        // receipt request for the message's uid.
        await(() -> shows(group, "0 read meeting at 3"));
        im().receiptResponse(LI_NA, Collections.singletonList(lastRelayed().uid));
        await(() -> shows(group, "1 read meeting at 3"));
    }

    // ---- I36, I39: the notification tap, signing out

    @Test
    public void notificationTapOpensTheMessageTab() {
        Activity login = signInConnected();
        im().sendText(WANG_FANG, "PRIVATE", ME, "Audit report ready");
        NotificationManager manager = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() == 1);
        // The notification's PendingIntent holds the intent a tap would send. It is launched
        // directly into NotificationActivity, which starts the next screen and finishes.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Activity notification = launch(com.zennomex.im.activity.NotificationActivity.class, tap);
        assertTrue(notification.isFinishing());
        Intent home = shadowOf(notification).getNextStartedActivity();
        // Either outcome passes. If home was started, it must open on the message page; if not,
        // the home route must appear in lostRoutes.
        assertTrue(home != null ? "message".equals(home.getStringExtra("pageCode")) : lostRoutes.contains("/home/homeactivity"));
    }

    @Test
    public void signingInOnAnotherDeviceSignsThisOneOut() {
        signInConnected();
        // A second connection for the same user, made from the server side, counts as another
        // device. The app shows the toast, drops IM and clears its access token.
        im().connect(ME);
        awaitToast("Your account signed in on another device");
        assertFalse(HandIM.isConnected());
        assertEquals(null, com.zennomex.baselibrary.config.Hippius.getAccessToken());
    }

    @Test
    public void messagesWhileSignedOutArriveAtTheNextConnection() {
        Activity login = signInConnected();
        com.zennomex.baselibrary.utils.Utils.logout();
        // The looper is idled so the logout's disconnect has run before the offline message is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(HandIM.isConnected());
        im().sendText(LI_NA, "PRIVATE", ME, "sent while you were away");
        // Reconnecting must deliver the message the server held while the user was offline.
        GroupTestCase.connected();
        ConversationActivity chat = open(login, LI_NA, "Li Na", 1);
        await(() -> shows(chat, "sent while you were away"));
    }

    // ---- I2 mentions, I4 files, I7 forwarding, the header

    @Test
    public void typedAtPicksMembersToMention() {
        ConversationActivity chat = open(signInConnected(), GROUP, "Sourcing Team", 2);
        type(chat, R.id.et_input, "@");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(com.zennomex.im.activity.GroupAtActivity.class.getName(), picker.getComponent().getClassName());
        com.zennomex.im.model.IMGroupInfo.User liNa = new com.zennomex.im.model.IMGroupInfo.User();
        liNa.setUserId(LI_NA);
        liNa.setRealName("Li Na");
        ArrayList<com.zennomex.im.model.IMGroupInfo.User> users = new ArrayList<>(Collections.singletonList(liNa));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_AT_LIST", users));
        // The picked member's name is inserted after the @, followed by a space.
        assertEquals("@Li Na ", text(chat, R.id.et_input));
        // The field is retyped in full so that text follows the mention. The sent content's
        // mention list then carries user 3.
        type(chat, R.id.et_input, "@Li Na samples arrived");
        click(chat, R.id.tv_send);
        await(() -> last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        assertTrue(lastRelayed().content.contains("\"userIdList\":[\"3\"]"));
    }

    @Test
    public void chosenFileIsUploadedAndSent() throws Exception {
        ConversationActivity chat = open(signInConnected(), LI_NA, "Li Na", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Written into hippius_im_file, the folder the picker's first page lists, so the file
        // shows as row 0 there.
        File file = new File(chat.getExternalFilesDir(null), "hippius_im_file/offer.txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("unit price 12".getBytes());
        }
        click(chat, R.id.tv_plugin);
        ((ViewGroup) chat.findViewById(R.id.ll_plugins)).getChildAt(1).performClick();
        // Plugin 1 opens the file picker. As in the picture case, its result is handed to the chat
        // by hand.
        Intent selector = shadowOf(chat).getNextStartedActivityForResult().intent;
        com.zennomex.im.activity.IMFileSelectActivity files = launch(com.zennomex.im.activity.IMFileSelectActivity.class, selector);
        View recent = files.getSupportFragmentManager().getFragments().get(0).getView();
        com.zennomex.baselibrary.filemanager.FileSelectTest.list(recent).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(com.zennomex.baselibrary.R.id.ckb_check).performClick();
        click(files, com.zennomex.baselibrary.R.id.tv_right);
        shadowOf(chat).receiveResult(selector, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        // The upload finishes after the send status changes, so the test also waits for the
        // message's URL.
        await(() -> shows(chat, "offer.txt") && last(chat).getSendStatus() == MessageType.SentStatus.SENT
                && ((HFileMessage) last(chat)).getUrl() != null);
        String url = ((HFileMessage) last(chat)).getUrl();
        assertEquals("unit price 12", new String(server().store().file(url)));
        assertEquals("HP:FileMsg", lastRelayed().objectName);
        assertEquals(url, new org.json.JSONObject(lastRelayed().content).getString("url"));
    }

    @Test
    public void selectedMessagesAreForwardedMerged() {
        ConversationActivity chat = open(signInConnected(), LI_NA, "Li Na", 1);
        sendText(chat, "first line");
        sendText(chat, "second line");
        await(() -> fragment(chat).getMessages().size() == 2 && last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        menu(chat, last(chat), R.string.him_multi_select);
        for (int i = 0; i < 2; i++) {
            View row = fragment(chat).getAdapter().getView(i, null, chat.findViewById(R.id.lv_message));
            ((ViewGroup) row.findViewById(R.id.fl_content)).getChildAt(0).performClick();
        }
        click(chat, R.id.iv_forward);
        ListView options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Entry 1 of the forward dialog makes MsgResendActivity receive a single HMultiMessage
        // that holds both texts in their original order.
        options.performItemClick(null, 1, 1);
        Intent resend = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.zennomex.im.activity.MsgResendActivity.class.getName(), resend.getComponent().getClassName());
        ArrayList<MessageType> forwarded = resend.getParcelableArrayListExtra("extra_messages");
        com.zennomex.im.message.HMultiMessage merged = (com.zennomex.im.message.HMultiMessage) forwarded.get(0);
        assertEquals("second line", merged.getMsgList().get(1).getContent());
    }

    @Test
    public void groupNoticeShowsAndTheHeaderOpensGroupInfo() {
        // A group the user owns, with one bulletin posted by the peer, so the screen has a
        // bulletin to show.
        ImStore.Group group = im().createGroup(ME, Collections.singletonList(LI_NA), "Board", "8");
        ImStore.Bulletin bulletin = new ImStore.Bulletin();
        bulletin.id = "board-1";
        bulletin.userId = LI_NA;
        bulletin.content = "Deliveries move to Tuesday";
        synchronized (im()) {
            group.bulletins.add(bulletin);
        }
        ConversationActivity chat = open(signInConnected(), group.id, "Board", 2);
        // A group notification of type rc-bulletin shows its text as a tip. The tv_bullet strip
        // shows the stored bulletin's content.
        im().notifyGroup(group.id, LI_NA, "rc-bulletin", "{\"realName\":\"Li Na\"}", "Li Na posted a bulletin");
        await(() -> shows(chat, "Li Na posted a bulletin"));
        assertEquals("Deliveries move to Tuesday", text(chat, R.id.tv_bullet));
        // The header's right button opens the group info screen.
        chat.findViewById(R.id.iv_right).performClick();
        assertEquals(com.zennomex.im.activity.GroupInfoActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- I38: pushes of the system conversation

    @Test
    public void systemPushesNotifyOrReachTheApp() {
        Activity login = signInConnected();
        // A notification push in the system conversation raises a notification whose text is the
        // push's content.
        im().send("__system__", "SYSTEM", ME, "HP:NtfMsg", "{\"content\":\"Order 4711 shipped\"}");
        NotificationManager manager = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() == 1);
        assertEquals("Order 4711 shipped", shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence("android.text").toString());
        List<com.zennomex.pushlibrary.PassThroughMessage> signals = new ArrayList<>();
        com.zennomex.baselibrary.rxbus.RxBus.get().registerSticky(com.zennomex.pushlibrary.PassThroughMessage.class,
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), signals::add);
        // The pass-through body is JSON inside the content string, escaped twice. It reaches the
        // app as a PassThroughMessage on the RxBus, and the count staying at 1 shows it raised no
        // notification.
        im().send("__system__", "SYSTEM", ME, "HP:PassThroughMsg",
                "{\"content\":\"{\\\"type\\\":\\\"SYSTEM\\\",\\\"body\\\":\\\"APP_NEW_MESSAGE\\\",\\\"extra\\\":\\\"{}\\\"}\"}");
        await(() -> signals.stream().anyMatch(m -> "APP_NEW_MESSAGE".equals(m.getBody())));
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void mutedGroupStaysQuietUnlessItMentionsMe() {
        Activity login = signInConnected();
        // Type 2 with true turns do-not-disturb on for GROUP. A plain message then stays silent,
        // while an @all mention (mentionedInfo type 1, empty list) still notifies.
        HandIM.getInstance().updateDNDStatus(GROUP, 2, true);
        NotificationManager manager = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        im().sendText(LI_NA, "GROUP", GROUP, "lunch anyone?");
        im().send(LI_NA, "GROUP", GROUP, "RC:TxtMsg", "{\"content\":\"@all review now\",\"mentionedInfo\":{\"type\":1,\"userIdList\":[]}}");
        await(() -> shadowOf(manager).size() == 1);
        assertTrue(shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence("android.text").toString().endsWith("@all review now"));
        ConversationActivity chat = open(login, GROUP, "Sourcing Team", 2);
        await(() -> shows(chat, "lunch anyone?") && shows(chat, "@all review now"));
        // Both messages are in the chat, and the count still being 1 shows the plain one never
        // notified.
        assertEquals(1, shadowOf(manager).size());
    }
}
