/*
 * Holds the group last given to setIMGroupInfo and derives the view's state from it: whether the
 * signed-in user owns the group, the header members and the members the picker excludes. Write
 * calls go through noContent, which subscribes on io, observes on the main thread and passes (ok,
 * message) to a callback. A settings change builds a copy of the group, changes one value, sends
 * it with a PUT, and updates the held group only after a 204. setIMGroupInfo must come before
 * openInvite, canNewMemberFindHistory, updateGroupInfo, dissolveGroup or quitGroup, because those
 * read the held group without a null check.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.net.RetrofitUploadClient;
import com.zennomex.baselibrary.utils.FileUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.activity.IGroupInfoActivity;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Group info and its settings: save to contacts, open invitation, history for new members, avatar,
 * invite, quit or dismiss. Group settings go as a PUT of the whole group with the one value
 * changed; write calls answer 204 on success.
 */
public class GroupInfoActPresenter extends BasePresenter<IGroupInfoActivity> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    /**
     * The read-only helpers treat null as no group, while copy(), dissolveGroup and quitGroup
     * dereference it directly.
     */
    private IMGroupInfo mIMGroupInfo;

    public void setIMGroupInfo(IMGroupInfo imGroupInfo) {
        mIMGroupInfo = imGroupInfo;
    }

    public boolean isGroupOwner() {
        // The user is the owner when createdBy equals the current IM user id; a missing createdBy
        // means not the owner.
        return mIMGroupInfo != null && !StringUtils.isEmpty(mIMGroupInfo.getCreatedBy())
                && mIMGroupInfo.getCreatedBy().equals(HandIM.getInstance().getUserId());
    }

    public boolean isOpenInvite() {
        return mIMGroupInfo != null && mIMGroupInfo.isOpenInvite();
    }

    public String getQuitText() {
        return Utils.getString(isGroupOwner() ? R.string.him_dismiss_group : R.string.him_quit_group);
    }

    /**
     * The members shown in the header row: five slots less the invite and remove buttons.
     */
    public List<IMGroupInfo.User> getHomePageUsers() {
        // One slot goes to the invite button when invites are open or the user is the owner, and
        // one more to the remove button for the owner. That gives 5-1-1 = 3 for the owner, 4 for a
        // non-owner with open invites and 5 otherwise.
        int max = 5 - (isOpenInvite() || isGroupOwner() ? 1 : 0) - (isGroupOwner() ? 1 : 0);
        List<IMGroupInfo.User> users = new ArrayList<>();
        // Members come from the users map's lists in the map's iteration order, so that order
        // decides who fills the header.
        for (IMGroupInfo.User user : getAllUsers()) {
            if (users.size() == max) {
                break;
            }
            users.add(user);
        }
        return users;
    }

    public String getTenantId() {
        return mIMGroupInfo == null ? null : mIMGroupInfo.getOrganizationId();
    }

    /**
     * The current members, which the contact picker shows as already chosen.
     */
    public List<UnitInfo.Employee> getUnSelectableList() {
        List<UnitInfo.Employee> employees = new ArrayList<>();
        for (IMGroupInfo.User user : getAllUsers()) {
            UnitInfo.Employee employee = new UnitInfo.Employee();
            employee.setUserId(user.getUserId());
            employee.setEmployeeId(user.getEmployeeId());
            // realName becomes the picker's name.
            employee.setName(user.getRealName());
            employee.setAvatar(user.getImageUrl());
            employees.add(employee);
        }
        return employees;
    }

    private List<IMGroupInfo.User> getAllUsers() {
        List<IMGroupInfo.User> users = new ArrayList<>();
        if (mIMGroupInfo != null && mIMGroupInfo.getUsers() != null) {
            // All of the map's lists are merged into one; a null group or a null map gives an
            // empty list.
            for (ArrayList<IMGroupInfo.User> list : mIMGroupInfo.getUsers().values()) {
                users.addAll(list);
            }
        }
        return users;
    }

    public void saveToContact(String groupId) {
        noContent(apiService.saveToContact(groupId), (ok, msg) -> getView().onSaveToContact(ok, msg));
    }

    public void deleteFromContact(String groupId) {
        noContent(apiService.deleteFromContact(groupId), (ok, msg) -> getView().onDeleteFromContact(ok, msg));
    }

    public void openInvite(boolean open) {
        // Works on a copy, so the held group keeps its old value if the PUT fails.
        IMGroupInfo info = copy();
        info.setOpenInvite(open);
        noContent(apiService.updateGroupInfo(info.getId(), info), (ok, msg) -> {
            if (ok) {
                // The held group changes only after a 204, which keeps it in step with the server.
                mIMGroupInfo.setOpenInvite(open);
            }
            getView().onOpenInvite(ok, msg);
        });
    }

    public void canNewMemberFindHistory(boolean can) {
        IMGroupInfo info = copy();
        info.setCanNewMemberFindHistory(can);
        noContent(apiService.updateGroupInfo(info.getId(), info), (ok, msg) -> {
            if (ok) {
                mIMGroupInfo.setCanNewMemberFindHistory(can);
            }
            getView().onCanNewFindHistory(ok, msg);
        });
    }

    /**
     * Uploads the cropped avatar; the answer is the file's URL as plain text.
     */
    public void uploadFile(String path) {
        // The upload goes through a separate upload client's service, sending the file as a
        // multipart body.
        RetrofitUploadClient.getInstance().getService(ApiService.class)
                .uploadImage(FileUtils.makeMultipartBody(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    // Anything that doesn't start with http, including a null body, counts as a
                    // failure and shows the generic unknown-error text.
                    if (url != null && url.startsWith("http")) {
                        getView().onUploadFile(true, url);
                    } else {
                        getView().onUploadFile(false, Utils.getString(R.string.base_unknown_error));
                    }
                }, e -> getView().onUploadFile(false, getError(e)[1]));
    }

    /**
     * Sets the uploaded avatar on the group.
     */
    public void updateGroupInfo(String url) {
        IMGroupInfo info = copy();
        info.setAvatar(url);
        // On success the view's second argument is the new url; on failure it is the error text.
        noContent(apiService.updateGroupInfo(info.getId(), info), (ok, msg) -> getView().onUpdateAvatarSuccess(ok, ok ? url : msg));
    }

    public void dissolveGroup() {
        noContent(apiService.dismissGroup(mIMGroupInfo.getId()), (ok, msg) -> getView().onDismissGroup(ok, msg));
    }

    public void quitGroup() {
        // Quitting reports through onDismissGroup as well, so the view handles both ways of
        // leaving in one callback.
        noContent(apiService.quitGroupSelf(mIMGroupInfo.getId()), (ok, msg) -> getView().onDismissGroup(ok, msg));
    }

    /**
     * Adds the picked people to the group: by user id, or by employee id for those without one.
     */
    public void invite2Group(ArrayList<UnitInfo.Employee> employees, String groupId, IMGroupInfo groupInfo) {
        GroupCreateInfo info = new GroupCreateInfo();
        ArrayList<String> userIds = new ArrayList<>();
        ArrayList<String> employeeIds = new ArrayList<>();
        // Each person goes into exactly one list: the user id when present, else the employee id;
        // someone with neither is left out.
        for (UnitInfo.Employee employee : employees) {
            if (!StringUtils.isEmpty(employee.getUserId())) {
                userIds.add(employee.getUserId());
            } else if (employee.getEmployeeId() != null) {
                employeeIds.add(employee.getEmployeeId());
            }
        }
        info.setUserIds(userIds);
        info.setEmployeeId(employeeIds);
        // groupId comes from the caller, not from the held group, and groupInfo is passed back
        // unchanged.
        noContent(apiService.inviteGroup(groupId, info), (ok, msg) -> getView().onGroupCreate(ok, groupInfo, msg));
    }

    /**
     * The group as last shown, for a PUT that changes one value.
     */
    private IMGroupInfo copy() {
        // Copies only id, name, avatar, organization and the two flags; members and creator stay
        // unset in the PUT body.
        IMGroupInfo info = new IMGroupInfo();
        info.setId(mIMGroupInfo.getId());
        info.setName(mIMGroupInfo.getName());
        info.setAvatar(mIMGroupInfo.getAvatar());
        info.setOrganizationId(mIMGroupInfo.getOrganizationId());
        info.setOpenInvite(mIMGroupInfo.isOpenInvite());
        info.setCanNewMemberFindHistory(mIMGroupInfo.getCanNewMemberFindHistory());
        return info;
    }

    /**
     * Runs a call that answers 204 on success; anything else is reported with the server's message.
     */
    private void noContent(Observable<Response<ResponseBody>> call, BiConsumer<Boolean, String> result) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only 204 is success; a 2xx that carries content counts as a failure and its
                    // body supplies the message.
                    if (response.code() == 204) {
                        result.accept(true, null);
                    } else {
                        // The text passed on is element 1 of getError's array, read from body()
                        // for a 2xx and from errorBody() otherwise.
                        result.accept(false, getError(response.isSuccessful() ? response.body() : response.errorBody())[1]);
                    }
                }, e -> result.accept(false, getError(e)[1]));
    }
}
