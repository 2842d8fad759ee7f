package com.zennomex.im.fragment;

import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * View contract of the group member list; its presenter works on the group info only.
 */
public interface IGroupMembersListFragment extends IBaseFragment {
}
