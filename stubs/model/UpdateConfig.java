/*
 * Small working replacement for the UpdateAppUtils library (not served by Maven Central):
 * the flags of one update.
 */
package model;

/**
 * Here the flags are only stored and printed, whereas the library uses them to steer its update
 * dialog.
 */
public class UpdateConfig {
    private boolean force;
    private boolean thisTimeShow;
    private boolean alwaysShow;
    private boolean alwaysShowDownLoadDialog;

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setThisTimeShow(boolean thisTimeShow) {
        this.thisTimeShow = thisTimeShow;
    }

    public void setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    public void setAlwaysShowDownLoadDialog(boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }

    @Override
    public String toString() {
        return "force=" + force + ", thisTimeShow=" + thisTimeShow + ", alwaysShow=" + alwaysShow
                + ", alwaysShowDownLoadDialog=" + alwaysShowDownLoadDialog;
    }
}
