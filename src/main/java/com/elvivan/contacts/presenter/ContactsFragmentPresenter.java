/*
 * Loads the contacts menu and organization tree for the contacts fragment, and creates an IM group
 * from a chosen list of employees. The load methods follow the same io-to-main-thread RxJava
 * pattern and forward results to the IContactsFragment view. createGroup runs its steps in a fixed
 * order. It first removes duplicate employees in place from the caller's list, then takes employee
 * ids, user ids, up to four avatars and a name from that list, and posts the result.
 */
package com.elvivan.contacts.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.model.IMGroupInfo;
import com.elvivan.applications.R;
import com.elvivan.contacts.bean.ContactsMenu;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.SrmContactsMenu;
import com.elvivan.contacts.fragment.IContactsFragment;
import com.elvivan.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ContactsFragmentPresenter extends BasePresenter<IContactsFragment> {

    private String TAG = "ContactsFragmentPresenter";

    /**
     * Reset at the start of each getUserImageList call and used there as the running avatar count.
     * Nothing else reads it.
     */
    int count = 0;
    private ApiService apiService = RetrofitClient.getInstance()
            .getService(ApiService.class);

    public void getSrmContactsMenu(String organizationId) {
        apiService.getSrmContactsMenu(organizationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSrmContactsMenuAccept, this::getError);
    }

    private void onSrmContactsMenuAccept(ArrayList<SrmContactsMenu> contactsMenuArrayList) {
        if (contactsMenuArrayList != null) {
            Log.i(TAG, contactsMenuArrayList.toString());
            // Each SrmContactsMenu is converted to a ContactsMenu, so the view receives the same
            // list type as from getContactsMenu.
            ArrayList<ContactsMenu> contactsMenus = new ArrayList<>();
            for (SrmContactsMenu contactsMenu : contactsMenuArrayList) {
                contactsMenus.add(new ContactsMenu(contactsMenu));
            }
            getView().onContactsMenuAccept(contactsMenus);
        } else {
            Log.i(TAG, "无数据");
        }
    }

    public void getContactsMenu() {
        apiService.getContactsMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContactsMenuAccept, this::getError);
    }

    private void onContactsMenuAccept(ArrayList<ContactsMenu> contactsMenuArrayList) {
        if (contactsMenuArrayList != null) {
            Log.i(TAG, contactsMenuArrayList.toString());
            getView().onContactsMenuAccept(contactsMenuArrayList);
        } else {
            Log.i(TAG, "无数据");
        }
    }

    public void getOrganizationStructure(String organizationId, String unitId) {
        apiService.getOrganizationStructure(organizationId, unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrganizationStructureAccept, this::getError);
    }

    private void onOrganizationStructureAccept(Group group) {
        if (group != null) {
            Log.i(TAG, group.toString());
            getView().organizationStructure(group);
        } else {
            // Unlike the activity presenter, this presenter reports a null tree to the view as the
            // localized unknown-error string.
            getView().error(Utils.getString(R.string.base_unknown_error));
        }
    }

    public void createGroup(ArrayList<UnitInfo.Employee> employeeList, String organizationId) {
        // Must run first: filter changes employeeList in place, so the caller's list loses its
        // duplicates and every later step sees the deduplicated list.
        filter(employeeList);
        GroupCreateInfo createInfo = new GroupCreateInfo();
        createInfo.setEmployeeId(getEmpList(employeeList));
        createInfo.setUserIds(getUserList(employeeList));
        createInfo.setUserImages(getUserImageList(employeeList));
        createInfo.setName(getGroupName(employeeList));
        if (!StringUtils.isEmpty(organizationId))
            createInfo.setOrganizationId(organizationId);
        LogUtils.e(TAG, new Gson().toJson(createInfo));
        apiService.createGroup(createInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupCreateResult, this::onGroupCreateError);
    }

    // Removes later entries that share an employee id or a user id with an earlier one
    private void filter(ArrayList<UnitInfo.Employee> employeeList) {
        // After a removal, j is decremented so the element that shifted into slot j is still
        // compared. Example: employee ids [A, B, A] with i at 0 removes index 2 and leaves [A, B].
        // An empty id on the earlier entry never matches, so employees that lack both ids are all
        // kept.
        for (int i = 0; i < employeeList.size(); i++) {
            UnitInfo.Employee item1 = employeeList.get(i);
            for (int j = i + 1; j < employeeList.size(); j++) {
                UnitInfo.Employee item2 = employeeList.get(j);
                if (!StringUtils.isEmpty(item1.getEmployeeId())
                        && item1.getEmployeeId().equals(item2.getEmployeeId())) {
                    employeeList.remove(j);
                    j--;
                } else if (!StringUtils.isEmpty(item1.getUserId())
                        && item1.getUserId().equals(item2.getUserId())) {
                    employeeList.remove(j);
                    j--;
                }
            }
        }
    }

    private ArrayList<String> getEmpList(ArrayList<UnitInfo.Employee> list) {
        ArrayList<String> emList = new ArrayList<>();
        for (UnitInfo.Employee employee : list) {
            // An employee lands here only when it has no user id, so each employee appears in at
            // most one of this list and the user id list.
            if (StringUtils.isEmpty(employee.getUserId()) && employee.getEmployeeId() != null)
                emList.add(employee.getEmployeeId());
        }
        return emList;
    }

    private ArrayList<String> getUserList(ArrayList<UnitInfo.Employee> list) {
        ArrayList<String> emList = new ArrayList<>();
        for (UnitInfo.Employee employee : list) {
            if (!StringUtils.isEmpty(employee.getUserId()))
                emList.add(employee.getUserId());
        }
        return emList;
    }

    private ArrayList<String> getUserImageList(ArrayList<UnitInfo.Employee> list) {
        ArrayList<String> avatarList = new ArrayList<>();
        count = 0;
        // Skips employees without an avatar and stops after the fourth one collected. With avatars
        // on employees 1, 3, 4, 6 and 7, the result holds those of 1, 3, 4 and 6.
        for (UnitInfo.Employee employee : list) {
            if (!StringUtils.isEmpty(employee.getAvatar())) {
                avatarList.add(employee.getAvatar());
                count++;
                if (count == 4)
                    break;
            }
        }
        return avatarList;
    }

    private String getGroupName(ArrayList<UnitInfo.Employee> list) {
        String groupName = "";
        // Uses at most the first three employees in list order. A null name is skipped but still
        // uses up one of the three slots.
        int size = list.size() > 3 ? 3 : list.size();
        for (int index = 0; index < size; index++) {
            String name = list.get(index).getName();
            if (name != null) {
                String totalName;
                totalName = groupName + "、" + name;
                // The length test counts a separator before the new name even when groupName is
                // still empty. It stops at the first name that would push the total past 50
                // characters and keeps the names already joined. Example: Ann, Bob, Cy gives
                // Ann、Bob、Cy.
                if (totalName.length() > 50) {
                    return groupName;
                }
                if (StringUtils.isEmpty(groupName)) groupName += name;
                else if (groupName.endsWith("、")) groupName += name;
                else groupName += "、" + name;
            }
        }
        return groupName;
    }

    private void onGroupCreateResult(IMGroupInfo groupInfo) {
        // A delivered response can still report failure. In that case the view gets false, no
        // group and the server message.
        if (!groupInfo.isFailed()) {
            getView().onGroupCreate(true, groupInfo, "");
        } else {
            getView().onGroupCreate(false, null, groupInfo.getMessage());
        }
    }

    private void onGroupCreateError(Throwable e) {
        // Transport and parsing errors take the same failure path, using the second element from
        // getError as the message.
        String[] error = getError(e);
        getView().onGroupCreate(false, null, error[1]);
    }
}
