/*
 * Names a fold-feature kind. FOLD and HINGE are the shared named instances, and they are compared
 * by identity because equals is not overridden.
 */
package alnolia;

public final class FoldFeatureType {

    public static final FoldFeatureType FOLD = new FoldFeatureType("FOLD");
    public static final FoldFeatureType HINGE = new FoldFeatureType("HINGE");
    public final int kind;
    public String name;

    /**
     * An unnamed instance gets kind 1, so toString falls back to Object's class@hash form.
     */
    public FoldFeatureType() {
        this.kind = 1;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return name;
            default:
                return super.toString();
        }
    }

    /**
     * Named instances get kind 0, so toString returns the given name.
     */
    public FoldFeatureType(String name) {
        this.kind = 0;
        this.name = name;
    }
}
