/*
 * Supplies NetscapeBookmarkFormatImporter objects. create() yields one process-wide factory kept
 * in InstanceHolder, and each get() call delegates to newInstance(), which constructs a new
 * importer with no arguments.
 */
package acr.browser.lightning.bookmark;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class NetscapeBookmarkFormatImporter_Factory implements Factory<NetscapeBookmarkFormatImporter> {
  @Override
  public NetscapeBookmarkFormatImporter get() {
    return newInstance();
  }

  public static NetscapeBookmarkFormatImporter_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static NetscapeBookmarkFormatImporter newInstance() {
    return new NetscapeBookmarkFormatImporter();
  }

  public static final class InstanceHolder {
    /**
     * The factory has no fields, so one instance serves every caller. It is built when
     * getInstance() first loads the holder class.
     */
    private static final NetscapeBookmarkFormatImporter_Factory INSTANCE = new NetscapeBookmarkFormatImporter_Factory();

    private InstanceHolder() {}

    public static NetscapeBookmarkFormatImporter_Factory getInstance() {
      return INSTANCE;
    }
  }
}
