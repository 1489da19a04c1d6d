/*
 * A layout result with zero width and height. Its map is set once in the constructor from
 * kotlin.collections.e.c(), which both kind branches call in the same way. Every switch on kind
 * falls to the same default, so kind does not change any result.
 */
package alnolia;

import java.util.Map;

public final class ConfigMap implements LayoutResult {
    public final int kind;
    public final Map values;

    public ConfigMap(int kind) {
        this.kind = kind;

        if (kind == 1) {
            this.values = kotlin.collections.e.c();

            return;
        }

        this.values = kotlin.collections.e.c();
    }

    private final void doNothing() {}

    private final void doNothingElse() {}

    @Override
    public final Map getMap() {
        // Any kind, including 0, returns the map stored at construction.
        switch (this.kind) {
            case 0:
            default:
                return this.values;
        }
    }

    @Override
    public final int getWidth() {
        switch (this.kind) {
            case 0:
            default:
                return 0;
        }
    }

    @Override
    public final int getHeight() {
        switch (this.kind) {
            case 0:
            default:
                return 0;
        }
    }

    @Override
    public final void refresh() {
        int kind = this.kind;
    }
}
