/*
 * Receives the ad SDK's initialization callback and discards it: the listener holds no state and
 * triggers no further work.
 */
package app.obrevik.activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** The dashboard starts the ad SDK without waiting for or reading its status. */
class MobileAdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
