/*
 * Starts an activity by class with a plain explicit intent from the given context.
 */
package com.syvolin.wifitool.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    /** 打开界面 */
    public static void skipActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
