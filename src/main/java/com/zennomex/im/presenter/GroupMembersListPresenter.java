/*
 * Builds the rows for a group's member list from the group info that init stores. getList walks
 * the letter-keyed member map, drops hidden members and lifts out the creator, then puts a letter
 * row before each letter that still has members; when asked, the owner and its own row go on top.
 * Each getList or filterLetter call stores a copy of the rows, and searchUsers reads that copy, so
 * searchUsers finds nothing before the first getList. getEmployees turns rows into employee
 * records tagged with the group's tenant.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;
import com.zennomex.im.fragment.IGroupMembersListFragment;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.IMGroupInfo.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The member list of a group as rows: a letter row ("A (2)", a User with only its letter set)
 * before the members of each letter,
 * the owner first under its own row when shown, hidden members left out.
 */
public class GroupMembersListPresenter extends BasePresenter<IGroupMembersListFragment> {
    private IMGroupInfo mGroupInfo;
    private ArrayList<User> mAllUsers = new ArrayList<>();

    public void init(IMGroupInfo groupInfo) {
        mGroupInfo = groupInfo;
    }

    public IMGroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    public String getTenantId() {
        return mGroupInfo == null ? null : mGroupInfo.getOrganizationId();
    }

    /**
     * init must have stored a non-null group first, because the first check already dereferences
     * it.
     */
    public ArrayList<User> getList(boolean showOwner, ArrayList<User> hidden) {
        ArrayList<User> rows = new ArrayList<>();
        User owner = null;
        if (mGroupInfo.getUsers() != null) {
            for (Map.Entry<String, ArrayList<User>> entry : mGroupInfo.getUsers().entrySet()) {
                ArrayList<User> members = new ArrayList<>();
                // Rows follow the iteration order of the group's map, and members keep their order
                // within a letter.
                for (User user : entry.getValue()) {
                    if (isHidden(user, hidden)) {
                        continue;
                    }
                    // The owner is the member whose id equals createdBy, and the last such member
                    // seen wins. The owner leaves its letter, and so its letter's count, even when
                    // showOwner is false, in which case it is not listed at all.
                    if (!StringUtils.isEmpty(user.getUserId()) && user.getUserId().equals(mGroupInfo.getCreatedBy())) {
                        owner = user;
                        continue;
                    }
                    members.add(user);
                }
                // A letter whose members are all hidden, or whose only member is the owner, gets
                // no row.
                if (members.size() > 0) {
                    // The format string receives the map key and the member count after filtering,
                    // e.g. key "A" with three members, one of them hidden, gives a count of 2.
                    rows.add(letterRow(String.format(Utils.getString(R.string.base_letter_number), entry.getKey(), members.size())));
                    rows.addAll(members);
                }
            }
        }
        if (showOwner && owner != null) {
            // The owner goes in at 0 and then its row at 0, which pushes the owner to index 1, so
            // the top reads owner row, owner, then the letters.
            rows.add(0, owner);
            rows.add(0, letterRow(Utils.getString(R.string.him_group_owner)));
        }
        // This is a separate list, so removing items from the returned rows does not change what
        // searchUsers sees until filterLetter stores them again.
        mAllUsers = new ArrayList<>(rows);
        return rows;
    }

    /**
     * Matching is by user id only. A null list hides no one, and a hidden entry with an empty id
     * matches nobody.
     */
    private static boolean isHidden(User user, ArrayList<User> hidden) {
        if (hidden == null) {
            return false;
        }
        for (User h : hidden) {
            if (!StringUtils.isEmpty(h.getUserId()) && h.getUserId().equals(user.getUserId())) {
                return true;
            }
        }
        return false;
    }

    private static User letterRow(String text) {
        User row = new User();
        row.setLetter(text);
        return row;
    }

    /**
     * The rows of the last getList, letter rows included.
     */
    public ArrayList<User> getAllUserList() {
        return mAllUsers;
    }

    /**
     * Members whose name contains the query (any case), without letter rows.
     */
    public ArrayList<User> searchUsers(String query) {
        ArrayList<User> result = new ArrayList<>();
        // query must not be null. Both sides are lowercased, so "ann" matches "Anna".
        String q = query.toLowerCase();
        for (User user : mAllUsers) {
            // The real name is preferred and the plain name is the fallback; a member with neither
            // never matches.
            String name = user.getRealName() == null ? user.getName() : user.getRealName();
            if (!user.isLetter() && name != null && name.toLowerCase().contains(q)) {
                result.add(user);
            }
        }
        return result;
    }

    public ArrayList<UnitInfo.Employee> getEmployees(ArrayList<User> users) {
        ArrayList<UnitInfo.Employee> employees = new ArrayList<>();
        for (User user : users) {
            if (user.isLetter()) {
                continue;
            }
            UnitInfo.Employee employee = new UnitInfo.Employee();
            employee.setUserId(user.getUserId());
            employee.setEmployeeId(user.getEmployeeId());
            // Unlike searchUsers, the name comes only from the real name, with no fallback.
            employee.setName(user.getRealName());
            employee.setAvatar(user.getImageUrl());
            // The tenant is the group's organization id, or null before init.
            employee.setTenantId(getTenantId());
            employees.add(employee);
        }
        return employees;
    }

    /**
     * Drops letter rows left without members after a removal.
     */
    public void filterLetter(ArrayList<User> users) {
        // Two letter rows in a row mean the first has lost all its members. It is removed and the
        // scan restarts from a fresh iterator, since removing through the list would break the old
        // one. Example: [A-row, B-row, b1] becomes [B-row, b1].
        Iterator<User> iterator = users.iterator();
        User previous = null;
        while (iterator.hasNext()) {
            User user = iterator.next();
            if (previous != null && previous.isLetter() && user.isLetter()) {
                users.remove(previous);
                iterator = users.iterator();
                previous = null;
                continue;
            }
            previous = user;
        }
        // A letter row at the very end has no members after it.
        if (users.size() > 0 && users.get(users.size() - 1).isLetter()) {
            users.remove(users.size() - 1);
        }
        mAllUsers = new ArrayList<>(users);
    }
}
