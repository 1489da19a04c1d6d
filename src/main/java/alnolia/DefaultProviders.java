/*
 * Holds a shared instance and a default DensityHolder in static fields.
 */
package alnolia;

public final class DefaultProviders {
    public static final DefaultProviders INSTANCE = new DefaultProviders();
    public static final DensityHolder defaultProvider = new DensityHolder();
}
