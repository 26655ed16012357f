/*
 * Holds, statically, the device currently chosen as the file-sending target.
 */
package com.syvolin.wifitool.FileShare.utils;

import com.syvolin.wifitool.FileShare.Bean.DevBean;

public class Constant {
    // 当前要发送文件的设备
    public static DevBean nowDevBean;
}
