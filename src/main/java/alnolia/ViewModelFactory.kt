package alnolia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.obrevik.vpn.domain.model.StaticSkuIds
import app.obrevik.vpn.data.repository.AppInfoRepositoryImpl
import app.obrevik.vpn.domain.usecases.ChangeConnectionModeUseCase
import app.obrevik.vpn.domain.usecases.GetInitialAppControlStateUseCase
import app.obrevik.vpn.domain.usecases.PersistSelectedAppsUseCase
import app.obrevik.vpn.presentation.screens.main.settings.AppControlViewModel
import app.obrevik.vpn.presentation.screens.main.settings.DarkWebMonitorViewModel
import app.obrevik.vpn.presentation.screens.main.settings.SettingsViewModel
import app.obrevik.vpn.presentation.screens.splash.SplashViewModel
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

    @JvmField val tracker: MmkvStore = MmkvStore()

    /**
     * Sku ids come from a comma-separated stored string. " a, ,b " becomes ["a", "b"], and an
     * empty string splits to [""], which the filter reduces to an empty list.
     */
    val staticSkuIds: StaticSkuIds
        get() = StaticSkuIds(
            MelmezaSDK.localStorage.skuIDs.split(",").map { it.trim() }.filter { it.isNotEmpty() },
            listOf("two_years", "life_time"),
        )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                SplashViewModel(
                    ResolveSplashDestination(UserPreferencesRepositoryImpl(tracker)),
                    tracker,
                    staticSkuIds,
                ) as T
            }

            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                SettingsViewModel(
                    MmkvStore2(),
                    PushNotificationController(MmkvStore2(), NotificationManager2()),
                    SetCrashReportUseCase(),
                    NotificationPermissionChecker(VpnApplication.get()),
                ) as T
            }

            modelClass.isAssignableFrom(AppControlViewModel::class.java) -> {
                val persistSelectedApps = PersistSelectedAppsUseCase()
                AppControlViewModel(
                    GetInitialAppControlStateUseCase(VpnApplication.get(), MmkvStore2()),
                    GetInstalledAppsUseCase(AppInfoRepositoryImpl(VpnApplication.get())),
                    GetSelectedAppsUseCase(),
                    persistSelectedApps,
                    ChangeConnectionModeUseCase(MmkvStore2(), persistSelectedApps),
                    SetSplitTunnelingUseCase(),
                ) as T
            }

            modelClass.isAssignableFrom(DarkWebMonitorViewModel::class.java) -> {
                DarkWebMonitorViewModel(CheckDarkWebExposureUseCase()) as T
            }

            // Not in the build yet; each part adds its branch here:
            //  home / servers:  ConnectionViewModel(SaveRecentServerUseCase),
            //                   AppViewModel(ShouldRequestNotificationPermissionUseCase, UserPrefsRepository,
            //                       PushNotificationController, LogOutFromGoogleUseCase, LogOutWithoutGoogleUseCase),
            //                   ServerViewModel(MmkvStore2, FilterServersByProtocolUseCase, GetProtocolTypeUseCase, PingUseCase),
            //                   SpecialServerViewModel, HomeViewModel, FavoriteViewModel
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
