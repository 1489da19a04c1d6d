/*
 * Single-method callback run when a back press is delivered.
 */
package alnolia;

/**
 * Target of BackCallbackAdapter kind 0; written from that caller.
 */
public interface BackPressHandler {
    void handleBackPress();
}
