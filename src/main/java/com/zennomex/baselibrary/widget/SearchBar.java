/*
 * Builds a horizontal row of a text field, a hidden small spinner and a cancel label, and forwards
 * user actions to one Callback. Every text change, typed or set in code, sends the trimmed text to
 * onSearch, and the search key sends it again. A tap on the field goes to onClick, and cancel
 * clears the field and then calls onCancel. The caller shows the spinner through showProgressBar.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * A search field: each change of the text is a search (an empty text restores the caller's full
 * list), a spinner while the caller searches, and a cancel button.
 */
public class SearchBar extends LinearLayout {

    /**
     * onSearch always gets trimmed text, so "  ab " arrives as "ab" and blank input as "".
     */
    public interface Callback {
        void onSearch(String query);

        void onClick();

        void onCancel();
    }

    private final EditText input;
    private final ProgressBar progressBar;
    private Callback callback;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(R.string.base_search);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A width of 0 with weight 1 gives the field all the width the spinner and cancel label
        // leave.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.base_cancel);
        // Raw pixels, not dp.
        cancel.setPadding(24, 0, 24, 0);
        addView(cancel);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    // This also fires for setText calls, so setSearchText and cancel each start a
                    // search.
                    callback.onSearch(s.toString().trim());
                }
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search key; other actions fall through to the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && callback != null) {
                callback.onSearch(getSearchText());
                return true;
            }
            return false;
        });
        input.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick();
            }
        });
        cancel.setOnClickListener(v -> {
            // Clearing the text reports onSearch("") first, then onCancel.
            input.setText("");
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    public String getSearchText() {
        return input.getText().toString().trim();
    }

    public void setSearchText(String text) {
        input.setText(text);
        // Puts the cursor after the new text; by now the text change has already reached onSearch.
        input.setSelection(input.getText().length());
    }

    public View getInputView() {
        return input;
    }
}
