/*
 * Plain stand-in for the uni-app host SDK: the page instance that the host hands to each module.
 * It holds the Context (an Activity when the page is shown) that the host made it with.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context mContext;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
