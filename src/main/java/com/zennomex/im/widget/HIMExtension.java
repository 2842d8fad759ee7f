/*
 * The input bar of a conversation. It inflates its layout and wires up sending, the voice/text
 * switch, hold-to-record, and the emoji and plugin panels, and it watches group text for a typed
 * "@". bindToConversation must run before use: it sets the listener and the conversation and
 * builds one panel item per plugin from every registered extension module. Plugin results come
 * back through onActivityPluginResult, routed by position, or through onFragmentPluginResult,
 * routed to the last tapped plugin. The recorder, file and start time are shared between the
 * touch-down that starts a recording and the up or cancel that ends it.
 */
package com.zennomex.im.widget;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennomex.im.HIMExtensionManager;
import com.zennomex.im.IExtensionModule;
import com.zennomex.im.R;
import com.zennomex.im.emoticon.AndroidEmoji;
import com.zennomex.im.plugin.IPluginModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The input bar of a conversation: text with emoji, a voice button to hold while talking, and the
 * "+" panel with the plugins of the registered extension modules (pictures, files).
 */
public class HIMExtension extends LinearLayout {

    public interface IExtensionClickListener {
        void onSendToggleClick(String text);

        /**
         * The duration is in whole seconds and is at least 1.
         */
        void onVoiceRecorded(Uri audioUri, int duration);

        /** "@" was typed into the text. */
        void onAtTyped();
    }

    private Fragment fragment;
    private String targetId;
    private int conversationType;
    private IExtensionClickListener listener;
    /**
     * The list order matches the order of the panel items, and a plugin's index doubles as its
     * activity request code.
     */
    private final List<IPluginModule> plugins = new ArrayList<>();
    /**
     * Set on each plugin tap and read by onFragmentPluginResult; null before the first tap.
     */
    private IPluginModule lastClickedPlugin;
    private EditText input;
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;
    /** Where the last "@" typed ends; the picked names go there. */
    private int atEnd = -1;

    public HIMExtension(Context context) {
        this(context, null);
    }

