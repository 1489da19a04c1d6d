/*
 * Declares the callbacks for reaching a scroll limit and for scroll progress in pixels, keyed by
 * input device, source and axis.
 */
package alnolia;

/**
 * The two scroll-feedback calls ScrollFeedbackAdapter implements; written from that caller.
 */
public interface ScrollFeedbackImpl {
    void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);

    void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
}
