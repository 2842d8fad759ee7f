/*
 * Drives the people picker opened over home with one id passed in, checking how ticks on units and
 * on people become the result list, how an untick survives moving between units, and what confirm
 * does when nothing is ticked. Every test reaches the picker through home first, so the company
 * name the picker waits for is shown before anything is tapped. Row access always goes through a
 * full window layout, because RecyclerView holds view holders only for laid-out rows, and ticks
 * are followed by idling the main looper before the next check.
 */
package com.elvivan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvivan.search.activity.SearchContactsMainActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;

/** The people picker (chat, group, invitation) as the contacts tab and IM open it. */
public class PeoplePickerTest extends AppTestCase {
    /** The picker opened over home, whose application tab posts the company the picker waits for. */
    static SearchContactsMainActivity open() {
        com.zennomex.mainlibrary.activity.HomeActivity home = com.zennomex.mainlibrary.HomeTest.home();
        // the tab shows the company on its user card once it has posted it
        await(() -> !text(home, R.id.srm_app_user_info_company_tv).isEmpty());
        ARouter.getInstance().build("/search/SearchContactsMainActivity")
                .withStringArrayList("SELECT_PERSON_ID_LIST", new ArrayList<>(Collections.singletonList("2"))).navigation();
        SearchContactsMainActivity picker = (SearchContactsMainActivity) next(Robolectric.buildActivity(Activity.class).get());
        // The picker is usable once its first group row shows the company name; waiting on that
        // avoids tapping before its data has arrived.
        await(() -> "Zennomex Supply".equals(text(picker, R.id.group_text_one)));
        return picker;
    }

    static RecyclerView rows(Activity picker, int id) {
        View decor = picker.getWindow().getDecorView();
        // Exact 1080 by 1920 specs give the window a phone-sized area regardless of content, so
        // rows are bound for the positions the tests use.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return picker.findViewById(id);
    }

    static void tick(Activity picker, int listId, int row) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, which is why rows()
        // is called first.
        rows(picker, listId).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.selectCheckBox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ArrayList<PersonInfo> confirm(Activity picker) {
        click(picker, R.id.confirmButton);
        await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked people come back as a parcelable list under "data" in the result intent.
        return shadowOf(picker).getResultIntent().getParcelableArrayListExtra("data");
    }

    /** The picker showing the company's units: Zennomex Supply's two, Quality second. */
    static SearchContactsMainActivity companyUnits() {
        SearchContactsMainActivity picker = open();
        click(picker, R.id.level_two);
        await(() -> rows(picker, R.id.recycleLv) != null && rows(picker, R.id.recycleLv).getAdapter().getItemCount() == 2);
        return picker;
    }

    /** Opens the unit listed at the row below the shown one and waits for its staff. */
    static void openUnit(Activity picker, int row, int staff) {
        // item_next opens the unit, while the row's checkbox ticks it; the wait ends when the
        // staff list reaches the expected size.
        rows(picker, R.id.recycleLv).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_next).performClick();
        await(() -> rows(picker, R.id.personRecycleLv).getAdapter().getItemCount() == staff);
    }

    @Test
    public void tickedUnitBringsItsStaff() {
        SearchContactsMainActivity picker = companyUnits();
        tick(picker, R.id.recycleLv, 1);
        // Ticking one unit row counts people, not units, both in the selected number and in the
        // returned list.
        assertEquals("3", text(picker, R.id.selectedNum));
        ArrayList<PersonInfo> picked = confirm(picker);
        assertEquals(3, picked.size());
        assertEquals("Li Na", picked.get(0).getRealName());
    }

    @Test
    public void colleaguesWithoutAnAccountAreTickedBesideOthers() {
        SearchContactsMainActivity picker = companyUnits();
        openUnit(picker, 1, 1);
        tick(picker, R.id.personRecycleLv, 0);
        // Supplier Audit: Wang Fang and Sun Li, who has no account
        openUnit(picker, 0, 2);
        // Only the colleague without an account is ticked by hand; the select-all box then adds
        // the rest of the shown staff, giving three with the one ticked in the first unit.
        tick(picker, R.id.personRecycleLv, 1);
        click(picker, R.id.selectAllCheckBox);
        assertEquals("3", text(picker, R.id.selectedNum));
        ArrayList<PersonInfo> picked = confirm(picker);
        assertEquals(3, picked.size());
        assertEquals("Sun Li", picked.get(1).getRealName());
        // The colleague without an account still comes back, identified by employee id 2005.
        assertEquals("2005", picked.get(1).getEmployeeId());
    }

    /** Opens the first unit listed below the shown one and goes back. */
    static void inAndBack(Activity picker) {
        // The round trip is detected by the staff count changing and then returning, so it needs
        // the first sub-unit to list a different number of people than the current unit.
        int staff = rows(picker, R.id.personRecycleLv).getAdapter().getItemCount();
        rows(picker, R.id.recycleLv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_next).performClick();
        await(() -> rows(picker, R.id.personRecycleLv).getAdapter().getItemCount() != staff);
        click(picker, R.id.back);
        await(() -> rows(picker, R.id.personRecycleLv).getAdapter().getItemCount() == staff);
    }

    @Test
    public void untickedColleagueShowsUntickedWhenHisUnitShowsAgain() {
        SearchContactsMainActivity picker = companyUnits();
        // Quality: Li Na, and Supplier Audit below it
        openUnit(picker, 1, 1);
        tick(picker, R.id.personRecycleLv, 0);
        inAndBack(picker);
        tick(picker, R.id.personRecycleLv, 0);
        inAndBack(picker);
        assertEquals("0", text(picker, R.id.selectedNum));
        assertFalse(((android.widget.CheckBox) rows(picker, R.id.personRecycleLv).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.selectCheckBox)).isChecked());
    }

    @Test
    public void tickedExternalPersonGoesBack() {
        SearchContactsMainActivity picker = open();
        click(picker, R.id.out_item_one);
        await(() -> "2".equals(text(picker, R.id.supplierCount)));
        click(picker, R.id.out_item_two);
        // For an external company the whole row layout is tapped to open its people, not a
        // separate next control.
        rows(picker, R.id.recycleLv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        await(() -> rows(picker, R.id.personRecycleLv).getAdapter().getItemCount() == 2);
        tick(picker, R.id.personRecycleLv, 1);
        assertEquals("1", text(picker, R.id.selectedNum));
        assertEquals("Liu Yang", confirm(picker).get(0).getRealName());
    }

    @Test
    public void confirmWithNobodyPickedSaysSo() {
        SearchContactsMainActivity picker = open();
        // Confirm with no ticks shows a toast; the id passed in at start does not count as a pick
        // here.
        click(picker, R.id.confirmButton);
        awaitToast("No contact selected");
    }
}
