/*
 * Maps SaveMacBean entities to rows of SAVE_MAC_BEAN for greenDAO. It creates and drops the table,
 * binds an entity's fields into statement slots 1 to 5, and rebuilds entities from cursor columns
 * starting at a given offset. The same order holds throughout: id, Assignment, Registry,
 * OrganizationName, OrganizationAddress. It matches the Property ordinals and the SaveMacBean
 * constructor, so a change to one must be made to all.
 */
package com.syvolin.wifitool.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SaveMacBeanDao extends AbstractDao<SaveMacBean, Long> {

    public static final String TABLENAME = "SAVE_MAC_BEAN";

    /**
     * Properties of entity SaveMacBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order used by the cursor offsets and the bind slots
         * below. Only Id is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Assignment = new Property(1, String.class, "Assignment", false, "ASSIGNMENT");
        public final static Property Registry = new Property(2, String.class, "Registry", false, "REGISTRY");
        public final static Property OrganizationName = new Property(3, String.class, "OrganizationName", false, "ORGANIZATION_NAME");
        public final static Property OrganizationAddress = new Property(4, String.class, "OrganizationAddress", false, "ORGANIZATION_ADDRESS");
    }


    public SaveMacBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SaveMacBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ASSIGNMENT is UNIQUE, so a second row with the same non-null assignment is rejected.
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_MAC_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ASSIGNMENT\" TEXT UNIQUE ," + // 1: Assignment (unique)
                "\"REGISTRY\" TEXT," + // 2: Registry
                "\"ORGANIZATION_NAME\" TEXT," + // 3: OrganizationName
                "\"ORGANIZATION_ADDRESS\" TEXT);"); // 4: OrganizationAddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_MAC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveMacBean entity) {
        // Bindings are cleared first because a null field is not bound at all; clearing makes that
        // slot NULL rather than a value left from an earlier entity. For example, an entity with
        // only Assignment and OrganizationName set binds slots 2 and 4, so id stays NULL and
        // SQLite assigns one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Assignment = entity.getAssignment();
        if (Assignment != null) {
            stmt.bindString(2, Assignment);
        }
 
        String Registry = entity.getRegistry();
        if (Registry != null) {
            stmt.bindString(3, Registry);
        }
 
        String OrganizationName = entity.getOrganizationName();
        if (OrganizationName != null) {
            stmt.bindString(4, OrganizationName);
        }
 
        String OrganizationAddress = entity.getOrganizationAddress();
        if (OrganizationAddress != null) {
            stmt.bindString(5, OrganizationAddress);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveMacBean entity) {
        // Same binding as the overload above, for the platform SQLiteStatement type; the two
        // overloads must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Assignment = entity.getAssignment();
        if (Assignment != null) {
            stmt.bindString(2, Assignment);
        }
 
        String Registry = entity.getRegistry();
        if (Registry != null) {
            stmt.bindString(3, Registry);
        }
 
        String OrganizationName = entity.getOrganizationName();
        if (OrganizationName != null) {
            stmt.bindString(4, OrganizationName);
        }
 
        String OrganizationAddress = entity.getOrganizationAddress();
        if (OrganizationAddress != null) {
            stmt.bindString(5, OrganizationAddress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so the key is the first
        // of them. A NULL column yields null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SaveMacBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order; for example, with offset 2 the entity
        // reads cursor columns 2 to 6.
        SaveMacBean entity = new SaveMacBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Assignment
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Registry
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // OrganizationName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // OrganizationAddress
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SaveMacBean entity, int offset) {
        // Fills an existing entity in place with the same column mapping, overwriting every field,
        // with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAssignment(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegistry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrganizationName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrganizationAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SaveMacBean entity, long rowId) {
        // Writes the SQLite row id back into the entity, so hasKey returns true after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SaveMacBean entity) {
        // A null entity yields null instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SaveMacBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
