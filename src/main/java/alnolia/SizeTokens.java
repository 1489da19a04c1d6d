/*
 * Four shared size tokens. Each of them passes 24 to BaseToken, so all four hold the same value.
 */
package alnolia;

public final class SizeTokens extends BaseToken {
    public static final SizeTokens SMALL = new SizeTokens(24);
    public static final SizeTokens MEDIUM = new SizeTokens(24);
    public static final SizeTokens LARGE = new SizeTokens(24);
    public static final SizeTokens XLARGE = new SizeTokens(24);

    public SizeTokens(int i) {
        super(i);
    }
}
