/*
 * Gives one session its own SaveMacBeanDao. The constructor clones the shared DAO config, gives
 * the copy an identity scope of the requested type, and registers the DAO built on it. clear()
 * empties that cache only; rows in the database are left as they are.
 */
package com.syvolin.wifitool.Bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig saveMacBeanDaoConfig;

    private final SaveMacBeanDao saveMacBeanDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity cache is kept apart from other
        // sessions built from the same map.
        saveMacBeanDaoConfig = daoConfigMap.get(SaveMacBeanDao.class).clone();
        saveMacBeanDaoConfig.initIdentityScope(type);

        saveMacBeanDao = new SaveMacBeanDao(saveMacBeanDaoConfig, this);

        registerDao(SaveMacBean.class, saveMacBeanDao);
    }

    public void clear() {
        saveMacBeanDaoConfig.clearIdentityScope();
    }

    public SaveMacBeanDao getSaveMacBeanDao() {
        return saveMacBeanDao;
    }

}
