/*
 * Fills the dependency fields of a BrowserActivity by pulling one value from each of twenty-three
 * javax.inject Providers and writing it straight into the activity. The providers are captured
 * once, through the constructor or the static create factory, and kept in final fields. Later,
 * injectMembers calls get() on each provider in a fixed order and hands the result to a static
 * inject method that assigns the matching field. The static inject methods can also be called on
 * their own, which lets code set a single field without holding any providers. The user
 * preferences are the one exception: they are written through the injector for
 * ThemableBrowserActivity, not by a method here.
 */
package acr.browser.lightning.browser.activity;

import acr.browser.lightning.browser.SearchBoxModel;
import acr.browser.lightning.browser.TabsManager;
import acr.browser.lightning.browser.cleanup.ExitCleanup;
import acr.browser.lightning.database.bookmark.BookmarkRepository;
import acr.browser.lightning.database.history.HistoryRepository;
import acr.browser.lightning.dialog.LightningDialogBuilder;
import acr.browser.lightning.html.bookmark.BookmarkPageFactory;
import acr.browser.lightning.html.history.HistoryPageFactory;
import acr.browser.lightning.html.homepage.HomePageFactory;
import acr.browser.lightning.log.Logger;
import acr.browser.lightning.preference.UserPreferences;
import acr.browser.lightning.search.SearchEngineProvider;
import acr.browser.lightning.utils.ProxyUtils;
import acr.browser.lightning.view.DownloadPageInitializer;
import acr.browser.lightning.view.HistoryPageInitializer;
import acr.browser.lightning.view.HomePageInitializer;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract for BrowserActivity. The instance must already
 * exist, because this class only sets fields on it and never constructs one.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowserActivity_MembersInjector implements MembersInjector<BrowserActivity> {
  // Supplies the preferences object. Unlike every other provider here, its value is written by
  // ThemableBrowserActivity_MembersInjector.injectUserPreferences inside injectMembers.
  private final Provider<UserPreferences> userPreferencesProvider;

  // Named for a bookmark manager but typed as BookmarkRepository; its value fills the activity's
  // bookmarkManager field.
  private final Provider<BookmarkRepository> bookmarkManagerProvider;

  private final Provider<HistoryRepository> historyModelProvider;

  private final Provider<SearchBoxModel> searchBoxModelProvider;

  // Holds a Provider of SearchEngineProvider, so the field name describes the wrapped type, not
  // the javax.inject wrapper around it.
  private final Provider<SearchEngineProvider> searchEngineProvider;

  private final Provider<InputMethodManager> inputMethodManagerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  // diskSchedulerProvider, databaseSchedulerProvider and mainSchedulerProvider all share the type
  // Provider<Scheduler>. Only their position in the constructor and create parameter lists tells
  // them apart, so swapping two arguments still compiles and routes work to the wrong Scheduler.
  private final Provider<Scheduler> diskSchedulerProvider;

  private final Provider<Scheduler> databaseSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<TabsManager> tabsManagerProvider;

  private final Provider<HomePageFactory> homePageFactoryProvider;

  private final Provider<BookmarkPageFactory> bookmarkPageFactoryProvider;

  private final Provider<HistoryPageFactory> historyPageFactoryProvider;

  private final Provider<HistoryPageInitializer> historyPageInitializerProvider;

  private final Provider<DownloadPageInitializer> downloadPageInitializerProvider;

  private final Provider<HomePageInitializer> homePageInitializerProvider;

  // Supplies the android.os.Handler for the activity's mainHandler field. The Handler is stored as
  // given, so the Looper it posts to is whatever the provider built it with.
  private final Provider<Handler> mainHandlerProvider;

  private final Provider<ProxyUtils> proxyUtilsProvider;

  private final Provider<Logger> loggerProvider;

  // Feeds the activity's bookmarksDialogBuilder field, whose type is LightningDialogBuilder.
  private final Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider;

  // Last provider read by injectMembers, so the exit cleanup object is the final field set on the
  // activity.
  private final Provider<ExitCleanup> exitCleanupProvider;

  // Stores each provider without calling get() on it, so nothing is built until injectMembers
  // runs. A null argument is kept as is and only fails, with a NullPointerException, when
  // injectMembers reaches that provider's get() call.
  public BrowserActivity_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<HistoryRepository> historyModelProvider,
      Provider<SearchBoxModel> searchBoxModelProvider,
      Provider<SearchEngineProvider> searchEngineProvider,
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Scheduler> diskSchedulerProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<TabsManager> tabsManagerProvider,
      Provider<HomePageFactory> homePageFactoryProvider,
      Provider<BookmarkPageFactory> bookmarkPageFactoryProvider,
      Provider<HistoryPageFactory> historyPageFactoryProvider,
      Provider<HistoryPageInitializer> historyPageInitializerProvider,
      Provider<DownloadPageInitializer> downloadPageInitializerProvider,
      Provider<HomePageInitializer> homePageInitializerProvider,
      Provider<Handler> mainHandlerProvider,
      Provider<ProxyUtils> proxyUtilsProvider,
      Provider<Logger> loggerProvider,
      Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider,
      Provider<ExitCleanup> exitCleanupProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.historyModelProvider = historyModelProvider;
    this.searchBoxModelProvider = searchBoxModelProvider;
    this.searchEngineProvider = searchEngineProvider;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.diskSchedulerProvider = diskSchedulerProvider;
    this.databaseSchedulerProvider = databaseSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.tabsManagerProvider = tabsManagerProvider;
    this.homePageFactoryProvider = homePageFactoryProvider;
    this.bookmarkPageFactoryProvider = bookmarkPageFactoryProvider;
    this.historyPageFactoryProvider = historyPageFactoryProvider;
    this.historyPageInitializerProvider = historyPageInitializerProvider;
    this.downloadPageInitializerProvider = downloadPageInitializerProvider;
    this.homePageInitializerProvider = homePageInitializerProvider;
    this.mainHandlerProvider = mainHandlerProvider;
    this.proxyUtilsProvider = proxyUtilsProvider;
    this.loggerProvider = loggerProvider;
    this.bookmarksDialogBuilderProvider = bookmarksDialogBuilderProvider;
    this.exitCleanupProvider = exitCleanupProvider;
  }

  // Static factory that returns the injector typed as the MembersInjector interface, so callers
  // depend only on injectMembers and not on this concrete class.
  public static MembersInjector<BrowserActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<HistoryRepository> historyModelProvider,
      Provider<SearchBoxModel> searchBoxModelProvider,
      Provider<SearchEngineProvider> searchEngineProvider,
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Scheduler> diskSchedulerProvider,
      Provider<Scheduler> databaseSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<TabsManager> tabsManagerProvider,
      Provider<HomePageFactory> homePageFactoryProvider,
      Provider<BookmarkPageFactory> bookmarkPageFactoryProvider,
      Provider<HistoryPageFactory> historyPageFactoryProvider,
      Provider<HistoryPageInitializer> historyPageInitializerProvider,
      Provider<DownloadPageInitializer> downloadPageInitializerProvider,
      Provider<HomePageInitializer> homePageInitializerProvider,
      Provider<Handler> mainHandlerProvider, Provider<ProxyUtils> proxyUtilsProvider,
      Provider<Logger> loggerProvider,
      Provider<LightningDialogBuilder> bookmarksDialogBuilderProvider,
      Provider<ExitCleanup> exitCleanupProvider) {
    // Passes the arguments by position in the same order the constructor declares them. Adding,
    // removing or reordering a dependency means changing both parameter lists and this call
    // together.
    return new BrowserActivity_MembersInjector(
        userPreferencesProvider, bookmarkManagerProvider, historyModelProvider, searchBoxModelProvider, searchEngineProvider, inputMethodManagerProvider, clipboardManagerProvider, notificationManagerProvider, diskSchedulerProvider, databaseSchedulerProvider, mainSchedulerProvider, tabsManagerProvider, homePageFactoryProvider, bookmarkPageFactoryProvider, historyPageFactoryProvider, historyPageInitializerProvider, downloadPageInitializerProvider, homePageInitializerProvider, mainHandlerProvider, proxyUtilsProvider, loggerProvider, bookmarksDialogBuilderProvider, exitCleanupProvider);
  }

  // Each static inject method writes one field of the activity directly, which needs that field to
  // be visible from this package. The annotation records the fully qualified field name that the
  // method targets.
  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.bookmarkManager")
  public static void injectBookmarkManager(BrowserActivity instance,
      BookmarkRepository bookmarkManager) {
    instance.bookmarkManager = bookmarkManager;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.bookmarkPageFactory")
  public static void injectBookmarkPageFactory(BrowserActivity instance,
      BookmarkPageFactory bookmarkPageFactory) {
    instance.bookmarkPageFactory = bookmarkPageFactory;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.bookmarksDialogBuilder")
  public static void injectBookmarksDialogBuilder(BrowserActivity instance,
      LightningDialogBuilder bookmarksDialogBuilder) {
    instance.bookmarksDialogBuilder = bookmarksDialogBuilder;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.clipboardManager")
  public static void injectClipboardManager(BrowserActivity instance,
      ClipboardManager clipboardManager) {
    instance.clipboardManager = clipboardManager;
  }

  // Accepts whichever Scheduler the caller passes. The method cannot tell whether it is the
  // database scheduler rather than the disk or main one, so the pairing in injectMembers is what
  // keeps them straight.
  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.databaseScheduler")
  public static void injectDatabaseScheduler(BrowserActivity instance,
      Scheduler databaseScheduler) {
    instance.databaseScheduler = databaseScheduler;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.diskScheduler")
  public static void injectDiskScheduler(BrowserActivity instance, Scheduler diskScheduler) {
    instance.diskScheduler = diskScheduler;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.downloadPageInitializer")
  public static void injectDownloadPageInitializer(BrowserActivity instance,
      DownloadPageInitializer downloadPageInitializer) {
    instance.downloadPageInitializer = downloadPageInitializer;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.exitCleanup")
  public static void injectExitCleanup(BrowserActivity instance, ExitCleanup exitCleanup) {
    instance.exitCleanup = exitCleanup;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.historyModel")
  public static void injectHistoryModel(BrowserActivity instance, HistoryRepository historyModel) {
    instance.historyModel = historyModel;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.historyPageFactory")
  public static void injectHistoryPageFactory(BrowserActivity instance,
      HistoryPageFactory historyPageFactory) {
    instance.historyPageFactory = historyPageFactory;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.historyPageInitializer")
  public static void injectHistoryPageInitializer(BrowserActivity instance,
      HistoryPageInitializer historyPageInitializer) {
    instance.historyPageInitializer = historyPageInitializer;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.homePageFactory")
  public static void injectHomePageFactory(BrowserActivity instance,
      HomePageFactory homePageFactory) {
    instance.homePageFactory = homePageFactory;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.homePageInitializer")
  public static void injectHomePageInitializer(BrowserActivity instance,
      HomePageInitializer homePageInitializer) {
    instance.homePageInitializer = homePageInitializer;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.inputMethodManager")
  public static void injectInputMethodManager(BrowserActivity instance,
      InputMethodManager inputMethodManager) {
    instance.inputMethodManager = inputMethodManager;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.logger")
  public static void injectLogger(BrowserActivity instance, Logger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.mainHandler")
  public static void injectMainHandler(BrowserActivity instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.mainScheduler")
  public static void injectMainScheduler(BrowserActivity instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.notificationManager")
  public static void injectNotificationManager(BrowserActivity instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.proxyUtils")
  public static void injectProxyUtils(BrowserActivity instance, ProxyUtils proxyUtils) {
    instance.proxyUtils = proxyUtils;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.searchBoxModel")
  public static void injectSearchBoxModel(BrowserActivity instance, SearchBoxModel searchBoxModel) {
    instance.searchBoxModel = searchBoxModel;
  }

  // Here the parameter and target field named searchEngineProvider hold the SearchEngineProvider
  // value itself, not the javax.inject Provider stored in this class's field of the same name.
  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.searchEngineProvider")
  public static void injectSearchEngineProvider(BrowserActivity instance,
      SearchEngineProvider searchEngineProvider) {
    instance.searchEngineProvider = searchEngineProvider;
  }

  @InjectedFieldSignature("acr.browser.lightning.browser.activity.BrowserActivity.tabsManager")
  public static void injectTabsManager(BrowserActivity instance, TabsManager tabsManager) {
    instance.tabsManager = tabsManager;
  }

  // Calls get() once per provider for each instance, so injecting two activities means two full
  // rounds of calls. Whether those calls yield shared or fresh objects depends on how each
  // Provider was built. If any get() throws, fields written on earlier lines stay set and later
  // ones stay unset.
  @Override
  public void injectMembers(BrowserActivity instance) {
    // User preferences are written first, through the ThemableBrowserActivity injector, so they
    // are in place before any field declared for BrowserActivity is assigned.
    ThemableBrowserActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // The remaining assignments follow the constructor's parameter order, not the alphabetical
    // order of the static methods above. Each line reads its provider just before writing, so no
    // value is fetched ahead of its assignment.
    injectBookmarkManager(instance, bookmarkManagerProvider.get());
    injectHistoryModel(instance, historyModelProvider.get());
    injectSearchBoxModel(instance, searchBoxModelProvider.get());
    injectSearchEngineProvider(instance, searchEngineProvider.get());
    injectInputMethodManager(instance, inputMethodManagerProvider.get());
    injectClipboardManager(instance, clipboardManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    // The three scheduler lines must each pair a provider with its own inject method. Crossing
    // them would still compile, because all of them use the Scheduler type.
    injectDiskScheduler(instance, diskSchedulerProvider.get());
    injectDatabaseScheduler(instance, databaseSchedulerProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
    injectTabsManager(instance, tabsManagerProvider.get());
    injectHomePageFactory(instance, homePageFactoryProvider.get());
    injectBookmarkPageFactory(instance, bookmarkPageFactoryProvider.get());
    injectHistoryPageFactory(instance, historyPageFactoryProvider.get());
    injectHistoryPageInitializer(instance, historyPageInitializerProvider.get());
    injectDownloadPageInitializer(instance, downloadPageInitializerProvider.get());
    injectHomePageInitializer(instance, homePageInitializerProvider.get());
    // The main Handler is fetched only at this point, after the schedulers and page helpers have
    // been assigned.
    injectMainHandler(instance, mainHandlerProvider.get());
    injectProxyUtils(instance, proxyUtilsProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectBookmarksDialogBuilder(instance, bookmarksDialogBuilderProvider.get());
    // Final assignment. Once it returns, every field matching a constructor parameter has been
    // written, provided no earlier get() threw.
    injectExitCleanup(instance, exitCleanupProvider.get());
  }
}
