/*
 * Adapts a zzp callback to the zzbb base type: each zza call hands its int argument unchanged to
 * the callback's zzb.
 */
package alnolia;

import com.google.android.gms.internal.play_billing.zzbb;
import com.google.android.gms.internal.play_billing.zzp;

public final class BillingCallbackWrapper extends zzbb {
    public final zzp callback;

    public BillingCallbackWrapper(zzp callback) {
        this.callback = callback;
    }

    @Override
    public final void zza(int i) {
        this.callback.zzb(i);
    }
}
