/*
 * Wraps one of ten actions as a Callable, chosen by kind and run against target. Each branch casts
 * target to the type that branch needs, so a target of the wrong type fails with
 * ClassCastException when call runs. Kinds 0 to 8 have their own branches, and every other value,
 * negative ones included, goes to the RemoteConfigComponent default.
 */
package alnolia

import androidx.work.impl.WorkDatabase
import com.google.common.util.concurrent.Callables
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.firestore.remote.GrpcCallProvider
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsException
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.io.IOException
import java.util.concurrent.Callable

class DelegatingCallable(val target: Any?, val kind: Int) : Callable<Any?> {

    /**
     * The checked exceptions are declared so that Java callers of call can catch them.
     */
    @Throws(FirebaseInstallationsException::class, IOException::class)
    override fun call(): Any? {
        return when (this.kind) {
            0 -> AsyncQueue.d(this.target as Runnable)
            1 -> Callables.d(this.target)
            2 -> (this.target as ConfigStorageClient).read()
            3 -> CrashlyticsCore.b(this.target as CrashlyticsCore)
            4 -> FirebaseInstallations.a(this.target as FirebaseInstallations)
            5 -> GrpcCallProvider.g(this.target as GrpcCallProvider)
            6 -> {
                // Hands out the stored alarm id and stores the next one, wrapping to 0 after Int.MAX_VALUE.
                val b = this.target as EvaluationScope
                val database: WorkDatabase = b.workDatabase
                val nextAlarmId = database.r().a("next_alarm_manager_id")
                // A missing stored value starts the counter at 0.
                val value = nextAlarmId?.toInt() ?: 0

                database.r().e(ComposeUtils2Preference(
                    "next_alarm_manager_id",
                    (if (value == Integer.MAX_VALUE) 0 else value + 1).toLong()
                ))

                // The result is the id read before the increment, not the one just stored.
                value
            }
            7 -> JsReplyProxyAdapter(this.target as JsReplyProxyBoundaryInterface)
            8 -> (this.target as RetryState).value
            else -> (this.target as RemoteConfigComponent).getDefault()
        }
    }
}
