/*
 * Sends the modules' replies to JavaScript. Each reply keeps the callback alive, because one show
 * callback receives several replies (shown, reward, dismissed). A call made without a callback
 * gets nothing.
 */
package com.google.ads.utils;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class CallbackUtil {
    /** Sends {"code":code,"msg":msg}. */
    public static void handleCallback(UniJSCallback callback, int code, String msg) {
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("msg", msg);
        handleCallback(callback, data);
    }

    public static void handleCallback(UniJSCallback callback, JSONObject data) {
        if (callback != null) {
            callback.invokeAndKeepAlive(data);
        }
    }
}
