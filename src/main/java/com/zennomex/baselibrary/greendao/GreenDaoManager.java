/*
 * Holds one app-wide greenDAO session over the encrypted database and, when that database is first
 * created, copies rows over from the plain one. init must run before getDaoSession, which throws
 * otherwise. Opening the encrypted database makes MyOpenHelper.onCreate set the migrate_data flag
 * when the file is new, so the check that follows sees it in the same init call.
 */
package com.zennomex.baselibrary.greendao;

import android.util.Log;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.gen.DaoMaster;
import com.zennomex.baselibrary.greendao.gen.DaoSession;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class GreenDaoManager {

    public static final String commonDb = "common.db";
    public static final String commonEncryptDb = "common_encrypt.db";
    private DaoSession mDaoSession;


    /**
     * The holder class defers creating the instance until getInstance is first called, and class
     * loading makes that creation happen once.
     */
    private static class SingletonHolder {
        private static GreenDaoManager instance = new GreenDaoManager();
    }

    public static GreenDaoManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        if (mDaoSession == null) {
            MyOpenHelper helper = new MyOpenHelper(Hippius.getApplicationContext(), commonEncryptDb);
            Database db = helper.getEncryptedReadableDb("DATABASE_KEY_PLACEHOLDER");
            mDaoSession = new DaoMaster(db).newSession();
            Object dataBaseMigrate = Hippius.getConfig("migrate_data");
            if ("Y".equals(dataBaseMigrate)) {
                migrateDataForEncrypt();
            }

        }
    }

    private void migrateDataForEncrypt() {
        MyOpenHelper helper = new MyOpenHelper(Hippius.getApplicationContext(), commonDb);
        DaoMaster encryptDaoMaster = new DaoMaster(helper.getWritableDb());

        DaoSession oldDaoSession = encryptDaoMaster.newSession();
        Class<? extends DaoSession> aClass = oldDaoSession.getClass();
        Field[] declaredFields = aClass.getDeclaredFields();
        // Each DAO field is read from both sessions, since both are the same generated class. A
        // table is copied only when the encrypted one is empty and the plain one has rows, and the
        // plain rows are then deleted, so a second run copies nothing twice. A failure is logged
        // and the loop moves on to the next field.
        for (Field field : declaredFields) {
            try {
                field.setAccessible(true);
                Object o = field.get(oldDaoSession);
                if (o instanceof AbstractDao<?, ?>) {
                    AbstractDao dao = (AbstractDao) field.get(oldDaoSession);
                    List list = dao.queryBuilder().list();
                    AbstractDao newDao = (AbstractDao) field.get(mDaoSession);
                    List newdBlist = newDao.queryBuilder().list();
                    if (newdBlist.size() < 1 && list.size() > 0) {
                        newDao.insertInTx(list);
                        dao.deleteAll();
                    }
                }
            } catch (Exception e) {
                Log.e("Database move data err", e.getMessage());
                e.printStackTrace();
            }
        }
        // Closes only the plain database; the encrypted session stays open.
        encryptDaoMaster.getDatabase().close();
    }

    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            throw new RuntimeException("please init greenDao in Application before use it!");
        }
        return mDaoSession;
    }


}
