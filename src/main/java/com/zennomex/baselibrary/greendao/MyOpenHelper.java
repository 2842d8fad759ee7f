/*
 * Opens the app's greenDAO databases and decides which tables to migrate on a schema upgrade.
 * Creating the encrypted database sets the migrate_data config flag, which GreenDaoManager.init
 * checks before copying old plain rows over.
 */
package com.zennomex.baselibrary.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.gen.ContactDao;
import com.zennomex.baselibrary.greendao.gen.DaoMaster;
import com.zennomex.baselibrary.greendao.gen.OftenContactDao;
import com.zennomex.baselibrary.greendao.gen.TApplicationDao;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        String databaseName = getDatabaseName();
        // Only the encrypted database sets the flag. Creating common.db, as migrateDataForEncrypt
        // may do, leaves it unset.
        if (GreenDaoManager.commonEncryptDb.equals(databaseName)) {
            Hippius.putConfig("migrate_data", "Y");
        }
    }

    /**
     * 按旧版本号选择需要迁移的表
     *
     * @param db         数据库读写对象
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */


    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // A new version lower than the old one throws instead of migrating.
        if (newVersion < oldVersion) {
            throw new RuntimeException("Database newVersion can't be small than old version");
        }
        // The case is chosen by the old version, and each group ends in break so only one
        // migration runs. For example, upgrading from 15 migrates ContactDao and OftenContactDao,
        // from 28 migrates ContactDao and TApplicationDao, and from 29 to 32 runs only
        // migrateNotExistTable.
        switch (oldVersion) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                MigrationHelper.getInstance()
                        .migrate(db, ContactDao.class,OftenContactDao.class);
                //新增case的时候注意使用break
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                MigrationHelper.getInstance()
                        .migrate(db, ContactDao.class,OftenContactDao.class,TApplicationDao.class);
                //新增case的时候注意使用break
                break;
            case 28:
                MigrationHelper.getInstance()
                        .migrate(db, ContactDao.class,TApplicationDao.class);
                //新增case的时候注意使用break
                break;
            case 29:
            case 30:
            case 31:
            case 32:
                MigrationHelper.getInstance().migrateNotExistTable(db);
                //新增case的时候注意使用break
                break;
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                MigrationHelper.getInstance().migrate(db, ContactDao.class,TApplicationDao.class);
                //新增case的时候注意使用break
                break;
            case 39:
                MigrationHelper.getInstance()
                        .migrate(db, ContactDao.class,OftenContactDao.class,TApplicationDao.class);
                //新增case的时候注意使用break
                break;
            // Old versions below 11 or above 39 land here and call migrate with no DAO classes
            // listed.
            default:
                MigrationHelper.getInstance().migrate(db);
        }

    }


}
