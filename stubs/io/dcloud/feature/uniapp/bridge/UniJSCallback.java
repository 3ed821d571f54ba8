/*
 * Plain stand-in for the uni-app host SDK: a JavaScript callback that the host hands to a module.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Sends data to JavaScript and keeps the callback alive for further replies. */
    void invokeAndKeepAlive(Object data);
}
