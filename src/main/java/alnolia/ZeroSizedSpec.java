/*
 * Both constructors pass 0 to the parent, and the int argument is not used.
 */
package alnolia;

public class ZeroSizedSpec extends PlaceholderConfig {
    public ZeroSizedSpec() {
        super(0);
    }

    public ZeroSizedSpec(int flags) {
        super(0);
    }
}
