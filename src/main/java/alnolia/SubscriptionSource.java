/*
 * Lets subscribers be added and removed, and reports whether any subscribers remain.
 */
package alnolia;

public interface SubscriptionSource {
    void subscribe(Object subscriber);
    void unsubscribe(Object subscriber);
    boolean getHasSubscribers();
}
