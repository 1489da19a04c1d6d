/*
 * One Handler class behaves in one of three ways, fixed by mode, which depends on the constructor
 * used; target holds the matching collaborator. Mode 0 drains a ReceiverRegistry's pending queue
 * and delivers each intent to its live receivers. Mode 1 decodes numbered requests from media
 * browser clients and hands each one, as a task, to runOrPost. Mode 2 passes a platform service
 * reply to a PlatformServiceConnection and unbinds it. In mode 1, sendMessageAtTime stamps the
 * caller's identity into the message before it is queued, and handleMessage reads it back later.
 */
package alnolia

import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.media.MediaBrowserServiceCompat

class MediaHandler : Handler {

    /**
     * Collaborator for the current mode. handleMessage casts it to ReceiverRegistry, ServiceStub
     * or PlatformServiceConnection, so its type must match mode.
     */
    @JvmField
    val target: Any
    /**
     * The constructors set 0, 1 or 2; any value other than 0 or 1 takes the
     * PlatformServiceConnection branch.
     */
    @JvmField
    val mode: Int

    /**
     * Mode 0 runs on the given looper, so receivers are called on that looper's thread.
     */
    constructor(
        ci: ReceiverRegistry,
        looper: Looper
    ) : super(looper) {
        this.target = ci
        this.mode = 0
    }

    /**
     * Uses the no-argument Handler constructor, which binds to the constructing thread's looper
     * and throws if that thread has none; the same holds for the MediaBrowserServiceCompat
     * constructor.
     */
    constructor(g: PlatformServiceConnection) : super() {
        this.target = g
        this.mode = 2
    }

    /**
     * The service is wrapped in a ServiceStub, and the mode 1 branches read it back through that
     * stub's service field.
     */
    constructor(compat: MediaBrowserServiceCompat) : super() {
        this.target = ServiceStub(compat, 20)
        this.mode = 1
    }

    /**
     * Runs inline when called on this handler's looper thread and posts otherwise, so an inline
     * run can happen before messages already queued, while a posted one runs after them.
     */
    fun runOrPost(runnable: Runnable) {
        if (Thread.currentThread() == looper.thread) {
            runnable.run()
        } else {
            post(runnable)
        }
    }

