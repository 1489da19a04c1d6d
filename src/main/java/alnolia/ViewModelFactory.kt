package alnolia

import app.obrevik.vpn.data.GoogleAuthDataSource
import app.obrevik.vpn.data.repository.PaymentRepositoryX
import app.obrevik.vpn.data.repository.SignUpRepositoryImpl
import app.obrevik.vpn.domain.model.StaticSkuIds
import app.obrevik.vpn.domain.usecases.ChangeConnectionModeUseCase
import app.obrevik.vpn.domain.usecases.ChangePasswordUseCase
import app.obrevik.vpn.domain.usecases.FetchStaticIapPackagesUseCase
import app.obrevik.vpn.domain.usecases.ForgotPasswordUseCase
import app.obrevik.vpn.domain.usecases.GetAppSubscriptionDetailsUseCase
import app.obrevik.vpn.domain.usecases.GetFaqContentUseCase
import app.obrevik.vpn.domain.usecases.GetInitialAppControlStateUseCase
import app.obrevik.vpn.domain.usecases.LoginWithCredentialsUseCase
import app.obrevik.vpn.domain.usecases.LogoutUseCase
import app.obrevik.vpn.domain.usecases.PaymentCompletionUseCase
import app.obrevik.vpn.domain.usecases.PersistSelectedAppsUseCase
import app.obrevik.vpn.domain.usecases.PurchaseFlow
import app.obrevik.vpn.domain.usecases.RedeemCodeUseCase
import app.obrevik.vpn.domain.usecases.ReferralInfoUseCase
import app.obrevik.vpn.domain.usecases.SendVerificationMailUseCase
import app.obrevik.vpn.domain.usecases.ServerListUseCase
import app.obrevik.vpn.domain.usecases.SignInUseCase
import app.obrevik.vpn.domain.usecases.SignOutUseCase
import app.obrevik.vpn.domain.usecases.SignUpUseCase
import app.obrevik.vpn.domain.usecases.SubscriptionCodeUseCase
import app.obrevik.vpn.presentation.HomeShellViewModel
import app.obrevik.vpn.presentation.VpnConnectionViewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.ForgotPasswordViewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.LoginViewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.SignUpViewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.VerifyMailViewModel
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteViewModel
import app.obrevik.vpn.presentation.screens.main.home.HomeViewModel
import app.obrevik.vpn.presentation.screens.main.offer.OfferViewModel
import app.obrevik.vpn.presentation.screens.main.profile.components.DeviceProfileComponent
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ChangePasswordViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.FaqViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.MembershipViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel
import app.obrevik.vpn.presentation.screens.main.redeem.RedeemViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.SpecialServerViewModel
import app.obrevik.vpn.presentation.screens.main.settings.AppControlViewModel
import app.obrevik.vpn.presentation.screens.main.settings.SpeedTestViewModel
import app.obrevik.vpn.presentation.screens.paywall.PaymentViewModel
import app.obrevik.vpn.presentation.screens.paywall.PaywallViewModel
import com.google.firebase.auth.FirebaseAuth
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication

/**
 * Builds every view model here from one set of shared dependencies. Most dependencies are Lazy
 * providers, so each is built on first `.value` and the same instance is returned on every later
 * read. View models that read the same field therefore share one object.
 */
class ViewModelFactory : oI0 {

