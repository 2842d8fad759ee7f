/*
 * Provides a SmartRefreshLayout header that plays a frame animation while refreshing and then
 * slides a success text in from the right. The constructor inflates the layout and applies colours
 * from XML attributes. onPulling captures the loading drawable, onStartAnimator starts it, and
 * onFinish slides the text in and schedules a reset of both. onMeasure keeps the success text
 * parked off-screen at the header's width between refreshes.
 */
package com.zennomex.baselibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SrmRefreshHeader extends RelativeLayout implements RefreshHeader {
    private TextView tvRefreshTip;
    private ImageView ivLoading;
    private TextView tvRefreshSuccess;
    private AnimatorSet tvAnimatorSet = new AnimatorSet();
    private ObjectAnimator tvObjectAnimator = null;
    private AnimationDrawable animationDrawable;
    /**
     * Holds the latest measured width; it is only logged.
     */
    private int mWidth;

    public SrmRefreshHeader(Context context) {
        this(context, null);
    }

    public SrmRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SrmRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Each colour falls back to its hard-coded default when the attribute is absent. The
        // TypedArray is recycled right after the reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SrmRefreshHeader);
        int bg = typedArray.getColor(R.styleable.SrmRefreshHeader_tvBg, Color.parseColor("#FFFFFF"));
        int tvSuccessColor = typedArray.getColor(R.styleable.SrmRefreshHeader_tvSuccessColor, Color.parseColor("#82879E"));
        int tvRefreshTipColor = typedArray.getColor(R.styleable.SrmRefreshHeader_tvRefreshTipColor, Color.parseColor("#82879E"));
        typedArray.recycle();

        // Inflated with attachToRoot false so the child views can be looked up and styled before
        // addView attaches the whole tree.
        View view = LayoutInflater.from(context).inflate(R.layout.srm_laoding_layout, this,false);
        tvRefreshTip = view.findViewById(R.id.tv_refresh_tip);
        ivLoading = (ImageView) view.findViewById(R.id.srm_iv_loading);
        tvRefreshSuccess = view.findViewById(R.id.tv_refresh_success);
        tvRefreshSuccess.setBackgroundColor(bg);
        tvRefreshSuccess.setTextColor(tvSuccessColor);
        tvRefreshTip.setTextColor(tvRefreshTipColor);
        addView(view);
    }



    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled, instead of
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * Grabbed lazily on the first pull, by which time the inflated background exists. The cast
     * requires srm_iv_loading's background to be an AnimationDrawable.
     */
    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        if (animationDrawable ==null){
            animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        // The isRunning check stops a second start call from restarting the frames when the
        // callback fires more than once.
        if (animationDrawable!=null&&!animationDrawable.isRunning()){
            animationDrawable.start();
        }
    }

    /**
     * The returned 500 is how many milliseconds the refresh layout waits before closing the
     * header. That is enough for the 300 ms slide-in to finish and stay visible.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Reset the loading animation and hide the success text after a delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationDrawable!=null&&animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
                tvRefreshSuccess.setTranslationX(tvRefreshSuccess.getWidth());
                tvAnimatorSet.cancel();
            }
        }, 600);
        startTextViewAnimator();
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The success text is measured again with the header's own specs. Its minimum width and
        // translation are then set to the full width, so with a 1080 px width it sits at
        // translationX 1080, just past the right edge.
        measureChild(tvRefreshSuccess,widthMeasureSpec,heightMeasureSpec);
        LogUtils.d("RefreshHeader", "onMeasure");
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mWidth = width;

        tvRefreshSuccess.setMinWidth(width);
        tvRefreshSuccess.setTranslationX(width);

    }

    private void startTextViewAnimator() {
        LogUtils.d("RefreshHeader", "mWidth = " + mWidth);
        LogUtils.d("RefreshHeader", "tv_width = " + tvRefreshSuccess.getWidth());
        LogUtils.d("RefreshHeader", "tv_X = " + tvRefreshSuccess.getX());
        if (tvObjectAnimator == null) {
            // Created only on the first call, so the start offset is the text width at that moment
            // and is reused for every later refresh. Over 300 ms the text moves from that offset
            // to 0, sliding in from the right.
            tvObjectAnimator = ObjectAnimator.ofFloat(tvRefreshSuccess, "translationX", tvRefreshSuccess.getWidth(), 0);
            tvObjectAnimator.setDuration(300);
        }
        tvAnimatorSet.play(tvObjectAnimator);
        tvAnimatorSet.start();
        // Listeners are cleared before one is added, so repeated refreshes do not pile up
        // listeners on the shared set.
        tvAnimatorSet.removeAllListeners();
        tvAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
