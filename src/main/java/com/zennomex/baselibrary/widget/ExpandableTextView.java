/*
 * Holds one TextView in a vertical layout, limited to three lines. Each click on the layout flips
 * expanded and switches the limit between three lines and unlimited.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown on three lines at most; a tap expands it to its full length and back.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private final TextView text;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        text = new TextView(context);
        text.setMaxLines(COLLAPSED_LINES);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            expanded = !expanded;
            // Integer.MAX_VALUE lifts the limit. The expanded state persists across setText, so
            // new content keeps the current mode.
            text.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    public void setText(CharSequence content) {
        text.setText(content);
    }
}
