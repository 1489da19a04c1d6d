/*
 * Turns a requested view-model class into a ready instance by matching it against a fixed list of
 * classes and building that class's use cases, repositories and stores by hand. Two stores are
 * made once per factory and handed to every view model built from it. The auth repository, the
 * application lookup and the purchase use case are rebuilt on every access. Branches that pass one
 * helper to several use cases hold it in a local so those use cases share a single instance;
 * elsewhere each use case gets its own repositories, UserDefaults and Gson. The factory keeps no
 * reference to the view models it returns.
 */
package alnolia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.obrevik.vpn.data.GoogleAuthDataSource
import app.obrevik.vpn.data.repository.AuthRepositoryImpl
import app.obrevik.vpn.data.repository.FaqRepositoryImpl
import app.obrevik.vpn.data.repository.SignUpRepositoryImpl
import app.obrevik.vpn.data.repository.SubscriptionRepositoryImpl
import app.obrevik.vpn.domain.usecases.LoginWithCredentialsUseCase
import app.obrevik.vpn.domain.usecases.LoginWithGoogleUseCase
import app.obrevik.vpn.domain.usecases.SignUpWithCredentialsUseCase
import app.obrevik.vpn.presentation.screens.auth.viewmodels.LoginViewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.SignUpViewModel
import app.obrevik.vpn.data.repository.OfferRepositoryImpl
import app.obrevik.vpn.data.repository.PaywallRepositoryImpl
import app.obrevik.vpn.data.repository.VerifyMailRepositoryImpl
import app.obrevik.vpn.domain.model.StaticSkuIds
import app.obrevik.vpn.data.repository.AppInfoRepositoryImpl
import app.obrevik.vpn.data.repository.SpeedTestRepositoryImpl
import app.obrevik.vpn.domain.usecases.ChangeConnectionModeUseCase
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.FetchStaticIapPackagesUseCase
import app.obrevik.vpn.domain.usecases.ForgotPasswordUseCase
import app.obrevik.vpn.domain.usecases.GetAppSubscriptionDetailsUseCase
import app.obrevik.vpn.domain.usecases.GetFaqContentUseCase
import app.obrevik.vpn.domain.usecases.GetInitialAppControlStateUseCase
import app.obrevik.vpn.domain.usecases.GetPayWallContentUseCase
import app.obrevik.vpn.domain.usecases.GetPingUseCase
import app.obrevik.vpn.domain.usecases.GetRecentServersUseCase
import app.obrevik.vpn.domain.usecases.GetReferralInfoUseCase
import app.obrevik.vpn.domain.usecases.LogOutFromGoogleUseCase
import app.obrevik.vpn.domain.usecases.LogOutWithoutGoogleUseCase
import app.obrevik.vpn.domain.usecases.PersistSelectedAppsUseCase
import app.obrevik.vpn.domain.usecases.PruneStaleServersUseCase
import app.obrevik.vpn.domain.usecases.RedeemCodeUseCase
import app.obrevik.vpn.presentation.screens.main.settings.AppControlViewModel
import app.obrevik.vpn.presentation.screens.main.settings.DarkWebMonitorViewModel
import app.obrevik.vpn.presentation.screens.main.settings.SettingsViewModel
import app.obrevik.vpn.presentation.screens.main.settings.SpeedTestViewModel
import app.obrevik.vpn.domain.usecases.SaveRecentServerUseCase
import app.obrevik.vpn.domain.usecases.SendVerificationMailUseCase
import app.obrevik.vpn.domain.usecases.SubscriptionCodeUseCase
import app.obrevik.vpn.presentation.screens.paywall.PayWallContentViewModel
import app.obrevik.vpn.presentation.screens.paywall.PaywallViewModel
import app.obrevik.vpn.presentation.AppViewModel
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.domain.usecases.ChangePasswordUseCase
import app.obrevik.vpn.presentation.screens.auth.viewmodels.ForgotPasswordViewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.VerifyMailViewModel
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteViewModel
import app.obrevik.vpn.presentation.screens.main.offer.GetOfferContentUseCase
import app.obrevik.vpn.presentation.screens.main.offer.OfferViewModel
import app.obrevik.vpn.presentation.screens.main.profile.components.PaymentHistoryViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ChangePasswordViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.FaqViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.MembershipViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel
import app.obrevik.vpn.presentation.screens.main.redeem.RedeemViewModel
import app.obrevik.vpn.presentation.screens.main.home.HomeViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.SpecialServerViewModel
import app.obrevik.vpn.presentation.screens.onboard.OnboardingViewModel
import app.obrevik.vpn.presentation.screens.splash.SplashViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication

