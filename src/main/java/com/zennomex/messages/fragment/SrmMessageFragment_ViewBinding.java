/*
 * Connects SrmMessageFragment to its layout. The constructor looks up the list and empty view into
 * the fragment's fields and attaches click listeners to the more and back icons, which call
 * onMoreClick and goBack. unbind reverses all of this and can run only once.
 */
package com.zennomex.messages.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.messages.R;

public class SrmMessageFragment_ViewBinding implements Unbinder {
    private SrmMessageFragment target;

    private View ivMoreView;
    private View ivBackView;

    @UiThread
    public SrmMessageFragment_ViewBinding(final SrmMessageFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw IllegalStateException, naming the field or method, when the
        // id is missing from source.
        target.rcvMsgList = Utils.findRequiredViewAsType(source, R.id.rcv_msg_list, "field 'rcvMsgList'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMoreClick'");
        ivMoreView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap opens the menu once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMoreClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'goBack'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SrmMessageFragment target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvMsgList = null;
        target.emptyView = null;

        // Removing the listeners lets the fragment be released, since each anonymous listener
        // holds the final target.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