    public HIMExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.him_widget_extension, this, true);
        input = findViewById(R.id.et_input);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            // Whitespace-only text is neither sent nor cleared. Other text is sent untrimmed, and
            // the box is cleared only when a listener took it.
            if (text.trim().length() > 0 && listener != null) {
                listener.onSendToggleClick(text);
                input.setText("");
            }
        });
        findViewById(R.id.tv_voice_toggle).setOnClickListener(v -> {
            // When the text box is visible, the bar switches to voice: the box hides, the record
            // button shows, and the label swaps between the two string resources.
            boolean voice = input.getVisibility() == VISIBLE;
            input.setVisibility(voice ? GONE : VISIBLE);
            findViewById(R.id.tv_voice_record).setVisibility(voice ? VISIBLE : GONE);
            ((TextView) v).setText(voice ? R.string.him_text_input : R.string.him_voice_input);
        });
        findViewById(R.id.tv_voice_record).setOnTouchListener(this::onVoiceTouch);
        // Opening one panel closes the other, and tapping the open panel's button closes it again.
        findViewById(R.id.tv_emoji).setOnClickListener(v -> toggle(R.id.hsv_emoji, R.id.ll_plugins));
        findViewById(R.id.tv_plugin).setOnClickListener(v -> toggle(R.id.ll_plugins, R.id.hsv_emoji));
        LinearLayout emojiPanel = findViewById(R.id.ll_emoji);
        for (String emoji : AndroidEmoji.getEmojiList()) {
            TextView item = new TextView(context);
            item.setTextSize(24);
            item.setPadding(12, 12, 12, 12);
            item.setText(emoji);
            item.setOnClickListener(v -> {
                // The emoji goes in at the cursor, or at the end when there is no selection (a
                // start of -1).
                input.getText().insert(input.getSelectionStart() < 0 ? input.length() : input.getSelectionStart(), emoji);
                AndroidEmoji.ensure(input.getText());
            });
            emojiPanel.addView(item);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count of 1 means a single character was inserted, so pasting longer text that
                // contains "@" is ignored. This happens only in type 2 conversations. Example:
                // typing "@" after "hi " gives start 3 and atEnd 4.
                if (count == 1 && s.charAt(start) == '@' && conversationType == 2 && listener != null) {
                    atEnd = start + 1;
                    listener.onAtTyped();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Ties the bar to its conversation and fills the plugin panel.
     */
    public void bindToConversation(Fragment fragment, String targetId, int conversationType, IExtensionClickListener listener) {
        this.fragment = fragment;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.listener = listener;
        // Clearing both the list and the views keeps a second bind from duplicating items.
        plugins.clear();
        LinearLayout panel = findViewById(R.id.ll_plugins);
        panel.removeAllViews();
        // Without a manager instance, the panel stays empty.
        if (HIMExtensionManager.getInstance() != null) {
            for (IExtensionModule module : HIMExtensionManager.getInstance().getExtensionModules()) {
                plugins.addAll(module.getPluginModules(conversationType));
            }
        }
        for (IPluginModule plugin : plugins) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setPadding(16, 8, 16, 8);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(plugin.obtainDrawable(getContext()));
            item.addView(icon);
            TextView title = new TextView(getContext());
            title.setText(plugin.obtainTitle(getContext()));
            item.addView(title);
            item.setOnClickListener(v -> {
                lastClickedPlugin = plugin;
                // The plugin receives the fragment and this bar, from which it can read the target
                // id, the conversation type and its own position.
                plugin.onClick(fragment, this);
            });
            panel.addView(item);
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public int getPluginPosition(IPluginModule plugin) {
        // Returns -1 for a plugin that is not in the bound list.
        return plugins.indexOf(plugin);
    }

    /**
     * A result for a request the activity started: its request code is the plugin's position.
     */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // Request codes outside the plugin list are ignored, and the matching plugin gets back its
        // own position as the code.
        if (requestCode >= 0 && requestCode < plugins.size()) {
            plugins.get(requestCode).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A result for a request the conversation fragment started: it belongs to the plugin last
     * tapped.
     */
    public void onFragmentPluginResult(int requestCode, int resultCode, Intent data) {
        // Any request code is forwarded, whichever plugin started the request; nothing happens
        // before the first tap.
        if (lastClickedPlugin != null) {
            lastClickedPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Puts "@name " behind the "@" just typed. */
    public void insertMention(String name) {
        SpannableStringBuilder text = new SpannableStringBuilder(input.getText());
        // When atEnd is unset or lies past the current text, for example because the text was
        // cleared, the name is appended at the end. Example: "hi @" with atEnd 4 and name "Ann"
        // becomes "hi @Ann " with the cursor at 8.
        int pos = atEnd < 0 || atEnd > text.length() ? text.length() : atEnd;
        text.insert(pos, name + " ");
        input.setText(text);
        // atEnd is not cleared here, so a later call without a new "@" inserts at the same index.
        input.setSelection(pos + name.length() + 1);
    }

    private void toggle(int show, int hide) {
        View panel = findViewById(show);
        panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
        findViewById(hide).setVisibility(GONE);
    }

    private boolean onVoiceTouch(View view, MotionEvent event) {
        // Returning true consumes the touch, so the button keeps receiving the up or cancel that
        // ends the recording.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRecord();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopRecord(true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopRecord(false);
        }
        return true;
    }

    private void startRecord() {
        try {
            // The file sits in the cache directory, is named by the current milliseconds, and is
            // AMR narrow-band.
            voiceFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            // On failure the recorder is released and set to null, so the later up or cancel
            // returns at once without sending.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            Toast.makeText(getContext(), R.string.him_voice_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecord(boolean send) {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when too little audio was captured. It is swallowed
            // so that release still runs and the recorder is cleared.
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        // Seconds are truncated, so 1.9 s gives 1 and 0.8 s gives 0, which is rejected below as
        // too short.
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        // A cancel sends nothing; the recorder is already released by this point.
        if (!send) {
            return;
        }
        if (seconds < 1) {
            Toast.makeText(getContext(), R.string.him_voice_too_short, Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onVoiceRecorded(Uri.fromFile(voiceFile), seconds);
        }
    }
}
