/*
 * Plain stand-in for the uni-app host SDK: the start hook that the host calls when the
 * application's main process or a sub-process is created.
 */
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
