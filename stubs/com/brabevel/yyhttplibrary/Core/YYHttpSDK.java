// Stand-in for the maker's http library (not available): it only keeps what init is given; nothing is
// sent anywhere.
package com.brabevel.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK sInstance = new YYHttpSDK();
    private Context mContext;
    private String mChannel;
    private String mUserId;

    public static YYHttpSDK getInstance() {
        return sInstance;
    }

    public void init(Context context, String channel, String userId) {
        mContext = context.getApplicationContext();
        mChannel = channel;
        mUserId = userId;
    }
}
