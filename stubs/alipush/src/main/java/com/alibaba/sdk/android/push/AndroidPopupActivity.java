/*
 * Stand-in for Alibaba cloud push's AndroidPopupActivity (com.alibaba.sdk.android.push), written
 * from this app's callers: the screen a tapped offline notification opens. It reads the notice
 * from its intent extras, "title" and "summary", and every other text extra as the notice's extra
 * map (a JSON object in the extra "ext" is read into the map too), and hands them to
 * onSysNoticeOpened. An intent without extras carries no notice and the screen just finishes.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SUMMARY = "summary";
    private static final String EXTRA_EXT = "ext";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openNotice(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openNotice(intent);
    }

    private void openNotice(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            finish();
            return;
        }
        Map<String, String> extraMap = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !EXTRA_TITLE.equals(key) && !EXTRA_SUMMARY.equals(key) && !EXTRA_EXT.equals(key)) {
                extraMap.put(key, (String) value);
            }
        }
        String ext = extras.getString(EXTRA_EXT);
        if (ext != null) {
            try {
                JSONObject json = new JSONObject(ext);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extraMap.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                extraMap.put(EXTRA_EXT, ext);
            }
        }
        onSysNoticeOpened(extras.getString(EXTRA_TITLE), extras.getString(EXTRA_SUMMARY), extraMap);
    }

    /** A notice was tapped: its title, its text and its extra key-value pairs. */
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
