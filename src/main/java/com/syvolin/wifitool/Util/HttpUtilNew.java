/*
 * An eagerly created singleton, reached through getInstance, that holds no state. It declares a
 * callback interface that reports success or failure as a boolean.
 */
package com.syvolin.wifitool.Util;

public class HttpUtilNew {
    private static final String TAG = "HttpUtilNew";

    private static final HttpUtilNew ourInstance = new HttpUtilNew();

    public static HttpUtilNew getInstance() {
        return ourInstance;
    }

    private HttpUtilNew() {
    }

    public interface OnUserBeanListener {
        void result(boolean isSuccess);
    }
}
