/*
 * createGroup first removes duplicate picks in place, then splits the people into user ids and
 * employee ids, collects avatars, builds a name and posts the group. invite2Group sends only the
 * two id lists to an existing group. Both report through onGroupCreate on the main thread with a
 * success flag, the group and an error message.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.im.activity.IGroupCreateActivity;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Creates a group from the picked colleagues, or adds them to an existing group.
 */
public class GroupCreateActPresenter extends BasePresenter<IGroupCreateActivity> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    /**
     * Same request as the contacts tab: duplicates dropped, user ids (employee ids for people
     * without one), up to four avatars, and the first three names joined with "、" (50 at most).
     */
    public void createGroup(ArrayList<UnitInfo.Employee> employees, String tenantId) {
        // Runs first and changes the caller's list, so every helper below sees no duplicates; the
        // caller is left holding the shortened list.
        filter(employees);
        GroupCreateInfo createInfo = new GroupCreateInfo();
        createInfo.setEmployeeId(getEmpList(employees));
        createInfo.setUserIds(getUserList(employees));
        createInfo.setUserImages(getUserImageList(employees));
        createInfo.setName(getGroupName(employees));
        // organizationId is set only for a non-empty tenant and otherwise stays unset.
        if (!StringUtils.isEmpty(tenantId)) {
            createInfo.setOrganizationId(tenantId);
        }
        apiService.createGroup(createInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // A response can arrive and still carry failed; in that case its own message
                    // is shown.
                    if (info.isFailed()) {
                        getView().onGroupCreate(false, null, info.getMessage());
                    } else {
                        getView().onGroupCreate(true, info, null);
                    }
                }, e -> getView().onGroupCreate(false, null, getError(e)[1]));
    }

    /**
     * Adds the picked people to the given group; the group id comes from groupInfo.
     */
    public void invite2Group(ArrayList<UnitInfo.Employee> employees, String tenantId, IMGroupInfo groupInfo) {
        GroupCreateInfo createInfo = new GroupCreateInfo();
        // No duplicate filter runs here, unlike in createGroup.
        createInfo.setUserIds(getUserList(employees));
        createInfo.setEmployeeId(getEmpList(employees));
        apiService.inviteGroup(groupInfo.getId(), createInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code() == 204) {
                        // A 204 has no body, so the groupInfo passed in by the caller is what goes
                        // back to the view.
                        getView().onGroupCreate(true, groupInfo, null);
                    } else {
                        getView().onGroupCreate(false, null, getError(response.isSuccessful() ? response.body() : response.errorBody())[1]);
                    }
                }, e -> getView().onGroupCreate(false, null, getError(e)[1]));
    }

    private void filter(ArrayList<UnitInfo.Employee> list) {
        // Pairwise check, quadratic in the list size: two people are duplicates when they share a
        // non-empty employee id or a non-empty user id, and the later one is removed.
        for (int i = 0; i < list.size(); i++) {
            UnitInfo.Employee item1 = list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                UnitInfo.Employee item2 = list.get(j);
                if ((!StringUtils.isEmpty(item1.getEmployeeId()) && item1.getEmployeeId().equals(item2.getEmployeeId()))
                        || (!StringUtils.isEmpty(item1.getUserId()) && item1.getUserId().equals(item2.getUserId()))) {
                    // j-- keeps the index on the element that slid into slot j. For [A, B, A',
                    // A''], where A' and A'' match A, i=0 removes A' at j=2, rechecks slot 2,
                    // removes A'' and leaves [A, B].
                    list.remove(j);
                    j--;
                }
            }
        }
    }

    private ArrayList<String> getEmpList(ArrayList<UnitInfo.Employee> list) {
        ArrayList<String> ids = new ArrayList<>();
        for (UnitInfo.Employee employee : list) {
            // An employee id is sent only for someone without a user id, so no one is sent both
            // ways; a person with neither id ends up in neither list.
            if (StringUtils.isEmpty(employee.getUserId()) && employee.getEmployeeId() != null) {
                ids.add(employee.getEmployeeId());
            }
        }
        return ids;
    }

    private ArrayList<String> getUserList(ArrayList<UnitInfo.Employee> list) {
        ArrayList<String> ids = new ArrayList<>();
        for (UnitInfo.Employee employee : list) {
            if (!StringUtils.isEmpty(employee.getUserId())) {
                ids.add(employee.getUserId());
            }
        }
        return ids;
    }

    private ArrayList<String> getUserImageList(ArrayList<UnitInfo.Employee> list) {
        ArrayList<String> avatars = new ArrayList<>();
        for (UnitInfo.Employee employee : list) {
            if (!StringUtils.isEmpty(employee.getAvatar())) {
                avatars.add(employee.getAvatar());
                // Stops at four avatars; people without an avatar don't use a slot.
                if (avatars.size() == 4) {
                    break;
                }
            }
        }
        return avatars;
    }

    private String getGroupName(ArrayList<UnitInfo.Employee> list) {
        String result = "";
        // Only the first three people, in list order after filtering, give names; a null name is
        // skipped but still uses one of the three slots.
        for (int i = 0; i < Math.min(3, list.size()); i++) {
            String name = list.get(i).getName();
            if (name != null) {
                // The separator "、" goes only between names, never before the first.
                String next = StringUtils.isEmpty(result) ? name : result + "、" + name;
                // If adding a name would pass 50 characters, the names so far are returned: two
                // 30-character names give 30 + 1 + 30 = 61, so only the first is kept.
                if (next.length() > 50) {
                    return result;
                }
                result = next;
            }
        }
        return result;
    }
}
