/*
 * Holds one process-wide flag, false at start, that other code reads and sets directly.
 */
package com.syvolin.wifitool.Util;

public class GDTUtil {
    public static boolean isOnStoreUpdate = false;
}
