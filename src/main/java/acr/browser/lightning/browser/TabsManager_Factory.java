/*
 * Builds TabsManager objects from ten injected dependencies: the application, a search engine
 * provider, three schedulers, four page initializers and a logger. The constructor and create()
 * only keep the Provider handles. get() resolves all ten at call time and hands them to
 * newInstance(), which calls the TabsManager constructor in the same argument order. Callers
 * holding ready values can call newInstance() directly and skip the providers.
 */
package acr.browser.lightning.browser;

import acr.browser.lightning.log.Logger;
import acr.browser.lightning.search.SearchEngineProvider;
import acr.browser.lightning.view.BookmarkPageInitializer;
import acr.browser.lightning.view.DownloadPageInitializer;
import acr.browser.lightning.view.HistoryPageInitializer;
import acr.browser.lightning.view.HomePageInitializer;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@DaggerGenerated
public final class TabsManager_Factory implements Factory<TabsManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<SearchEngineProvider> searchEngineProvider;

  /**
   * The database, disk and main schedulers all have the type Provider<Scheduler>, so only their
   * position in the parameter lists ties each one to its role. Swapping two of them would still
   * compile and would quietly give TabsManager the wrong scheduler.
   */
  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> diskSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<HomePageInitializer> homePageInitializerProvider;

  private final Provider<BookmarkPageInitializer> bookmarkPageInitializerProvider;

  private final Provider<HistoryPageInitializer> historyPageInitializerProvider;

  private final Provider<DownloadPageInitializer> downloadPageInitializerProvider;

  private final Provider<Logger> loggerProvider;

  public TabsManager_Factory(Provider<Application> applicationProvider,
      Provider<SearchEngineProvider> searchEngineProvider,
      Provider<Scheduler> databaseSchedulerProvider, Provider<Scheduler> diskSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<HomePageInitializer> homePageInitializerProvider,
      Provider<BookmarkPageInitializer> bookmarkPageInitializerProvider,
      Provider<HistoryPageInitializer> historyPageInitializerProvider,
      Provider<DownloadPageInitializer> downloadPageInitializerProvider,
      Provider<Logger> loggerProvider) {
    // Fields are assigned without null checks. A null provider therefore shows up only later, as a
    // NullPointerException when get() calls it.
    this.applicationProvider = applicationProvider;
    this.searchEngineProvider = searchEngineProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.diskSchedulerProvider = diskSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.homePageInitializerProvider = homePageInitializerProvider;
    this.bookmarkPageInitializerProvider = bookmarkPageInitializerProvider;
    this.historyPageInitializerProvider = historyPageInitializerProvider;
    this.downloadPageInitializerProvider = downloadPageInitializerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TabsManager get() {
    // Java evaluates these arguments from left to right, so the application is obtained first and
    // the logger last. If any provider throws, the providers after it are never called and no
    // TabsManager is made. Each successful call builds a new TabsManager.
    return newInstance(applicationProvider.get(), searchEngineProvider.get(), databaseSchedulerProvider.get(), diskSchedulerProvider.get(), mainSchedulerProvider.get(), homePageInitializerProvider.get(), bookmarkPageInitializerProvider.get(), historyPageInitializerProvider.get(), downloadPageInitializerProvider.get(), loggerProvider.get());
  }

  public static TabsManager_Factory create(Provider<Application> applicationProvider,
      Provider<SearchEngineProvider> searchEngineProvider,
      Provider<Scheduler> databaseSchedulerProvider, Provider<Scheduler> diskSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<HomePageInitializer> homePageInitializerProvider,
      Provider<BookmarkPageInitializer> bookmarkPageInitializerProvider,
      Provider<HistoryPageInitializer> historyPageInitializerProvider,
      Provider<DownloadPageInitializer> downloadPageInitializerProvider,
      Provider<Logger> loggerProvider) {
    // Each create() call returns a separate factory wrapping the given providers. The factory
    // keeps no other state.
    return new TabsManager_Factory(applicationProvider, searchEngineProvider, databaseSchedulerProvider, diskSchedulerProvider, mainSchedulerProvider, homePageInitializerProvider, bookmarkPageInitializerProvider, historyPageInitializerProvider, downloadPageInitializerProvider, loggerProvider);
  }

  public static TabsManager newInstance(Application application,
      SearchEngineProvider searchEngineProvider, Scheduler databaseScheduler,
      Scheduler diskScheduler, Scheduler mainScheduler,
      HomePageInitializer homePageInitializer, BookmarkPageInitializer bookmarkPageInitializer,
      HistoryPageInitializer historyPageInitializer,
      DownloadPageInitializer downloadPageInitializer, Logger logger) {
    // The argument order mirrors the TabsManager constructor exactly. When a dependency is added
    // or reordered, the fields, constructor, create(), get() and this method must all change
    // together, with the three Scheduler arguments kept in database, disk, main order.
    return new TabsManager(application, searchEngineProvider, databaseScheduler, diskScheduler, mainScheduler, homePageInitializer, bookmarkPageInitializer, historyPageInitializer, downloadPageInitializer, logger);
  }
}
