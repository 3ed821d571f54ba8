/*
 * Small working replacement for the UpdateAppUtils library (not served by Maven Central):
 * told how the apk's download goes.
 */
package listener;

public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable throwable);
}
