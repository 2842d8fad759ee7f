/*
 * Binds the search activity's view fields by id under a root view and routes clicks on four views
 * to activity methods. Lookup happens once, in the constructor, in a fixed order. Each click
 * target is kept in its own field so that unbind() can later detach its listener. unbind() nulls
 * every bound field on the activity and may run only once per binding; a second call throws.
 */
package com.elvivan.search.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.search.R;
import com.elvivan.search.view.FlowLayout;

public class SearchDeptAndPersonActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); a null here is the marker that the bindings were already cleared.
     */
    private SearchDeptAndPersonActivity target;

    /**
     * The four clickable views are kept here because unbind() needs them to remove their
     * listeners, and two of them (cancel and delete) have no field on the activity at all.
     */
    private View viewDelete;
    private View viewCancle;
    private View viewShowMoreDepartment;
    private View viewShowMoreContacts;

    public SearchDeptAndPersonActivity_ViewBinding(SearchDeptAndPersonActivity target) {
        // The window's decor view is used as the root, so any id in the activity's whole layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SearchDeptAndPersonActivity_ViewBinding(final SearchDeptAndPersonActivity target, View source) {
        this.target = target;

        // A required lookup fails if the id is absent or the view has a different type; the quoted
        // text names the field in that error.
        target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contactsRecyclerView, "field 'contactsRecyclerView'", RecyclerView.class);
        target.departmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.departmentRecyclerView, "field 'departmentRecyclerView'", RecyclerView.class);
        target.departmentLayout = Utils.findRequiredViewAsType(source, R.id.departmentLayout, "field 'departmentLayout'", LinearLayout.class);
        target.contactLayout = Utils.findRequiredViewAsType(source, R.id.contactLayout, "field 'contactLayout'", LinearLayout.class);
        // The view is found once as a plain View so the same instance can be cast into the field
        // and also receive the click listener.
        View view = Utils.findRequiredView(source, R.id.showMoreDepartment, "field 'showMoreDepartment' and method 'showMoreDepartmentListener'");
        target.showMoreDepartment = Utils.castView(view, R.id.showMoreDepartment, "field 'showMoreDepartment'", LinearLayout.class);
        viewShowMoreDepartment = view;
        // The debouncing listener drops rapid repeat clicks, so showMoreDepartmentListener is not
        // run several times for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMoreDepartmentListener();
            }
        });
        view = Utils.findRequiredView(source, R.id.showMoreContacts, "field 'showMoreContacts' and method 'showMoreContactsListener'");
        target.showMoreContacts = Utils.castView(view, R.id.showMoreContacts, "field 'showMoreContacts'", LinearLayout.class);
        viewShowMoreContacts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMoreContactsListener();
            }
        });
        target.searcgEt = Utils.findRequiredViewAsType(source, R.id.searcgEt, "field 'searcgEt'", EditText.class);
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'historyLayout'", LinearLayout.class);
        target.contactScroll = Utils.findRequiredViewAsType(source, R.id.contactScroll, "field 'contactScroll'", ScrollView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flowLayout'", FlowLayout.class);
        // Cancel and delete bind only a click method and no field, so the view is kept only in
        // viewCancle and viewDelete.
        view = Utils.findRequiredView(source, R.id.cancle, "method 'cancle'");
        viewCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancle();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'deleteHistory'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteHistory();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken because this.target is cleared before the activity's fields are
        // nulled.
        SearchDeptAndPersonActivity target = this.target;
        // Calling unbind() twice reaches this branch, because the first call left target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views once unbinding is
        // done.
        target.contactsRecyclerView = null;
        target.departmentRecyclerView = null;
        target.departmentLayout = null;
        target.contactLayout = null;
        target.showMoreDepartment = null;
        target.showMoreContacts = null;
        target.searcgEt = null;
        target.historyLayout = null;
        target.contactScroll = null;
        target.noDataLayout = null;
        target.flowLayout = null;

        // Clearing the listeners matters because each anonymous listener captures the activity;
        // otherwise the views would keep it reachable.
        viewShowMoreDepartment.setOnClickListener(null);
        viewShowMoreDepartment = null;
        viewShowMoreContacts.setOnClickListener(null);
        viewShowMoreContacts = null;
        viewCancle.setOnClickListener(null);
        viewCancle = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
