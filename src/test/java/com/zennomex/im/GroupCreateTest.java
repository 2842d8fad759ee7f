/*
 * Robolectric tests that drive the group screens: building a group chat from a tenant's
 * colleagues, picking one of the user's groups as a result, growing a one-to-one chat's settings
 * into a group, and choosing whom to mention. The inherited helpers launch activities, wait for
 * asynchronous loading with await, count and tap list rows, and feed back activity results.
 * QUALITY and SUPPLY are group ids taken from the base class.
 */
package com.zennomex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.IContactSelectActivity;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.im.activity.GroupAtActivity;
import com.zennomex.im.activity.MyGroupActivity;
import com.zennomex.im.activity.PrivateInfoActivity;
import com.zennomex.im.activity.TenantSelectActivity;
import com.zennomex.im.model.IMGroupInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** I23, I24, I33, I34 and the @ picker: groups made from colleagues, my groups, 1:1 settings. */
public class GroupCreateTest extends GroupTestCase {

    @Test
    public void createsAGroupFromATenantsColleagues() {
        // home posts the user's tenants once it has fetched them
        launch(com.zennomex.mainlibrary.activity.HomeActivity.class, new Intent());
        // The tenant picker is launched only once this config entry is non-null, so its list has
        // data to show; exactly one tenant row is expected.
        await(() -> com.zennomex.baselibrary.config.Hippius.getConfig("tenant_user_info") != null);
        TenantSelectActivity select = launch(TenantSelectActivity.class, new Intent());
        await(() -> rows(select, R.id.rcv_list) == 1);
        tapRow(select, R.id.rcv_list, "Zennomex Supply");
        // The screen started by tapping the tenant is cast to the contact-select interface so the
        // test can hand it picked people directly instead of driving the picker UI.
        Activity create = next(select);

        ((IContactSelectActivity) create).onUserResult(people("3"));
        // One person alone must be rejected with a toast, and only the two-person call below goes
        // on to open a chat.
        awaitToast("Choose at least two people");
        ((IContactSelectActivity) create).onUserResult(people("3", "4"));
        // Creating the group finishes asynchronously; peeking does not consume the queued intent,
        // so the next line still gets it.
        await(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent chat = shadowOf(create).getNextStartedActivity();
        // The chat is opened through a URI, and the test expects conversationType 2 for the new
        // group.
        assertEquals("handim", chat.getData().getScheme());
        assertEquals("2", chat.getData().getQueryParameter("conversationType"));
    }

    /**
     * Each employee carries only an id and the name "User <id>"; no arguments give an empty list.
     */
    private static ArrayList<UnitInfo.Employee> people(String... userIds) {
        ArrayList<UnitInfo.Employee> list = new ArrayList<>();
        for (String id : userIds) {
            UnitInfo.Employee e = new UnitInfo.Employee();
            e.setUserId(id);
            e.setName("User " + id);
            list.add(e);
        }
        return list;
    }

    @Test
    public void allMyGroupsPickOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGroupActivity.class);
        intent.putExtra("extra_type", 1);
        intent.putExtra("extra_action", MyGroupActivity.ACTION_SELECT);
        MyGroupActivity groups = launch(MyGroupActivity.class, intent);
        // At least two groups must load before tapping; in select mode the tap finishes with
        // RESULT_OK and the chosen group parcelled under EXTRA_RETURN_RESULT.
        await(() -> rows(groups, R.id.rcv_list) >= 2);
        tapRow(groups, R.id.rcv_list, "Quality");
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
        IMGroupInfo picked = shadowOf(groups).getResultIntent().getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals(QUALITY, picked.getId());
    }

    @Test
    public void privateSettingsMakeAGroupWithThePeer() {
        UnitInfo.Employee peer = new UnitInfo.Employee();
        peer.setUserId("3");
        peer.setName("Li Na");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateInfoActivity.class);
        intent.putExtra("extra_employee", peer);
        PrivateInfoActivity info = launch(PrivateInfoActivity.class, intent);
        assertEquals("Li Na", text(info, R.id.tv_name));
        click(info, R.id.switch_top);
        assertTrue(((SwitchView) info.findViewById(R.id.switch_top)).isOpened());

        click(info, R.id.iv_group_add);
        // The contact search screen is checked by its class-name string.
        assertEquals("com.elvivan.search.activity.SearchContactsMainActivity", shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        PersonInfo person = new PersonInfo();
        person.setUserId("4");
        person.setEmployeeName("Wang Fang");
        ArrayList<PersonInfo> picked = new ArrayList<>();
        picked.add(person);
        // The request code must match the one the activity used to start the picker; the list
        // under "data" adds one person to the peer from the intent.
        result(info, 0x2713, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));
        await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals("2", chat.getData().getQueryParameter("conversationType"));
    }

    @Test
    public void mentionsOneMemberOrAll() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAtActivity.class);
        intent.putExtra(GroupAtActivity.EXTRA_TARGET_ID, SUPPLY);
        GroupAtActivity at = launch(GroupAtActivity.class, intent);
        await(() -> rows(at, R.id.rcv_list) > 0);
        tapRow(at, R.id.rcv_list, "Li Na");
        // Tapping one member finishes with a list whose first entry is that member.
        ArrayList<IMGroupInfo.User> users = shadowOf(at).getResultIntent().getParcelableArrayListExtra("EXTRA_AT_LIST");
        assertEquals("3", users.get(0).getUserId());

        // The same intent relaunches a fresh screen; the all-members row only becomes visible
        // after loading, so the test waits before clicking it.
        GroupAtActivity all = launch(GroupAtActivity.class, intent);
        await(() -> all.findViewById(R.id.rlt_all).getVisibility() == android.view.View.VISIBLE);
        click(all, R.id.rlt_all);
        assertTrue(shadowOf(all).getResultIntent().getBooleanExtra("EXTRA_AT_ALL", false));
    }
}
