/*
 * Exposes a JavaScript-callable update method that turns a JSON options object into an app-update
 * request. It reads the apk link, title, content and four boolean flags, and copies the flags into
 * an UpdateConfig. It fixes the UI style in a UiConfig and passes everything to the UpdateAppUtils
 * singleton through its builder chain, ending with update(). Nothing happens unless the options
 * contain "url", and the caller gets no result back either way.
 */
package com.brimevio.plugin.appupdate;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class AppUpdateModule extends WXModule {

    @JSMethod(uiThread = true)
    public void update(JSONObject params) {
        // defaultFlag holds false, so every boolean option missing from params defaults to false.
        // For example, {"url": "..."} alone gives a non-forced update with all show flags off.
        Boolean defaultFlag = false;

        // The key "url" is the only required input. Without it the method ends silently, with no
        // error reported to JavaScript.
        if (params.containsKey("url")) {

            //apk链接（必须）
            String apkUrl = params.getString("url");

            //更新标题
            String updateTitle = params.containsKey("title") ? params.getString("title") : "发现新版本";

            //更新内容
            String updateContent = params.containsKey("content") ? params.getString("content") : "";

            //强制安装
            Boolean isForceUpdate = params.containsKey("isForce") ? params.getBoolean("isForce") : defaultFlag;

            //本次显示
            Boolean thisTimeShow = params.containsKey("thisTimeShow") ? params.getBoolean("thisTimeShow") : defaultFlag;
            // Follows the same pattern as the flags above: the value is used only when the key is
            // present, otherwise it falls back to the false held in defaultFlag.
            Boolean isAlwaysShow = params.containsKey("isAlwaysShow") ? params.getBoolean("isAlwaysShow") : defaultFlag;
            Boolean isAlwaysShowDownLoadDialog = params.containsKey("isAlwaysShowDownLoadDialog") ? params.getBoolean("isAlwaysShowDownLoadDialog") : defaultFlag;

            //updateConfig
            UpdateConfig updateConfig = new UpdateConfig();
            // Each flag read above is copied one-to-one into the update config. Nothing else sets
            // these fields.
            updateConfig.setForce(isForceUpdate);
            updateConfig.setThisTimeShow(thisTimeShow);
            updateConfig.setAlwaysShowDownLoadDialog(isAlwaysShowDownLoadDialog);
            updateConfig.setAlwaysShow(isAlwaysShow);

            //uiconfig
            UiConfig uiConfig = new UiConfig();
            // The UI type is always "PLENTIFUL"; params cannot override it.
            uiConfig.setUiType("PLENTIFUL");
            // The builder calls only store settings on the shared instance. update() must stay
            // last so the apk link, texts and configs are all set before the update starts.
            UpdateAppUtils
                    .getInstance()
                    .apkUrl(apkUrl)//apk链接
                    .updateTitle(updateTitle)//更新标题
                    .updateContent(updateContent)
                    .updateConfig(updateConfig)
                    .uiConfig(uiConfig)
                    .setUpdateDownloadListener(new UpdateDownloadListener() {
                        // All four listener callbacks are empty, so download start, progress,
                        // finish and errors are not passed back to JavaScript.
                        @Override
                        public void onStart() {
                            //下载开始...
                        }

                        @Override
                        public void onDownload(int progress) {
                            //下载中..
                        }

                        @Override
                        public void onFinish() {
                            //下载结束...
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            //下载失败...
                        }
                    })//下载监听
                    .update();
            // The method returns nothing, so the JavaScript caller cannot tell whether an update
            // was started.
        }
    }
}
