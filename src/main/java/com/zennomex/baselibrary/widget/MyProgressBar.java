/*
 * A progress bar that animates to a new value and hides itself when the animation ends.
 * setAnimateProgress() cancels any running animation and starts a new one from the current value
 * or from zero. The listener shows the bar on start. On end it hides the bar, first resetting
 * progress to 0 if it reached 100.
 */
package com.zennomex.baselibrary.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar {
    private ObjectAnimator animator;

    public MyProgressBar(Context context) {
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 动画更新进度条
     * @param progress
     */
    public void setAnimateProgress(int progress) {

        if (animator != null && animator.isRunning()) {
            // Cancelling an animator also fires its end callback, which hides the bar and may
            // reset it to 0, so progress is read only after this call.
            animator.cancel();
        }
        int lastProgress = getProgress();
        // A lower target restarts the animation from zero: at 80, asking for 30 animates from 0 to
        // 30.
        if (lastProgress > progress) {
            lastProgress = 0;
        }
        startAnimator(lastProgress, progress);
    }

    private void startAnimator(int lastProgress, int progress) {
        // Animates the progress property over 10 seconds, speeding up toward the end.
        animator = ObjectAnimator.ofInt(this, "progress", lastProgress, progress).setDuration(10000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (getProgress() >= 100) {
                    setProgress(0);
                }
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Started after the listener is added, so its start callback shows the bar again.
        animator.start();
    }
}
