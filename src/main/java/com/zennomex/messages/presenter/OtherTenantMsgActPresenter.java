/*
 * Reads this user's cached message groups whose primary-tenant flag is false and converts them for
 * the other-tenant list screen; the owner id is captured once at construction.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.TenantMsgGroup;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.messages.activity.IOtherTenantMsgActivity;
import com.zennomex.messages.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OtherTenantMsgActPresenter extends BasePresenter<IOtherTenantMsgActivity> {

    private TMessageGroupDao mTMessageGroupDao;
    private String ownerId;

    public OtherTenantMsgActPresenter() {
        ownerId = SPConfig.getString("sp_userid", "");
        mTMessageGroupDao = GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao();
    }

    /**
     * Returns an empty list instead of null when nothing matches, so callers can bind the result
     * without a check.
     */
    public ArrayList<TenantMsgGroup> getTenantList() {
        List<TMessageGroup> tMessageGroups = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.OwnerId.eq(ownerId),
                        TMessageGroupDao.Properties.PrimaryTenant.eq(false)).list();
        if (tMessageGroups != null && tMessageGroups.size() > 0) {
            return Utils.tMsgGroupsToTenantMsgGroups(tMessageGroups);
        } else {
            return new ArrayList<>();
        }
    }


}
