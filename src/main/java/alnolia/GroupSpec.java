/*
 * A final subclass of BaseGroup that only forwards its two constructors to the superclass.
 */
package alnolia;

public final class GroupSpec extends BaseGroup {
    public GroupSpec() {
        super();
    }

    public GroupSpec(BaseGroup other) {
        super(other);
    }
}
