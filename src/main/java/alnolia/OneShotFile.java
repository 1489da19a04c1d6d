/*
 * Hands out its root directory once. The first getDirectory call sets consumed and returns
 * getRoot(), and every later call returns null.
 */
package alnolia;

import java.io.File;

public final class OneShotFile extends RootFileProvider {
    public boolean consumed;

    public OneShotFile(File root) {
        super(root);
    }

    @Override
    public final File getDirectory() {
        if(this.consumed) {
            return null;
        }

        this.consumed = true;
        return this.getRoot();
    }
}
