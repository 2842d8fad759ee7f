/*
 * Draws a 3 by 3 grid of dots showing which cells of a pattern are marked. appendPattern() marks a
 * cell and redraws the view. clear() unmarks every cell, and setRun(false) makes appendPattern()
 * ignore new marks.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;

public class PatternShortcutView extends View {

    private static final String TAG = "PatternShortcutView";

    /**
     * Cells are stored in row-major order: index = row * 3 + column, from 0 to 8.
     */
    private boolean[] pattern = new boolean[]{false, false, false, false, false, false, false, false, false};

    private float radius    = 10;
    private float span;
    private Paint paintBackground;
    private Paint paintForeground;
    private int appendedIndex   = 0;
    private boolean run         = true;
    public PatternShortcutView(Context context) {
        this(context, null);
    }

    public PatternShortcutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        this.paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintBackground.setColor(getResources().getColor(R.color.light_gray));
        this.paintForeground = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintForeground.setColor(getResources().getColor(R.color.main_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //初始化各个角度的圆心
        int index = 0;
        // Half the width, minus twice the radius, gives the spacing between dot centres. The
        // half-width uses integer division, so a width of 101 counts as 50. For a view 100 pixels
        // wide, span is 30 and the centres fall at 10, 40 and 70 on each axis.
        this.span = getWidth() / 2 - radius * 2;
        for (int i = 0; i < 3; i++){
            for(int j = 0; j < 3; j++){

                if(this.pattern[index]){
                    // Marked cells use the foreground paint and the others use the background
                    // paint. The drawn dot radius is fixed at 10.
                    canvas.drawCircle(j * span + this.radius, i * span + this.radius, 10, this.paintForeground);
                }else{
                    canvas.drawCircle(j * span + this.radius, i * span + this.radius, 10, this.paintBackground);
                }
                index ++;
            }
        }
    }

    public void appendPattern(int index){
        if(!run){
            return;
        }
        // An index outside 0 to 8 throws an ArrayIndexOutOfBoundsException.
        this.pattern[index] = true;
        invalidate();
    }

    public void clear(){
        this.appendedIndex  = 0;
        this.pattern        = new boolean[]{false, false, false, false, false, false, false, false, false};
        this.invalidate();
    }

    public void setRun(boolean run) {
        this.run = run;
    }
}