    @JvmField val tracker: MmkvStore = MmkvStore()
    /**
     * The integer passed to each factory picks what it builds, so changing it changes the object
     * behind the field name.
     */
    @JvmField val baseDependency: Lazy<Any> = lazy(DependencyFactory(16))
    @JvmField val preferencesStore: Lazy<Any> = lazy(ServiceFactory(this, 1))
    @JvmField val preferencesRepository: Lazy<Any> = lazy(ServiceFactory(this, 9))
    @JvmField val favoritesStore: Lazy<Any> = lazy(ServiceFactory(this, 20))
    @JvmField val vpnState: Lazy<Any> = lazy(DependencyFactory(28))
    @JvmField val application: Lazy<Any> = lazy(IndexFactory(1))
    @JvmField val scopedDependency: Lazy<Any> = lazy(ServiceFactory(this, 29))
    @JvmField val sharedDependency: Lazy<Any> = lazy(IndexFactory(2))
    @JvmField val commonDependency: Lazy<Any> = lazy(IndexFactory(3))
    @JvmField val auxiliaryDependency: Lazy<Any> = lazy(IndexFactory(4))
    @JvmField val faqContentUseCase: Lazy<Any> = lazy(ServiceFactory(this, 8))
    @JvmField val appControlStateUseCase: Lazy<Any> = lazy(ServiceFactory(this, 16))
    @JvmField val splitTunnelingUseCase: Lazy<Any> = lazy(ServiceFactory(this, 22))
    @JvmField val initConfigUseCase: Lazy<Any> = lazy(ServiceFactory(this, 28))
    @JvmField val skuRepository: Lazy<Any> = lazy(ScopedServiceFactory(this, 0))
    @JvmField val installedAppsUseCase: Lazy<Any> = lazy(ScopedServiceFactory(this, 1))
    @JvmField val authApi: Lazy<Any> = lazy(IndexFactory(6))
    @JvmField val persistSelectedAppsUseCase: Lazy<Any> = lazy(IndexFactory(7))
    @JvmField val changeConnectionModeUseCase: Lazy<Any> = lazy(ScopedServiceFactory(this, 2))
    @JvmField val notificationStore: Lazy<Any> = lazy(ServiceFactory(this, 0))
    /**
     * Resolved once when the factory is constructed, unlike the Lazy fields around it.
     */
    @JvmField val firebaseAuth: FirebaseAuth =
        FirebaseAuth.getInstance()

    @JvmField val authService: Lazy<Any> =
        lazy(ServiceFactory(this, 2))

    @JvmField val signUpRepository: Lazy<Any> =
        lazy(ServiceFactory(this, 3))

    @JvmField val supportDependency: Lazy<Any> =
        lazy(DependencyFactory(17))

    @JvmField val signInUseCase: Lazy<Any> = lazy(ServiceFactory(this, 4))
    @JvmField val signOutUseCase: Lazy<Any> = lazy(ServiceFactory(this, 5))

    @JvmField val sendVerificationMailUseCase: Lazy<Any> = lazy(ServiceFactory(this, 6))
    @JvmField val loginWithCredentialsUseCase: Lazy<Any> = lazy(ServiceFactory(this, 7))
    @JvmField val mmkvBackend: Lazy<Any> =
        lazy(DependencyFactory(18))

    @JvmField val sessions: Lazy<Any> =
        lazy(DependencyFactory(19))
    @JvmField val serviceDependency: Lazy<Any> =
        lazy(DependencyFactory(20))
    @JvmField val serverListUseCase: Lazy<Any> = lazy(DependencyFactory(21))

    @JvmField val changePasswordUseCase: Lazy<Any> =
        lazy(ServiceFactory(this, 10))

    @JvmField val speedTestUseCase: Lazy<Any> = lazy(ServiceFactory(this, 11))
    @JvmField val speedTestStore: Lazy<Any> = lazy(ServiceFactory(this, 12))
    @JvmField val paywallRepository: Lazy<Any> = lazy(ServiceFactory(this, 13))
    @JvmField val billingProducts: Lazy<Any> = lazy(ServiceFactory(this, 14))
    @JvmField val paywallStore: Lazy<Any> = lazy(ServiceFactory(this, 15))
    @JvmField val fetchStaticIapPackagesUseCase: Lazy<Any> = lazy(ServiceFactory(this, 17))
    @JvmField val packageMapper: Lazy<Any> = lazy(ServiceFactory(this, 18))
    @JvmField val paymentCompletionUseCase: Lazy<Any> = lazy(ServiceFactory(this, 19))
    @JvmField val forgotPasswordUseCase: Lazy<Any> = lazy(ServiceFactory(this, 21))
    @JvmField val paymentHistoryUseCase: Lazy<Any> =
        lazy(DependencyFactory(22))

