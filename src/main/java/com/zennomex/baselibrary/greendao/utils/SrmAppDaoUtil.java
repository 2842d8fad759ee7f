/*
 * Records which applications the signed-in user opens, keyed by a JSON identity string built from
 * the stored user id, role id and organization id. updateSrmOftenApplication looks up the row for
 * the menu and the current identity through queryByPrimaryKey, then writes a fresh row whose open
 * count is raised by one and whose last-open time is now. queryByUserInfo returns every row for
 * the identity, most recently opened first. Both queries rebuild the identity string through
 * getUserInfo, so stored rows match only while those three stored values stay the same.
 */
package com.zennomex.baselibrary.greendao.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.SrmUserBaseInfo;
import com.zennomex.baselibrary.greendao.bean.TSrmOftenApplication;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenApplicationDao;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;

import java.util.List;

public class SrmAppDaoUtil {
    private static final String TAG = "SrmAppDaoUtil";

    public static void updateSrmOftenApplication(TSrmOftenApplicationDao
                                                             tSrmOftenApplicationDao, Application application) {
        Log.d(TAG, "updateSrmOftenApplication");

        // Without all three stored ids the identity key would be incomplete, so nothing is
        // recorded.
        if (StringUtils.isEmpty(Utils.getSpString("sp_userid")) || StringUtils.isEmpty(Utils.getSpString("SELECT_ROLE_ID_KEY"))
                || StringUtils.isEmpty(Utils.getSpString("SELECT_ORGANIZATION_ID_KEY"))) {
            return;
        }

        List<TSrmOftenApplication> tSrmOftenApplications = queryByPrimaryKey(tSrmOftenApplicationDao, application);

        // With no matching row, the new row gets an open count of 0 + 1 = 1.
        if (tSrmOftenApplications == null || tSrmOftenApplications.size() == 0) {
            tSrmOftenApplicationDao.insertOrReplaceInTx(convertApplication2TSrmOftenApplication
                    (application, Long.parseLong("0")));
        } else if (tSrmOftenApplications.size() == 1) {
            // With exactly one match, that row is deleted and replaced by a new one carrying its
            // count plus one, e.g. 4 becomes 5. Two or more matches leave the table unchanged.
            tSrmOftenApplicationDao.deleteInTx(tSrmOftenApplications);
            tSrmOftenApplicationDao.insertOrReplaceInTx(convertApplication2TSrmOftenApplication
                    (application, tSrmOftenApplications.get(0).getOpenTimes()));
        }
    }

    private static TSrmOftenApplication convertApplication2TSrmOftenApplication(
            Application application, Long openTimes) {
        TSrmOftenApplication tSrmOftenApplication = new TSrmOftenApplication();
        tSrmOftenApplication.setBodyUserInfo(getUserInfo());
        tSrmOftenApplication.setMenuId(application.getMenuId());
        tSrmOftenApplication.setMenuName(application.getMenuName());
        tSrmOftenApplication.setMenuVersion(application.getMenuVersion());
        tSrmOftenApplication.setMenuDirPath(application.getMenuLocalPath());
        tSrmOftenApplication.setLastOpenTime(System.currentTimeMillis());
        tSrmOftenApplication.setOpenTimes(openTimes + 1);
        return tSrmOftenApplication;
    }

    /**
     * Serializes the three stored ids into one JSON string, so the same ids give the same text for
     * the eq filters to compare.
     */
    private static String getUserInfo() {
        SrmUserBaseInfo srmUserBaseInfo = new SrmUserBaseInfo();
        srmUserBaseInfo.setUserId(Utils.getSpString("sp_userid"));
        srmUserBaseInfo.setRoleId(Utils.getSpString("SELECT_ROLE_ID_KEY"));
        srmUserBaseInfo.setOrganizationId(Utils.getSpString("SELECT_ORGANIZATION_ID_KEY"));
        Gson gson = new Gson();
        return gson.toJson(srmUserBaseInfo);
    }

    /**
     * Matches on both the identity string and the menu id, so each menu has its own row per
     * identity.
     */
    public static List<TSrmOftenApplication> queryByPrimaryKey(TSrmOftenApplicationDao
                                                                           tSrmOftenApplicationDao,
                                                               Application application) {
        return tSrmOftenApplicationDao.queryBuilder()
                .where(TSrmOftenApplicationDao.Properties.BodyUserInfo.eq(getUserInfo()),
                        TSrmOftenApplicationDao.Properties.MenuId.eq(application.getMenuId())).list();
    }

    /**
     * Newest first, because the rows are ordered by last-open time descending.
     */
    public static List<TSrmOftenApplication> queryByUserInfo(TSrmOftenApplicationDao tSrmOftenApplicationDao) {
        return tSrmOftenApplicationDao.queryBuilder()
                .where(TSrmOftenApplicationDao.Properties.BodyUserInfo.eq(getUserInfo()))
                .orderDesc(TSrmOftenApplicationDao.Properties.LastOpenTime)
                .list();
    }

}
