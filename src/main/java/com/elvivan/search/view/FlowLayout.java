/*
 * Lays children out left to right and wraps to a new row when the next child's width, margins
 * included, would pass the available width. At most maxLine rows are kept. onMeasure builds the
 * rows into mAllViews and their heights into mLineHeight, and onLayout only reads those lists, so
 * layout depends on a measure pass having run first. Children are cast to MarginLayoutParams,
 * which the two generate methods supply for children added from XML or without params.
 */
package com.elvivan.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.elvivan.search.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Children grouped per row, filled in onMeasure. A child left out of every row is not
     * positioned by onLayout.
     */
    private List<List<View>> mAllViews = new ArrayList<>();

    private int maxLine =3;
    /**
     * Height of each row, including child margins, at the same index as its row in mAllViews.
     */
    private List<Integer> mLineHeight = new ArrayList<>();

    private String TAG = "TAG";

    public FlowLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // The attribute's default of 1 replaces the field's initial 3, so a layout without maxLine
        // shows a single row.
        maxLine = array.getInt(R.styleable.FlowLayout_maxLine, 1);

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both lists are rebuilt on every measure, so rows reflect the current children and width.
        mAllViews.clear();
        mLineHeight.clear();

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);//获得宽的测量模式
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);//获得高的测量模式

        int widthResult = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int lineHeight = 0, lineWidth = 0;
        //最后测量的子控件高度
        int childHeight = 0;
        //当前行最高子控件的高度
        int maxChildHeight = 0;
        int count = getChildCount();//所有子控件个数

        //临时集合，用于存放每一行的子View
        List<View> lineViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //测量每一个子控件的大小
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            //得到的子控件宽，高，包括Margin
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            // Example with width 100, children 40 wide and maxLine 2: the first two fill 80, and
            // the third would reach 120. That closes row [c0, c1] and starts a new row with c2.
            if (lineWidth + childWidth > widthSize) {//控件宽度大于可用宽度需要换行
                // When the row limit is reached, the loop stops. The current row is still saved
                // after the loop, and the remaining children join no row. Example: with maxLine 1,
                // in the case above only [c0, c1] is kept and c2 is not laid out.
                if (mAllViews.size() == maxLine - 1) {
                    widthResult = Math.max(widthResult, lineWidth);
                    lineHeight += maxChildHeight;
                    break;
                }

                widthResult = Math.max(widthResult, lineWidth);//取最大宽度
                lineWidth = childWidth;//重新开启新行
                lineHeight += maxChildHeight;//叠加行高

                //保存每一行的子控件
                mAllViews.add(lineViews);
                //保存每一行的行高
                mLineHeight.add(maxChildHeight);
                maxChildHeight = childHeight;
                //暂存每一行的子控件的集合
                lineViews = new ArrayList<>();
                lineViews.add(child);


                Log.e("需要换行", "hight--" + lineHeight);
                Log.e("onMeasure", "AllViews.size()  --  > " + mAllViews.size());
            } else {
                lineWidth = lineWidth + childWidth;//不换行，宽度叠加
                maxChildHeight = Math.max(maxChildHeight, childHeight);
                lineViews.add(child);
                Log.e("不需要换行", "hight--" + lineHeight);

            }

            // The last child's row is added to the height here, because no later wrap would add
            // it.
            if (i == count - 1) {
                widthResult = Math.max(widthResult, lineWidth);
                lineHeight += maxChildHeight;
                Log.e("最后一个view", "hight--" + lineHeight);
            }
        }

        //保存最后一行
        mLineHeight.add(maxChildHeight);
        mAllViews.add(lineViews);
        //设定当前ViewGroup的宽、高
        //确定宽度
        int resultWidth = (widthModel == MeasureSpec.EXACTLY ? widthSize : widthResult);
        //确定高度
        int resultHeight = (heightModel == MeasureSpec.EXACTLY ? heightSize : lineHeight);
        setMeasuredDimension(resultWidth, resultHeight);
        Log.e("onMeasure", "mAllViews.size() -- > " + mAllViews.size() + "   mLineHeight.size() -- > " + mLineHeight.size()
                + "Height -- > " + lineHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //当前行的view
        List<View> lineViews = new ArrayList<>();

        //行数
        int lineNum = mAllViews.size();
        //top 为子View的top坐标
        int top = 0;
        //对每一行的view进行布局
        for (int i = 0; i < lineNum; i++) {
            // Coordinates start at 0,0 of this layout, and each row's top is the sum of the
            // heights of the rows before it.
            lineViews = mAllViews.get(i);
            //当前行的行高
            int lineHeight = mLineHeight.get(i);
            Log.e("onLayout", "第" + i + "行 ：" + lineViews.size() + "-------lineHeight" + lineHeight);
            //定义子View在父View中的left坐标
            int left = 0;
            //遍历当前行的所有View
            View view = null;
            for (int j = 0; j < lineViews.size(); j++) {

                view = lineViews.get(j);

                //判断是否显示
                if (view.getVisibility() == View.GONE) {
                    // A GONE child is skipped without advancing left, so it leaves no gap,
                    // although onMeasure still counted its width.
                    continue;
                }
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                //子View左方的坐标
                int lc = left + layoutParams.leftMargin;
                //子View上方的坐标
                int tc = top + layoutParams.topMargin;
                //子View右方的坐标
                int rc = lc + view.getMeasuredWidth();
                //子View下方的坐标
                int bc = tc + view.getMeasuredHeight();
                //为子View进行布局
                view.layout(lc, tc, rc, bc);
                // Moves past this child's width and both margins, matching the widths used when
                // rows were built.
                left += view.getMeasuredWidth() + layoutParams.rightMargin+layoutParams.leftMargin;
            }
            top += lineHeight;
        }
        Log.v("onLayout", "onLayout   mAllViews.size() -- > " + mAllViews.size() + "   mLineHeight.size() -- > " + mLineHeight.size());

    }

    /**
     * 与当前ViewGroup对应的LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets margins written in XML reach the children, which onMeasure and onLayout require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content size and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
