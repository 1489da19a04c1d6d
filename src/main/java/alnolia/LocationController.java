/*
 * Contract for toggling a coarse-location flag and capturing the last location.
 */
package alnolia;

public interface LocationController {
    void setLocationCoarse(boolean arg);

    boolean getLocationCoarse();

    void captureLastLocation();
}
