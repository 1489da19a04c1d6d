/*
 * Combines many unrelated callbacks and helpers in one class that keeps a single payload in value
 * and an integer type tag set by whichever constructor ran. Each constructor stores the object
 * that a group of methods later casts value back to: a bound query for statement binding, a list
 * for keyframes, a parcel for decoding, an event-buffer map, a request vector, a counter state
 * flow, and so on. Apart from toString, no method checks type before casting, so callers must only
 * call the methods that match how the instance was built. The event-buffer map methods are
 * synchronized on this instance, and incrementTableCounts updates its state flow with
 * compare-and-set retries.
 */
package alnolia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import androidx.datastore.preferences.protobuf.ByteString
import app.obrevik.vpn.presentation.ui.MainActivity
import com.airbnb.lottie.network.FileExtension
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.PersistedEvents
import com.facebook.internal.GamingAction
import io.nekohasekai.libbox.NetworkInterface
import io.nekohasekai.libbox.NetworkInterfaceIterator
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow

open class ViewHolder : MenuPresenterCallback, BindableQuery, ActivityResultHandler, BitmapCache, ActivityStarter,
    ApiCallback, DrawSizeProvider, NetworkInterfaceIterator, DelegateHolder, WrappedValue, TypedHolder {
    // Selects which of the merged behaviours this instance provides; decides how [value] is read.
    @JvmField
    val type: Int

    /**
     * The payload's runtime class depends on the constructor used. Every method except toString
     * casts it unchecked, so calling a method meant for another type throws ClassCastException.
     */
    @JvmField
    var value: Any?

    constructor(iterator: Iterator<*>) {
        type = 22
        value = iterator
    }

    constructor(cache: LottieCache, config: FetchConfig) {
        type = 0
        value = cache
    }

    constructor(repository: Repository) {
        type = 23
        value = repository
    }

    constructor(activity: Activity) {
        type = 18
        value = activity
    }

    /**
     * Links the two objects both ways: the output's l field is set back to this holder, and
     * writeGroup later passes output.l to the schema.
     */
    constructor(output: androidx.datastore.preferences.protobuf.e) {
        type = 11
        val charset: Charset = ProtoCharsets.UTF_8
        value = output
        output.l = this
    }

    /**
     * Starts with an all-zero counter array of the given size, wrapped in a state flow that
     * incrementTableCounts replaces as a whole.
     */
    constructor(size: Int) {
        type = 20
        value = StateFlows.mutableStateFlowOf(IntArray(size))
    }

    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    /**
     * Decodes the Base64 string with default flags into a parcel and rewinds it to position 0, so
     * decodeColor and decodeTextUnit read from its first byte, in the order the data was written.
     */
    constructor(s: String) {
        type = 14
        val parcel: Parcel = Parcel.obtain()
        value = parcel
        val bytes: ByteArray = Base64.decode(s, 0)
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
    }

    /**
     * Builds a dialog Uri, turning a null bundle into an empty one. An action equal to a
     * GamingAction raw value uses the fixed host formatted from a one-element argument array; any
     * other action uses the dialog authority with the API version prefixed to the path.
     */
    constructor(action: String, bundle: Bundle?) {
        type = 13
        val bundle2 = bundle ?: Bundle()
        val actions = GamingAction.values()
        val rawValues = ArrayList<String>(actions.size)
        for (gamingAction in actions) {
            rawValues.add(gamingAction.rawValue)
        }
        val uri: Uri
        if (rawValues.contains(action)) {
            val sdk = SdkConfig.INSTANCE
            uri = UriFactory.build(
                bundle2,
                StringFormat.format(arrayOf<Any?>("fb.gg"), 1, "%s", "format(format, *args)"),
                "/dialog/$action"
            )
        } else {
            uri = UriFactory.build(bundle2, Hosts.dialogAuthority(), SdkConfig.apiVersion() + "/dialog/" + action)
        }
        value = uri
    }

    constructor(activity: MainActivity) {
        type = 28
        value = activity
    }

    /**
     * Builds an empty container chosen by type, and marker is never read. Unlisted types,
     * including 1 as used by DEFAULT_HOLDER, store the string "identity".
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        when (type) {
            2 -> {
                val schemas = SchemaRegistry.INSTANCE
                var messageInfo: MessageInfoProvider
                try {
                    // The descriptor-based provider is looked up reflectively. Any exception, such
                    // as the class being absent, falls back to DEFAULT_LOG, and the basic default
                    // provider is placed ahead of it in the composite.
                    messageInfo = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance")
                        .invoke(null) as MessageInfoProvider
                } catch (e: Exception) {
                    messageInfo = DEFAULT_LOG
                }
                val providers = arrayOf<MessageInfoProvider>(BasicMessageInfoProvider.DEFAULT, messageInfo)
                val composite = CompositeInfoProvider()
                composite.providers = providers
                val charset: Charset = ProtoCharsets.UTF_8
                value = composite
            }
            6 -> {
                value = HashMap<Any, Any>()
            }
            8 -> {
                value = AtomicReference<Any?>(null)
            }
            9 -> {
                val requests = arrayOfNulls<PendingRequest>(16)
                value = ObjectVector(requests)
            }
            17 -> {
                value = LinkedHashMap<Any, Any>()
            }
            21 -> {
                value = ArrayList<Any>(32)
            }
            else -> {
                value = "identity"
            }
        }
    }

    /**
     * Only type 1 prints its payload, so DEFAULT_HOLDER yields "identity"; every other type uses
     * the default object string.
     */
    override fun toString(): String {
        return when (type) {
            1 -> value as String
            else -> super.toString()
        }
    }

    /**
     * Binds each stored value by its binding code: 1 long, 2 double, 3 string, 4 blob, 5 null. Any
     * other code leaves that index unbound.
     */
    override fun bindTo(statement: SqlStatement) {
        val query = value as BoundQuery
        val length: Int = query.bindingTypes.size
        // Starts at 1 because statement parameters are 1-based, so slot 0 of the binding arrays is
        // never bound. A missing string or blob at a typed slot throws from the non-null
        // assertion.
        for (i in 1 until length) {
            val bindingType: Int = query.bindingTypes[i]
            if (bindingType != 1) {
                if (bindingType != 2) {
                    if (bindingType != 3) {
                        if (bindingType != 4) {
                            if (bindingType == 5) {
                                statement.bindNull(i)
                            }
                        } else {
                            statement.bindBlob(i, query.blobBindings[i]!!)
                        }
                    } else {
                        statement.bindString(i, query.stringBindings[i]!!)
                    }
                } else {
                    statement.bindDouble(query.doubleBindings[i], i)
                }
            } else {
                statement.bindLong(i, query.longBindings[i])
            }
        }
    }

    override fun getActivity(): Activity {
        return value as Activity
    }

    /**
     * Keys and values come from the same unmodified map, so position i in both refers to one
     * entry. true becomes 0 and false becomes -1; for example, {a=true, b=false} gives [0, -1].
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        val map = result as Map<*, *>
        val manager = value as androidx.fragment.app.v
        val keys: Array<String> = (map.keys as Collection<String>).toTypedArray()
        val arrayList: ArrayList<Any?> = ArrayList(map.values)
        val grantResults = IntArray(arrayList.size)
        val size: Int = arrayList.size
        for (i in 0 until size) {
            grantResults[i] = if (arrayList[i] as Boolean) 0 else -1
        }
        // Consumes the oldest pending launch. With none queued, or when no fragment matches its
        // who key, the result is logged and dropped.
        val launch: PendingLaunch? = manager.E.pollFirst() as PendingLaunch?
        if (launch == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
            return
        }
        val who: String = launch.who
        val requestCode = launch.requestCode
        val fragment = manager.c.c(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
            return
        }
        fragment.onRequestPermissionsResult(requestCode, keys, grantResults)
    }

    /**
     * Trimming does nothing and get always returns null, so every lookup misses; set stores the
     * bitmap in the weak cache together with its byte count.
     */
    override fun trimMemory(level: Int) {
    }

    override fun set(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        (value as WeakBitmapCache).set(key, bitmap, extras, Bitmaps.byteCount(bitmap))
    }

    override fun getSql(): String {
        return (value as BoundQuery).sql
    }

    override fun get(key: CacheKey): CachedBitmap? {
        return null
    }

    override fun hasNext(): Boolean {
        return (value as Iterator<*>).hasNext()
    }

    override fun size(continuation: Continuation<Any?>): Any? {
        val drawSize = (value as coil.compose.b).b
        return kotlinx.coroutines.flow.d.g(MappedFlow(drawSize, 3), continuation)
    }

    /**
     * Returns false without forwarding when the menu is the one the presenter already holds.
     * Otherwise it records the submenu item's id on the presenter and passes the call to the
     * presenter's callback, or returns false if none is set.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = value as androidx.appcompat.widget.a
        if (menu === presenter.c) {
            return false
        }
        presenter.V = (menu as SubMenuModel).item.itemId
        val callback: MenuPresenterCallback? = presenter.e
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    /**
     * Each add method appends one keyframe object to the payload list in call order, and the
     * payload must be an ArrayList.
     */
    fun addCurveKeyframe(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        @Suppress("UNCHECKED_CAST")
        (value as ArrayList<Any>).add(CurveKeyframe(x1, y1, x2, y2, x3, y3))
    }

    /**
     * Closing a submenu closes its whole root menu before the presenter's callback, if set, is
     * notified.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.rootMenu.close(false)
        }
        (value as androidx.appcompat.widget.a).e?.onCloseMenu(menu, allMenusAreClosing)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: ApiCall, error: Throwable) {
        (value as CallFuture<Any?>).completeExceptionally(error)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        (value as CallFuture<Any?>).complete(response)
    }

    /**
     * Raises the counter at every index in set by one; for example, [3, 5, 0] with {1, 7} becomes
     * [3, 6, 0]. Indices outside the array are ignored, and an empty set returns at once.
     */
    @Suppress("UNCHECKED_CAST")
    fun incrementTableCounts(set: MutableSet<Int>) {
        if (!set.isEmpty()) {
            val versions: MutableStateFlow<IntArray> = value as MutableStateFlow<IntArray>
            while (true) {
                val intArray = versions.value
                val copyOf = IntArray(intArray.size)
                val size = intArray.size
                for (index in 0 until size) {
                    copyOf[index] = if (set.contains(index)) intArray[index] + 1 else intArray[index]
                }
                // The new array is swapped in only if the flow still holds the array it was built
                // from. Otherwise the loop rebuilds from the newer value, so no increment is lost.
                if (versions.compareAndSet(intArray, copyOf)) {
                    return
                }
            }
        }
    }

    /**
     * All lookups share one TypedValue, so each resolve overwrites the previous result before
     * applyPostSplashTheme resolves its own attribute.
     */
    fun applySplashTheme() {
        val typedValue = TypedValue()
        val currentTheme: Resources.Theme = (value as MainActivity).theme
        currentTheme.resolveAttribute(SplashScreenAttr.windowSplashScreenBackground, typedValue, true)
        if (currentTheme.resolveAttribute(SplashScreenAttr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            currentTheme.getDrawable(typedValue.resourceId)
        }
        currentTheme.resolveAttribute(SplashScreenAttr.splashScreenIconSize, typedValue, true)
        applyPostSplashTheme(currentTheme, typedValue)
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getStateKeys(): Set<Any?> {
        // Returns the map's live key view, not a copy. The lock covers only fetching the view, not
        // any later iteration over it.
        return (value as HashMap<Any?, Any?>).keys
    }

    fun addFloatKeyframe(value: Float) {
        @Suppress("UNCHECKED_CAST")
        (this.value as ArrayList<Any>).add(FloatKeyframe(value))
    }

    fun addFloatOffset(value: Float) {
        @Suppress("UNCHECKED_CAST")
        (this.value as ArrayList<Any>).add(FloatOffset(value))
    }

    fun addPairKeyframe(x: Float, y: Float) {
        @Suppress("UNCHECKED_CAST")
        (value as ArrayList<Any>).add(PairKeyframe(x, y))
    }

    fun addPairPath(x: Float, y: Float) {
        @Suppress("UNCHECKED_CAST")
        (value as ArrayList<Any>).add(PairPath(x, y))
    }

    fun addPairCurve(x: Float, y: Float) {
        @Suppress("UNCHECKED_CAST")
        (value as ArrayList<Any>).add(PairCurve(x, y))
    }

    fun addQuadKeyframe(x1: Float, y1: Float, x2: Float, y2: Float) {
        @Suppress("UNCHECKED_CAST")
        (value as ArrayList<Any>).add(QuadKeyframe(x1, y1, x2, y2))
    }

    /**
     * Sums the event counts of every buffer, locking each buffer while it is read. A buffer
     * flagged as crashing, or one whose read throws (the throwable goes to CrashShield), adds 0
     * instead of aborting the total.
     */
    @Synchronized
    fun countCachedItems(): Int {
        var i = 0
        for (entry in (value as HashMap<*, *>).values) {
            val buffer = entry as AppEventBuffer
            i += synchronized(buffer) {
                if (CrashShield.isObjectCrashing(buffer)) 0 else try {
                    buffer.events.size
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(buffer, e)
                    0
                }
            }
        }
        return i
    }

    /**
     * Returns the stored buffer for pair, or creates one when attribution ids can be read from the
     * application context. It returns null and stores nothing when neither works.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getOrCreateSession(pair: AccessTokenAppIdPair): AppEventBuffer? {
        val map: HashMap<AccessTokenAppIdPair, AppEventBuffer> = value as HashMap<AccessTokenAppIdPair, AppEventBuffer>
        var session: AppEventBuffer? = map[pair]
        if (session == null) {
            val context: Context = SdkConfig.applicationContext()
            val attribution: AttributionIds? = Attribution.fromContext(context)
            if (attribution != null) {
                session = AppEventBuffer(attribution, MiscUtils.anonymousDeviceId(context))
            }
        }
        if (session == null) {
            return null
        }
        // Putting back a buffer that already existed leaves the map unchanged.
        map[pair] = session
        return session
    }

    /**
     * Events whose pair has no buffer and cannot get one are dropped. Calling getOrCreateSession
     * here re-enters the monitor this thread already holds.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun addPersistedEvents(persistedEvents: PersistedEvents) {
        for ((key, events) in persistedEvents.entrySet() as Set<Map.Entry<AccessTokenAppIdPair, List<AppEvent>>>) {
            val session: AppEventBuffer? = getOrCreateSession(key)
            if (session != null) {
                for (event in events) {
                    session.addEvent(event)
                }
            }
        }
    }

    @Synchronized
    fun getSession(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventBuffer? {
        return (value as HashMap<*, *>)[accessTokenAppIdPair] as AppEventBuffer?
    }

    /**
     * Reads one packed long. If its low six bits hold 16 or more, they are replaced by that value
     * plus one; for example, 16 becomes 17 while 5 stays 5.
     */
    fun decodeColor(): Long {
        val unspecified: Int = ColorConstants.UNSPECIFIED
        val packed: Long = (value as Parcel).readLong()
        val lowBits: Long = 0x3fL and packed
        return if (lowBits >= 16L) (packed and 0x3fL.inv()) or (lowBits + 1L) else packed
    }

    /**
     * Reads a type byte: 1 gives 1 shl 32 and 2 gives 2 shl 32. Any other byte gives 0, which
     * returns UNSPECIFIED without reading the float that would otherwise follow.
     */
    fun decodeTextUnit(): Long {
        val parcel = value as Parcel
        val readByte: Byte = parcel.readByte()
        val unitType: Long = if (readByte.toInt() == 1) {
            4294967296L
        } else if (readByte.toInt() == 2) {
            8589934592L
        } else {
            0L
        }
        if (TextUnitTypes.isEqual(unitType, 0L)) {
            return TextUnits.UNSPECIFIED
        }
        return MiscUtils.textUnitOf(unitType, parcel.readFloat())
    }

    /**
     * Chooses the format from the content type, or from the URL path before any query string. Zip
     * types or a .lottie suffix are parsed as an archive, gzip types or .tgs as gzipped JSON, and
     * anything else, including a null type treated as application/json, as plain JSON.
     */
    @Throws(IOException::class)
    fun loadLottieComposition(
        context: Context?,
        url: String,
        inputStream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): CompositionResult {
        val cache = value as LottieCache
        val mimeType: String = contentType ?: "application/json"
        val extension: FileExtension
        val result: CompositionResult = if (mimeType.contains("application/zip") || mimeType.contains("application/x-zip") || mimeType.contains("application/x-zip-compressed") || url.split("?")[0].endsWith(".lottie")) {
            LottieLog.debug()
            extension = FileExtension.ZIP
            // With a cacheKey, each branch first writes the stream to a temp file and parses that
            // file with url as the key. Without one, the stream is parsed directly with no key and
            // nothing is written.
            if (cacheKey != null) {
                val file: File = cache.writeTempFile(url, inputStream, extension)
                CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                CompositionFactory.fromZipStream(context, ZipInputStream(inputStream), null)
            }
        } else if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip") || url.split("?")
                .get(0).endsWith(".tgs")
        ) {
            LottieLog.debug()
            extension = FileExtension.GZIP
            if (cacheKey != null) {
                val file2: File = cache.writeTempFile(url, inputStream, extension)
                CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(file2)), url)
            } else {
                CompositionFactory.fromJsonStream(GZIPInputStream(inputStream), null)
            }
        } else {
            LottieLog.debug()
            extension = FileExtension.JSON
            if (cacheKey != null) {
                val file3: File = cache.writeTempFile(url, inputStream, extension)
                CompositionFactory.fromJsonStream(FileInputStream(file3.absolutePath), url)
            } else {
                CompositionFactory.fromJsonStream(inputStream, null)
            }
        }
        // A successfully parsed download is promoted from its ".temp" name to the final cache name.
        if (cacheKey != null && result.value != null) {
            val fileName: String = LottieCache.cacheFileName(url, extension, true)
            val tempFile = File(cache.cacheDir(), fileName)
            val finalPath: String = tempFile.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed: Boolean = tempFile.renameTo(finalFile)
            finalFile.toString()
            LottieLog.debug()
            // A failed rename only logs a warning; the parsed result is still returned.
            if (!renamed) {
                LottieLog.warning("Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath + ".")
            }
        }
        return result
    }

    /**
     * Snapshots the entries in registration order, since the map is linked, so registrations made
     * later do not alter the returned factory.
     */
    @Suppress("UNCHECKED_CAST")
    fun getInitializers(): InitializerFactory {
        val initializers: Collection<*> = (value as LinkedHashMap<*, *>).values
        val entries: Array<InitializerEntry> = (initializers as Collection<InitializerEntry>).toTypedArray()
        return InitializerFactory(*Arrays.copyOf(entries, entries.size))
    }

    /**
     * Does nothing when the payload view is null; otherwise it asks the input method service to
     * hide the keyboard for the view's window.
     */
    fun hideSoftKeyboard() {
        val view: View? = value as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun addScaleKeyframe(value: Float) {
        @Suppress("UNCHECKED_CAST")
        (this.value as ArrayList<Any>).add(ScaleKeyframe(value))
    }

    fun addNoopKeyframe() {
        @Suppress("UNCHECKED_CAST")
        (value as ArrayList<Any>).add(NoopKeyframe.INSTANCE)
    }

    fun addRelativeCurveKeyframe(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        @Suppress("UNCHECKED_CAST")
        (value as ArrayList<Any>).add(RelativeCurveKeyframe(x1, y1, x2, y2, x3, y3))
    }

    /**
     * Delegates to the wrapped iterator. An element that is not a NetworkInterface throws
     * ClassCastException, while null passes through.
     */
    override fun next(): NetworkInterface? {
        return (value as Iterator<*>).next() as NetworkInterface?
    }

    /**
     * Continuations are copied out before any is cancelled, because the later size check expects
     * cancelling to empty the vector. Any request still present afterwards raises an illegal-state
     * error.
     */
    fun cancelRequests(cancellationException: CancellationException) {
        val requests: ObjectVector = value as ObjectVector
        val size: Int = requests.size
        val continuations: Array<CancellableRequest?> = arrayOfNulls(size)
        for (index in 0 until size) {
            continuations[index] = (requests.content[index] as PendingRequest).continuation
        }
        for (index in 0 until size) {
            continuations[index]!!.cancel(cancellationException)
        }
        if (requests.size == 0) {
            return
        }
        Preconditions.throwIllegalState("uncancelled requests present")
    }

    /**
     * Resumes every request in index order with Unit, then clears the vector. For an empty vector
     * first exceeds last, so only the clear runs.
     */
    fun resumeAllRequests() {
        val requests: ObjectVector = value as ObjectVector
        val progression: IntProgression = 0 until requests.size
        var i: Int = progression.first
        val last: Int = progression.last
        if (i <= last) {
            while (true) {
                val continuation: RequestContinuation = (requests.content[i] as PendingRequest).continuation
                continuation.resumeWith(Result.success(Unit))
                if (i == last) {
                    break
                }
                i++
            }
        }
        requests.clear()
    }

    /**
     * Switches theme only when the post-splash attribute resolves to a non-zero resource id;
     * otherwise the current theme stays.
     */
    fun applyPostSplashTheme(
        currentTheme: Resources.Theme,
        typedValue: TypedValue
    ) {
        if (currentTheme.resolveAttribute(SplashScreenAttr.postSplashScreenTheme, typedValue, true)) {
            val resourceId: Int = typedValue.resourceId
            if (resourceId != 0) {
                (value as MainActivity).setTheme(resourceId)
            }
        }
    }

    /**
     * Open hooks for subclasses: unitDouble ignores its argument and returns 1.0, and
     * identityDouble returns its argument unchanged.
     */
    open fun unitDouble(d: Double): Double {
        return 1.0
    }

    open fun identityDouble(d: Double): Double {
        return d
    }

    @Throws(IOException::class)
    fun writeBytes(fieldNumber: Int, string: ByteString) {
        (value as androidx.datastore.preferences.protobuf.e).p0(fieldNumber, string)
    }

    /**
     * The 3 and 4 written around the body match protobuf's start-group and end-group wire types
     * for the same field number, so the schema's output for message falls between them.
     */
    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, message: Any, schema: MessageSchema) {
        val output: androidx.datastore.preferences.protobuf.e =
            (value as androidx.datastore.preferences.protobuf.e)
        output.A0(fieldNumber, 3)
        schema.writeTo(message as ProtoMessage, output.l)
        output.A0(fieldNumber, 4)
    }

    /**
     * Chooses a focus target in this order: the view itself, after requesting focus, when it is in
     * edit mode or a text editor; else the root's focused view; else the content view. The
     * runnable is posted only if that target has window focus.
     */
    fun requestFocusOnView() {
        val view: View? = value as View?
        if (view != null) {
            val findFocus: View? = if (view.isInEditMode || view.onCheckIsTextEditor()) {
                view.requestFocus()
                view
            } else {
                view.rootView.findFocus()
            } ?: view.rootView.findViewById<View>(android.R.id.content)
            if (findFocus != null && findFocus.hasWindowFocus()) {
                findFocus.post(ViewRunnable(2, findFocus))
            }
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        (value as Activity).startActivityForResult(intent, requestCode)
    }

    /**
     * Entries are keyed by class, so each class registers once. A second registration throws
     * IllegalArgumentException naming the class and keeps the first entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun registerInitializer(
        clazz: KClass<*>,
        initializer: Function1<Any?, Any?>
    ) {
        val linkedHashMap: LinkedHashMap<Any, Any> = value as LinkedHashMap<Any, Any>
        if (linkedHashMap.containsKey(clazz)) {
            throw IllegalArgumentException(
                "A `initializer` with the same `clazz` has already been added: " + ClassNames.canonicalName(
                    clazz
                ) + "."
            )
        }
        linkedHashMap[clazz] = InitializerEntry(clazz, initializer)
    }

    companion object {
        @JvmStatic
        fun obtainCollectionInfo(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int,
            hierarchical: Boolean
        ): ViewHolder {
            // The platform obtain takes hierarchical before selectionMode, so the arguments are
            // reordered here, and the result is wrapped with type 3.
            return ViewHolder(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount,
                    columnCount,
                    hierarchical,
                    selectionMode
                ),
                3
            )
        }

        /**
         * Used as the fallback provider when the reflective lookup in the type-2 constructor
         * fails.
         */
        @JvmField
        val DEFAULT_LOG: BasicMessageInfoProvider = BasicMessageInfoProvider(1)

        /**
         * Returns null for a null input and passes any text starting with "cubic" through
         * unparsed. The four names in EASING_NAMES map to fixed curves; any other text logs a
         * syntax error and returns DEFAULT_HOLDER.
         */
        @JvmStatic
        fun parseEasing(easingIn: String?): ViewHolder? {
            val easing: String = easingIn ?: return null

            if (easing.startsWith("cubic")) {
                return CubicEasing(
                    easing
                )
            }
            if (easing == "standard") {
                return CubicEasing("cubic(0.4, 0.0, 0.2, 1)")
            }
            if (easing == "accelerate") {
                return CubicEasing("cubic(0.4, 0.05, 0.8, 0.7)")
            }
            if (easing == "decelerate") {
                return CubicEasing("cubic(0.0, 0.0, 0.2, 0.95)")
            }
            if (easing == "linear") {
                return CubicEasing("cubic(1, 1, 0, 0)")
            }

            Log.e(
                "ConstraintSet",
                "transitionEasing syntax error"
                        + " syntax:transitionEasing=\"cubic(1.0,0.5,0.0,0.6)\" or " + EASING_NAMES
                    .contentToString()
            )
            return DEFAULT_HOLDER
        }

        /**
         * Built with type 1, so its payload is "identity" and toString returns that string.
         */
        @JvmField
        val DEFAULT_HOLDER: ViewHolder = ViewHolder(1, 0.toByte())

        /**
         * Shown in parseEasing's error message; besides cubic strings, these are the only names it
         * accepts.
         */
        @JvmField
        val EASING_NAMES: Array<String> = arrayOf("standard", "accelerate", "decelerate", "linear")
    }
}