    @JvmField val redeemCodeUseCase: Lazy<Any> =
        lazy(DependencyFactory(23))

    @JvmField val subscriptionCodeUseCase: Lazy<Any> =
        lazy(DependencyFactory(24))

    @JvmField val referralInfoUseCase: Lazy<Any> =
        lazy(DependencyFactory(25))
    /**
     * Eager fields from here down force their Lazy providers while the factory is still being
     * constructed. Kotlin runs property initializers in declaration order. Each must stay below
     * the field it reads (mmkvBackend, application, authService, sessions, signUpRepository), or
     * it would read an unset field and fail.
     */
    @JvmField val mmkvStoreWrapper: MmkvStore2 = MmkvStore2(mmkvBackend.value as MmkvBackend)

    @JvmField val googleAuthDataSource: GoogleAuthDataSource =
        GoogleAuthDataSource(vpnApplication)
    /**
     * Forces authService during construction, so ServiceFactory index 2 runs while fields declared
     * after this one are still unset.
     */
    @JvmField val signUpUseCase: SignUpUseCase =
        SignUpUseCase(auth)
    @JvmField val purchaseFlow: PurchaseFlow =
        PurchaseFlow(sessionRepository)
    @JvmField val logoutUseCase: LogoutUseCase =
        LogoutUseCase(signUpRepository.value as SignUpRepositoryImpl)
    @JvmField val extraDependency: Lazy<Any> =
        lazy(DependencyFactory(26))
    @JvmField val additionalDependency: Lazy<Any> =
        lazy(DependencyFactory(27))
    @JvmField val localDataStore: Lazy<Any> =
        lazy(ServiceFactory(this, 23))
    @JvmField val settingsRepository: Lazy<Any> =
        lazy(ServiceFactory(this, 24))
    @JvmField val statusStore: Lazy<Any> =
        lazy(ServiceFactory(this, 25))
    @JvmField val clientConfig: Lazy<Any> =
        lazy(ServiceFactory(this, 26))
    @JvmField val offerCatalog: Lazy<Any> =
        lazy(ServiceFactory(this, 27))
    @JvmField val serverCache: Lazy<Any> =
        lazy(DependencyFactory(29))
    @JvmField val serverFilter: Lazy<Any> =
        lazy(IndexFactory(0))

    /**
     * These getters cast on every read. If a provider yields another type, the access throws
     * ClassCastException rather than returning null.
     */
    val vpnApplication: VpnApplication
        get() = application.value as VpnApplication

    val auth: AuthService
        get() = authService.value as AuthService

    val connectionUseCase: PaymentCompletionUseCase
        get() = paymentCompletionUseCase.value as PaymentCompletionUseCase

    val sessionRepository: SessionRepository
        get() = sessions.value as SessionRepository

    val vpnStateRepository: VpnStateRepository
        get() = vpnState.value as VpnStateRepository

