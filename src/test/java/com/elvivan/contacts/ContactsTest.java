/*
 * Tests the contacts tab and the pages it leads to: frequent contacts, organisation structure,
 * external contacts, person detail and starting a chat. Each test signs in through the test base,
 * then either opens the tab with openTab or routes straight to a detail page with ARouter.
 * started() fetches the activity just launched without needing the activity that launched it, and
 * count reports a list's adapter size. Values loaded from the test server are polled with await
 * before the assertions that depend on them.
 */
package com.elvivan.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvivan.contacts.activity.ContactsStructureActivity;
import com.elvivan.contacts.activity.MaleDetailActivity;
import com.elvivan.contacts.activity.OutContactsMenuActivity;
import com.elvivan.login.view.SRMLoginActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ContactsTest extends AppTestCase {

    /** Skips the lock set-up of a signed-in login and selects the contacts tab of the home it opens. */
    static HomeActivity openTab(SRMLoginActivity login) {
        click(login, com.elvivan.login.R.id.tv_pass);
        // next returns the home activity launched by the skip click.
        HomeActivity home = (HomeActivity) next(login);
        ((ViewPager) home.findViewById(com.zennomex.mainlibrary.R.id.vp_fragment)).setCurrentItem(2);
        await(() -> "Zennomex Supply".equals(text(home, R.id.group_text_one)));
        return home;
    }

    static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // -1 marks a list whose adapter is not set yet, so it can be told apart from an adapter
        // holding zero rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static Activity started() {
        // The built activity is never created; it only supplies the argument that next needs.
        return next(Robolectric.buildActivity(Activity.class).get());
    }

    /**
     * Sets only user id, tenant and name; user id "3" is the chat target later tests expect.
     */
    static PersonInfo liNa() {
        PersonInfo p = new PersonInfo();
        p.setUserId("3");
        p.setTenantId("8");
        p.setRealName("Li Na");
        return p;
    }

    @Test
    public void tabShowsTheOrganisationChainAndFrequentContacts() {
        SRMLoginActivity login = signIn("zhang.wei", "Zhang#2024");
        // The contact is saved before the tab opens, so the frequent list starts with exactly that
        // one row.
        SrmContactDaoUtil.saveContacts(liNa());
        HomeActivity host = openTab(login);
        // Expects one organisation chain row and one frequent contact row.
        assertEquals(1, count(host, R.id.childs_recycleLv));
        assertEquals(1, count(host, R.id.contactsRecycleLv));
    }

    @Test
    public void frequentContactOpensTheDetailAndIsDeletedOnLongPress() {
        SRMLoginActivity login = signIn("zhang.wei", "Zhang#2024");
        SrmContactDaoUtil.saveContacts(liNa());
        HomeActivity host = openTab(login);
        RecyclerView list = host.findViewById(R.id.contactsRecycleLv);
        list.getChildAt(0).findViewById(R.id.contacts_title).performClick();
        MaleDetailActivity detail = (MaleDetailActivity) started();
        // The position comes from the server, so it is awaited; the name is checked only
        // afterwards, once the same load has filled the page.
        await(() -> "Quality Engineer".equals(text(detail, R.id.position_value)));
        assertEquals("Li Na", text(detail, R.id.name_value));

        // A long press asks for confirmation; pressing the positive button deletes, and idling
        // lets the posted list refresh run.
        list.getChildAt(0).findViewById(R.id.contacts_title).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(host, R.id.contactsRecycleLv));
        // The DAO query also comes back empty, so the contact is gone from storage as well as from
        // the list.
        assertTrue(SrmContactDaoUtil.query(null, 0).isEmpty());
    }

    @Test
    public void onePickedColleagueOpensAChatWithHim() {
        HomeActivity host = openTab(signIn("zhang.wei", "Zhang#2024"));
        click(host, R.id.srm_img_chart);
        // The picker intent is kept so the result can be delivered as its answer.
        Intent picker = shadowOf(host).getNextStartedActivity();
        // what the people picker hands back to home
        Intent picked = new Intent().putParcelableArrayListExtra("data", new ArrayList<>(Collections.singletonList(liNa())));
        // receiveResult hands home the result under the request the picker was started with.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, picked);
        Intent chat = shadowOf(host).getNextStartedActivity();
        // A single person yields conversation type 1 aimed at that person's user id "3".
        assertEquals("3", chat.getData().getQueryParameter("targetId"));
        assertEquals("1", chat.getData().getQueryParameter("conversationType"));
    }

    @Test
    public void companyStructureListsTheFirstLevelUnits() {
        HomeActivity host = openTab(signIn("zhang.wei", "Zhang#2024"));
        click(host, R.id.organizationStructureOne);
        ContactsStructureActivity structure = (ContactsStructureActivity) started();
        // Waits for two first-level units, then checks the label of the level shown.
        await(() -> count(structure, R.id.recycleLv) == 2);
        assertEquals("Zennomex Supply", text(structure, R.id.level_two));
    }

    @Test
    public void externalContactsGoFromSupplierToCompanyToPerson() {
        HomeActivity host = openTab(signIn("zhang.wei", "Zhang#2024"));
        click(host, R.id.out_item_one);
        OutContactsMenuActivity menu = (OutContactsMenuActivity) started();
        // Both counts arrive with the menu's server call: 2 suppliers, and then 1 customer.
        await(() -> "2".equals(text(menu, R.id.supplierCount)));
        assertEquals("1", text(menu, R.id.customerCount));
        // The company list opens inside the same activity, so it is read from menu.
        click(menu, R.id.out_item_two);
        RecyclerView companies = menu.findViewById(R.id.recycleLv);
        assertEquals(2, companies.getAdapter().getItemCount());
        companies.getChildAt(0).findViewById(R.id.layout).performClick();
        // Choosing the first company loads its people; two rows must appear before the first
        // person is opened.
        await(() -> count(menu, R.id.personRecycleLv) == 2);
        RecyclerView people = menu.findViewById(R.id.personRecycleLv);
        people.getChildAt(0).findViewById(R.id.contacts_title).performClick();
        MaleDetailActivity detail = (MaleDetailActivity) started();
        await(() -> "Hengda Metals".equals(text(detail, R.id.company_value)));
        assertEquals("Chen Hao", text(detail, R.id.name_value));
    }

    @Test
    public void personDetailShowsTheColleagueAndTheUnitsOfHisPosts() {
        signIn("zhang.wei", "Zhang#2024");
        // Opens the detail page by route with organisation and user ids, without going through the
        // tab.
        ARouter.getInstance().build("/contacts/MaleDetailActivity").withString("organizationId", "8")
                .withString("userId", "4").navigation();
        MaleDetailActivity detail = (MaleDetailActivity) started();
        await(() -> "Wang Fang".equals(text(detail, R.id.name_value)));
        assertEquals("Auditor", text(detail, R.id.position_value));
        // The detail's list must hold a single unit row for the colleague's posts.
        assertEquals(1, count(detail, R.id.recycleLv));
    }

    @Test
    public void unknownPersonShowsTheServersMessage() {
        signIn("zhang.wei", "Zhang#2024");
        ARouter.getInstance().build("/contacts/MaleDetailActivity").withString("organizationId", "8")
                .withString("userId", "999").navigation();
        // started() only takes the launched page out of the queue; the page itself is not
        // inspected.
        started();
        // User "999" is unknown to the test server, so the failure message it sends must show as a
        // toast.
        awaitToast("No such colleague: 999");
    }

    @Test
    public void pageOpensAnEmployeesDetail() {
        signIn("zhang.wei", "Zhang#2024");
        // A second route with tenant, employee and user ids must open the same detail activity and
        // show the person's name.
        ARouter.getInstance().build("/contact/employeedetail").withString("tenantId", "8")
                .withString("employeeId", "2002").withString("userId", "3").navigation();
        MaleDetailActivity detail = (MaleDetailActivity) started();
        await(() -> "Li Na".equals(text(detail, R.id.name_value)));
    }
}
