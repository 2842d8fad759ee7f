/*
 * Reads and edits the current user's stored message-group rows in the local GreenDao table. One
 * method rebuilds a tenant's grouping from those rows, one writes a new status into a row, and one
 * deletes a row. The owner id is read from preferences once, in the constructor, and filters every
 * query, so a later change to the stored id is not seen by an existing instance.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.TenantMsgGroup;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.messages.activity.ITenantMsgGroupActivity;
import com.zennomex.messages.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TenantMsgGroupActPresenter extends BasePresenter<ITenantMsgGroupActivity> {

    private TMessageGroupDao mTMessageGroupDao;
    /**
     * Captured at construction and used as the owner filter in all three queries.
     */
    private String mOwnerId;

    public TenantMsgGroupActPresenter() {
        mTMessageGroupDao = GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao();
        mOwnerId = SPConfig.getString("sp_userid", "");
    }

    /**
     * Returns the first tenant group built from this owner's rows for the tenant, or one with no
     * groups when there are none. Every row matched shares one tenant id, so grouping yields a
     * single entry.
     */
    public TenantMsgGroup getTenantMsgGroup(String mTenantId) {
        List<TMessageGroup> mTMessageGroups = mTMessageGroupDao.queryBuilder().where(TMessageGroupDao.Properties.OwnerId.eq(mOwnerId),
                TMessageGroupDao.Properties.TenantId.eq(mTenantId)).list();
        ArrayList<TenantMsgGroup> mMsgGroup = null;
        // With no matching rows, the caller still gets a non-null group for this tenant, with an
        // empty list, so it can iterate without a null check.
        if (mTMessageGroups != null && mTMessageGroups.size() > 0) {
            mMsgGroup = Utils.tMsgGroupsToTenantMsgGroups(mTMessageGroups);
            return mMsgGroup.get(0);
        } else {
            TenantMsgGroup empty = new TenantMsgGroup();
            empty.setTenantId(mTenantId);
            empty.setGroups(new ArrayList<>());
            return empty;
        }
    }

    /**
     * Looks up the single row for this group and owner, replaces its status with isToTop, and
     * writes the whole row back.
     */
    public void setToTop(MsgGroupInfo info, int isToTop) {
        //更改数据库状态
        TMessageGroup mTMessageGroup = mTMessageGroupDao.queryBuilder().where(TMessageGroupDao.Properties.GroupId.eq(info.getGroupId()),
                TMessageGroupDao.Properties.OwnerId.eq(mOwnerId)).unique();
        mTMessageGroup.setStatus(isToTop);
        // insertOrReplace writes every column of the loaded row, so only the status actually
        // changes.
        mTMessageGroupDao.insertOrReplace(mTMessageGroup);
    }

    public void removeMsgGroupInfo(MsgGroupInfo info) {
        // Matches on both group id and owner, so a row belonging to another owner with the same
        // group id is not touched.
        TMessageGroup mTMessageGroup = mTMessageGroupDao.queryBuilder().where(TMessageGroupDao.Properties.GroupId.eq(info.getGroupId()),
                TMessageGroupDao.Properties.OwnerId.eq(mOwnerId)).unique();
        mTMessageGroupDao.delete(mTMessageGroup);
    }
}
