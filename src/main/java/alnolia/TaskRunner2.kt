/*
 * Runs one of several deferred tasks chosen by kind, using three untyped argument slots. Each
 * constructor fixes kind: the no-argument one sets 3 and leaves every slot null, the broadcast one
 * sets 1, the work one sets 4, and the general one accepts any kind. When run, the slots are cast
 * to the types that kind expects, covering a guarded event send, proxy component toggling, network
 * response delivery, a callable posted to a handler, starting work, and two billing deliveries.
 */
package alnolia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import com.android.volley.VolleyError

// Runnable whose body is selected by kind and works on up to three captured values.
class TaskRunner2 : Runnable {
    @JvmField val kind: Int
    /**
     * The argument slots are public and mutable so that an instance made with the no-argument
     * constructor can be filled in before run.
     */
    @JvmField var arg1: Any? = null
    @JvmField var arg2: Any? = null
    @JvmField var arg3: Any? = null

    /**
     * Kind 3 casts arg3 to Handler without a null check, so arg1 to arg3 must be assigned before
     * run is called.
     */
    constructor() {
        kind = 3
    }

    constructor(arg1: Any?, kind: Int, arg2: Any?, arg3: Any?) {
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    constructor(processor: WorkProcessor, startStopToken: WorkStartStopToken, runtimeExtras: WorkRuntimeExtras?) {
        kind = 4
        arg1 = processor
        arg2 = startStopToken
        arg3 = runtimeExtras
    }

    /**
     * The pending result is stored in arg3, not arg1, to match the slots that kind 1 reads.
     */
    constructor(pendingResult: BroadcastReceiver.PendingResult?, context: Context?, intent: Intent?) {
        kind = 1
        arg2 = intent
        arg1 = context
        arg3 = pendingResult
    }

    override fun run() {
        when (kind) {
            // Skipped while ExceptionGuard blocks this instance; any Throwable from the send goes
            // to ExceptionGuard instead of propagating.
            0 -> if (!ExceptionGuard.isBlocked(this)) try { AppEventSender.send(arg1 as Context?, arg2 as String?, arg3 as EventPayload?) } catch (e: Throwable) { ExceptionGuard.handleThrowable(this, e) }
            1 -> { val pendingResult = arg3 as BroadcastReceiver.PendingResult; val context: Context? = arg1 as Context?; val intent = arg2 as Intent
                    // finish runs in finally, so the broadcast is completed even if enabling a
                    // component throws.
                    try {
                        // Each extra defaults to false when absent, so a missing flag disables the
                        // matching proxy component.
                        val batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                        val chargingEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                        val storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                        val networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                        val str = "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow + "), BatteryChargingProxy (" + chargingEnabled + "), StorageNotLowProxy (" + storageNotLow + "), NetworkStateProxy (" + networkState + "), "
                        Logger2.get().debug(ConstraintProxyUpdateReceiver.TAG, str)
                        ComponentEnabler.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy::class.java as Class<*>, batteryNotLow)
                        ComponentEnabler.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy::class.java as Class<*>, chargingEnabled)
                        ComponentEnabler.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy::class.java as Class<*>, storageNotLow)
                        ComponentEnabler.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy::class.java as Class<*>, networkState)
                    } finally { pendingResult.finish() }
            }
            2 -> { val response = arg2 as VolleyResponse; val request: VolleyRequest = arg1 as VolleyRequest
                    // A cancelled request gets neither result nor error, and its follow-up
                    // runnable is not run.
                    if (request.isCanceled()) request.finish("canceled-at-delivery")
                    else {
                        val error: VolleyError? = response.error
                        // An error takes precedence: the result is delivered only when the error
                        // is null.
                        if (error == null) request.deliverResponse(response.result) else request.deliverError(error)
                        // Intermediate responses leave the request open with only a marker, and
                        // the follow-up still runs after either path.
                        if (response.intermediate) request.addMarker("intermediate-response") else request.finish("done")
                        val followUp = arg3 as Runnable?
                        followUp?.run()
                    }
            }
            // Any Exception from call becomes a null result, so the callback is always posted;
            // only non-Exception throwables escape.
            3 -> { val result: Any? = try { (arg1 as ResultCallable).call() } catch (e: Exception) { null }
                    val callback = arg2 as MainThreadCallback?
                    (arg3 as Handler).post(CallbackTask(callback, 15, result, false))
            }
            // Forwards the token and extras exactly as the work constructor stored them.
            4 -> (arg1 as WorkProcessor).startWork(arg2 as WorkStartStopToken?, arg3 as WorkRuntimeExtras?)
            // Nullable casts let null arguments pass straight through to the billing client.
            5 -> BillingOverrideClient.deliverPane(arg1 as BillingOverrideClient?, arg2 as PaneHolder?, arg3 as PaneCallback?)
            else -> BillingOverrideClient.deliverResult(arg1 as BillingOverrideClient?, arg2 as BillingParams?, arg3 as BillingResultListener?)
        }
    }

}
