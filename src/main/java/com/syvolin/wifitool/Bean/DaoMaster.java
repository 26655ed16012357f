package com.syvolin.wifitool.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Bumping SCHEMA_VERSION makes OpenHelper run onUpgrade on existing installs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The schema version of the database schema created by this version of the generator.
     */
    public static final int SCHEMA_VERSION = 18;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every DAO must be listed here and in dropAllTables, or its table is never created or
        // dropped.
        SaveMacBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        SaveMacBeanDao.dropTable(db, ifExists);
    }

    /**
     * This session uses DevOpenHelper, so any schema upgrade wipes stored rows.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DevOpenHelper devOpenHelper = new DevOpenHelper(context, name);
        Database db = devOpenHelper.getWritableDb();
        return (new DaoMaster(db)).newSession();
    }

    /**
     * A subclass of {@link OpenHelper} that drops and recreates all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * All data is lost on upgrade: tables are dropped, then recreated empty.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts the DAO's config into daoConfigMap. DaoSession looks it up there and
        // would fail on a missing entry.
        registerDaoClass(SaveMacBeanDao.class);
    }

    /**
     * Creates a new {@link DaoSession} to manage all identity maps using the default {@link IdentityScopeType}.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Creates a new {@link DaoSession} to manage all identity maps using the given {@link IdentityScopeType}.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     *  Derived class for OpenHelper, creates the tables when the database is created
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses plain CREATE TABLE, because onCreate runs only for a brand-new database.
            createAllTables(db, false);
        }
    }

}
