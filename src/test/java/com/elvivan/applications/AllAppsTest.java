/*
 * Drives the all-applications screen, reached from home's app tab, through Robolectric: category
 * tabs, the category popup, opening a third-party app, and editing common apps. The static helpers
 * allApps, position and field are shared with AppCentreTest. They rely on await, next and item to
 * wait for lists that load asynchronously and for rows to be laid out. Expected names and counts
 * come from the test server's data.
 */
package com.elvivan.applications;

import static com.elvivan.applications.AppCentreTest.appTab;
import static com.elvivan.applications.AppCentreTest.item;
import static com.elvivan.applications.AppCentreTest.startedUrl;
import static com.elvivan.applications.AppCentreTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvivan.applications.activity.SrmApplicationActivity;
import com.elvivan.applications.callback.SrmCommonAppItemTouchCallback;
import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.testing.AppTestCase;

import java.lang.reflect.Field;

import org.junit.Test;

public class AllAppsTest extends AppTestCase {

    /** Opens all applications from the "more" tile of the app tab. */
    static SrmApplicationActivity allApps(HomeActivity home) {
        // The last adapter position of the common list is the more tile; AppCentreTest sees 4
        // items there, with "More" at position 3.
        RecyclerView common = appTab(home).getView().findViewById(R.id.rcv_common_apps);
        item(common, common.getAdapter().getItemCount() - 1).performClick();
        // The tap starts a new activity; next returns it so the test can look into the opened
        // screen.
        SrmApplicationActivity all = (SrmApplicationActivity) next(home);
        RecyclerView apps = all.findViewById(R.id.srm_rcv_apps);
        // The list fills asynchronously; more than 10 rows means the categories and their apps
        // have arrived.
        await(() -> apps.getAdapter().getItemCount() > 10);
        return all;
    }

    /** Position of the row showing this app name or category title. */
    static int position(RecyclerView list, String name, int from) {
        // Starting at from lets a caller skip earlier rows that carry the same text.
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            View v = item(list, i);
            // App rows carry tv_app_name and category headers carry srm_tv_title; a row with
            // neither is passed over.
            TextView t = v.findViewById(R.id.tv_app_name) != null ? v.findViewById(R.id.tv_app_name) : v.findViewById(R.id.srm_tv_title);
            if (t != null && name.contentEquals(t.getText())) {
                return i;
            }
        }
        // No matching row fails the test and names the missing text.
        throw new AssertionError("no row " + name);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the owner's exact class, so this reaches
        // private fields of the activity but not inherited ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void allAppsByCategoryAndAThirdPartyAppOpensWithAnAuthCode() {
        HomeActivity home = HomeTest.home();
        SrmApplicationActivity all = allApps(home);
        TabLayout tabs = all.findViewById(R.id.srm_app_tl_category);
        // The screen shows five category tabs, and the fifth is "Partners".
        assertEquals(5, tabs.getTabCount());
        assertEquals("Partners", tabs.getTabAt(4).getText());
        RecyclerView apps = all.findViewById(R.id.srm_rcv_apps);
        item(apps, position(apps, "Supplier Portal", 0)).performClick();
        String url = startedUrl(all);
        // The auth code may be joined to the app url with either "?" or "&", so both forms pass;
        // only the code's prefix is checked.
        assertTrue(url, url.contains("https://portal.vendor.example/srm/?authCode=AC-2-")
                || url.contains("https://portal.vendor.example/srm&authCode=AC-2-"));
    }

    @Test
    public void aCategoryIsPickedFromThePopup() throws Exception {
        SrmApplicationActivity all = allApps(HomeTest.home());
        all.findViewById(R.id.srm_app_iv_select_category).performClick();
        // Idling the main looper lets the popup open before its field is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = (PopupWindow) field(all, "categoryPopWindow");
        RecyclerView chips = popup.getContentView().findViewById(R.id.srm_choose_category_rv);
        // The chip at position 3 selects the "Workflow" tab.
        item(chips, 3).performClick();
        TabLayout tabs = all.findViewById(R.id.srm_app_tl_category);
        assertEquals("Workflow", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    @Test
    public void commonAppsAreEditedReorderedAndSaved() throws Exception {
        HomeActivity home = HomeTest.home();
        SrmApplicationActivity all = allApps(home);
        RecyclerView apps = all.findViewById(R.id.srm_rcv_apps);
        click(all, R.id.srm_app_iv_edit);
        // My To-dos is given by the role: tapping it in edit mode keeps it
        item(apps, position(apps, "My To-dos", 1)).performClick();
        assertEquals("My To-dos", textOf(item(apps, 3), R.id.tv_app_name));
        // After the taps on Supplier Audit and then Quotations in edit mode, the row at position 3
        // holds Quotations.
        item(apps, position(apps, "Supplier Audit", 1)).performClick();
        item(apps, position(apps, "Quotations", 4)).performClick();
        assertEquals("Quotations", textOf(item(apps, 3), R.id.tv_app_name));
        SrmCommonAppItemTouchCallback drag = (SrmCommonAppItemTouchCallback) field(all, "itemTouchCallback");
        // Dragging the row at position 3 to position 1 puts Quotations first, and after saving the
        // app tab lists it first.
        drag.onMove(apps, apps.findViewHolderForAdapterPosition(3), apps.findViewHolderForAdapterPosition(1));
        click(all, R.id.tv_edit_save);
        awaitToast("Common apps saved");

        RecyclerView common = appTab(home).getView().findViewById(R.id.rcv_common_apps);
        await(() -> "Quotations".equals(textOf(item(common, 0), R.id.tv_app_name)));
        assertEquals("Purchase Orders", textOf(item(common, 1), R.id.tv_app_name));
        assertEquals("My To-dos", textOf(item(common, 2), R.id.tv_app_name));
        // Three common apps plus the more tile make 4 items.
        assertEquals(4, common.getAdapter().getItemCount());
    }
}
