/*
 * Immutable holder of one listed app. Every value is fixed by the constructor and returned by a
 * matching getter, with no checks, so nulls pass through as given.
 */
package app.obrevik.model;

/**
 * One app of the "more apps" list: name, version text, description, package name (opened in the
 * store) and a drawable resource id for the logo.
 */
public class MelmezaMoreModel {
    private final String appName;
    private final String appVersion;
    private final String appDescription;
    private final String appPackageName;
    private final int appLogo;

    /**
     * Arguments go in the order name, version, description, package name, logo. The four strings
     * share a type, so a swapped pair still compiles.
     */
    public MelmezaMoreModel(String appName, String appVersion, String appDescription, String appPackageName, int appLogo) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.appDescription = appDescription;
        this.appPackageName = appPackageName;
        this.appLogo = appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public int getAppLogo() {
        return appLogo;
    }
}
