/*
 * Callback carrying a success flag and a text result from background work.
 */
package com.syvolin.wifitool.AD;

public interface OnBasicListener {
    void result(boolean isSuccess,String defultData);
}
