/*
 * Mutable holder for one offer notification: id, image and icon references, title, subtitle,
 * description, launch target and pressed state. It is filled either by the eight-argument
 * constructor or through the setters, and nothing is checked or parsed.
 */
package app.obrevik.model;

public class NotificationItem {
    private int offerID;
    /**
     * All of these are kept as raw strings, including offerPressed, which is text rather than a
     * boolean.
     */
    private String offerBigImage,offerIcon,offerTitle,offerSubtitle,offerDescription,offerLunchUrl,offerPressed;

    public NotificationItem() {
    }

    /**
     * Arguments are assigned in declaration order, so swapping two String arguments compiles but
     * stores values in the wrong fields.
     */
    public NotificationItem(int offerID, String offerBigImage, String offerIcon, String offerTitle, String offerSubtitle, String offerDescription, String offerLunchUrl, String offerPressed) {
        this.offerID = offerID;
        this.offerBigImage = offerBigImage;
        this.offerIcon = offerIcon;
        this.offerTitle = offerTitle;
        this.offerSubtitle = offerSubtitle;
        this.offerDescription = offerDescription;
        this.offerLunchUrl = offerLunchUrl;
        this.offerPressed = offerPressed;
    }

    public String getOfferBigImage() { return offerBigImage;  }

    public String getOfferDescription() { return offerDescription; }

    /**
     * Returns 0 when the no-arg constructor was used and setOfferID was never called.
     */
    public int getOfferID() { return offerID; }

    public String getOfferIcon() { return offerIcon; }

    /**
     * Returns the stored launch target exactly as it was set, or null if unset.
     */
    public String getOfferLunchUrl() { return offerLunchUrl; }

    public String getOfferPressed() { return offerPressed; }

    public String getOfferSubtitle() {return offerSubtitle; }

    public String getOfferTitle() { return offerTitle; }

    public void setOfferBigImage(String offerBigImage) { this.offerBigImage = offerBigImage; }

    public void setOfferDescription(String offerDescription) { this.offerDescription = offerDescription; }

    public void setOfferID(int offerID) { this.offerID = offerID; }

    public void setOfferIcon(String offerIcon) { this.offerIcon = offerIcon; }

    public void setOfferLunchUrl(String offerLunchUrl) { this.offerLunchUrl = offerLunchUrl; }

    public void setOfferPressed(String offerPressed) { this.offerPressed = offerPressed; }

    public void setOfferSubtitle(String offerSubtitle) { this.offerSubtitle = offerSubtitle; }

    public void setOfferTitle(String offerTitle) { this.offerTitle = offerTitle; }
}
