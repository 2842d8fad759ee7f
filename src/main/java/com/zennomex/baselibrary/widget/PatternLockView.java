/*
 * Turns touch gestures into an ordered list of node numbers on a 3×3 grid and draws it as a line
 * through the node centres. onSizeChanged lays out the centres, and onTouchEvent feeds each touch
 * point to track, which adds hit nodes (and any node jumped over) through select. On lift, finish
 * joins them into a Password for the callback, whose result either clears the grid at once or
 * keeps it in the error colour until a delayed clear. selected, drawing and error are the state
 * onDraw reads, and clearPattern resets all three.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennomex.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 pattern lock. Nodes are numbered 0 to 8 row by row from the top left, as in
 * PatternShortcutView. Each node the finger reaches is reported to the OnNodeTouchListener; when
 * the finger lifts, the pattern goes to CallBack.onFinish, whose answer decides what is shown.
 */
public class PatternLockView extends View {

    /**
     * onFinish result: accept the pattern and clear the view.
     */
    public static final int RESULT_RESET = 1;
    /**
     * onFinish result: show the pattern as wrong for a moment, then clear it.
     */
    public static final int RESULT_ERROR = 2;

    /**
     * How long a wrong pattern stays drawn in ERROR_COLOR before clearRunnable wipes it.
     */
    private static final long ERROR_SHOW_MILLIS = 1000;
    private static final int ERROR_COLOR = Color.parseColor("#E5484D");

    /**
     * Nodes in the order they were reached; select keeps each node in it at most once.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Node centres in view pixels, filled by onSizeChanged; the index is the node number.
     */
    private final float[] nodeX = new float[9];
    private final float[] nodeY = new float[9];
    private float nodeRadius;
    /**
     * Last touch point, used by onDraw for the trailing segment from the last node to the finger.
     */
    private float fingerX;
    private float fingerY;
    /**
     * True between a down event and the matching up; move and up events are ignored while it is
     * false.
     */
    private boolean drawing;
    /**
     * Set only when the callback answers RESULT_ERROR; it switches the line and selected nodes to
     * ERROR_COLOR.
     */
    private boolean error;

    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int normalColor;
    private final int selectedColor;

    private OnNodeTouchListener onNodeTouchListener;
    private CallBack callBack;

    /**
     * Posted by finish after an error result, and removed on a new down event and on detach, so a
     * stale clear never wipes a newer pattern.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColor = getResources().getColor(R.color.light_gray);
        selectedColor = getResources().getColor(R.color.main_color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnNodeTouchListener(OnNodeTouchListener onNodeTouchListener) {
        this.onNodeTouchListener = onNodeTouchListener;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is a square of the smaller inner side, centred in the padded area. For a
        // 300×400 view without padding: side 300, cell 100, left 0, top 50, so node 4 sits at
        // (150, 200).
        float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float cell = side / 3;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
        for (int i = 0; i < 9; i++) {
            // i % 3 is the column and i / 3 the row, each centre half a cell in.
            nodeX[i] = left + cell * (i % 3 + 0.5f);
            nodeY[i] = top + cell * (i / 3 + 0.5f);
        }
        // With cell 100 the dots have a radius of about 16.7 and the line is about 5.6 wide.
        nodeRadius = cell / 6;
        linePaint.setStrokeWidth(nodeRadius / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square by default: the smaller of the offered sides.
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int side = Math.min(w, h);
        // An EXACTLY spec keeps its size even if it is not square; onSizeChanged still centres a
        // square grid inside.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? w : side,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? h : side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled view pass touches on without drawing.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture cancels a pending error clear and starts from an empty grid.
                removeCallbacks(clearRunnable);
                clearPattern();
                drawing = true;
                track(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    track(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Skips finish when clearPattern has already ended the gesture, so no pattern is
                // reported twice.
                if (drawing) {
                    track(event.getX(), event.getY());
                    finish();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without calling the callback.
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void track(float x, float y) {
        fingerX = x;
        fingerY = y;
        int node = nodeAt(x, y);
        // Touch points outside every hit circle, or on a node already used, only move the trailing
        // line.
        if (node >= 0 && !selected.contains(node)) {
            // A straight jump over an unused node (e.g. 0 to 2) takes the node between as well.
            if (!selected.isEmpty()) {
                int last = selected.get(selected.size() - 1);
                // The column sums and the row sums are both even only when the two nodes are two
                // apart (or level) on each axis, so their average is a node. From 0 to 8 the
                // columns give 0+2 and the rows 0+2, both even, so node 4 is added; from 0 to 5
                // the row sum 1 is odd and nothing is added.
                if ((last % 3 + node % 3) % 2 == 0 && (last / 3 + node / 3) % 2 == 0) {
                    // select skips the middle node if it is already in the pattern, so it is never
                    // listed twice.
                    select((last + node) / 2);
                }
            }
            select(node);
        }
        invalidate();
    }

    /**
     * The listener hears of each node once, in the order it joins the pattern.
     */
    private void select(int node) {
        if (selected.contains(node)) {
            return;
        }
        selected.add(node);
        if (onNodeTouchListener != null) {
            onNodeTouchListener.onNodeTouched(node);
        }
    }