    /**
     * @noinspection UNCHECKED_CAST
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : gI0> create(modelClass: Class<T>): T {
        // Branches are tried top to bottom and the first match wins. isAssignableFrom is true when
        // modelClass is the listed class or one of its supertypes, so a request for a shared
        // supertype gets whichever subclass is listed first. The `as T` casts are unchecked; only
        // the isAssignableFrom test makes them hold. An unlisted class throws
        // IllegalArgumentException with its name.
        return when {
            modelClass.isAssignableFrom(VpnConnectionViewModel::class.java) -> {
                VpnConnectionViewModel(preferencesRepository.value as PreferencesRepository) as T
            }

            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                SplashViewModel() as T
            }

            modelClass.isAssignableFrom(ConnectionViewModelX::class.java) -> {
                ConnectionViewModelX(this.connectionUseCase) as T
            }

            modelClass.isAssignableFrom(ModelX::class.java) -> {
                ModelX(this.vpnStateRepository) as T
            }

            // Home, Server, SpecialServer and Favorite view models get the same serverCache,
            // serverFilter and serverListUseCase instances. State kept in those objects is visible
            // to all four.
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                HomeViewModel(
                    this.vpnStateRepository,
                    preferencesStore.value as PreferencesStore,
                    preferencesRepository.value as PreferencesRepository,
                    favoritesStore.value as FavoritesStoreX,
                    serverCache.value as ServerCacheX,
                    serverFilter.value as ServerFilterX,
                    serverListUseCase.value as ServerListUseCase,
                    this.connectionUseCase
                ) as T
            }

            modelClass.isAssignableFrom(HomeShellViewModel::class.java) -> {
                HomeShellViewModel(
                    clientConfig.value as ClientConfigX,
                    this.vpnStateRepository,
                    settingsRepository.value as SettingsRepositoryX,
                    signInUseCase.value as SignInUseCase,
                    signOutUseCase.value as SignOutUseCase,
                ) as T
            }

            modelClass.isAssignableFrom(ServerViewModel::class.java) -> {
                ServerViewModel(
                    this.vpnStateRepository,
                    serverCache.value as ServerCacheX,
                    serverFilter.value as ServerFilterX,
                    serverListUseCase.value as ServerListUseCase,
                ) as T
            }

            modelClass.isAssignableFrom(SpecialServerViewModel::class.java) -> {
                SpecialServerViewModel(
                    this.vpnStateRepository,
                    serverCache.value as ServerCacheX,
                    serverFilter.value as ServerFilterX,
                    serverListUseCase.value as ServerListUseCase,
                ) as T
            }

            modelClass.isAssignableFrom(FavoriteViewModel::class.java) -> {
                FavoriteViewModel(
                    this.vpnStateRepository,
                    serverCache.value as ServerCacheX,
                    serverFilter.value as ServerFilterX,
                    serverListUseCase.value as ServerListUseCase,
                    favoritesStore.value as FavoritesStoreX
                ) as T
            }

            modelClass.isAssignableFrom(VpnSettingsViewModel::class.java) -> {
                VpnSettingsViewModel(
                    this.vpnStateRepository,
                    settingsRepository.value as SettingsRepositoryX,
                    statusStore.value as StatusStoreX,
                    localDataStore.value as LocalDataStoreX,
                ) as T
            }


            modelClass.isAssignableFrom(AppControlViewModel::class.java) -> {
                AppControlViewModel(
                    appControlStateUseCase.value as GetInitialAppControlStateUseCase,
                    splitTunnelingUseCase.value as SetSplitTunnelingUseCase,
                    installedAppsUseCase.value as InstalledAppsUseCase,
                    persistSelectedAppsUseCase.value as PersistSelectedAppsUseCase,
                    changeConnectionModeUseCase.value as ChangeConnectionModeUseCase,
                    notificationStore.value as NotificationStore,
                ) as T
            }

            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
                ProfileViewModel(this.vpnStateRepository, signInUseCase.value as SignInUseCase, googleAuthDataSource) as T
            }

            modelClass.isAssignableFrom(SpeedTestViewModel::class.java) -> {
                SpeedTestViewModel(
                    mmkvStoreWrapper,
                    speedTestUseCase.value as SpeedTestUseCase,
                    speedTestStore.value as SpeedTestStore,
                ) as T
            }

            // LoginViewModel and SignUpViewModel share the signUpUseCase and googleAuthDataSource
            // built at construction, as well as the same tracker.
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(
                    signUpUseCase,
                    signInUseCase.value as SignInUseCase,
                    googleAuthDataSource,
                    loginWithCredentialsUseCase.value as LoginWithCredentialsUseCase,
                    this.tracker,
                    this.connectionUseCase,
                    sendVerificationMailUseCase.value as SendVerificationMailUseCase,
                    initConfigUseCase.value as InitConfigUseCase
                ) as T
            }

            modelClass.isAssignableFrom(SignUpViewModel::class.java) -> {
                SignUpViewModel(
                    signUpUseCase,
                    signInUseCase.value as SignInUseCase,
                    googleAuthDataSource,
                    logoutUseCase,
                    this.tracker,
                    this.connectionUseCase,
                    loginWithCredentialsUseCase.value as LoginWithCredentialsUseCase
                ) as T
            }

            modelClass.isAssignableFrom(PaywallViewModel::class.java) -> {
                PaywallViewModel(
                    paywallRepository.value as PaywallRepository,
                    packageMapper.value as PackageMapper,
                    this.connectionUseCase,
                    billingProducts.value as BillingProducts,
                    paywallStore.value as PaywallStore,
                    fetchStaticIapPackagesUseCase.value as FetchStaticIapPackagesUseCase
                ) as T
            }

            modelClass.isAssignableFrom(RedeemViewModel::class.java) -> {
                val redeemCode = redeemCodeUseCase.value as RedeemCodeUseCase
                val referralInfo = referralInfoUseCase.value as ReferralInfoUseCase
                RedeemViewModel(
                    redeemCode,
                    subscriptionCodeUseCase.value as SubscriptionCodeUseCase,
                    referralInfo,
                    loginWithCredentialsUseCase.value as LoginWithCredentialsUseCase,
                ) as T
            }

            modelClass.isAssignableFrom(OfferViewModel::class.java) -> {
                OfferViewModel(offerCatalog.value as OfferCatalogX) as T
            }

            modelClass.isAssignableFrom(VerifyMailViewModel::class.java) -> {
                VerifyMailViewModel(
                    sendVerificationMailUseCase.value as SendVerificationMailUseCase,
                    this.tracker
                ) as T
            }

            modelClass.isAssignableFrom(ConfigViewModel::class.java) -> {
                // The init-config dependency is resolved before the view model is built.
                initConfigUseCase.value as InitConfigUseCase
                val viewModel = ConfigViewModel()
                // Runs on every ConfigViewModel creation, and only after the view model object
                // exists.
                ConfigBootstrap.start(BootstrapMode.DEFAULT)
                viewModel as T
            }

            modelClass.isAssignableFrom(SkuViewModel::class.java) -> {
                val skuRepositoryValue: SkuRepositoryX = skuRepository.value as SkuRepositoryX
                // Sku ids come from a comma-separated stored string. " a, ,b " becomes ["a", "b"],
                // and an empty string splits to [""], which the filter reduces to an empty list.
                val detailsFilter = StaticSkuIds(
                    MelmezaSDK.getLocalStorage().getSkuIDs().split(",").map { it.trim() }
                        .filter { it.isNotEmpty() },
                    listOf("two_years", "life_time"),
                )
                SkuViewModel(
                    skuRepositoryValue,
                    this.tracker,
                    detailsFilter,
                ) as T
            }

            modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> {
                ForgotPasswordViewModel(forgotPasswordUseCase.value as ForgotPasswordUseCase) as T
            }

            modelClass.isAssignableFrom(AuthApiViewModel::class.java) -> {
                AuthApiViewModel(authApi.value as AuthApi) as T
            }

            modelClass.isAssignableFrom(DeviceProfileComponent::class.java) -> {
                DeviceProfileComponent(paymentHistoryUseCase.value as PaymentHistoryUseCase) as T
            }

            modelClass.isAssignableFrom(DevicesViewModel::class.java) -> {
                DevicesViewModel(0) as T
            }


            modelClass.isAssignableFrom(FaqViewModel::class.java) -> {
                FaqViewModel(faqContentUseCase.value as GetFaqContentUseCase) as T
            }

            modelClass.isAssignableFrom(PaymentViewModel::class.java) -> {
                // Every PaymentViewModel shares the single purchaseFlow built at construction.
                PaymentViewModel(purchaseFlow, this.connectionUseCase) as T
            }

            modelClass.isAssignableFrom(ChangePasswordViewModel::class.java) -> {
                ChangePasswordViewModel(changePasswordUseCase.value as ChangePasswordUseCase) as T
            }

            modelClass.isAssignableFrom(MembershipViewModel::class.java) -> {
                // Unlike the other dependencies, the subscription details use case and its
                // PaymentRepositoryX are created fresh for each MembershipViewModel.
                MembershipViewModel(
                    vpnApplication,
                    connectionUseCase,
                    GetAppSubscriptionDetailsUseCase(PaymentRepositoryX()),
                ) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
