/*
 * Builds PreferencesHostsDataSourceProvider objects from five injected providers. The constructor
 * and create() only store the providers, and nothing is resolved until get() runs. get() asks each
 * provider for a value, in parameter order, and passes the results to newInstance(). Callers that
 * already hold the five values can call newInstance() directly.
 */
package acr.browser.lightning.adblock.source;

import acr.browser.lightning.log.Logger;
import acr.browser.lightning.preference.UserPreferences;

import android.app.Application;
import android.content.res.AssetManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.reactivex.Single;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class PreferencesHostsDataSourceProvider_Factory implements Factory<PreferencesHostsDataSourceProvider> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The client is held as a Single and passed on without subscribing to it, so this factory never
   * waits for the client or creates it.
   */
  private final Provider<Single<OkHttpClient>> okHttpClientProvider;

  private final Provider<Application> applicationProvider;

  public PreferencesHostsDataSourceProvider_Factory(
      Provider<UserPreferences> userPreferencesProvider, Provider<AssetManager> assetManagerProvider,
      Provider<Logger> loggerProvider, Provider<Single<OkHttpClient>> okHttpClientProvider,
      Provider<Application> applicationProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.assetManagerProvider = assetManagerProvider;
    this.loggerProvider = loggerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferencesHostsDataSourceProvider get() {
    // The providers are queried again on every call, from left to right. Whether the same
    // UserPreferences or Application comes back each time depends on those providers. An exception
    // from any of them stops construction.
    return newInstance(userPreferencesProvider.get(), assetManagerProvider.get(), loggerProvider.get(), okHttpClientProvider.get(), applicationProvider.get());
  }

  public static PreferencesHostsDataSourceProvider_Factory create(
      Provider<UserPreferences> userPreferencesProvider, Provider<AssetManager> assetManagerProvider,
      Provider<Logger> loggerProvider, Provider<Single<OkHttpClient>> okHttpClientProvider,
      Provider<Application> applicationProvider) {
    // Unlike the no-argument factories, create() builds a new factory on each call instead of
    // sharing one, since each factory keeps its own provider references.
    return new PreferencesHostsDataSourceProvider_Factory(userPreferencesProvider, assetManagerProvider, loggerProvider, okHttpClientProvider, applicationProvider);
  }

  public static PreferencesHostsDataSourceProvider newInstance(
      UserPreferences userPreferences, AssetManager assetManager, Logger logger,
      Single<OkHttpClient> okHttpClient, Application application) {
    return new PreferencesHostsDataSourceProvider(userPreferences, assetManager, logger, okHttpClient, application);
  }
}
