/*
 * Supplies NoOpAdBlocker objects through one shared, stateless factory: create() returns that
 * shared factory, while get() builds a new NoOpAdBlocker on each call.
 */
package acr.browser.lightning.adblock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class NoOpAdBlocker_Factory implements Factory<NoOpAdBlocker> {
  @Override
  public NoOpAdBlocker get() {
    return newInstance();
  }

  public static NoOpAdBlocker_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static NoOpAdBlocker newInstance() {
    return new NoOpAdBlocker();
  }

  public static final class InstanceHolder {
    /**
     * Built once, when getInstance() first touches the holder class, because JVM class
     * initialization runs lazily and only once.
     */
    private static final NoOpAdBlocker_Factory INSTANCE = new NoOpAdBlocker_Factory();

    private InstanceHolder() {}

    public static NoOpAdBlocker_Factory getInstance() {
      return INSTANCE;
    }
  }
}
