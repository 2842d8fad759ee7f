/*
 * Covers the global search screen (all results, per-type tabs, query history, used apps, group
 * search) and the department browser with its own search, all reached through ARouter paths and
 * read back as the next started activity. Helpers lay each window out at a fixed 1080 by 1920 and
 * idle the main looper before a list is read, because RecyclerView rows only exist after layout;
 * count() turns a missing list or adapter into -1 so waits can poll before a screen is ready.
 * Global search tests go through home first so search can build its tabs; department tests sign in
 * and pass company id "8" instead.
 */
package com.elvivan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvivan.contacts.activity.DepartmentActivity;
import com.elvivan.contacts.activity.MaleDetailActivity;
import com.elvivan.search.activity.SearchActivity;
import com.elvivan.search.activity.SearchContactsActivity;
import com.elvivan.search.activity.SearchDepartmentActivity;
import com.elvivan.search.activity.SearchDeptAndPersonActivity;
import com.elvivan.search.fragment.SearchAppFuncFragment;
import com.elvivan.search.fragment.SearchMsgGroupFragment;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
import com.zennomex.baselibrary.greendao.utils.SrmDepartmentDaoUtil;
import com.zennomex.im.HandIM;
import com.zennomex.im.activity.ConversationActivity;
import com.zennomex.testing.AppTestCase;
import com.zennomex.webview.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search (the host, its tabs, history) and the department screen it leads to. */
public class SearchTest extends AppTestCase {
    /**
     * The bare activity built here only serves as the argument to next(); callers cast what comes
     * back to the screen their navigation opened.
     */
    static Activity started() {
        return next(Robolectric.buildActivity(Activity.class).get());
    }

    static RecyclerView rows(Activity activity, int id) {
        layout(activity);
        return activity.findViewById(id);
    }

    /**
     * Idling the main looper after layout runs work posted by the layout or by earlier calls, such
     * as adapter updates, before lists are read.
     */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(Activity activity, int id) {
        RecyclerView list = rows(activity, id);
        // -1 stands for a list or adapter not there yet, distinct from 0 for an empty list, so a
        // wait on a count cannot pass early.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Search as the app tab opens it, which posts the company search waits for. */
    static SearchActivity openSearch() {
        com.zennomex.mainlibrary.HomeTest.home();
        return search();
    }

    /** Opens the unit's department screen in company 8, signed in. */
    static DepartmentActivity department(String unitId) {
        // The unit id travels under the userid key, next to the company id.
        ARouter.getInstance().build("/contacts/DepartmentActivity").withString("organizationId", "8")
                .withString("userid", unitId).navigation();
        return (DepartmentActivity) started();
    }

    /** Opens the department screen's search in company 8, signed in. */
    static SearchDeptAndPersonActivity departmentSearch() {
        ARouter.getInstance().build("/search/SearchDeptAndPersonActivity").withString("organizationId", "8")
                .withString("type", "0").navigation();
        return (SearchDeptAndPersonActivity) started();
    }

    /** Home with its apps loaded, then search with "Quotations" typed and found in the apps tab. */
    static SearchActivity quotationsFound() {
        com.zennomex.mainlibrary.activity.HomeActivity home = com.zennomex.mainlibrary.HomeTest.home();
        // The wait holds until the applications fragment under home has a view and a non-empty
        // common apps list, so apps are loaded before search opens.
        await(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.elvivan.applications.fragment.SrmApplicationBFragment && f.getView() != null
                        && ((RecyclerView) f.getView().findViewById(R.id.rcv_common_apps)).getAdapter().getItemCount() > 0));
        SearchActivity search = search();
        type(search, R.id.searcgEt, "Quotations");
        RecyclerView apps = tabRows(search, 1, SearchAppFuncFragment.class);
        // Tab 1 is the apps tab; two rows appear for the query before the method returns.
        await(() -> apps.getAdapter().getItemCount() == 2);
        layout(search);
        return search;
    }

    static SearchActivity search() {
        ARouter.getInstance().build("/search/SearchActivity").navigation();
        SearchActivity search = (SearchActivity) started();
        // the tabs are built once the company home's tab posts reaches search
        await(() -> ((TabLayout) search.findViewById(R.id.tabLayout)).getTabCount() > 0);
        layout(search);
        return search;
    }

