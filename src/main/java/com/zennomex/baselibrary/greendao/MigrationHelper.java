/*
 * Rebuilds greenDAO tables while keeping their rows. migrate copies each given DAO's table to a
 * _TEMP name and drops it, then DaoMaster.createAllTables builds the current schema, then
 * restoreData copies the shared columns back and the copy is dropped. Each table must be dropped
 * before createAllTables runs: with its true flag, an existing table is left as it is and would
 * keep its old columns.
 */
package com.zennomex.baselibrary.greendao;

import android.database.Cursor;
import android.util.Log;

import com.zennomex.baselibrary.greendao.gen.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库升级: 给定的表先复制到临时表, 删表重建, 再把新旧表共有的列复制回来;
 * 其余在库中还不存在的表直接创建.
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * The instance is built once, on the first getInstance call, when this holder class is
     * initialised.
     */
    private static class SingletonHolder {
        private static final MigrationHelper instance = new MigrationHelper();
    }

    public static MigrationHelper getInstance() {
        return SingletonHolder.instance;
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            tables.add(table);
            // Clears any leftover copy under the temp name, since CREATE TABLE ... AS fails when
            // the name is taken.
            db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
            // A table the database lacks gets no copy, so createAllTables creates it empty and the
            // restore loop skips it.
            if (tableExists(db, table)) {
                db.execSQL("CREATE TABLE " + quote(table + TEMP_SUFFIX) + " AS SELECT * FROM " + quote(table));
                db.execSQL("DROP TABLE " + quote(table));
            }
        }
        // Creates the migrated tables with their new columns, and every table still missing.
        DaoMaster.createAllTables(db, true);
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            if (tableExists(db, temp)) {
                restoreData(db, table, temp);
                db.execSQL("DROP TABLE " + quote(temp));
            }
        }
    }

    /**
     * Creates the tables of the current schema that the database does not have yet.
     */
    public void migrateNotExistTable(Database db) {
        DaoMaster.createAllTables(db, true);
    }

    /**
     * Copies the columns the old and new table share. A new NOT NULL column the old table lacks
     * gets a type-matching default, passed as a parameter.
     */
    private void restoreData(Database db, String table, String temp) {
        // CREATE TABLE ... AS keeps the old column names, so these are the columns the old table
        // had.
        Map<String, Column> oldColumns = columns(db, temp);
        List<String> targets = new ArrayList<>();
        List<String> sources = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (Column column : columns(db, table).values()) {
            if (oldColumns.containsKey(column.name)) {
                targets.add(quote(column.name));
                sources.add(quote(column.name));
            } else if (column.notNull && !column.primaryKey) {
                targets.add(quote(column.name));
                sources.add("?");
                // Types were upper-cased in columns, so INTEGER binds 0 and TEXT binds an empty
                // string.
                args.add(column.type.contains("INT") || column.type.contains("REAL") ? (Object) 0 : "");
            }
        }
        // With no column to fill, no rows are copied, and an empty column list would not be valid
        // SQL.
        if (targets.isEmpty()) {
            return;
        }
        // With old columns A, B and new columns A, B, C INTEGER NOT NULL, this builds INSERT INTO
        // "T" ("A", "B", "C") SELECT "A", "B", ? FROM "T_TEMP" and binds 0.
        String sql = "INSERT INTO " + quote(table) + " (" + join(targets) + ") SELECT " + join(sources)
                + " FROM " + quote(temp);
        if (args.isEmpty()) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, args.toArray());
        }
        Log.d(TAG, "restored " + table + " (" + join(targets) + ")");
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static Map<String, Column> columns(Database db, String table) {
        Map<String, Column> columns = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int pkIndex = cursor.getColumnIndex("pk");
            while (cursor.moveToNext()) {
                Column column = new Column();
                column.name = cursor.getString(nameIndex);
                // Upper-cased here so that the INT and REAL checks in restoreData also match a
                // type written as integer.
                column.type = cursor.isNull(typeIndex) ? "" : cursor.getString(typeIndex).toUpperCase();
                column.notNull = cursor.getInt(notNullIndex) != 0;
                // pk holds the column's position within the primary key, or 0 when the column is
                // not part of it.
                column.primaryKey = cursor.getInt(pkIndex) != 0;
                columns.put(column.name, column);
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String quote(String identifier) {
        // Embedded quotes are doubled, so my"tab becomes "my""tab".
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static String join(List<String> items) {
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(item);
        }
        return builder.toString();
    }

    private static class Column {
        String name;
        String type;
        boolean notNull;
        boolean primaryKey;
    }
}
