/*
 * Keeps a per-owner list of frequently opened contacts in a greenDAO table, where the owner is the
 * JSON string from SrmUserInfoUtil.getSrmUserBaseInfo stored on each row. saveContacts filters out
 * bad input and the owner themself, looks up an existing row through query with flag 1, and then
 * either inserts a new row or overwrites the match with a higher open count and a fresh timestamp.
 * query with flag 0 lists an owner's contacts newest first. removeContact deletes a single match,
 * and convertTSrmOftenContact2PersonInfo turns rows back into PersonInfo objects.
 */
package com.zennomex.baselibrary.greendao.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmUserBaseInfo;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TSrmOftenContact;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenContactDao;
import com.zennomex.baselibrary.utils.StringUtils;

import java.util.List;

public class SrmContactDaoUtil {

    private static final String TAG = "SrmContactDaoUtil";

    private static Gson gson = new Gson();

    /**
     * Fetched from the GreenDaoManager singleton on each call, so callers never hold their own
     * DAO.
     */
    private static TSrmOftenContactDao getTSrmOftenContactDao()
    {
        return GreenDaoManager.getInstance().getDaoSession().getTSrmOftenContactDao();
    }

    public static void saveContacts(PersonInfo contactBean) {
        TSrmOftenContactDao tSrmOftenContactDao = getTSrmOftenContactDao();
        String srmBaseUserInfo = SrmUserInfoUtil.getSrmUserBaseInfo();

        // When user or organization id is missing the owner string is empty, Gson then returns
        // null, and the check below turns that into a no-op.
        SrmUserBaseInfo srmUserInfo = gson.fromJson(srmBaseUserInfo, SrmUserBaseInfo.class);
        // Nothing is saved when the owner or contact is missing, when the contact lacks a tenant
        // or user id, or when the contact is the owner, meaning the same user id and an
        // organization id equal to the tenant id.
        if (srmUserInfo == null || contactBean == null ||
                StringUtils.isEmpty(contactBean.getTenantId()) ||
                StringUtils.isEmpty(contactBean.getUserId())) {

        } else if (TextUtils.equals(srmUserInfo.getUserId(), contactBean.getUserId()) &&
                TextUtils.equals(srmUserInfo.getOrganizationId(), contactBean.getTenantId())) {
        } else {

            // Flag 1 matches on owner, contact user id and tenant id together.
            List<TSrmOftenContact> tSrmOftenContacts = query(tSrmOftenContactDao, srmBaseUserInfo, contactBean, 1);

            // The first save stores an open count of 0 + 1 = 1.
            if (tSrmOftenContacts == null || tSrmOftenContacts.size() == 0) {
                tSrmOftenContactDao.insertOrReplaceInTx(convertPersonInfo2TSrmOftenContact
                        (srmBaseUserInfo, contactBean, Long.parseLong("0")));
            } else if (tSrmOftenContacts.size() == 1) {
                TSrmOftenContact row = convertPersonInfo2TSrmOftenContact
                        (srmBaseUserInfo, contactBean, tSrmOftenContacts.get(0).getOpenTimes());
                // Copying the existing primary key makes insertOrReplace overwrite that row
                // instead of adding a second one, e.g. a count of 2 is stored as 3. Two or more
                // matches leave the table unchanged.
                row.setId(tSrmOftenContacts.get(0).getId());
                tSrmOftenContactDao.insertOrReplaceInTx(row);
            }
        }
    }

    private static TSrmOftenContact convertPersonInfo2TSrmOftenContact(
            String srmBaseUserInfo,
            PersonInfo personInfo, Long openTimes) {
        TSrmOftenContact tSrmOftenContact = new TSrmOftenContact();
        tSrmOftenContact.setBodyOwnerInfo(srmBaseUserInfo);
        tSrmOftenContact.setUserId(personInfo.getUserId());
        tSrmOftenContact.setTenantId(personInfo.getTenantId());
        tSrmOftenContact.setRealName(personInfo.getRealName());
        tSrmOftenContact.setImageUrl(personInfo.getImageUrl());
        tSrmOftenContact.setTenantName(personInfo.getTenantName());
        tSrmOftenContact.setPositionName(personInfo.getPositionName());
        tSrmOftenContact.setLastOpenTime(System.currentTimeMillis());
        tSrmOftenContact.setOpenTimes(openTimes + 1);
        tSrmOftenContact.setAddressBookType(personInfo.getAddressBookType());
        return tSrmOftenContact;
    }

    /**
     * Copies only the contact's display fields back. The owner string, open count and last-open
     * time are not carried over.
     */
    public static PersonInfo convertTSrmOftenContact2PersonInfo(
            TSrmOftenContact tSrmOftenContact) {
        PersonInfo personInfo = new PersonInfo();
        personInfo.setUserId(tSrmOftenContact.getUserId());
        personInfo.setTenantId(tSrmOftenContact.getTenantId());
        personInfo.setRealName(tSrmOftenContact.getRealName());
        personInfo.setImageUrl(tSrmOftenContact.getImageUrl());
        personInfo.setTenantName(tSrmOftenContact.getTenantName());
        personInfo.setPositionName(tSrmOftenContact.getPositionName());
        personInfo.setAddressBookType(tSrmOftenContact.getAddressBookType());
        return personInfo;
    }

    // queryFlog: 0 = all contacts of the owner, 1 = by user id and tenant id
    public static List<TSrmOftenContact> query(TSrmOftenContactDao tSrmOftenContactDao, String srmBaseUserInfo,
                                               PersonInfo contactBean, int queryFlog) {
        // This method returns null, never an empty list, when the owner key is empty, when flag 1
        // lacks ids, or when the flag is neither 0 nor 1, so callers must null-check the result.
        if (TextUtils.isEmpty(srmBaseUserInfo)) {
            return null;
        }
        switch (queryFlog) {
            case 0:
                return tSrmOftenContactDao.queryBuilder()
                        .where(TSrmOftenContactDao.Properties.BodyOwnerInfo.eq(srmBaseUserInfo))
                        .orderDesc(TSrmOftenContactDao.Properties.LastOpenTime)
                        .list();
            case 1:
                // contactBean is read only under flag 1, so with flag 0 it may be null.
                String userId = contactBean.getUserId();
                String tenantId = contactBean.getTenantId();
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(tenantId)) {
                    return tSrmOftenContactDao.queryBuilder()
                            .where(TSrmOftenContactDao.Properties.BodyOwnerInfo.eq(srmBaseUserInfo),
                                    TSrmOftenContactDao.Properties.UserId.eq(userId),
                                    TSrmOftenContactDao.Properties.TenantId.eq(tenantId)).list();
                }
                return null;

        }
        return null;
    }

    /**
     * Supplies the DAO and the current owner key for callers that have neither.
     */
    public static List<TSrmOftenContact> query(PersonInfo contactBean, int queryFlog) {
        return query(getTSrmOftenContactDao(), SrmUserInfoUtil.getSrmUserBaseInfo(), contactBean, queryFlog);
    }

    /*
    删除联系人
     */
    public static boolean removeContact(PersonInfo contactBean) {
        boolean isSuccess = false;
        TSrmOftenContactDao tSrmOftenContactDao = getTSrmOftenContactDao();
        if (tSrmOftenContactDao == null || contactBean == null) {
            return isSuccess;
        }
        // Deletes only when exactly one row matches. No match, several matches or missing ids
        // return false and leave the table untouched.
        List<TSrmOftenContact> query = query(contactBean, 1);
        if (query != null && query.size() == 1) {
            tSrmOftenContactDao.delete(query.get(0));
            isSuccess = true;
        }
        return isSuccess;
    }
}
