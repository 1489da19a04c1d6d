package com.appsflyer.lvl;

/**
 * Stand-in: the listener type of AppsFlyer's optional LVL library (com.appsflyer:lvl, not served),
 * and nothing more. af-android-sdk's AFf1bSDK passes its listener to AppsFlyerLVL.checkLicense inside
 * a catch of Throwable, so on a device without LVL its absence only turns the licence check off.
 * The JVM's verifier (unlike ART's) loads this type when it links AFf1bSDK, outside that catch, so
 * the type must exist; the library itself (AppsFlyerLVL) stays absent, as on a device without it.
 */
public interface AppsFlyerLVL$resultListener {
    void onLvlResult(String signedData, String signature);

    void onLvlFailure(Exception e);
}
