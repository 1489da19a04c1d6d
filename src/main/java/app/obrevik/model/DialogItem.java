/*
 * Holds one app entry for a dialog: its label, package name and icon resource id.
 */
package app.obrevik.model;

public class DialogItem {

    String app,packageName;
    /**
     * Defaults to 0 when the no-arg constructor is used.
     */
    int icon;

    public DialogItem() {
    }

    public DialogItem(String app, String packageName,int icon) {
        this.app = app;
        this.packageName = packageName;
        this.icon=icon;
    }

    public String getApp() {
        return app;
    }

    public int getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
