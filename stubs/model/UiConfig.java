/*
 * Small working replacement for the UpdateAppUtils library (not served by Maven Central):
 * the style of the update's dialog.
 */
package model;

public class UiConfig {
    private String uiType;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    @Override
    public String toString() {
        return "uiType=" + uiType;
    }
}