/**
 * Builds the view models that MainActivity, AppNavigation and the screens ask for with
 * `ViewModelFactory()`, each with the constructor its class declares. The stores are the app's
 * MMKV stores: [tracker] is "PREFS_PRIVATE" (MmkvStore), [settingsStore] the default instance
 * (MmkvStore2).
 *
 * Branches are tried top to bottom and the first match wins. isAssignableFrom is true when
 * modelClass is the listed class or one of its supertypes. An unlisted class throws
 * IllegalArgumentException with its name.
 *
 * Each part adds the branches of its view models below as their files enter the build (the list
 * at the end of create names them with the constructor each declares).
 */
class ViewModelFactory : ViewModelProvider.Factory {

    /**
     * Made once together with the factory. Every view model from this factory that takes tracker
     * gets the same instance, whether it takes it directly or through
     * UserPreferencesRepositoryImpl, SignUpRepositoryImpl or AuthRepositoryImpl. A second factory
     * makes its own.
     */
    @JvmField val tracker: MmkvStore = MmkvStore()
    /**
     * Like tracker, this is one instance per factory. The same object goes to the settings,
     * app-control, app and server view models and to the PushNotificationController and use cases
     * built beside them.
     */
    @JvmField val settingsStore: MmkvStore2 = MmkvStore2()

    /**
     * This is a getter, so VpnApplication.get() runs on every read rather than once per factory.
     */
    val vpnApplication: VpnApplication
        get() = VpnApplication.get()

    /** The session with the backend, as the sign-in, logout and purchase use cases share it. */
    val authRepository: AuthRepositoryImpl
        get() = AuthRepositoryImpl(FirebaseAuth.getInstance(), vpnApplication, tracker)

    /**
     * Rebuilt on every read from the SDK's stored comma-separated list. Each piece is trimmed and
     * empty pieces are dropped, so "monthly, yearly,," gives ["monthly", "yearly"]. The second
     * list is always the same two fixed ids. Only the splash branch reads this property.
     */
    val staticSkuIds: StaticSkuIds
        get() = StaticSkuIds(
            MelmezaSDK.localStorage.skuIDs.split(",").map { it.trim() }.filter { it.isNotEmpty() },
            listOf("two_years", "life_time"),
        )

    /**
     * Records a purchase with the backend (PaywallRepositoryImpl) and then refreshes the session
     * (AuthRepositoryImpl); the refreshed session is all there is to hand on.
     */
    fun completePurchaseUseCase(): CompletePurchaseUseCase = CompletePurchaseUseCase(
        PaywallRepositoryImpl(),
        AuthRepositoryImpl(FirebaseAuth.getInstance(), VpnApplication.get(), tracker),
        AccountRefreshedCallback { },
    )

