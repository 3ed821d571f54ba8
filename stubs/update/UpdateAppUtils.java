/*
 * Small working replacement for the UpdateAppUtils library (not served by Maven Central):
 * the shared instance stores the builder's settings; update() logs them and downloads the apk at
 * the url (http: or file:) into a new temporary .apk file, off the main thread, telling the
 * download listener how it goes. There is no dialog and no install.
 */
package update;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ForkJoinPool;

import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;

public class UpdateAppUtils {
    private static final String TAG = "UpdateAppUtils";
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private String apkUrl;
    private String updateTitle;
    private String updateContent;
    private UpdateConfig updateConfig;
    private UiConfig uiConfig;
    private UpdateDownloadListener downloadListener;

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public void update() {
        // The title, content and both configs reach only this log line; the library shows them in
        // its dialog instead.
        Log.i(TAG, "Update \"" + updateTitle + "\" (" + updateContent + "): " + updateConfig + ", "
                + uiConfig);
        String url = apkUrl;
        UpdateDownloadListener listener = downloadListener;
        ForkJoinPool.commonPool().execute(() -> download(url, listener));
    }

    private static void download(String url, UpdateDownloadListener listener) {
        try {
            listener.onStart();
            URLConnection connection = new URL(url).openConnection();
            long size = connection.getContentLengthLong();
            File apk = File.createTempFile("update", ".apk");
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (size > 0) {
                        listener.onDownload((int) (done * 100 / size));
                    }
                }
            }
            listener.onFinish();
            Log.i(TAG, "Saved " + apk + " (" + apk.length() + " bytes)");
        } catch (IOException e) {
            Log.e(TAG, "Download of " + url + " failed", e);
            listener.onError(e);
        }
    }
}