    private int nodeAt(float x, float y) {
        // The hit circle has twice the drawn radius, cell / 3; centres are a cell apart, so two
        // hit circles never overlap and the first match is the only one.
        float hitRadius = nodeRadius * 2;
        for (int i = 0; i < 9; i++) {
            float dx = x - nodeX[i];
            float dy = y - nodeY[i];
            if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                return i;
            }
        }
        // -1 means the point is on no node.
        return -1;
    }

    private void finish() {
        drawing = false;
        // A gesture that touched no node ends without calling the callback.
        if (selected.isEmpty()) {
            invalidate();
            return;
        }
        // Node numbers are single digits, so nodes 0, 1, 2, 5 give "0125".
        StringBuilder sb = new StringBuilder();
        for (int node : selected) {
            sb.append(node);
        }
        // With no callback the pattern is simply accepted and cleared; any answer other than
        // RESULT_ERROR clears it as well.
        int result = callBack == null ? RESULT_RESET : callBack.onFinish(new Password(sb.toString()));
        if (result == RESULT_ERROR) {
            error = true;
            invalidate();
            // The pattern stays on screen in the error colour for ERROR_SHOW_MILLIS before
            // clearRunnable runs.
            postDelayed(clearRunnable, ERROR_SHOW_MILLIS);
        } else {
            clearPattern();
        }
    }

    private void clearPattern() {
        selected.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending clear so it does not run after the view leaves the window.
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One colour serves both the line and the selected nodes.
        int activeColor = error ? ERROR_COLOR : selectedColor;
        if (!selected.isEmpty()) {
            path.reset();
            for (int i = 0; i < selected.size(); i++) {
                int node = selected.get(i);
                if (i == 0) {
                    path.moveTo(nodeX[node], nodeY[node]);
                } else {
                    path.lineTo(nodeX[node], nodeY[node]);
                }
            }
            // While the finger is down, the line continues from the last node to the touch point.
            if (drawing) {
                path.lineTo(fingerX, fingerY);
            }
            linePaint.setColor(activeColor);
            canvas.drawPath(path, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            nodePaint.setColor(on ? activeColor : normalColor);
            // Selected nodes are drawn at full radius, the others at 60 percent.
            canvas.drawCircle(nodeX[i], nodeY[i], on ? nodeRadius : nodeRadius * 0.6f, nodePaint);
        }
    }

    /**
     * nodeId is the node number, 0 to 8.
     */
    public interface OnNodeTouchListener {
        void onNodeTouched(int nodeId);
    }

    public interface CallBack {
        /**
         * @return {@link #RESULT_RESET} to clear the view, {@link #RESULT_ERROR} to show the
         * pattern as wrong first
         */
        int onFinish(Password password);
    }

    /**
     * A drawn pattern; string holds the node numbers in the order drawn, e.g. "0125".
     */
    public static class Password {
        public final String string;

        public Password(String string) {
            this.string = string;
        }

        @Override
        public boolean equals(Object o) {
            // Two passwords are equal when their node strings match; hashCode uses the same
            // string, keeping the two consistent.
            return o instanceof Password && string.equals(((Password) o).string);
        }

        @Override
        public int hashCode() {
            return string.hashCode();
        }
    }
}
