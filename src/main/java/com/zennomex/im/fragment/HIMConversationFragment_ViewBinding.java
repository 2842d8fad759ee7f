/*
 * Connects three buttons in HIMConversationFragment's layout to its onForward, onCollection and
 * onDelete handlers and releases them on unbind. No view fields are assigned on the fragment; the
 * clickable views are kept here only so their listeners can be cleared, and each click goes
 * through a debouncing listener.
 */
package com.zennomex.im.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.im.R;

public class HIMConversationFragment_ViewBinding implements Unbinder {
    private HIMConversationFragment target;

    private View ivForwardView;
    private View ivCollectionView;
    private View ivDeleteView;

    public HIMConversationFragment_ViewBinding(final HIMConversationFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent, so the layout must contain all three buttons.
        view = Utils.findRequiredView(source, R.id.iv_forward, "method 'onForward'");
        ivForwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForward(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collection, "method 'onCollection'");
        ivCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollection(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDelete'");
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HIMConversationFragment target = this.target;
        // Guards against a second unbind, which would otherwise clear listeners on views already
        // released.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are cleared so the views stop holding the fragment through the click lambdas.
        ivForwardView.setOnClickListener(null);
        ivForwardView = null;
        ivCollectionView.setOnClickListener(null);
        ivCollectionView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;


    }
}
