/*
 * Single callback that asks the implementer to refresh its navigation UI.
 */
package app.obrevik.listener;

public interface NavigationUIListener {
    void updateNavigationUI();
}
