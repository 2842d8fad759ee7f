/*
 * Popup that lists phone area numbers in a wrapping row grid and passes the chosen number to a
 * listener. It is as wide as the given parentWidth and as tall as its content, and because it is
 * focusable and outside-touchable, a tap outside it dismisses it. Clicks flow from
 * PhoneAreaNumAdapter through the anonymous listener to OnPhonePopClickListener.
 */
package com.elvivan.mine.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.elvivan.mine.R;
import com.elvivan.mine.adapter.PhoneAreaNumAdapter;

public class PhoneAreaPopWindow extends PopupWindow {

    private OnPhonePopClickListener mOnPhonePopClickListener;
    private RecyclerView choosePhoneAreaRV;
    private PhoneAreaNumAdapter phoneAreaNumAdapter;

    public PhoneAreaPopWindow(Context context, int parentWidth, OnPhonePopClickListener mOnPhonePopClickListener) {
        this.mOnPhonePopClickListener = mOnPhonePopClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.srm_phone_area_pop, null);
        choosePhoneAreaRV = view.findViewById(R.id.srm_choose_phone_area_rv);

        setContentView(view);
        setWidth(parentWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        phoneAreaNumAdapter = new PhoneAreaNumAdapter(context);
        phoneAreaNumAdapter.setListener(new PhoneAreaNumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String phoneAreaNum) {
                // With no listener the click is dropped and the list is not redrawn. Otherwise the
                // list is redrawn right after the listener runs.
                if (null != mOnPhonePopClickListener) {
                    mOnPhonePopClickListener.PhonePopClick(phoneAreaNum);
                    phoneAreaNumAdapter.notifyDataSetChanged();
                }
            }
        });
        // ROW plus WRAP lays items out left to right and starts a new line when the width runs
        // out.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        choosePhoneAreaRV.setLayoutManager(flexboxLayoutManager);
        choosePhoneAreaRV.setAdapter(phoneAreaNumAdapter);
    }

    public interface OnPhonePopClickListener {
        void PhonePopClick(String phoneAreaNum);
    }
}
