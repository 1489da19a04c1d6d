/*
 * Zero-argument factory that returns a different value for each kind. Small kinds return constants
 * such as an empty set, Unit, a boxed zero, a shared storage instance or packed zero longs. Higher
 * kinds build repositories, use cases and services. Kind 13 throws instead of returning.
 */
package alnolia;

import app.obrevik.vpn.data.repository.PaywallRepositoryImpl;
import app.obrevik.vpn.data.repository.SpeedTestRepository;
import app.obrevik.vpn.data.repository.VerifyMailRepository;
import app.obrevik.vpn.domain.usecases.GetReferralInfoUseCase;
import app.obrevik.vpn.domain.usecases.PingUseCase;
import app.obrevik.vpn.domain.usecases.RedeemCodeUseCase;
import app.obrevik.vpn.domain.usecases.SubscriptionCodeUseCase;

import com.google.gson.Gson;
import com.melmeza.vpnsdk.MelmezaStorage;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

public final class DependencyFactory implements Function0 {
    public final int kind;

    public DependencyFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call that reaches cases 16 to 28 or the default creates a new object. Nothing is
        // cached here, so any sharing must happen in the caller.
        switch (this.kind) {
            case 0:
                return EmptySet.INSTANCE;
            case 1: {
                com.lornenex.singbox.database.DatabaseProvider provider = com.lornenex.singbox.database.DatabaseProvider.INSTANCE;
                // Returns a boxed Integer 0 after reading DatabaseProvider.INSTANCE, which
                // initializes that class if it is not yet initialized.
                return 0;
            }
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                // Returns whatever MelmezaStorage.getInstance() gives on each call, rather than a
                // new object.
                return MelmezaStorage.getInstance();
            case 9: {
                CompositionValue defaultValue = CompositionValues.defaultValue;
                return null;
            }
            case 10:
                // Kinds 10 and 11 each return a new PackedLong holding 0L, so two results are
                // never the same object.
                return new PackedLong(0L);
            case 11:
                return new PackedLong(0L);
            case 12:
                return DefaultsHolder.instance;
            case 13:
                // Used where no palette was supplied. Invoking this kind always fails with
                // IllegalStateException.
                throw new IllegalStateException("No AppColorPalette provided");
            case 14:
                return Boolean.TRUE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return new Gson();
            case 17:
                return new VerifyMailRepository();
            case 18:
                return new SpeedTestRepository();
            case 19:
                return new PaywallRepositoryImpl();
            case 20:
                return new VpnRepository();
            case 21:
                return new PingUseCase();
            case 22:
                return new SharedUseCase();
            case 23:
                return new RedeemCodeUseCase();
            case 24:
                return new SubscriptionCodeUseCase();
            case 25:
                return new GetReferralInfoUseCase();
            case 26:
                return new NotificationManager2();
            case 27:
                return new SharedService();
            case 28:
                return new MmkvStore2();
            // Reached for kind 29 and above, and for any negative kind, and returns a new
            // DefaultService.
            default:
                return new DefaultService();
        }
    }
}
