/*
 * Supplies LegacyBookmarkImporter objects through a single stateless factory. create() always
 * returns the same factory, but get() and newInstance() each construct a new importer, so callers
 * never share one.
 */
package acr.browser.lightning.bookmark;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class LegacyBookmarkImporter_Factory implements Factory<LegacyBookmarkImporter> {
  @Override
  public LegacyBookmarkImporter get() {
    return newInstance();
  }

  public static LegacyBookmarkImporter_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static LegacyBookmarkImporter newInstance() {
    return new LegacyBookmarkImporter();
  }

  public static final class InstanceHolder {
    /**
     * Created lazily on the first getInstance() call, and JVM class initialization keeps it to one
     * instance across threads.
     */
    private static final LegacyBookmarkImporter_Factory INSTANCE = new LegacyBookmarkImporter_Factory();

    private InstanceHolder() {}

    public static LegacyBookmarkImporter_Factory getInstance() {
      return INSTANCE;
    }
  }
}