    /**
     * Every branch casts its newly built object with an unchecked as T. Because of erasure nothing
     * is checked at this point. A branch whose built class did not fit modelClass would fail with
     * ClassCastException where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Because isAssignableFrom also matches supertypes, asking for ViewModel::class.java takes
        // this first branch and yields a SplashViewModel. A subclass of a listed class matches no
        // branch and reaches else.
        return when {
            // The destination resolver gets its own UserPreferencesRepositoryImpl over tracker,
            // and the view model also receives tracker directly, so both work on the same store
            // object.
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                SplashViewModel(
                    ResolveSplashDestination(UserPreferencesRepositoryImpl(tracker)),
                    tracker,
                    staticSkuIds,
                ) as T
            }

            // authRepository here is the getter, so this view model gets a new repository that it
            // shares with no other view model.
            modelClass.isAssignableFrom(ChangePasswordViewModel::class.java) -> {
                ChangePasswordViewModel(ChangePasswordUseCase(authRepository)) as T
            }

            // Both use cases are built with no arguments, so neither receives anything from this
            // factory.
            modelClass.isAssignableFrom(DevicesViewModel::class.java) -> {
                DevicesViewModel(FetchDeviceListUseCase(), AuthenticateDeviceLinkUseCase()) as T
            }

            // The FAQ repository is created here and used only by this use case.
            modelClass.isAssignableFrom(FaqViewModel::class.java) -> {
                FaqViewModel(GetFaqContentUseCase(FaqRepositoryImpl())) as T
            }

            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
                // The view model and the logout use case receive this same GoogleAuthDataSource.
                // The AuthRepositoryImpl below is built inline instead of through the getter, but
                // with the same arguments.
                val googleAuthDataSource = GoogleAuthDataSource(VpnApplication.get())
                ProfileViewModel(
                    UserPreferencesRepositoryImpl(tracker),
                    LogOutFromGoogleUseCase(
                        AuthRepositoryImpl(FirebaseAuth.getInstance(), VpnApplication.get(), tracker),
                        googleAuthDataSource,
                        VpnApplication.get(),
                    ),
                    googleAuthDataSource,
                ) as T
            }

            // completePurchaseUseCase() builds a new use case, with its own PaywallRepositoryImpl
            // and AuthRepositoryImpl, for every view model that takes one.
            modelClass.isAssignableFrom(MembershipViewModel::class.java) -> {
                MembershipViewModel(
                    vpnApplication,
                    completePurchaseUseCase(),
                    GetAppSubscriptionDetailsUseCase(SubscriptionRepositoryImpl()),
                ) as T
            }

            // The purchase-history use case takes no arguments, so nothing from this factory
            // reaches it.
            modelClass.isAssignableFrom(PaymentHistoryViewModel::class.java) -> {
                PaymentHistoryViewModel(GetPurchaseHistoryUseCase()) as T
            }

            modelClass.isAssignableFrom(OnboardingViewModel::class.java) -> {
                OnboardingViewModel(UserPreferencesRepositoryImpl(tracker)) as T
            }

            // Verification mail goes through a new VerifyMailRepositoryImpl, and the view model
            // also takes tracker directly.
            modelClass.isAssignableFrom(VerifyMailViewModel::class.java) -> {
                VerifyMailViewModel(SendVerificationMailUseCase(VerifyMailRepositoryImpl()), tracker) as T
            }

            modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> {
                // The password-reset use case gets a new AuthRepositoryImpl from the getter.
                ForgotPasswordViewModel(ForgotPasswordUseCase(authRepository)) as T
            }

            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                // Reads the getter once so the Google sign-in, Google logout and credential login
                // use cases share one AuthRepositoryImpl. Without this local, each mention would
                // build a separate repository. The purchase use case below still gets its own.
                val authRepository = authRepository
                // The logout use case and the view model share this instance, as in the profile
                // branch.
                val googleAuthDataSource = GoogleAuthDataSource(vpnApplication)
                LoginViewModel(
                    LoginWithGoogleUseCase(authRepository),
                    LogOutFromGoogleUseCase(authRepository, googleAuthDataSource, vpnApplication),
                    googleAuthDataSource,
                    LoginWithCredentialsUseCase(authRepository),
                    tracker,
                    completePurchaseUseCase(),
                    SendVerificationMailUseCase(VerifyMailRepositoryImpl()),
                    InitConfigUseCase(),
                ) as T
            }

            modelClass.isAssignableFrom(SignUpViewModel::class.java) -> {
                // As in the login branch, the three auth use cases share one repository. The
                // credential sign-up use case instead goes through SignUpRepositoryImpl over
                // tracker.
                val authRepository = authRepository
                val googleAuthDataSource = GoogleAuthDataSource(vpnApplication)
                SignUpViewModel(
                    LoginWithGoogleUseCase(authRepository),
                    LogOutFromGoogleUseCase(authRepository, googleAuthDataSource, vpnApplication),
                    googleAuthDataSource,
                    SignUpWithCredentialsUseCase(SignUpRepositoryImpl(tracker)),
                    tracker,
                    completePurchaseUseCase(),
                    LoginWithCredentialsUseCase(authRepository),
                ) as T
            }

            modelClass.isAssignableFrom(OfferViewModel::class.java) -> {
                // The offer repository is made here and used only by this use case.
                OfferViewModel(GetOfferContentUseCase(OfferRepositoryImpl())) as T
            }

            modelClass.isAssignableFrom(PurchaseSyncViewModel::class.java) -> {
                // This view model receives only a purchase use case, which has its own pair of
                // repositories.
                PurchaseSyncViewModel(completePurchaseUseCase()) as T
            }

            modelClass.isAssignableFrom(PaywallViewModel::class.java) -> {
                // The mapper, the config and all four paywall use cases share this one
                // PaywallRepositoryImpl. The purchase use case still builds its own.
                val paywallRepository = PaywallRepositoryImpl()
                PaywallViewModel(
                    PackageMapper(paywallRepository),
                    PaywallConfig(paywallRepository),
                    completePurchaseUseCase(),
                    PremiumFeaturesUseCase(paywallRepository),
                    LoyalFeaturesUseCase(paywallRepository),
                    FetchStaticIapPackagesUseCase(paywallRepository),
                ) as T
            }

            modelClass.isAssignableFrom(PayWallContentViewModel::class.java) -> {
                // Unlike the paywall branch, this repository serves only the content use case; the
                // purchase use case holds a separate one.
                PayWallContentViewModel(GetPayWallContentUseCase(PaywallRepositoryImpl()), completePurchaseUseCase()) as T
            }

            modelClass.isAssignableFrom(RedeemViewModel::class.java) -> {
                // Only the login use case takes a repository, and it is built inline. The other
                // three use cases take no arguments.
                RedeemViewModel(
                    RedeemCodeUseCase(),
                    SubscriptionCodeUseCase(),
                    GetReferralInfoUseCase(),
                    LoginWithCredentialsUseCase(AuthRepositoryImpl(FirebaseAuth.getInstance(), VpnApplication.get(), tracker)),
                ) as T
            }

            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                // The view model and its PushNotificationController receive the same settingsStore
                // object. NotificationManager2 and the permission checker are new for each view
                // model.
                SettingsViewModel(
                    settingsStore,
                    PushNotificationController(settingsStore, NotificationManager2()),
                    SetCrashReportUseCase(),
                    NotificationPermissionChecker(vpnApplication),
                ) as T
            }

            modelClass.isAssignableFrom(AppControlViewModel::class.java) -> {
                // Kept in a local so the view model and ChangeConnectionModeUseCase get the same
                // PersistSelectedAppsUseCase instance.
                val persistSelectedApps = PersistSelectedAppsUseCase()
                // The initial-state use case and the connection-mode use case both read the
                // factory's settingsStore. The installed-apps list comes through a new
                // AppInfoRepositoryImpl.
                AppControlViewModel(
                    GetInitialAppControlStateUseCase(vpnApplication, settingsStore),
                    GetInstalledAppsUseCase(AppInfoRepositoryImpl(vpnApplication)),
                    GetSelectedAppsUseCase(),
                    persistSelectedApps,
                    ChangeConnectionModeUseCase(settingsStore, persistSelectedApps),
                    SetSplitTunnelingUseCase(),
                ) as T
            }

            modelClass.isAssignableFrom(SpeedTestViewModel::class.java) -> {
                // The prepare and run use cases share this one repository.
                val speedTestRepository = SpeedTestRepositoryImpl()
                SpeedTestViewModel(
                    PrepareServersUseCase(speedTestRepository),
                    RunSpeedTestUseCase(speedTestRepository),
                    VpnRepositoryHolder(VpnRepository()),
                ) as T
            }

            modelClass.isAssignableFrom(DarkWebMonitorViewModel::class.java) -> {
                // The exposure check takes no arguments.
                DarkWebMonitorViewModel(CheckDarkWebExposureUseCase()) as T
            }

            modelClass.isAssignableFrom(ConnectionViewModel::class.java) -> {
                // The recent-server use case gets its own UserDefaults and Gson, which no other
                // view model shares.
                ConnectionViewModel(SaveRecentServerUseCase(UserDefaults(), Gson())) as T
            }

            modelClass.isAssignableFrom(AppViewModel::class.java) -> {
                // Reads the getter once so both logout use cases work on the same
                // AuthRepositoryImpl.
                val authRepository = authRepository
                // settingsStore goes to the permission use case, to the view model and to the
                // PushNotificationController, all as the same object. The
                // NotificationPermissionChecker here is separate from the one in the settings
                // branch.
                AppViewModel(
                    ShouldRequestNotificationPermissionUseCase(settingsStore, NotificationPermissionChecker(vpnApplication)),
                    settingsStore,
                    PushNotificationController(settingsStore, NotificationManager2()),
                    LogOutFromGoogleUseCase(authRepository, GoogleAuthDataSource(vpnApplication), vpnApplication),
                    LogOutWithoutGoogleUseCase(authRepository, vpnApplication),
                ) as T
            }

            modelClass.isAssignableFrom(FavoriteViewModel::class.java) -> {
                // This view model gets tracker through UserPreferencesRepositoryImpl, while the
                // pruning use case reads its own UserDefaults.
                FavoriteViewModel(
                    UserPreferencesRepositoryImpl(tracker),
                    FilterServersByProtocolUseCase(),
                    GetProtocolTypeUseCase(),
                    GetPingUseCase(),
                    PruneStaleServersUseCase(UserDefaults(), Gson()),
                ) as T
            }

            modelClass.isAssignableFrom(SpecialServerViewModel::class.java) -> {
                // Built the same way as the favorites branch, but without the pruning use case.
                SpecialServerViewModel(UserPreferencesRepositoryImpl(tracker), FilterServersByProtocolUseCase(), GetProtocolTypeUseCase(), GetPingUseCase()) as T
            }

            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                // The recent, save and prune use cases each get their own UserDefaults and Gson.
                // None of these instances is shared between them.
                HomeViewModel(
                    UserPreferencesRepositoryImpl(tracker),
                    GetRecentServersUseCase(UserDefaults(), Gson()),
                    SaveRecentServerUseCase(UserDefaults(), Gson()),
                    PruneStaleServersUseCase(UserDefaults(), Gson()),
                    FilterServersByProtocolUseCase(),
                    GetProtocolTypeUseCase(),
                    GetPingUseCase(),
                    completePurchaseUseCase(),
                ) as T
            }

            modelClass.isAssignableFrom(ServerViewModel::class.java) -> {
                // This view model takes settingsStore directly, where the other server lists take
                // UserPreferencesRepositoryImpl over tracker.
                ServerViewModel(settingsStore, FilterServersByProtocolUseCase(), GetProtocolTypeUseCase(), GetPingUseCase()) as T
            }

            // Not in the build yet; each part adds its branch here:
            //  sign-in:         OnboardingViewModel(UserPreferencesRepositoryImpl(tracker)), LoginViewModel,
            //                   SignUpViewModel, VerifyMailViewModel, ForgotPasswordViewModel
            //  settings:        SettingsViewModel, AppControlViewModel, SpeedTestViewModel, DarkWebMonitorViewModel
            //  paywall / offers / notifications:
            //                   PurchaseSyncViewModel(CompletePurchaseUseCase), PaywallViewModel,
            //                   PayWallContentViewModel, RedeemViewModel, OfferViewModel, NotificationViewModel
            //  profile:         ProfileViewModel, DevicesViewModel, MembershipViewModel, ChangePasswordViewModel,
            //                   FaqViewModel, PaymentHistoryViewModel

            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
