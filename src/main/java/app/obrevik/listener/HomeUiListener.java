/*
 * Callbacks the home UI receives for forced logout, WG disconnect and API banner changes.
 */
package app.obrevik.listener;

public interface HomeUiListener {
    void onForceLogout();

    void onDisconnectWG();

    void onApiBannerChange();
}