    /** The list of the search tab that shows the given fragment (the tabs' lists share an id). */
    static RecyclerView tabRows(SearchActivity search, int tab, Class<?> fragment) {
        // Tab views exist only after a layout, and the fragment for a newly selected tab gets its
        // view in a later pass, hence a layout on both sides of select().
        layout(search);
        ((TabLayout) search.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        layout(search);
        // The fragments' lists share the id recyclerView, so the fragment is picked by class;
        // get() throws if no fragment of that class is attached yet.
        return search.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
    }

    static void enter(Activity activity, int id) {
        EditText box = activity.findViewById(id);
        // Both key down and key up are sent, as a hardware Enter press would deliver them, then
        // posted work is run.
        box.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allTabFindsPeopleAndDepartmentsAndKeepsTheQueryInHistory() {
        SearchActivity search = openSearch();
        type(search, R.id.searcgEt, "li");
        // The all tab fills the contacts and department lists together; the query li matches three
        // people and two units.
        await(() -> count(search, R.id.contactsRecyclerView) == 3 && count(search, R.id.departmentRecyclerView) == 2);
        enter(search, R.id.searcgEt);
        // The history is checked for the quoted query, so another saved word containing li cannot
        // satisfy the assertion.
        assertTrue(SPConfig.getString("history", "").contains("\"li\""));

        // An empty box switches to the history view, where the saved query is one chip.
        type(search, R.id.searcgEt, "");
        android.view.ViewGroup chips = search.findViewById(R.id.flow);
        await(() -> chips.getChildCount() == 1);
    }

    @Test
    public void contactsAndDepartmentTabsPageTheirResults() {
        SearchActivity search = openSearch();
        type(search, R.id.searcgEt, "li");
        TabLayout tabs = search.findViewById(R.id.tabLayout);
        layout(search);
        // Tab 2 pages contacts and tab 4 departments, each showing the same counts the all tab
        // showed for li.
        tabs.getTabAt(2).select();
        await(() -> count(search, R.id.contactsFragmentRv) == 3);
        layout(search);
        tabs.getTabAt(4).select();
        await(() -> count(search, R.id.departmentRv) == 2);
    }

    @Test
    public void departmentShowsItsPathUnitsAndPeople() {
        signIn("zhang.wei", "Zhang#2024");
        DepartmentActivity department = department("102");
        // A staff count of 1 marks the unit's screen as loaded.
        await(() -> count(department, R.id.personRecycleLv) == 1);
        assertEquals("Quality", text(department, R.id.title_name));
        assertEquals(1, count(department, R.id.recycleLv));
        LinearLayout path = department.findViewById(R.id.nav_layout);
        // Child 2 of the breadcrumb bar is the company entry of the path down to this unit.
        assertEquals("Zennomex Supply", ((android.widget.TextView) path.getChildAt(2)).getText().toString());

        rows(department, R.id.personRecycleLv).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.contacts_title).performClick();
        MaleDetailActivity detail = (MaleDetailActivity) started();
        await(() -> "Li Na".equals(text(detail, R.id.name_value)));
        // Opening the person's detail leaves one row in the local contact table.
        assertEquals(1, SrmContactDaoUtil.query(null, 0).size());
    }

    @Test
    public void departmentBackAfterABreadcrumbGoesToThatUnitsParent() {
        signIn("zhang.wei", "Zhang#2024");
        DepartmentActivity department = department("100");
        await(() -> count(department, R.id.recycleLv) == 2);
        // Row 1 of the top unit opens Quality and row 0 there opens Supplier Audit, so the path is
        // three units deep before the breadcrumb tap.
        rows(department, R.id.recycleLv).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.contacts_title).performClick();
        await(() -> "Quality".equals(text(department, R.id.title_name)));
        rows(department, R.id.recycleLv).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.contacts_title).performClick();
        await(() -> "Supplier Audit".equals(text(department, R.id.title_name)));
        LinearLayout path = department.findViewById(R.id.nav_layout);
        // Child 4 of the path is the middle unit; tapping it goes back up to that unit.
        path.getChildAt(4).performClick();
        await(() -> "Quality".equals(text(department, R.id.title_name)));

