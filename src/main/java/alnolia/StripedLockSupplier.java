/*
 * Guava Supplier that computes a value from the stored stripe count on each get. It returns
 * Striped.a(stripes) for kind 0 and Striped.c(stripes) for any other kind.
 */
package alnolia;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class StripedLockSupplier implements Supplier {
    public final int kind;
    public final int stripes;

    public StripedLockSupplier(int i, int i2) {
        this.kind = i2;
        this.stripes = i;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Striped.a(this.stripes);
            default:
                return Striped.c(this.stripes);
        }
    }
}
