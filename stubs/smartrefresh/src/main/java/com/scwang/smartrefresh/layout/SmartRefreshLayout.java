/*
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout), written from this app's
 * callers. A layout around one content view (and an optional RefreshHeader child): pulling the
 * content down past the header height while it is scrolled to its top starts a refresh, pulling
 * it up past the footer height while it is scrolled to its end starts a load-more; each calls its
 * listener, and finishRefresh/finishLoadMore put the content back. autoRefresh starts a refresh
 * from code. A pull only starts when its listener is set and it is enabled.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pulls are tracked only through this layout's own touch handling, with no nested scrolling as in
 * the library. Every offset change is applied at once through setTranslationY, where the library
 * animates the content and header. Load-more works without any RefreshFooter view: the content
 * just moves.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private View mContent;
    private RefreshHeader mHeader;
    private int mHeaderHeight;
    private boolean mHeaderHeightSet;
    private final int mFooterHeight;
    private final int mTouchSlop;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullingDown;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mResetRefresh = new Runnable() {
        @Override
        public void run() {
            if (mState == RefreshState.RefreshFinish) {
                moveSpinner(0);
                setState(RefreshState.None);
            }
        }
    };
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeaderHeight = dp2px(60);
        mFooterHeight = dp2px(60);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        if (header != null) {
            addView(header.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = dp2px(heightDp);
        mHeaderHeightSet = true;
        if (mHeader != null) {
            mHeader.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if ((mState != RefreshState.None && mState != RefreshState.RefreshFinish)
                || !mEnableRefresh || mRefreshListener == null) {
            return false;
        }
        mHandler.removeCallbacks(mResetRefresh);
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        int delay = mHeader != null ? mHeader.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        if (delay > 0) {
            mHandler.postDelayed(mResetRefresh, delay);
        } else {
            mResetRefresh.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            moveSpinner(0);
            setState(RefreshState.None);
        }
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    // ---- children ----

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mHeader == null && child instanceof RefreshHeader) {
            mHeader = (RefreshHeader) child;
        }
        if (mHeader != null && child == mHeader.getView()) {
            LayoutParams params = child.getLayoutParams();
            if (!mHeaderHeightSet && params != null && params.height > 0) {
                mHeaderHeight = params.height;
            }
            mHeader.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
        } else if (mContent == null) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        } else if (mHeader != null && child == mHeader.getView()) {
            mHeader = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) mContent.getLayoutParams();
            width = mContent.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            height = mContent.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mHeader != null) {
            int headerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            mHeader.getView().measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams params = (MarginLayoutParams) mContent.getLayoutParams();
            int contentLeft = left + params.leftMargin;
            int contentTop = top + params.topMargin;
            mContent.layout(contentLeft, contentTop,
                    contentLeft + mContent.getMeasuredWidth(), contentTop + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        applySpinner();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mResetRefresh);
        mResetRefresh.run();
    }

    // ---- touch ----

    /** The content decides for itself whether to intercept; this layout still watches for pulls. */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    startDragIfPulled(dy);
                }
                if (mDragging) {
                    onDrag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(float dy) {
        if (mDragging || mState != RefreshState.None || mContent == null) {
            return;
        }
        if (dy > mTouchSlop && mEnableRefresh && mRefreshListener != null && !canScroll(mContent, -1)) {
            mDragging = true;
            mPullingDown = true;
        } else if (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null && !canScroll(mContent, 1)) {
            mDragging = true;
            mPullingDown = false;
        }
    }

    private void onDrag(float dy) {
        int offset = (int) (dy * DRAG_RATE);
        if (mPullingDown) {
            int spinner = Math.max(0, Math.min(offset, maxDrag(mHeaderHeight)));
            moveSpinner(spinner);
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mHeader != null) {
                mHeader.onPulling(spinner / (float) mHeaderHeight, spinner, mHeaderHeight, maxDrag(mHeaderHeight));
            }
        } else {
            // A pull-up moves only the content, since no footer view is drawn. The fixed 60dp
            // footer height set in the constructor is both the distance needed to trigger loading
            // and the offset where the content rests while loading. The library instead lays out a
            // RefreshFooter there.
            int spinner = Math.min(0, Math.max(offset, -maxDrag(mFooterHeight)));
            moveSpinner(spinner);
            setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            moveSpinner(-mFooterHeight);
            setState(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        } else {
            if (mHeader != null && mSpinner > 0) {
                mHeader.onReleasing(mSpinner / (float) mHeaderHeight, mSpinner, mHeaderHeight, maxDrag(mHeaderHeight));
            }
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }

    private void startRefresh() {
        moveSpinner(mHeaderHeight);
        setState(RefreshState.Refreshing);
        if (mHeader != null) {
            mHeader.onReleased(this, mHeaderHeight, maxDrag(mHeaderHeight));
            mHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        mRefreshListener.onRefresh(this);
    }

    // ---- state and offset ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        if (mContent != null) {
            // The content jumps straight to the new offset. That includes the trip back to 0 after
            // finishRefresh or finishLoadMore, which the library animates.
            mContent.setTranslationY(mSpinner);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
