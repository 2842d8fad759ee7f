/*
 * Checks that GreenDaoManager upgrades a version-39 database without losing rows. The manager's
 * private cached session is cleared through reflection, and an old-schema T_APPLICATION table is
 * written at user version 39. init() is then run, and the data is read back through the new DAO
 * session.
 */
package com.zennomex.baselibrary.greendao;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.greendao.gen.DaoSession;
import com.zennomex.testing.AppTestCase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GreenDaoManagerTest extends AppTestCase {

    @Test
    public void aVersion39DatabaseIsUpgradedKeepingItsApps() throws Exception {
        // mDaoSession is private, so it is reached by reflection and set to null before init()
        // runs against the file written below.
        Field session = GreenDaoManager.class.getDeclaredField("mDaoSession");
        session.setAccessible(true);
        session.set(GreenDaoManager.getInstance(), null);
        File file = RuntimeEnvironment.getApplication().getDatabasePath(GreenDaoManager.commonEncryptDb);
        RuntimeEnvironment.getApplication().deleteDatabase(GreenDaoManager.commonEncryptDb);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // OLD_FLAG is a column the current entity does not map; the row must still load after the
        // upgrade.
        old.execSQL("CREATE TABLE T_APPLICATION (_id INTEGER PRIMARY KEY, MENU_ID TEXT, MENU_NAME TEXT, OLD_FLAG TEXT)");
        old.execSQL("INSERT INTO T_APPLICATION VALUES (7, '7', 'Orders', 'x')");
        // setVersion writes SQLite's user_version, which an open helper compares with its schema
        // version to decide whether onUpgrade runs.
        old.setVersion(39);
        old.close();

        GreenDaoManager.getInstance().init();

        DaoSession dao = GreenDaoManager.getInstance().getDaoSession();
        List<TApplication> apps = dao.getTApplicationDao().loadAll();
        assertEquals(1, apps.size());
        assertEquals("Orders", apps.get(0).getMenuName());
        // count() queries the banner table, so getting 0 shows the upgrade created that table, and
        // left it empty.
        assertEquals(0, dao.getBannerDao().count());
    }
}
