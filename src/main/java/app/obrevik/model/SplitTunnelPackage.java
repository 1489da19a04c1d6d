/*
 * Represents one app in the split tunnel list, with its package title, app name and active flag.
 * Equality and hashing use only the package title, so sets and list lookups treat two entries with
 * the same package as one, whatever their name or active state.
 */
package app.obrevik.model;

public class SplitTunnelPackage {
    String packageTitle, appName;
    Boolean isActive;

    public SplitTunnelPackage() {

    }

    public SplitTunnelPackage(String appName, String packageTitle, Boolean isActive) {
        this.appName = appName;
        this.packageTitle = packageTitle;
        this.isActive = isActive;

    }

    @Override
    public boolean equals(Object object) {
        // Any non-SplitTunnelPackage, including null, compares unequal.
        if (!(object instanceof  SplitTunnelPackage)) {
            return false;
        }

        SplitTunnelPackage splitTunnelPackage = (SplitTunnelPackage) object;
        // The title is called on the other object, so a null title there throws
        // NullPointerException; a null title here just compares unequal.
        return splitTunnelPackage.getPackageTitle().equals(this.getPackageTitle());
    }

    public Boolean getActive() {
        return isActive;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    @Override
    public int hashCode() {
        // Hashes only packageTitle to stay consistent with equals; a null title gives 31 * 1 + 0 =
        // 31.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((getPackageTitle() == null) ? 0 : getPackageTitle().hashCode());
        return result;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    /**
     * Prints only the package title in braces and quotes, so title abc becomes {'abc'}.
     */
    @Override
    public String toString() {
        return "{'" + packageTitle + '\'' +
                '}';
    }
}
