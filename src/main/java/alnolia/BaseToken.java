/*
 * Holds one final int, set once by the subclass constructor and read through value.
 */
package alnolia;

/**
 * Base of SizeTokens, which passes one int to it; written from that caller.
 */
public abstract class BaseToken {
    public final int value;

    public BaseToken(int value) {
        this.value = value;
    }
}
