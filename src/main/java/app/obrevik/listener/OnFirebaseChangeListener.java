/*
 * Receives the new on/off state from onDarkWebChange and shares the empty BaseUIListener base
 * type.
 */
package app.obrevik.listener;

public interface OnFirebaseChangeListener extends BaseUIListener {
    void onDarkWebChange(boolean isOn);
}
