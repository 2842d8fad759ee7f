/*
 * Draws 27 labels in equal slots from top to bottom and maps the height of a touch to one of them.
 * Down reports a selection, moves report only when the slot changes, and any other action reports
 * a release; current remembers the last reported letter between these calls.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (and #) index down the side of a list: touching a letter reports it.
 */
public class SideBarView extends View {

    public interface LetterSelectListener {
        void onLetterSelected(String letter);

        void onLetterChanged(String letter);

        void onLetterReleased(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterSelectListener listener;
    /**
     * Letter last sent to the listener during the current touch; null after release.
     */
    private String current;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4D4D4D"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterSelectListen(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 540 px tall view gives 20 px slots, and "A" sits on a baseline at 15.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At least 1, so a touch before layout does not divide by zero.
        int height = Math.max(getHeight(), 1);
        int index = (int) (event.getY() / height * LETTERS.length);
        // Clamping maps drags above the view to "A" and below it to "#"; with a height of 540, y =
        // 50 gives 2.5, so index 2, "C".
        String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
        // The touch is consumed even with no listener.
        if (listener == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = letter;
                listener.onLetterSelected(letter);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!letter.equals(current)) {
                    current = letter;
                    listener.onLetterChanged(letter);
                }
                break;
            // Up, cancel and every other action end the touch as a release.
            default:
                listener.onLetterReleased(letter);
                current = null;
                break;
        }
        return true;
    }
}
