/*
 * Plain FileProvider subclass from the support library, with no added behavior.
 */
package com.syvolin.wifitool.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
