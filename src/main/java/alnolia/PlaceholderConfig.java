/*
 * Carries no state; both constructors have empty bodies.
 */
package alnolia;

public class PlaceholderConfig {

    public PlaceholderConfig() {
    }

    public PlaceholderConfig(int value) {
    }
}
