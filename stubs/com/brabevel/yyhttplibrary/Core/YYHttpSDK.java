// Stand-in for the maker's http library (not available): init keeps nothing and sends nothing.
package com.brabevel.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK sInstance = new YYHttpSDK();

    public static YYHttpSDK getInstance() {
        return sInstance;
    }

    public void init(Context context, String channel, String userId) {
    }
}
