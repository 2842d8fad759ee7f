/*
 * Connects a contacts-menu fragment to its inflated layout. The constructor looks up each view in
 * source and stores it in the fragment's fields. It also attaches debounced click listeners that
 * forward taps to no-argument fragment methods. Views that only carry a click handler are kept in
 * this binder's own fields instead of on the fragment. unbind must run once, after the
 * constructor, to null the fragment's view fields and detach every listener; a second call throws
 * because target has already been cleared.
 */
package com.elvivan.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.search.R;

public class SearchOutContactsMenuFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the flag that detects a repeated unbind.
     */
    private SearchOutContactsMenuFragment target;

    /**
     * Each of these fields holds a view that was given a click listener, kept so unbind can remove
     * that listener. view7f0b019f, view7f0b01a2, view7f0b01a0 and view7f0b003e are the same
     * objects as fragment fields, while view7f0b01b7 through view7f0b0222 are reachable only here.
     */
    private View view7f0b019f;
    private View view7f0b01a2;
    private View view7f0b01a0;
    private View view7f0b003e;
    private View view7f0b01b7;
    private View view7f0b01b8;
    private View view7f0b002b;
    private View view7f0b0072;
    private View view7f0b0222;

    public SearchOutContactsMenuFragment_ViewBinding(final SearchOutContactsMenuFragment target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw at bind time, so every
        // id here must exist in the layout passed as source. The string is only the description
        // used in that error.
        target.supplierCount = Utils.findRequiredViewAsType(source, R.id.supplierCount, "field 'supplierCount'", TextView.class);
        target.customerCount = Utils.findRequiredViewAsType(source, R.id.customerCount, "field 'customerCount'", TextView.class);
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", HorizontalScrollView.class);
        target.srmRefresh = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'srmRefresh'", SmartRefreshLayout.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
        target.recycleLv = Utils.findRequiredViewAsType(source, R.id.recycleLv, "field 'recycleLv'", RecyclerView.class);
        // Reused scratch variable: each clickable view is looked up once, cast into a fragment
        // field if it has one, stored for unbind, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.nav_one_text, "field 'nav_one_text' and method 'navOneClick'");
        target.nav_one_text = Utils.castView(view, R.id.nav_one_text, "field 'nav_one_text'", TextView.class);
        view7f0b019f = view;
        // DebouncingOnClickListener drops further clicks until the main thread has finished
        // handling the current one, so a quick double tap calls navOneClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navOneClick();
            }
        });
        // nav_two_text through nav_four_text are plain fields. For two and three, the click is
        // taken by the enclosing layouts bound below, and nav_four gets no listener at all.
        target.nav_two_text = Utils.findRequiredViewAsType(source, R.id.nav_two_text, "field 'nav_two_text'", TextView.class);
        target.nav_three_text = Utils.findRequiredViewAsType(source, R.id.nav_three_text, "field 'nav_three_text'", TextView.class);
        target.nav_four_text = Utils.findRequiredViewAsType(source, R.id.nav_four_text, "field 'nav_four_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nav_two, "field 'nav_two' and method 'navTwoClick'");
        target.nav_two = Utils.castView(view, R.id.nav_two, "field 'nav_two'", LinearLayout.class);
        view7f0b01a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navTwoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_three, "field 'nav_three' and method 'navThreeClick'");
        target.nav_three = Utils.castView(view, R.id.nav_three, "field 'nav_three'", LinearLayout.class);
        view7f0b01a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navThreeClick();
            }
        });
        target.nav_four = Utils.findRequiredViewAsType(source, R.id.nav_four, "field 'nav_four'", LinearLayout.class);
        // devideView and viewMask are bound as plain View, so any view class in the layout is
        // accepted for them.
        target.devideView = Utils.findRequiredView(source, R.id.devideView, "field 'devideView'");
        target.personRecycleLv = Utils.findRequiredViewAsType(source, R.id.personRecycleLv, "field 'personRecycleLv'", RecyclerView.class);
        target.viewMask = Utils.findRequiredView(source, R.id.viewMask, "field 'viewMask'");
        target.searchRecycleLv = Utils.findRequiredViewAsType(source, R.id.search_recycleLv, "field 'searchRecycleLv'", RecyclerView.class);
        target.searcgEt = Utils.findRequiredViewAsType(source, R.id.searcgEt, "field 'searcgEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'cancle'");
        target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", TextView.class);
        view7f0b003e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancle();
            }
        });
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        target.contactsTitle = Utils.findRequiredViewAsType(source, R.id.contacts_title, "field 'contactsTitle'", RelativeLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
        // These five views have no fragment field, so the binder only wires their clicks.
        view = Utils.findRequiredView(source, R.id.out_item_one, "method 'outItemOneClick'");
        view7f0b01b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.outItemOneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.out_item_two, "method 'outItemTwoClick'");
        view7f0b01b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.outItemTwoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
        view7f0b002b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'deleteClick'");
        view7f0b0072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchImg, "method 'iconSrmSearchClick'");
        view7f0b0222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iconSrmSearchClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the fragment's fields below can
        // still be reached.
        SearchOutContactsMenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.supplierCount = null;
        target.customerCount = null;
        target.navBar = null;
        target.srmRefresh = null;
        target.menuLayout = null;
        target.recycleLv = null;
        target.nav_one_text = null;
        target.nav_two_text = null;
        target.nav_three_text = null;
        target.nav_four_text = null;
        target.nav_two = null;
        target.nav_three = null;
        target.nav_four = null;
        target.devideView = null;
        target.personRecycleLv = null;
        target.viewMask = null;
        target.searchRecycleLv = null;
        target.searcgEt = null;
        target.cancle = null;
        target.contentLayout = null;
        target.contactsTitle = null;
        target.noDataLayout = null;

        // Listeners are removed after the fields are nulled. The views themselves stay alive with
        // the layout, so a click after unbind no longer reaches the fragment.
        view7f0b019f.setOnClickListener(null);
        view7f0b019f = null;
        view7f0b01a2.setOnClickListener(null);
        view7f0b01a2 = null;
        view7f0b01a0.setOnClickListener(null);
        view7f0b01a0 = null;
        view7f0b003e.setOnClickListener(null);
        view7f0b003e = null;
        view7f0b01b7.setOnClickListener(null);
        view7f0b01b7 = null;
        view7f0b01b8.setOnClickListener(null);
        view7f0b01b8 = null;
        view7f0b002b.setOnClickListener(null);
        view7f0b002b = null;
        view7f0b0072.setOnClickListener(null);
        view7f0b0072 = null;
        view7f0b0222.setOnClickListener(null);
        view7f0b0222 = null;
    }
}