        // Back then shows the tapped unit's parent, not the deeper unit that was on screen before
        // the breadcrumb tap.
        click(department, R.id.back);
        assertEquals("Zennomex Supply", text(department, R.id.title_name));
    }

    @Test
    public void aDepartmentOpenedTwiceIsKeptOnceAmongTheUsedDepartments() {
        signIn("zhang.wei", "Zhang#2024");
        // The same unit is opened twice, each time waiting until its staff list has loaded, before
        // the used-department table is counted.
        for (int i = 0; i < 2; i++) {
            DepartmentActivity department = department("102");
            await(() -> count(department, R.id.personRecycleLv) == 1);
        }
        assertEquals(1, SrmDepartmentDaoUtil.query(GreenDaoManager.getInstance().getDaoSession().getTSrmOftenDepartmentDao(), null, 0).size());
    }

    @Test
    public void departmentSearchShowsMoreContactsAndDepartments() {
        signIn("zhang.wei", "Zhang#2024");
        SearchDeptAndPersonActivity search = departmentSearch();
        type(search, R.id.searcgEt, "li");
        enter(search, R.id.searcgEt);
        // Within company 8 the same query finds two contacts and two units.
        await(() -> count(search, R.id.contactsRecyclerView) == 2 && count(search, R.id.departmentRecyclerView) == 2);

        // The show-more links open separate contact and department result screens that repeat
        // these counts.
        click(search, R.id.showMoreContacts);
        SearchContactsActivity contacts = (SearchContactsActivity) started();
        await(() -> count(contacts, R.id.contactsFragmentRv) == 2);
        click(search, R.id.showMoreDepartment);
        SearchDepartmentActivity departments = (SearchDepartmentActivity) started();
        await(() -> count(departments, R.id.departmentRv) == 2);
    }

    @Test
    public void departmentSearchWithNoMatchShowsNoData() {
        signIn("zhang.wei", "Zhang#2024");
        SearchDeptAndPersonActivity search = departmentSearch();
        type(search, R.id.searcgEt, "li");
        // Results for li are awaited first, so the no-data state below comes from the second query
        // and not from the empty start.
        await(() -> count(search, R.id.contactsRecyclerView) == 2 && count(search, R.id.departmentRecyclerView) == 2);
        type(search, R.id.searcgEt, "zzz");
        await(() -> search.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        // With no data shown, the results' scroll area is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.contactScroll).getVisibility());
    }

    @Test
    public void appsTabFindsAnAppByNameAndOpensIt() {
        SearchActivity search = quotationsFound();
        RecyclerView apps = tabRows(search, 1, SearchAppFuncFragment.class);
        // Row 1 of the apps list holds the app named Quotations.
        android.view.View app = apps.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Quotations", ((android.widget.TextView) app.findViewById(R.id.tv_app_name)).getText().toString());
        app.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue; the app opens a web
        // screen whose extras include its /rfq path.
        android.content.Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("/rfq"));
    }

    @Test
    public void anAppOpenedTwiceIsListedOnceAmongTheUsedApps() {
        SearchActivity search = quotationsFound();
        RecyclerView apps = tabRows(search, 1, SearchAppFuncFragment.class);
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling between the two clicks lets the first open be fully handled before the second.
        shadowOf(Looper.getMainLooper()).idle();
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A new search screen is opened to read the used apps, which must list the app only once.
        RecyclerView used = rows(search(), R.id.appfunRecyclerView);
        await(() -> used.getAdapter().getItemCount() > 0);
        assertEquals(1, used.getAdapter().getItemCount());
    }

    @Test
    public void groupsTabFindsAGroupByAMemberAndOpensItsConversation() {
        SearchActivity search = openSearch();
        await(HandIM::isConnected);
        // A group named Audit Circle with member ids 2 and 4 is created in the server's IM store,
        // and one text message is sent to it.
        String group = server().store().im.createGroup("3", java.util.Arrays.asList("2", "4"), "Audit Circle", "8").id;
        server().store().im.sendText("3", "GROUP", group, "audit on Monday");
        type(search, R.id.searcgEt, "Wan");
        RecyclerView groups = tabRows(search, 3, SearchMsgGroupFragment.class);
        // Typed letter by letter: the first look caches the group's members, a later letter finds it.
        await(() -> HandIM.getInstance().getGroupInfo(group) != null);
        type(search, R.id.searcgEt, "Wang");
        await(() -> groups.getAdapter().getItemCount() == 1);
        layout(search);
        android.view.View row = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Audit Circle", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        android.content.Intent chat = shadowOf(search).getNextStartedActivity();
        // The chat intent is checked through the package manager's resolution, and its data URI
        // must carry the group id.
        assertEquals(ConversationActivity.class.getName(),
                search.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertTrue(chat.getData().toString(), chat.getData().toString().contains(group));
    }
}
