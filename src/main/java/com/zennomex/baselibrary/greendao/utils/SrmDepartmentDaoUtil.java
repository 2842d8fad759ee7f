/*
 * Tracks the departments the current user opens, with each row tagged by the owner JSON from
 * SrmUserInfoUtil.getSrmUserBaseInfo. saveDepartment checks its input, finds an existing row
 * through query with flag 1, and then either inserts a new row or updates the stored entity in
 * place. query with flag 0 lists the owner's departments, most recently opened first. removeAll
 * clears the whole table.
 */
package com.zennomex.baselibrary.greendao.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.Department;
import com.zennomex.baselibrary.greendao.bean.TSrmOftenDepartment;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenDepartmentDao;
import com.zennomex.baselibrary.utils.StringUtils;

import java.util.List;

public class SrmDepartmentDaoUtil {
    private static final String TAG = "SrmDepartmentDaoUtil";

    private static Gson gson = new Gson();

    public static void saveDepartment(TSrmOftenDepartmentDao tSrmOftenDepartmentDao,
                                      Department department) {
        String srmBaseUserInfo = SrmUserInfoUtil.getSrmUserBaseInfo();

        // With an empty owner key, a null department or an empty unit id, nothing is written.
        if (StringUtils.isEmpty(srmBaseUserInfo) || department == null ||
                StringUtils.isEmpty(department.getUnitId())) {

        } else {

            // query reads the owner key on its own. An empty tenant id makes it return null, which
            // is handled as no match, so a new row is inserted.
            List<TSrmOftenDepartment> tSrmOftenDepartments = query(tSrmOftenDepartmentDao, department, 1);

            if (tSrmOftenDepartments == null || tSrmOftenDepartments.size() == 0) {
                // The first save stores an open count of 0 + 1 = 1.
                tSrmOftenDepartmentDao.insertOrReplaceInTx(convertDepartment2TSrmOftenDepartment
                        (srmBaseUserInfo, department, Long.parseLong("0")));
            } else if (tSrmOftenDepartments.size() == 1) {
                // The fetched entity keeps its primary key, so insertOrReplace updates that same
                // row. Name, path, staff count and time are refreshed, and the count goes from,
                // say, 5 to 6, while unit id and tenant id stay as matched. More than one match
                // writes nothing.
                TSrmOftenDepartment stored = tSrmOftenDepartments.get(0);
                stored.setUnitName(department.getUnitName());
                stored.setUnitPath(department.getUnitPath());
                stored.setTotalStaffNumber(department.getTotalStaffNumber());
                stored.setLastOpenTime(System.currentTimeMillis());
                stored.setOpenTimes(stored.getOpenTimes() + 1);
                tSrmOftenDepartmentDao.insertOrReplaceInTx(stored);
            }
        }
    }

    /**
     * Builds a new row with no id set, tagged with the given owner key, whose count becomes
     * openTimes + 1.
     */
    private static TSrmOftenDepartment convertDepartment2TSrmOftenDepartment(
            String srmBaseUserInfo,
            Department personInfo, Long openTimes) {
        TSrmOftenDepartment tSrmOftenDepartment = new TSrmOftenDepartment();
        tSrmOftenDepartment.setBodyUserInfo(srmBaseUserInfo);
        tSrmOftenDepartment.setUnitId(personInfo.getUnitId());
        tSrmOftenDepartment.setUnitName(personInfo.getUnitName());
        tSrmOftenDepartment.setUnitPath(personInfo.getUnitPath());
        tSrmOftenDepartment.setTenantId(personInfo.getTenantId());
        tSrmOftenDepartment.setTotalStaffNumber(personInfo.getTotalStaffNumber());
        tSrmOftenDepartment.setLastOpenTime(System.currentTimeMillis());
        tSrmOftenDepartment.setOpenTimes(openTimes + 1);
        return tSrmOftenDepartment;
    }

    // queryFlog: 0 = all departments of the user, 1 = by unit id and tenant id
    public static List<TSrmOftenDepartment> query(TSrmOftenDepartmentDao tSrmOftenDepartmentDao, Department department, int queryFlog)
    {
        String srmBaseUserInfo = SrmUserInfoUtil.getSrmUserBaseInfo();
        // A null DAO, an empty owner key, missing ids under flag 1 or an unknown flag all return
        // null, not an empty list.
        if(tSrmOftenDepartmentDao == null || TextUtils.isEmpty(srmBaseUserInfo))
            return null;
        switch (queryFlog)
        {
            case 0:

                return tSrmOftenDepartmentDao.queryBuilder()
                        .where(TSrmOftenDepartmentDao.Properties.BodyUserInfo.eq(srmBaseUserInfo))
                        .orderDesc(TSrmOftenDepartmentDao.Properties.LastOpenTime)
                        .list();
            case 1:
                // department is dereferenced only under flag 1, so with flag 0 it may be null.
                String unitId = department.getUnitId();
                String tenantId = department.getTenantId();
                if (!TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(tenantId))
                {
                    return tSrmOftenDepartmentDao.queryBuilder()
                            .where(TSrmOftenDepartmentDao.Properties.BodyUserInfo.eq(srmBaseUserInfo),
                                    TSrmOftenDepartmentDao.Properties.UnitId.eq(unitId),
                                    TSrmOftenDepartmentDao.Properties.TenantId.eq(tenantId)).list();
                }
                return null;

        }

        return  null;

    }
    /**
     * deleteAll ignores the owner key, so the rows of every user are removed.
     */
    public static void removeAll(TSrmOftenDepartmentDao tSrmOftenDepartmentDao)
    {
        tSrmOftenDepartmentDao.deleteAll();
    }

}
