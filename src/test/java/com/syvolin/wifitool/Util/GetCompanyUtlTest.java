/*
 * Checks that, some time after the first start, the MAC-prefix table is filled, so
 * GetCompanyUtl.getCompany maps a BSSID's leading bytes to a maker. It also checks that
 * DataUtil.getFirstMac then reports false.
 */
package com.syvolin.wifitool.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
        // Polls up to 200 times, 50 ms apart, about 10 s, because the table is loaded on a
        // background thread and getCompany gives null until it is.
        for (int i = 0; i < 200 && maker == null; i++) {
            Thread.sleep(50);
            maker = GetCompanyUtl.getCompany("f4:79:60:12:34:56");
        }
        assertEquals("HUAWEI TECHNOLOGIES CO.,LTD", maker);
        assertFalse(DataUtil.getFirstMac(RuntimeEnvironment.getApplication()));
    }
}
