/*
 * Two callbacks, one fired on a network change and one on reconnection.
 */
package app.obrevik.listener;

public interface NetworkChangeInterface {
    void networkChangeListener();
    void networkReconnectListen();
}
