/*
 * Mutable holder for one add-on's display text, image, prices, expiry and added or expired flags,
 * filled through setters and read back unchanged. No field is validated or parsed, so prices and
 * the expiry date stay exactly as the caller set them.
 */
package app.obrevik.model;

public class AddonModel{
    /**
     * Prices and the expiry date are kept as plain strings, so formatting and any arithmetic
     * belong to the caller.
     */
    String addonName,addonDescriptions,addonPriceAdded,addonPriceList,expiryDate,identifier;
    /**
     * Defaults to 0 until setAddonImage is called.
     */
    int addonImage;
    /**
     * Boxed flags start as null, so unboxing an unset flag into a boolean throws
     * NullPointerException.
     */
    Boolean isAddonAdded,isExpired;

    /**
     * Returns the isAddonAdded flag, which may be null.
     */
    public Boolean getAddonAdded() {
        return isAddonAdded;
    }

    public String getAddonDescriptions() {
        return addonDescriptions;
    }

    public int getAddonImage() {
        return addonImage;
    }

    public String getAddonName() {
        return addonName;
    }

    public String getAddonPriceAdded() {
        return addonPriceAdded;
    }

    public String getAddonPriceList() {
        return addonPriceList;
    }

    /**
     * Returns the isExpired flag, which may be null when never set.
     */
    public Boolean getExpired() {
        return isExpired;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAddonAdded(Boolean addonAdded) {
        isAddonAdded = addonAdded;
    }

    public void setAddonDescriptions(String addonDescriptions) {
        this.addonDescriptions = addonDescriptions;
    }

    public void setAddonImage(int addonImage) {
        this.addonImage = addonImage;
    }

    public void setAddonName(String addonName) {
        this.addonName = addonName;
    }

    public void setAddonPriceAdded(String addonPriceAdded) {
        this.addonPriceAdded = addonPriceAdded;
    }

    public void setAddonPriceList(String addonPriceList) {
        this.addonPriceList = addonPriceList;
    }

    public void setExpired(Boolean expired) {
        isExpired = expired;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
