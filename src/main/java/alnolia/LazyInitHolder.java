/*
 * Loading this class sets DEFAULT_MODE to 0 and calls initialize on the shared NodeRoot instance.
 */
package alnolia;

public abstract class LazyInitHolder {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        NodeRoot.instance.initialize();
    }
}
