/*
 * Builds one object per invoke call, choosing it by the index fixed at construction and drawing on
 * services held by a ViewModelFactory. Indexes 0 through 28 select repositories, use cases, stores
 * and controllers. Any other index, negatives included, builds an AppInfoRepositoryImpl.
 * Dependencies come straight from factory fields such as tokenManager, from getter methods, or
 * from holder fields read through getValue and then cast. Every call constructs a new instance,
 * though the dependencies passed in may be shared with other products.
 */
package alnolia;

import app.obrevik.vpn.data.repository.AppInfoRepositoryImpl;
import app.obrevik.vpn.data.repository.AuthRepositoryImpl;
import app.obrevik.vpn.data.repository.OfferRepository;
import app.obrevik.vpn.data.repository.SignUpRepositoryImpl;
import app.obrevik.vpn.data.repository.VerifyMailRepository;
import app.obrevik.vpn.domain.usecases.ChangePasswordUseCase;
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase;
import app.obrevik.vpn.domain.usecases.FetchStaticIapPackagesUseCase;
import app.obrevik.vpn.domain.usecases.ForgotPasswordUseCase;
import app.obrevik.vpn.domain.usecases.GetFaqContentUseCase;
import app.obrevik.vpn.domain.usecases.GetInitialAppControlStateUseCase;
import app.obrevik.vpn.domain.usecases.LogOutFromGoogleUseCase;
import app.obrevik.vpn.domain.usecases.LogOutWithoutGoogleUseCase;
import app.obrevik.vpn.domain.usecases.LoginWithCredentialsUseCase;
import app.obrevik.vpn.domain.usecases.SendVerificationMailUseCase;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

// Creates the dependency selected by index from the container.
public final class ServiceFactory implements Function0 {
    /**
     * Fixed for each instance, so one factory object always yields the same kind of product.
     */
    public final int index;
    public final ViewModelFactory viewModelFactory;

    public ServiceFactory(ViewModelFactory viewModelFactory, int index) {
        this.index = index;
        this.viewModelFactory = viewModelFactory;
    }

    @Override
    public final Object invoke() {
        // The case numbers define which product each index builds, so reordering or inserting
        // cases changes what every existing index returns.
        switch (this.index) {
            case 0:
                return new TrackerClient(viewModelFactory.getTracker());
            case 1:
                // Cases 1, 9 and 20 all take the same tokenManager field and the Gson from
                // gson.getValue(), so those three objects work over the same token manager.
                return new PreferencesStore(viewModelFactory.tokenManager, (Gson) viewModelFactory.gson.getValue());
            case 2:
                return new AuthRepositoryImpl(viewModelFactory.firebaseAuth, viewModelFactory.getVpnApplication(), viewModelFactory.tokenManager);
            case 3:
                return new SignUpRepositoryImpl(viewModelFactory.tokenManager);
            case 4:
                // Case 4 also passes authRepository directly. Case 5 builds its logout use case
                // from only the auth service and the application.
                return new LogOutFromGoogleUseCase(viewModelFactory.getAuthService(), viewModelFactory.authRepository, viewModelFactory.getVpnApplication());
            case 5:
                return new LogOutWithoutGoogleUseCase(viewModelFactory.getAuthService(), viewModelFactory.getVpnApplication());
            case 6:
                // Each cast after getValue() assumes the holder yields exactly that type. Any
                // other type fails here with a ClassCastException.
                return new SendVerificationMailUseCase((VerifyMailRepository) viewModelFactory.verifyMailRepository.getValue());
            case 7:
                return new LoginWithCredentialsUseCase(viewModelFactory.getAuthService());
            case 8:
                return new GetFaqContentUseCase((FaqRepository) viewModelFactory.faqRepository.getValue());
            case 9:
                return new CachedDataStore(viewModelFactory.tokenManager, (Gson) viewModelFactory.gson.getValue());
            case 10:
                return new ChangePasswordUseCase(viewModelFactory.getAuthService());
            case 11:
                return new NetworkClientUseCase((NetworkClient) viewModelFactory.networkClient.getValue());
            case 12:
                return new VpnRepositoryHolder((VpnRepository) viewModelFactory.vpnRepository.getValue());
            case 13:
                // Cases 13, 14, 15, 17, 18 and 19 each call getSessionRepository() separately,
                // once for every object built.
                return new PackageMapper(viewModelFactory.getSessionRepository());
            case 14:
                return new SessionObserver(viewModelFactory.getSessionRepository());
            case 15:
                return new RepositoryHolder(viewModelFactory.getSessionRepository());
            case 16:
                return new GetInitialAppControlStateUseCase(viewModelFactory.getVpnApplication(), viewModelFactory.getTracker());
            case 17:
                return new FetchStaticIapPackagesUseCase(viewModelFactory.getSessionRepository());
            case 18:
                return new SessionReader(viewModelFactory.getSessionRepository());
            case 19:
                // Each call creates a new ContainerLambda(5), so no two purchase use cases share
                // that object.
                return new CompletePurchaseUseCase(viewModelFactory.getSessionRepository(), viewModelFactory.getAuthService(), new ContainerLambda(5));
            case 20:
                return new StaleServerPruner(viewModelFactory.tokenManager, (Gson) viewModelFactory.gson.getValue());
            case 21:
                return new ForgotPasswordUseCase(viewModelFactory.getAuthService());
            case 22:
                return new AppInfoUseCase((AppInfoRepositoryImpl) viewModelFactory.appInfoRepository.getValue());
            case 23:
                return new LocalDataStore(viewModelFactory.getVpnApplication());
            case 24:
                return new PushNotificationController(viewModelFactory.getTracker(), (NotificationHelper) viewModelFactory.notificationHelper.getValue());
            case 25:
                return new SecurityController(viewModelFactory.getTracker(), (SecurityStore) viewModelFactory.securityStore.getValue());
            case 26:
                return new LocalDataController(viewModelFactory.getTracker(), (LocalDataStore) viewModelFactory.localDataStore.getValue());
            case 27:
                return new OfferUseCase((OfferRepository) viewModelFactory.offerRepository.getValue());
            case 28:
                return new ServerListUseCase((ServerList) viewModelFactory.serverList.getValue());
            default:
                // Reached by index 29 and by every value outside 0 to 28, so an out-of-range index
                // yields this repository rather than an error.
                return new AppInfoRepositoryImpl(viewModelFactory.getVpnApplication());
        }
    }
}
