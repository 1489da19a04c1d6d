/*
 * Callbacks for session start, activity and end, with the end reporting a duration.
 */
package alnolia;

public interface SessionListener {
    void onSessionActive();

    void onSessionEnded(long duration);

    void onSessionStarted();
}
