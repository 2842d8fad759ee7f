/*
 * Exercises the tenant contact picker. Each test signs in, launches ContactSelectActivity for
 * tenant "8" and waits until its group list has two groups. It then opens a unit or the search,
 * ticks rows and confirms. The helpers follow one pattern: find a list by id, force a layout where
 * row view holders are needed, click, then idle the main looper. confirm() returns the employees
 * the picker hands back in its result intent.
 */
package com.zennomex.baselibrary.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.fragment.ContactTenantFragment;
import com.zennomex.baselibrary.widget.SearchBar;
import com.zennomex.contact.ContactSelectActivity;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;

/** The tenant contact picker as the page's bridge opens it (ContactSelectActivity). */
public class ContactPickerTest extends AppTestCase {

    /**
     * The groups are filled from a server reply, hence the wait. openUnit's fixed offsets rely on
     * there being exactly two groups.
     */
    static ContactSelectActivity open() {
        signIn("zhang.wei", "Zhang#2024");
        ContactSelectActivity picker = launch(ContactSelectActivity.class, new Intent().putExtra("tenantId", "8"));
        await(() -> groups(picker).getExpandableListAdapter() != null && groups(picker).getExpandableListAdapter().getGroupCount() == 2);
        return picker;
    }

    static ExpandableListView groups(Activity picker) {
        return picker.findViewById(R.id.lsv_contact);
    }

    static RecyclerView list(Activity picker) {
        return picker.findViewById(R.id.rcv_list);
    }

    /** Opens the tenant's unit at the given row under the company group. */
    static void openUnit(Activity picker, int child) {
        // Flat position is 1 + child because the group 0 header takes flat position 0, so child 0
        // sits at 1. This holds only while group 0 comes first and is expanded.
        groups(picker).performItemClick(null, 1 + child, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tick(Activity picker, int row) {
        android.view.View decor = picker.getWindow().getDecorView();
        // The window is measured and laid out at 1080 x 1920 so the RecyclerView binds its rows.
        // Without this, findViewHolderForAdapterPosition returns null and the checkbox lookup
        // fails.
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // The row must fall inside the laid-out 1920-pixel height, or its holder is null.
        list(picker).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ckb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ArrayList<UnitInfo.Employee> confirm(Activity picker) {
        click(picker, R.id.tv_ok);
        // The picker finishes after tv_ok; waiting for that makes the result code and intent final
        // before they are read.
        await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getParcelableArrayListExtra("result");
    }

    @Test
    public void tickedColleagueGoesBackToThePage() {
        ContactSelectActivity picker = open();
        openUnit(picker, 0);
        // The unit's entries load from the server, so the test waits until both rows are in the
        // list.
        await(() -> list(picker) != null && list(picker).getAdapter().getItemCount() == 2);
        // Row 1 of the unit's two entries is a single person, so the counter reads 1 person and 0
        // units, and the result holds that one employee.
        tick(picker, 1);
        assertEquals("Selected: 1 people, 0 units", text(picker, R.id.tv_has_selected));
        ArrayList<UnitInfo.Employee> result = confirm(picker);
        assertEquals(1, result.size());
        assertEquals("Zhao Lei", result.get(0).getName());
        assertEquals("2004", result.get(0).getEmployeeId());
    }

    @Test
    public void tickedUnitSendsItsStaffFromTheServer() {
        ContactSelectActivity picker = open();
        openUnit(picker, 1);
        await(() -> list(picker) != null && list(picker).getAdapter().getItemCount() == 2);
        // Row 0 here is a unit rather than a person. The counter then reads 2 people and 1 unit,
        // and the result holds both staff members in the order the server lists them.
        tick(picker, 0);
        assertEquals("Selected: 2 people, 1 units", text(picker, R.id.tv_has_selected));
        ArrayList<UnitInfo.Employee> result = confirm(picker);
        assertEquals(2, result.size());
        assertEquals("Wang Fang", result.get(0).getName());
        assertEquals("Sun Li", result.get(1).getName());
    }

    @Test
    public void searchFindsColleaguesByName() {
        ContactSelectActivity picker = open();
        // Tapping the search row shows the search bar, whose text filters the same rcv_list down
        // to one match.
        click(picker, R.id.rlt_search);
        SearchBar bar = picker.findViewById(R.id.search_bar);
        bar.setSearchText("wang");
        await(() -> list(picker).getAdapter().getItemCount() == 1);
        tick(picker, 0);
        assertEquals("Wang Fang", confirm(picker).get(0).getName());
    }

    @Test
    public void otherTenantsOpenTheirOwnList() {
        ContactSelectActivity picker = open();
        ExpandableListView groups = groups(picker);
        // getFlatListPosition finds group 1's header wherever group 0's expanded children push it,
        // unlike the fixed offset openUnit uses.
        int otherTenants = groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        groups.performItemClick(null, otherTenants, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker keeps its pages in the top fragment's child fragment manager, and the newest
        // page is the last fragment there.
        android.support.v4.app.FragmentManager pages = ((android.support.v4.app.Fragment) picker.getTopFragment()).getChildFragmentManager();
        await(() -> pages.getFragments().get(pages.getFragments().size() - 1) instanceof ContactTenantFragment);
        ExpandableListView tenants = pages.getFragments().get(pages.getFragments().size() - 1).getView().findViewById(R.id.lsv_contact);
        // The other tenants' page lists exactly one group.
        assertEquals(1, tenants.getExpandableListAdapter().getGroupCount());
        assertEquals("SRM Platform", ((android.widget.TextView) tenants.getExpandableListAdapter()
                .getGroupView(0, true, null, tenants).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void unknownUnitShowsTheServersMessage() {
        signIn("zhang.wei", "Zhang#2024");
        // The list page is then started directly for unit "777", bypassing the group list. The
        // server's error text must reach a toast while the picker stays open.
        ContactSelectActivity picker = launch(ContactSelectActivity.class, new Intent().putExtra("tenantId", "8"));
        ((me.yokeyword.fragmentation.SupportFragment) picker.getTopFragment())
                .start(com.zennomex.baselibrary.contact.fragment.ContactListFragment.newInstance("8", "777"));
        awaitToast("No such unit: 777");
        assertTrue(!picker.isFinishing());
    }
}
