/*
 * One shared DefaultHolder instance, exposed as INSTANCE, adding no members to BaseHolder.
 */
package alnolia;

public final class DefaultHolder extends BaseHolder {

    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
