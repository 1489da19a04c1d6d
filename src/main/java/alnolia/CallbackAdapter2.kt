/*
 * Bridges many single-method callback interfaces onto one class: an instance holds a target object
 * in payload and an integer kind, and every override casts payload to the type that callback
 * expects and forwards the call to it. Where one interface serves several targets, a when on kind
 * picks the branch, and any kind not listed falls into the final else branch, so a mismatched kind
 * or payload type fails with ClassCastException. The largest path, onFileReady, parses a weight
 * file into named float tensors, renames them through WeightModel's alias table, builds a
 * WeightModel and then hands it, with a rule file, to each queued ModelTask.
 */
package alnolia

import android.animation.Animator
import android.content.ClipData
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText

import app.obrevik.vpn.presentation.ui.MainActivity

import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.animation.AnimatableView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.local.IndexBackfiller
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.remote.Datastore
import com.google.firebase.firestore.util.Supplier
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.melmeza.vpnsdk.model.VpnServer

import io.nekohasekai.libbox.Func

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.ExecutionException

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

/**
 * Dispatches library and app callbacks by [kind] to the target held in [payload].
 */
class CallbackAdapter2(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : ResultCallback,
    FileCallback,
    SuccessContinuation<Any?, Any?>,
    ObjectConstructor<Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    Supplier<Any?>,
    Func,
    OnSuccessListener<Any?>,
    CanvasCompat.CanvasOperation,
    CommitContentListener,
    TouchExplorationListener,
    AccessibilityCommand,
    AnimatableView.Listener {

    override fun onFileReady(file: File) {
        // payload must be a list of ModelTask objects waiting on this file; its elements are only
        // read once a model has been built.
        val slaves = payload as ArrayList<*>
        // Stays null unless the whole file parses; a null here skips every later step, so no task
        // is notified.
        var weights: HashMap<String, Tensor>? = null
        // When CrashShield has flagged ModelFiles the file is not read at all; Exceptions are
        // swallowed by the inner catch and leave weights null, while other Throwables reach the
        // outer catch and are reported under ModelFiles.
        if (!CrashShield.isObjectCrashing(ModelFiles::class.java)) {
            try {
                try {
                    // Layout: 4-byte little-endian header length, JSON header of tensor shapes,
                    // then the float data of each tensor in sorted key order.
                    val stream: InputStream = FileInputStream(file)
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    // The whole file is read into one array, and every later offset indexes into
                    // it.
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // A file shorter than the 4-byte length prefix, or shorter than prefix plus
                    // header, leaves weights null.
                    if (available >= 4) {
                        val header = ByteBuffer.wrap(bytes, 0, 4)
                        header.order(ByteOrder.LITTLE_ENDIAN)
                        val headerLength = header.int
                        // offset now points at the first tensor's data; e.g. headerLength 20 gives
                        // offset 24.
                        var offset = headerLength + 4
                        if (available >= offset) {
                            val json = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                            val names = json.names()
                            val count = names.length()
                            val keys = arrayOfNulls<String>(count)
                            // Keys are sorted because the tensor data follows in sorted key order,
                            // so the JSON's own name order cannot be used to walk the data.
                            for (k in 0 until count) {
                                keys[k] = names.getString(k)
                            }
                            if (count > 1) {
                                Arrays.sort(keys)
                            }
                            val parsed = HashMap<String, Tensor>()
                            var complete = true
                            for (key in keys) {
                                if (key == null) {
                                    continue
                                }
                                val dims = json.getJSONArray(key)
                                val rank = dims.length()
                                val shape = IntArray(rank)
                                // size is the product of the dimensions; a shape with no
                                // dimensions leaves it at 1 element.
                                var size = 1
                                for (d in 0 until rank) {
                                    shape[d] = dims.getInt(d)
                                    size *= shape[d]
                                }
                                // Four bytes per float: e.g. shape [2,3] gives 6 floats and 24
                                // bytes, so with offset 24 this tensor ends at 48 and the file
                                // must hold at least 48 bytes.
                                val byteCount = size * 4
                                val end = offset + byteCount
                                // One truncated tensor rejects the whole file instead of keeping
                                // the tensors read so far.
                                if (end > available) {
                                    complete = false
                                    break
                                }
                                val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                // Each tensor window is set to little-endian; a freshly wrapped
                                // ByteBuffer defaults to big-endian.
                                buffer.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = Tensor(shape)
                                // Tensor(shape) must provide a data array of at least size floats,
                                // or this copy throws and the inner catch discards the file.
                                buffer.asFloatBuffer().get(tensor.data, 0, size)
                                parsed[key] = tensor
                                // The next tensor starts directly after this one, with no padding
                                // between them.
                                offset = end
                            }
                            if (complete) {
                                weights = parsed
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(ModelFiles::class.java, e)
            }
        }

        var renamed: HashMap<String, Tensor>? = null
        if (weights != null) {
            val mapped = HashMap<String, Tensor>()
            // If the alias table cannot be read or CrashShield has flagged WeightModel, aliases is
            // null and every tensor keeps its file name.
            val aliases: Map<String, String>? =
                if (!CrashShield.isObjectCrashing(WeightModel::class.java)) {
                    try {
                        WeightModel.keyAliases
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(WeightModel::class.java, e)
                        null
                    }
                } else {
                    null
                }
            var complete = true
            for ((name, tensor) in weights) {
                var key = name
                // A name present in the table but mapped to null aborts the renaming, so renamed
                // stays null and no model is built; names absent from the table keep their own
                // key.
                if (aliases?.containsKey(name) == true) {
                    val alias = aliases[name]
                    if (alias == null) {
                        complete = false
                        break
                    }
                    key = alias
                }
                mapped[key] = tensor
            }
            if (complete) {
                renamed = mapped
            }
        }

        val model: WeightModel? =
            if (renamed != null) {
                // A constructor exception yields no model instead of propagating, so the tasks are
                // skipped.
                try {
                    WeightModel(renamed)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

        if (model != null) {
            // size is read once before the loop; each task gets its own MultiCallback sharing the
            // one model.
            val size = slaves.size
            var index = 0
            while (index < size) {
                val task = slaves[index] as ModelTask
                index++
                val ruleFileName = StringBuilderUtils.appendAndToString(
                    StringBuilder().append(task.useCase).append('_'),
                    task.versionId,
                    "_rule",
                )
                val ruleUri = task.ruleUri
                val callback = MultiCallback(15, task, model)
                val ruleFile = File(ModelFiles.getModelDirectory(), ruleFileName)
                // A rule is downloaded only when the task has a URI and no cached copy exists, and
                // the callback then runs after the download; otherwise the callback runs at once
                // with the local path, which may not exist when ruleUri is null.
                if (ruleUri != null && !ruleFile.exists()) {
                    FileDownloadTask(ruleUri, ruleFile, callback).execute()
                    continue
                }
                callback.onFileReady(ruleFile)
            }
        }
    }

    /**
     * Forwards the payload logger and the session event to EventGDTLogger's static helper and
     * returns that helper's result.
     */
    override fun apply(o: Any?): Any? =
        EventGDTLogger.a(payload as EventGDTLogger, o as SessionEvent)

    /**
     * Turns content committed by an input method into a ClipData-based content payload and
     * delivers it to the AppCompatEditText held in payload.
     */
    override fun onCommitContent(info: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        val editText = payload as AppCompatEditText
        var extras = opts
        val sdk = Build.VERSION.SDK_INT
        // Flag 1: the IME asks for read permission on the content URI.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (info.impl as InputContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // A failed permission request returns false before anything is delivered.
                return false
            }
            val parcelable = (info.impl as InputContentInfoImpl).unwrap() as Parcelable
            // The caller's Bundle is copied instead of modified before the content info is
            // attached under the androidx key.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val impl = info.impl as InputContentInfoImpl
        val clip = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        // Source 2: content comes from the input method.
        val builder: ContentInfoBuilder
        // From API 31 the platform-backed builder is used; below it the compat builder gets clip
        // and source set as fields.
        if (sdk >= 31) {
            builder = ContentInfoBuilderApi31(clip, 2)
        } else {
            val compatBuilder = ContentInfoBuilderCompat()
            builder = compatBuilder
            compatBuilder.clip = clip
            compatBuilder.source = 2
        }
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(extras)
        // Returns true only when performReceiveContent hands back null.
        return ViewContentCompat.performReceiveContent(editText, builder.build()) == null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Any?) {
        when (kind) {
            // kind 0: payload holds a state whose value is a function, and the result is passed
            // straight to it.
            0 -> {
                ((payload as ValueState).getValue() as (Any?) -> Any?).invoke(result)
            }
            else -> {
                val activity = payload as MainActivity
                val activityResult = result as ActivityResultData
                val viewModel = activity.getMainViewModel()
                // The pending request and the awaiting flag are cleared before the result is
                // checked, so a denial also resets them.
                viewModel.permissionRequest.setValue(null)
                viewModel.awaitingPermission = false
                // -1 is Activity.RESULT_OK; any other code shows the denial toast instead.
                if (activityResult.resultCode == -1) {
                    // Connects with the currently selected server and the activity's connection
                    // config; with no server selected nothing happens.
                    val server = activity.getMainViewModel().serverState.selected.getValue() as VpnServer?
                    if (server != null) {
                        activity.getMainViewModel().connect(server, activity.getConnectionConfig())
                    }
                } else {
                    Toast.makeText(activity, "VPN permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * kind 3 expects a Constructor payload; any other kind expects a Class.
     */
    override fun construct(): Any? =
        when (kind) {
            3 -> ConstructorConstructor.s(payload as Constructor<*>)
            else -> ConstructorConstructor.e(payload as Class<*>)
        }

    /**
     * kind 13 expects an IndexBackfiller payload; any other kind expects a LocalStore.
     */
    override fun get(): Any? =
        when (kind) {
            13 -> IndexBackfiller.a(payload as IndexBackfiller)
            else -> LocalStore.k(payload as LocalStore)
        }

    /**
     * kinds 5 and 10 name their own targets; any other kind expects a
     * CrashlyticsRemoteConfigListener and routes through RemoteConfigDeferredProxy.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            5 -> CrashlyticsNativeComponentDeferredProxy.b(payload as CrashlyticsNativeComponentDeferredProxy, provider)
            10 -> FirebaseAuthCredentialsProvider.b(payload as FirebaseAuthCredentialsProvider, provider)
            else -> RemoteConfigDeferredProxy.a(payload as CrashlyticsRemoteConfigListener, provider)
        }
    }

    /**
     * Used as a libbox Func; calling it cancels the held CancellationSignal.
     */
    override fun invoke() {
        (payload as CancellationSignal).cancel()
    }

    /**
     * When the animatable view reports that its animation ended, the held Animator is started.
     */
    override fun onAnimationEnd() {
        (payload as Animator).start()
    }

    /**
     * kind 18 expects a TaskSuccessHandler; any other kind expects a TaskResultHandler.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            18 -> (payload as TaskSuccessHandler).invoke(o)
            else -> (payload as TaskResultHandler).invoke(o)
        }
    }

    /**
     * Forwards the new touch exploration state, with the held bar, to SearchBar's static helper.
     */
    override fun onTouchExplorationStateChanged(z: Boolean) {
        SearchBar.p(payload as SearchBar, z)
    }

    /**
     * arguments are ignored; only the drag handle and the target view are passed on.
     */
    override fun perform(view: View, arguments: CommandArguments?): Boolean =
        BottomSheetDragHandleView.c(payload as BottomSheetDragHandleView, view)

    /**
     * kind 21 draws through MaskableFrameLayout; any other kind draws through NavigationView.
     */
    override fun run(canvas: Canvas) {
        when (kind) {
            21 -> MaskableFrameLayout.b(payload as MaskableFrameLayout, canvas)
            else -> NavigationView.a(payload as NavigationView, canvas)
        }
    }

    /**
     * SuccessContinuation entry: payload is a fetch response and o the fetched config container,
     * and the helper's result is cast to Task<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> =
        ConfigFetchHandler.b(payload as ConfigFetchHandler.FetchResponse, o as ConfigContainer) as Task<Any?>

    /**
     * Continuation entry, told apart from the overload above by its Task parameter: kinds 6, 7, 8,
     * 11 and 12 each name a target, and any other kind expects a Query.
     */
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? =
        when (kind) {
            6 -> CrashlyticsWorker.d(payload as Runnable, task)
            7 -> CrashlyticsWorker.e(payload as SuccessContinuation<*, *>, task)
            8 -> Datastore.a(payload as Datastore, task)
            11 -> FirebaseFirestore.b(payload as FirebaseFirestore, task)
            12 -> FirebaseRemoteConfig.e(payload as Task<*>, task)
            else -> Query.c(payload as Query, task)
        }
}
