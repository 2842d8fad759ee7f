package com.zennomex.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennomex.im.activity.GroupInfoActivity;
import com.zennomex.im.HandIM;
import com.zennomex.im.ResultCallback;
import com.zennomex.testing.AppTestCase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Group chat screens, signed in as zhang.wei (user 2), the owner of group 10001 "Sourcing Team"
 * (with li.na and wang.fang, open to invitations) and a member of li.na's group 10002 "Quality
 * Circle" (with wang.fang).
 */
public abstract class GroupTestCase extends AppTestCase {
    protected static final String SUPPLY = "10001";
    protected static final String QUALITY = "10002";

    @Before
    public void signedIn() {
        signIn("zhang.wei", "Zhang#2024").finish();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * A new group of zhang.wei's with him and the given members, made through the gateway as the
     * app makes it (the gateway keeps one state for the whole run, so tests that change a group
     * make their own).
     */
    protected static String newGroup(String name, long... members) {
        return newGroup("zhang.wei", name, members);
    }

    /** A new group of the owner's with the given members. */
    protected static String newGroup(String owner, String name, long... members) {
        StringBuilder ids = new StringBuilder();
        for (long id : members) {
            ids.append(ids.length() > 0 ? "," : "").append('"').append(id).append('"');
        }
        String body = "{\"name\":\"" + name + "\",\"userIds\":[" + ids + "],\"organizationId\":\"8\"}";
        return gateway(owner, "POST", "hipsmsg/v1/im/groups?platform=RC", body).get("id").getAsString();
    }

    /** A call to the gateway as the user, for what another user does meanwhile. */
    protected static com.google.gson.JsonObject gateway(String user, String method, String path, String body) {
        okhttp3.RequestBody requestBody = body == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), body);
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server().url() + "/" + path)
                .header("Authorization", "bearer " + server().store().issueToken(user))
                .method(method, requestBody).build()).execute()) {
            String text = response.body().string();
            return text.startsWith("{") ? new com.google.gson.JsonParser().parse(text).getAsJsonObject() : new com.google.gson.JsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for IM to be connected with the token login fetched, connecting as MsgProvider does. */
    protected static void connected() {
        if (!HandIM.isConnected()) {
            com.zennomex.im.model.ConnectInfo info = new com.zennomex.im.model.ConnectInfo();
            info.setAccount("2");
            info.setIMToken(com.zennomex.baselibrary.config.SPConfig.getString("sp_im_tokenRC", ""));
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
    }

    /** The group info screen as the chat's header opens it, once the group has arrived. */
    protected static GroupInfoActivity groupInfo(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class);
        intent.putExtra("extra_group_info", groupId);
        GroupInfoActivity info = launch(GroupInfoActivity.class, intent);
        await(() -> text(info, R.id.tv_group_number).length() > 0);
        return info;
    }

    /** Lets the screens' short delays (200 ms before leaving or closing) pass. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Rows the list shows, once laid out. */
    protected static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the row of a list that shows the text. */
    protected static void tapRow(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the text itself (a button inside a row). */
    protected static void tapText(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position. */
    protected static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean contains(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands a result to the screen as the picker it started would. */
    protected static void result(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finishes a screen started for a result and hands its result to the caller. */
    protected static void returnResult(Activity from, Activity to) {
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
