package com.syvolin.wifitool.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetCompanyUtlTest {

    @Test
    public void firstStartFillsMacTableSoBssidGivesMaker() throws Exception {
        // MyApp loads raw/mac on a thread at the first start; F47960 is its last line
        String maker = null;
        for (int i = 0; i < 200 && maker == null; i++) {
            Thread.sleep(50);
            maker = GetCompanyUtl.getComPany("f4:79:60:12:34:56");
        }
        assertEquals("HUAWEI TECHNOLOGIES CO.,LTD", maker);
        assertEquals("TP-LINK TECHNOLOGIES CO.,LTD.", GetCompanyUtl.getComPany("00:0A:EB:01:02:03"));
        assertNull(GetCompanyUtl.getComPany("02:00:00:00:00:01"));
        assertFalse(DataUtil.getFirstMac(RuntimeEnvironment.getApplication()));
    }
}
