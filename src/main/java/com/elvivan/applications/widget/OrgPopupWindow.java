/*
 * Full-width popup that lists organizations through OrgPopupAdapter, sliding its card down from
 * above when it opens and back up before it closes. The constructor sizes the window from the
 * number of items and starts the card shifted up by that height. showAsDropDown animates the card
 * to 0. The public dismiss() animates it back to -height and only closes the window, through
 * dismiss(boolean), when that animation ends. setOnItemClickListener hands item clicks straight to
 * the inner ListView.
 */
package com.elvivan.applications.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zennomex.baselibrary.bean.Organization;
import com.elvivan.applications.R;

import java.util.ArrayList;

/**
 * 公司转换界面
 */
public class OrgPopupWindow extends PopupWindow {
    private static final String TAG = "OrgPopupWindow";
    private CardView cardView;
    private ListView lsvOrg;
    private OrgPopupAdapter mAdapter;
    private int height;
    private int itemHeight;

    public OrgPopupWindow(Context context, ArrayList<Organization> mData) {
        super();

        View view = LayoutInflater.from(context).inflate(R.layout.app_popupwindow_org, null);
        cardView = (CardView) view.findViewById(R.id.cardview_container);
        lsvOrg = (ListView) view.findViewById(R.id.lsv_org);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 适配各种分辨率手机
        itemHeight = (int) context.getResources().getDimension(R.dimen.dp_44);
        // Space for one row per item plus a quarter row. With 3 items and an itemHeight of 44 px:
        // 3 * 44 + 44 / 4 = 132 + 11 = 143. An empty list still gives itemHeight / 4.
        height = mData.size() * itemHeight + itemHeight / 4;
        setHeight(height);

        // Starts the card fully above its slot, so the first show slides it into view.
        cardView.setTranslationY(-height);

        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets older Android versions close a focusable,
        // outside-touchable popup on an outside tap or the back key.
        setBackgroundDrawable(new BitmapDrawable());

        mAdapter = new OrgPopupAdapter(context, mData);
        lsvOrg.setAdapter(mAdapter);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // The view's animator keeps its last listener. Clearing it stops the close-on-end listener
        // left by an earlier dismiss() from closing this newly shown popup.
        cardView.animate().translationY(0).setDuration(200).setListener(null).start();
    }

    @Override
    public void dismiss() {
        // Outside taps and the back key also come through here, so every close path plays the
        // slide-up animation before the window goes away.
        cardView.animate().translationY(-height).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Calls the overload that reaches super.dismiss(). Calling dismiss() here would
                // start the slide-up animation again rather than close the window.
                OrgPopupWindow.this.dismiss(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * The argument is ignored. This overload exists only to bypass the animated dismiss() and
     * close the window at once.
     */
    public void dismiss(boolean isDismiss) {
        super.dismiss();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        lsvOrg.setOnItemClickListener(listener);
    }
}