    override fun handleMessage(message: Message) {
        when (mode) {
            0 -> {
                if (message.what == 1) {
                    val b = target as ReceiverRegistry
                    // Loops until a snapshot finds the list empty, so entries queued during
                    // delivery are also sent within this same message.
                    while (true) {
                        val list = b.pending
                        var actionTargets = arrayOf<ActionTarget>()
                        // The list is copied and cleared under the lock, and delivery happens
                        // outside it, so receivers can add entries without blocking; for example,
                        // three pending targets give i = 3, and the next pass sees 0 and stops.
                        val i = synchronized(
                            b.lock
                        ) {
                            val size = list.size
                            if (size > 0) {
                                actionTargets = list.toTypedArray()
                                list.clear()
                            }
                            size
                        }
                        if (i <= 0) {
                            break
                        }
                        var j = 0
                        while (j < i) {
                            val actionTarget = actionTargets[j]
                            // receivers must be non-null for every queued target, or the !! throws
                            // partway through the batch.
                            val receivers = actionTarget.receivers!!
                            val size2 = receivers.size
                            for (k in 0 until size2) {
                                val record = receivers[k]
                                // Records flagged dead are skipped.
                                if (!record.dead) {
                                    record.receiver.onReceive(
                                        b.context, actionTarget.intent
                                    )
                                }
                            }
                            j += 1
                        }
                    }
                } else {
                    super.handleMessage(message)
                }
            }
            1 -> {
                val b = target as ServiceStub
                val bundle = message.data
                // Each request code wraps message.replyTo in a reply holder and hands a task to
                // runOrPost on the service's c, so the work is done by that task rather than
                // inside this switch.
                when (message.what) {
                    1 -> {
                        val clientMessenger = bundle.getBundle("data_root_hints")
                        // Bundles from clients get a class loader before their contents are read.
                        AppUtils.setBundleClassLoader(clientMessenger)
                        val string = bundle.getString("data_package_name")
                        val callingPid = bundle.getInt("data_calling_pid")
                        val uid = bundle.getInt("data_calling_uid")
                        val t = ViewHolder(
                            message.replyTo, 19
                        )
                        val browserService = b.service
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        val serviceBinder = browserService as MediaBrowserServiceCompat
                        if (string != null) {
                            var found = false
                            // Code 1 accepts data_package_name only if it appears among the
                            // packages the package manager lists for the calling uid; a null
                            // package or no match falls through to the exception, and a null
                            // package list throws at the !!.
                            for (s in serviceBinder.packageManager.getPackagesForUid(uid)!!) {
                                if (s.equals(string)) {
                                    found = true
                                    break
                                }
                            }
                            if (found) {
                                serviceBinder.c.runOrPost(
                                    GetRootTask(
                                        b,
                                        t,
                                        string,
                                        callingPid,
                                        uid,
                                        clientMessenger,
                                        0
                                    )
                                )
                                return
                            }
                        }
                        // For example, a uid that owns only app.one but sends app.two lands here,
                        // and the exception propagates out of handleMessage.
                        throw IllegalArgumentException(
                            "Package/uid mismatch: uid=$uid package=$string"
                        )
                    }
                    // Codes 2 and 7 both queue UnsubscribeTask and differ only in its last
                    // argument.
                    2 -> {
                        val t = ViewHolder(
                            message.replyTo, 19
                        )
                        val service = b.service
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        val compat = service as MediaBrowserServiceCompat
                        compat.c.runOrPost(
                            UnsubscribeTask(
                                b,
                                t,
                                0
                            )
                        )
                    }
                    3 -> {
                        val mediaIdBundle = bundle.getBundle("data_options")
                        AppUtils.setBundleClassLoader(mediaIdBundle)
                        val mediaId = bundle.getString("data_media_item_id")
                        val binder = bundle.getBinder("data_callback_token")
                        val t = ViewHolder(
                            message.replyTo, 19
                        )
                        val service = b.service
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        val compat = service as MediaBrowserServiceCompat
                        compat.c.runOrPost(
                            SubscribeTask(
                                b,
                                t,
                                mediaId,
                                binder,
                                mediaIdBundle,
                                0
                            )
                        )
                    }
                    // Unlike code 3, no options bundle is read, and the constructor takes a
                    // leading 1.
                    4 -> {
                        val string = bundle.getString("data_media_item_id")
                        val binder = bundle.getBinder("data_callback_token")
                        val t = ViewHolder(
                            message.replyTo, 19
                        )
                        val service = b.service
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        val compat = service as MediaBrowserServiceCompat
                        compat.c.runOrPost(
                            RemoveSubscriptionTask(
                                1,
                                b,
                                t,
                                string,
                                binder
                            )
                        )
                    }
                    5 -> {
                        val mediaId = bundle.getString("data_media_item_id")
                        val receiver = bundle.getParcelable<ResultReceiverParcel>("data_result_receiver")
                        val t = ViewHolder(
                            message.replyTo, 19
                        )
                        // A missing or empty media id, or a missing receiver, drops the request
                        // without queuing a task.
                        if (!TextUtils.isEmpty(mediaId) && receiver != null) {
                            val service = b.service
                            @Suppress("CAST_NEVER_SUCCEEDS")
                            val compat = service as MediaBrowserServiceCompat
                            compat.c.runOrPost(
                                GetItemTask(
                                    b,
                                    t,
                                    mediaId!!,
                                    receiver
                                )
                            )
                        }
                    }
                    6 -> {
                        // Code 6 queues the same GetRootTask as code 1, but with last argument 1
                        // and without the package/uid check.
                        val rootHints = bundle.getBundle("data_root_hints")
                        AppUtils.setBundleClassLoader(rootHints)
                        val t = ViewHolder(
                            message.replyTo, 19
                        )
                        val string = bundle.getString("data_package_name")
                        val callingPid = bundle.getInt("data_calling_pid")
                        val uid = bundle.getInt("data_calling_uid")
                        val service = b.service
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        val compat = service as MediaBrowserServiceCompat
                        compat.c.runOrPost(
                            GetRootTask(
                                b,
                                t,
                                string,
                                callingPid,
                                uid,
                                rootHints,
                                1
                            )
                        )
                    }
                    7 -> {
                        val t = ViewHolder(
                            message.replyTo, 19
                        )
                        val service = b.service
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        val compat = service as MediaBrowserServiceCompat
                        compat.c.runOrPost(
                            UnsubscribeTask(
                                b,
                                t,
                                1
                            )
                        )
                    }
                    8 -> {
                        val searchExtras = bundle.getBundle("data_search_extras")
                        AppUtils.setBundleClassLoader(searchExtras)
                        val searchQuery = bundle.getString("data_search_query")
                        val receiver = bundle.getParcelable<ResultReceiverParcel>("data_result_receiver")
                        val t = ViewHolder(
                            message.replyTo, 19
                        )
                        // Same rule as code 5: an empty query or a missing receiver drops the
                        // request.
                        if (!TextUtils.isEmpty(searchQuery) && receiver != null) {
                            val service = b.service
                            @Suppress("CAST_NEVER_SUCCEEDS")
                            val compat = service as MediaBrowserServiceCompat
                            compat.c.runOrPost(
                                GetItemTask(
                                    b,
                                    t,
                                    searchQuery,
                                    searchExtras,
                                    receiver
                                )
                            )
                        }
                    }
                    9 -> {
                        val actionBundle = bundle.getBundle("data_custom_action_extras")
                        AppUtils.setBundleClassLoader(actionBundle)
                        val action = bundle.getString("data_custom_action")
                        val receiver = bundle.getParcelable<ResultReceiverParcel>("data_result_receiver")
                        val t = ViewHolder(
                            message.replyTo, 19
                        )
                        // Code 9 reuses SubscribeTask through its five-argument form, with the
                        // action name where the other form takes a media id.
                        if (!TextUtils.isEmpty(action) && receiver != null) {
                            val service = b.service
                            @Suppress("CAST_NEVER_SUCCEEDS")
                            val compat = service as MediaBrowserServiceCompat
                            compat.c.runOrPost(
                                SubscribeTask(
                                    b,
                                    t,
                                    action!!,
                                    actionBundle,
                                    receiver
                                )
                            )
                        }
                    }
                    else -> Log.w(
                        "MBServiceCompat", "Unhandled message: " + message + "\n  Service version: " + 2 + "\n  Client version: " + message.arg1
                    )
                }
            }
            else -> {
                // When isCrashing returns true the message is skipped; any Throwable raised while
                // handling is passed to handleCrash instead of escaping the handler.
                if (!ExceptionGuard.isCrashing(this)) {
                    try {
                        if (!ExceptionGuard.isCrashing(this)) {
                            try {
                                val b = target as PlatformServiceConnection
                                // Replies whose what differs from requestCode are ignored and
                                // still reach the return.
                                if (message.what == b.requestCode) {
                                    val bundle = message.data
                                    // If the error-type key is present the reply becomes a null
                                    // result, so onResult receives null for errors and the full
                                    // bundle otherwise.
                                    if (bundle.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                        b.onResult(null)
                                    } else {
                                        b.onResult(bundle)
                                    }
                                    // Unbinding follows delivery. IllegalArgumentException, which
                                    // unbindService raises for a connection that is not bound, is
                                    // swallowed.
                                    try {
                                        b.context.unbindService(b)
                                    } catch (e: IllegalArgumentException) {
                                    }
                                }
                                return
                            } catch (e: Throwable) {
                                ExceptionGuard.handleCrash(this, e)
                            }
                        }
                    } catch (e: Throwable) {
                        ExceptionGuard.handleCrash(this, e)
                    }
                }
            }
        }
    }

    /**
     * This runs on the sending thread, so in mode 1 Binder.getCallingUid and getCallingPid report
     * the remote client of the current binder call, which they would not do if read later in
     * handleMessage. Values already in the bundle under those keys are overwritten, and the class
     * loader is set so that parcelables in the bundle can be unpacked.
     */
    override fun sendMessageAtTime(message: Message, uptimeMillis: Long): Boolean {
        when (mode) {
            1 -> {
                val bundle = message.data
                bundle.classLoader = MediaServiceImpl::class.java.classLoader
                bundle.putInt("data_calling_uid", Binder.getCallingUid())
                bundle.putInt("data_calling_pid", Binder.getCallingPid())
                return super.sendMessageAtTime(message, uptimeMillis)
            }
            else -> return super.sendMessageAtTime(message, uptimeMillis)
        }
    }
}
