/*
 * The kinds of active connection the SDK reports: Wi-Fi, mobile data or none.
 */
package com.brabevel.networksdk;

public enum NetworkStatus {
    WIFI, MOBILE, NONE,
}
