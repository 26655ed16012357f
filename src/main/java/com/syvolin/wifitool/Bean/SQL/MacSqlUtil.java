/*
 * Keeps one shared greenDAO access object for the SaveMacBean table in wifi_mac.db. initDbHelp
 * must run before add or search, since until then the DAO field is null.
 */
package com.syvolin.wifitool.Bean.SQL;

import android.content.Context;

import com.syvolin.wifitool.Bean.DaoMaster;
import com.syvolin.wifitool.Bean.DaoSession;
import com.syvolin.wifitool.Bean.SaveMacBean;
import com.syvolin.wifitool.Bean.SaveMacBeanDao;

import java.util.List;

/**
 * MAC 厂商表（SAVE_MAC_BEAN）的存取
 */
public class MacSqlUtil {
    private static final MacSqlUtil ourInstance = new MacSqlUtil();
    private SaveMacBeanDao mSaveMacBeanDao;

    public static MacSqlUtil getInstance() {
        return ourInstance;
    }

    private MacSqlUtil() {
    }

    public void initDbHelp(Context context) {
        DaoSession daoSession = DaoMaster.newDevSession(context, "wifi_mac.db");
        mSaveMacBeanDao = daoSession.getSaveMacBeanDao();
    }

    public void add(SaveMacBean saveMacBean) {
        // insertOrReplace overwrites an existing row with the same key instead of failing.
        mSaveMacBeanDao.insertOrReplace(saveMacBean);
    }

    public SaveMacBean search(String assignment) {
        List<SaveMacBean> list = mSaveMacBeanDao.queryBuilder()
                .where(SaveMacBeanDao.Properties.Assignment.eq(assignment)).limit(1).list();
        // Returns the first row whose Assignment equals the argument, or null when none does.
        return list.size() > 0 ? list.get(0) : null;
    }
}
