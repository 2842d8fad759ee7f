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
    private static final String ME = "2";
    private static final String LI_NA = "3";
    private static final String WANG_FANG = "4";
    private static final String GROUP = "10001";

    private static ImStore im() {
        return server().store().im;
    }

    /** Signs in and waits for IM to be connected with the token login fetched (as MsgProvider.connectIM does). */
    private static Activity signInConnected() {
        Activity login = signIn("zhang.wei", "Zhang#2024");
        if (!HandIM.isConnected()) {
            ConnectInfo info = new ConnectInfo();
            info.setAccount(ME);
            info.setIMToken(SPConfig.getString("sp_im_tokenRC", ""));
            HandIM.connect(info, new ResultCallback<String>() {
                @Override
                public void onSuccess(int code, String userId) {
                }

                @Override
                public void onError(int code, String message) {
                }
            });
        }
        await(HandIM::isConnected);
        return login;
    }

    /** Opens a conversation the way the app does (HandIM.startConversation's handim:// intent). */
    private static ConversationActivity open(Activity from, String targetId, String title, int type) {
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
            if (row.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static MessageType last(ConversationActivity activity) {
        List<MessageType> messages = fragment(activity).getMessages();
        return messages.get(messages.size() - 1);
    }

    private static void sendText(ConversationActivity activity, String text) {
        type(activity, R.id.et_input, text);
        click(activity, R.id.tv_send);
    }

    /** Long-presses the row of the message and picks the menu entry. */
    private static void menu(ConversationActivity activity, MessageType message, int entry) {
        HIMConversationFragment fragment = fragment(activity);
        int position = fragment.getMessages().indexOf(message);
        View row = fragment.getAdapter().getView(position, null, activity.findViewById(R.id.lv_message));
        ViewGroup content = row.findViewById(R.id.fl_content);
        content.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = findList(dialog.getWindow().getDecorView());
        int index = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (options.getAdapter().getItem(i).equals(activity.getString(entry))) {
                index = i;
            }
        }
        assertTrue("no menu entry " + activity.getString(entry), index >= 0);
        options.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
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
        synchronized (im()) {
            return im().messages.get(im().messages.size() - 1);
        }
    }

    // ---- I37, I1, I38: connect after sign-in, history, receiving

    @Test
    public void historyShowsWhatArrivedAndLiveMessagesFollow() {
        Activity login = signInConnected();
        im().sendText(LI_NA, "PRIVATE", ME, "Are the samples in?");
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
        assertEquals(0, shadowOf(manager).size());
        im().sendText(WANG_FANG, "PRIVATE", ME, "Audit starts Monday");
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
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        click(chat, R.id.tv_plugin);
        ViewGroup plugins = chat.findViewById(R.id.ll_plugins);
        plugins.getChildAt(0).performClick();
        Intent selector = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = launch(com.zennomex.im.plugin.PicSelectorActivity.class, selector);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(chat).receiveResult(selector, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> fragment(chat).getMessages().size() == 1 && last(chat).getSendStatus() == MessageType.SentStatus.SENT);
        assertTrue(last(chat) instanceof HImageMessage);
        ImStore.Relayed sent = lastRelayed();
        assertEquals("RC:ImgMsg", sent.objectName);
        String url = ((HImageMessage) last(chat)).getRemoteUri().toString();
        assertEquals(url, new org.json.JSONObject(sent.content).getString("imageUri"));
        assertEquals(7, server().store().file(url).length);
    }
}
