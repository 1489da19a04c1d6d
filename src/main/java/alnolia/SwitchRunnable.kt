/*
 * Runs one deferred action chosen by kind: 24 numbered cases plus a default for any other value.
 * Each case casts target, argOne and argTwo to the types it needs. Many cases just pass the three
 * values in order to a static library method. The rest do their work inline: starting a floating
 * action mode, finishing login flows, delivering HTTP callbacks, loading an emoji font, querying
 * purchases through reflection and finishing a work item. Casts happen only when run executes, so
 * values that don't match the kind fail there with a cast error, not when the runnable is built.
 */
package alnolia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ActionMode
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1iSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFi1lSDK
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.PipelineResultObserver
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.google.firestore.v1.ExecutePipelineRequest
import com.onesignal.core.activities.PermissionsActivity
import com.onesignal.core.internal.application.impl.ApplicationService
import de.blinkt.openvpn.core.DeviceStateReceiver
import de.blinkt.openvpn.core.OpenVPNService
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore
import java.util.concurrent.ThreadPoolExecutor

class SwitchRunnable(
    val target: Any?,
    val kind: Int,
    val argOne: Any?,
    val argTwo: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                // Starts a floating action mode that wraps callback and stores the result in
                // menuState.h, even when it is null. A null result means no mode was started, so
                // the session is closed rather than left open.
                val menuState = target as androidx.compose.foundation.text.contextmenu.internal.a
                val callback = argOne as TextActionModeCallback
                val session = argTwo as MenuSession
                val mode = menuState.a.startActionMode(
                    FloatingActionModeCallback(callback),
                    ActionMode.TYPE_FLOATING
                )
                menuState.h = mode
                if (mode == null) {
                    session.close()
                }
            }
            // Kinds 1 to 6 pass their three values in order to static library methods; casts to
            // non-null types reject null arguments.
            1 -> ApplicationService.a(
                target as ApplicationService,
                argOne as Runnable,
                argTwo as ApplicationService
            )
            // argOne may be null here, and argTwo is an optional FirebaseFirestoreException.
            2 -> AsyncEventListener.a(
                target as AsyncEventListener<Any?>,
                argOne,
                argTwo as FirebaseFirestoreException?
            )
            3 -> AsyncQueue.b(
                target as Runnable,
                argOne as Array<Throwable?>,
                argTwo as Semaphore
            )
            4 -> AsyncQueue.c(
                target as Callable<Any?>,
                argOne as Executor,
                argTwo as TaskCompletionSource<Any?>
            )
            5 -> ConfigGetParameterHandler.a(
                target as BiConsumer<String, ConfigContainer>,
                argOne as String,
                argTwo as ConfigContainer
            )
            6 -> CrashlyticsCore.i(target as CrashlyticsCore, argOne as Throwable, argTwo as Map<*, *>)
            // Checks the returned bundle against the request. On success, completeLogin gets the
            // bundle and no error. A FacebookException from either call leads to completeLogin
            // with a null bundle and that exception.
            7 -> {
                val handler = target as BrowserLoginHandler
                val request = argOne as LoginRequest
                val bundle = argTwo as Bundle

                try {
                    handler.verifyBundle(bundle, request)
                    handler.completeLogin(request, bundle, null)
                } catch (e: FacebookException) {
                    handler.completeLogin(request, null, e)
                }
            }
            // Cancellation is checked at delivery time, so a call cancelled after its response
            // arrived gets onFailure with an IOException whose message is Canceled, not
            // onResponse.
            8 -> {
                val dispatcher = target as CallbackDispatcher
                val callback = argOne as ResponseCallback
                val response = argTwo as HttpResponse
                val call = dispatcher.call as ExecutorCall

                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            // Passes the given throwable to onFailure for the dispatcher's call, without checking
            // for cancellation.
            9 -> {
                val dispatcher = target as CallbackDispatcher
                val callback = argOne as ResponseCallback
                val th = argTwo as Throwable
                callback.onFailure(dispatcher.call as ExecutorCall, th)
            }
            // Gives the pool to the font loader under the loader's lock, and also to the adapter
            // that wraps loadCallback, then starts the load. If no loader can be created, a
            // RuntimeException takes the failure path below.
            10 -> {
                val request = target as EmojiLoadRequest
                val loadCallback = argOne as EmojiLoadCallback
                val threadPoolExecutor = argTwo as ThreadPoolExecutor

                try {
                    val holder = EmojiLoadCallback.createFontLoader(request.source)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = holder.loader as FontRequestLoader
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = threadPoolExecutor
                    }
                    holder.loader.load(LoadCallbackAdapter(loadCallback, threadPoolExecutor))
                } catch (th: Throwable) {
                    // On any failure, the callback gets the error and the pool is shut down; on
                    // success the pool is left running.
                    loadCallback.onFailed(th)
                    threadPoolExecutor.shutdown()
                }
            }
            // Kinds 11 to 15 pass their values straight to static library methods, as kinds 1 to 6
            // do.
            11 -> EnhancedIntentService.a(
                target as EnhancedIntentService,
                argOne as Intent,
                argTwo as TaskCompletionSource<*>
            )
            12 -> FirestoreClient.d(
                target as FirestoreClient,
                argOne as MutableList<*>,
                argTwo as TaskCompletionSource<*>
            )
            13 -> FirestoreClient.h(
                target as FirestoreClient,
                argOne as BundleReader,
                argTwo as LoadBundleTask
            )
            14 -> FirestoreClient.l(
                target as FirestoreClient,
                argOne as ExecutePipelineRequest,
                argTwo as PipelineResultObserver
            )
            15 -> FirestoreClient.m(
                target as FirestoreClient,
                argOne as String,
                argTwo as TaskCompletionSource<*>
            )
            // Does nothing while ExceptionGuard reports BillingClientProxy as crashing. Otherwise
            // it creates a dynamic proxy that implements listenerClass and routes its calls to
            // PurchaseListenerHandler. It then calls queryMethod reflectively with the product
            // type string and that proxy.
            16 -> {
                val client = target as BillingClientProxy
                val listenerClass = client.listenerClass
                val productType = argOne as IAPProductType
                val completionHandler = argTwo as Runnable
                if (!ExceptionGuard.isCrashing(BillingClientProxy::class.java)) {
                    try {
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            PurchaseListenerHandler(client, productType, completionHandler)
                        )
                        val clientClass = client.clientClass
                        val queryMethod = client.queryMethod
                        var instance: Any? = null
                        // If reading billingClient fails, the error is recorded against this
                        // client and instance stays null; the reflective call is still made with
                        // the null receiver.
                        if (!ExceptionGuard.isCrashing(client)) {
                            try {
                                instance = client.billingClient
                            } catch (th: Throwable) {
                                ExceptionGuard.handleThrowable(client, th)
                            }
                        }
                        ReflectionUtils.invokeMethod(
                            clientClass,
                            instance,
                            queryMethod,
                            productType.type,
                            listener
                        )
                    } catch (th2: Throwable) {
                        // Any other throwable, from creating the proxy or from the query, is
                        // recorded against the class rather than this instance.
                        ExceptionGuard.handleThrowable(BillingClientProxy::class.java, th2)
                    }
                }
            }
            // Builds the query parameters by reflection in three steps: the static
            // newBuilderMethod on paramsClass, then setProductTypeMethod with the type string,
            // then buildMethod. A null at any step, a throwable, or a client flagged as crashing
            // leaves params null.
            17 -> {
                val client = target as BillingClientV8Proxy
                val productType = argOne as IAPProductType
                val completionHandler = argTwo as PurchasesCompletionHandler

                if (!ExceptionGuard.isCrashing(BillingClientV8Proxy::class.java)) {
                    try {
                        val cls = client.builderClass
                        var params: Any? = null
                        if (!ExceptionGuard.isCrashing(client)) {
                            try {
                                val builder = ReflectionUtils.invokeMethod(
                                    client.paramsClass, null,
                                    client.newBuilderMethod
                                )
                                if (builder != null) {
                                    val typedBuilder = ReflectionUtils.invokeMethod(
                                        cls,
                                        builder,
                                        client.setProductTypeMethod,
                                        productType.type
                                    )
                                    if (typedBuilder != null) {
                                        params = ReflectionUtils.invokeMethod(
                                            cls,
                                            typedBuilder,
                                            client.buildMethod
                                        )
                                    }
                                }
                            } catch (th3: Throwable) {
                                ExceptionGuard.handleThrowable(client, th3)
                                params = null
                            }
                        }
                        // Without parameters the query is never sent, and the handler completes at
                        // once with a PurchaseQueryResult built from the product type alone.
                        if (params == null) {
                            Log.w("alnolia.FN", "Failed to build GPBL 8 query purchases parameters")
                            completionHandler.onComplete(PurchaseQueryResult(productType))
                        } else {
                            // The listener proxy routes its calls to ReflectiveInvocationHandler,
                            // which gets productType and completionHandler in an array.
                            val listener = Proxy.newProxyInstance(
                                client.listenerClass.classLoader,
                                arrayOf(client.listenerClass),
                                ReflectiveInvocationHandler(
                                    client,
                                    arrayOf<Any>(productType, completionHandler),
                                    4
                                )
                            )
                            val clientClass = client.clientClass
                            val queryMethod = client.queryPurchasesMethod
                            var instance: Any? = null
                            // As in kind 16, a failed read of billingClient leaves instance null
                            // for the reflective call.
                            if (!ExceptionGuard.isCrashing(client)) {
                                try {
                                    instance = client.billingClient
                                } catch (th: Throwable) {
                                    ExceptionGuard.handleThrowable(client, th)
                                }
                            }
                            ReflectionUtils.invokeMethod(
                                clientClass,
                                instance,
                                queryMethod,
                                params,
                                listener
                            )
                        }
                    } catch (th4: Throwable) {
                        ExceptionGuard.handleThrowable(BillingClientV8Proxy::class.java, th4)
                    }
                }
            }
            // FacebookServiceException is caught first because it is the narrower type. Its error
            // supplies the type, message and code, with the code as a string. Any other
            // FacebookException passes only its message, with null type and code.
            18 -> {
                val handler = target as AppLoginHandler
                val request = argOne as LoginRequest

                val bundle2 = argTwo as Bundle
                try {
                    handler.verifyBundle(bundle2, request)
                    handler.handleResultExtras(bundle2, request)
                } catch (e2: FacebookServiceException) {
                    val error = e2.a()
                    handler.handleError(
                        request,
                        error.errorType,
                        error.errorMessage(),
                        error.errorCode.toString()
                    )
                } catch (e3: FacebookException) {
                    handler.handleError(request, null, e3.message, null)
                }
            }
            // Kinds 19 and 20 pass their values straight to static library methods.
            19 -> OpenVPNService.A(
                target as OpenVPNService,
                argOne as DeviceStateReceiver,
                argTwo as DeviceStateReceiver
            )
            20 -> PermissionsActivity.a(
                target as PermissionsActivity,
                argOne as Array<String?>,
                argTwo as IntArray
            )
            // The reschedule flag starts as true and keeps that value if waiting is interrupted or
            // the future fails. future.get blocks this thread until the result is ready.
            21 -> {
                val processor = target as WorkProcessor
                val future = argOne as ListenableFuture<*>
                val worker = argTwo as WorkerTask
                var z = true
                try {
                    z = future.get() as Boolean
                } catch (ignored: InterruptedException) {
                } catch (ignored: ExecutionException) {
                }
                // Under the processor lock, the worker is removed only if it is still the one
                // registered for its work spec id, so a different worker under that id stays in
                // place. Every listener is then given the id and the reschedule flag.
                synchronized(processor.lock) {
                    val id = SharedUtils.toGenerationalId(worker.workSpec)
                    val workSpecId = id.workSpecId
                    if (processor.findWorker(workSpecId) === worker) {
                        processor.removeWorker(workSpecId)
                    }
                    Logger2.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + z
                    )
                    val listeners = processor.listeners
                    val size = listeners.size
                    var i = 0
                    // Iterates by index up to a size read once, so listeners added during these
                    // callbacks are not called in this pass.
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        (listener as ExecutionListener).onExecuted(id, z)
                    }
                }
            }
            // Kinds 22 and 23 and the default case pass their values to static library methods;
            // any kind outside 0 to 23 runs the default case.
            22 -> AFb1vSDK.a(target as AFb1vSDK, argOne as Context, argTwo as Intent)
            23 -> AFd1iSDK.a(target as AFd1iSDK, argOne as Throwable, argTwo as String)
            else -> AFi1aSDK.d(target as AFi1aSDK, argOne as AFi1lSDK, argTwo as Runnable)
        }
    }
}
