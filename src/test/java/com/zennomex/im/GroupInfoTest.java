package com.zennomex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.im.activity.BannedActivity;
import com.zennomex.im.activity.GroupInfoActivity;
import com.zennomex.im.activity.MyGroupActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** I10-I22: the group info screen and what it opens. */
public class GroupInfoTest extends GroupTestCase {

    @Test
    public void showsTheGroup() {
        GroupInfoActivity info = groupInfo(SUPPLY);
        assertEquals("Sourcing Team", text(info, R.id.tv_group_name));
        assertEquals("3 members", text(info, R.id.tv_group_number));
        assertEquals("Dismiss the group", text(info, R.id.tv_quit_group));
    }

    @Test
    public void aGroupThatIsGoneLeadsToTheMessageTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class);
        intent.putExtra("extra_group_info", "999999");
        GroupInfoActivity info = launch(GroupInfoActivity.class, intent);
        awaitToast("The group no longer exists");
        await(() -> {
            later();
            return lostRoutes.contains("/home/homeactivity") || shadowOf(info).peekNextStartedActivity() != null;
        });
    }

    @Test
    public void pinAndMuteStay() {
        GroupInfoActivity info = groupInfo(QUALITY);
        click(info, R.id.switch_top);
        click(info, R.id.switch_no_disturb);
        info.finish();
        GroupInfoActivity again = groupInfo(QUALITY);
        assertTrue(((SwitchView) again.findViewById(R.id.switch_top)).isOpened());
    }

    @Test
    public void aSavedGroupIsAmongMyGroups() {
        String id = newGroup("Saved team", 3);
        GroupInfoActivity info = groupInfo(id);
        click(info, R.id.switch_to_contact);
        await(() -> ((SwitchView) info.findViewById(R.id.switch_to_contact)).isOpened());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGroupActivity.class);
        MyGroupActivity groups = launch(MyGroupActivity.class, intent);
        await(() -> rows(groups, R.id.rcv_list) > 0);
        tapRow(groups, R.id.rcv_list, "Saved team");
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals("handim", chat.getData().getScheme());
        assertEquals(id, chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void openInvitationShowsTheQrCodeWhichSaves() {
        String id = newGroup("Open team", 3);
        GroupInfoActivity info = groupInfo(id);
        assertEquals(View.GONE, info.findViewById(R.id.lyt_barcode).getVisibility());
        click(info, R.id.switch_open_invite);
        await(() -> info.findViewById(R.id.lyt_barcode).getVisibility() == View.VISIBLE);
        click(info, R.id.switch_permission_history);
        await(() -> ((SwitchView) info.findViewById(R.id.switch_permission_history)).isOpened());

        click(info, R.id.lyt_barcode);
        Activity qr = next(info);
        await(() -> ((android.widget.ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        click(qr, R.id.tv_save_to_local);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to"));
    }

    @Test
    public void renames() {
        String id = newGroup("Old name", 3);
        GroupInfoActivity info = groupInfo(id);
        click(info, R.id.tv_group_name);
        Activity rename = next(info);
        type(rename, R.id.edt_update_value, "New name");
        ((com.zennomex.baselibrary.widget.HeaderBar) rename.findViewById(R.id.header_bar)).getTvRightText().performClick();
        await(() -> {
            later();
            return rename.isFinishing();
        });
        returnResult(rename, info);
        assertEquals("New name", text(info, R.id.tv_group_name));
    }

    @Test
    public void transfersOwnership() {
        String id = newGroup("Handed team", 3, 4);
        GroupInfoActivity info = groupInfo(id);
        click(info, R.id.rlt_re_group);
        Activity transfer = next(info);
        await(() -> rows(transfer, R.id.rcv_list) > 0);
        tapRow(transfer, R.id.rcv_list, "Li Na");
        await(() -> {
            later();
            return transfer.isFinishing();
        });
        returnResult(transfer, info);
        await(() -> "Quit the group".equals(text(info, R.id.tv_quit_group)));
    }

    @Test
    public void bansMembersAndTheWholeGroup() {
        String id = newGroup("Quiet team", 3, 4);
        GroupInfoActivity info = groupInfo(id);
        click(info, R.id.rlt_banned);
        Activity banned = next(info);
        await(() -> banned.findViewById(R.id.rlt_add_member).getVisibility() == View.VISIBLE);
        click(banned, R.id.rlt_add_member);
        Activity pick = next(banned);
        await(() -> rows(pick, R.id.rcv_list) > 0);
        tapRow(pick, R.id.rcv_list, "Wang Fang");
        click(pick, R.id.tv_ok);
        await(pick::isFinishing);
        returnResult(pick, banned);
        assertEquals(1, rows(banned, R.id.rcv_list));

        click(banned, R.id.switch_ban);
        await(() -> banned.findViewById(R.id.rcv_list).getVisibility() == View.GONE);
    }

    @Test
    public void onlyTheOwnerManagesBans() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannedActivity.class);
        intent.putExtra("groupId", QUALITY);
        launch(BannedActivity.class, intent);
        awaitToast("Only the group owner may do this");
    }

    @Test
    public void listsAndSearchesMembers() {
        GroupInfoActivity info = groupInfo(SUPPLY);
        click(info, R.id.rlt_group_members);
        Activity members = next(info);
        await(() -> rows(members, R.id.rcv_list) == 6);
        ViewGroup bar = members.findViewById(R.id.search_bar);
        ((TextView) bar.getChildAt(0)).setText("wang");
        await(() -> rows(members, R.id.rcv_list) == 1);
    }

    @Test
    public void invitesPickedPeople() {
        String id = newGroup("Growing team", 3);
        GroupInfoActivity info = groupInfo(id);
        slot(info, "Invite").performClick();
        PersonInfo person = new PersonInfo();
        person.setUserId("4");
        person.setEmployeeName("Wang Fang");
        ArrayList<PersonInfo> people = new ArrayList<>();
        people.add(person);
        result(info, 10003, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", people));
        await(info::isFinishing);
        assertEquals("3 members", text(groupInfo(id), R.id.tv_group_number));
    }

    @Test
    public void removesMembers() {
        String id = newGroup("Shrinking team", 3, 4);
        GroupInfoActivity info = groupInfo(id);
        slot(info, "Remove").performClick();
        Activity remove = next(info);
        await(() -> rows(remove, R.id.rcv_list) > 0);
        tapRow(remove, R.id.rcv_list, "Wang Fang");
        click(remove, R.id.tv_ok);
        await(remove::isFinishing);
        assertEquals("2 members", text(groupInfo(id), R.id.tv_group_number));
    }

    @Test
    public void theOwnerDismissesAndAMemberQuits() {
        GroupInfoActivity info = groupInfo(newGroup("Short-lived team", 3));
        click(info, R.id.rlt_quit);
        await(() -> {
            later();
            return lostRoutes.contains("/home/homeactivity") || shadowOf(info).peekNextStartedActivity() != null;
        });

        lostRoutes.clear();
        GroupInfoActivity member = groupInfo(newGroup("li.na", "Left team", 2));
        assertEquals("Quit the group", text(member, R.id.tv_quit_group));
        click(member, R.id.rlt_quit);
        await(() -> {
            later();
            return lostRoutes.contains("/home/homeactivity") || shadowOf(member).peekNextStartedActivity() != null;
        });
    }

    /** The member-row slot that shows the text (a member, Invite or Remove). */
    private static View slot(GroupInfoActivity info, String text) {
        ViewGroup row = info.findViewById(R.id.ll_group_member_container);
        for (int i = 0; i < row.getChildCount(); i++) {
            View slot = row.getChildAt(i);
            if (text.equals(((TextView) slot.findViewById(R.id.tv_name)).getText().toString())) {
                return slot;
            }
        }
        throw new AssertionError("no slot " + text);
    }
}
