/*
 * Collects static helpers in a companion object on an abstract class whose instances are either
 * boundary navigators or curve fits. The helpers cover several areas: resolving and comparing
 * reflected Java generic types, 3x3 column-major matrix math for color-space white-point
 * adaptation, projecting packed pointer positions onto one axis, storing an authentication token
 * with a change broadcast, scheduling background work, wiring a request queue, and two composable
 * UI blocks. Several helpers form call chains. getMapSupertype calls getGenericSupertype and then
 * resolveType, and resolveType calls getGenericSupertype again. adaptWhitePoint calls
 * chromaticAdaptation, which calls multiplyMatrix3Vector, invertMatrix3 and multiplyMatrix3.
 * parameterError and parameterErrorWithCause both build their result through methodError. The only
 * mutable shared state is the pair of fields that isTraceEnabled caches, the shared TokenStore
 * instance, and the selection colors cached on a palette.
 */
package alnolia

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Trace
import android.util.Log
import androidx.compose.foundation.gestures.Orientation
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import com.facebook.AuthenticationTokenManager.CurrentAuthenticationTokenChangedBroadcastReceiver
import com.lornenex.singbox.bg.RuleSetUpdateWork
import java.lang.reflect.Array as ReflectArray
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlinx.serialization.MissingFieldException
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import org.json.JSONException

/**
 * Subclasses supply the boundary queries and the curve evaluation. The variant value chosen at
 * construction only changes the behavior of toString and hashCode, and only the value 24 changes
 * them.
 */
abstract class BufferBase(@JvmField val variant: Int) : SegmentNavigator {
    companion object {
        @JvmField
        var isEnabled: Boolean = true
        @JvmField
        var icon: VectorIcon? = null
        // Methods to invoke Trace methods via reflection for prior to 29.
        @JvmField
        var traceTagApp = 0L

        /**
         * Stays null until the first isTraceEnabled call on an API level below 29. It is assigned
         * in the same step that loads traceTagApp, so a non-null method also means traceTagApp
         * already holds the platform tag.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null
        /**
         * Platform attribute ids for a vector root element: its name, tint, size, alpha,
         * mirroring, tint mode and viewport. The array keeps a fixed order, so each index names
         * exactly one attribute.
         */
        @JvmField
        val vectorDrawableAttrs: IntArray =
            intArrayOf(
                android.R.attr.name,
                android.R.attr.tint,
                android.R.attr.height,
                android.R.attr.width,
                android.R.attr.alpha,
                android.R.attr.autoMirrored,
                android.R.attr.tintMode,
                android.R.attr.viewportWidth,
                android.R.attr.viewportHeight
            )

        /**
         * Attribute ids for a group element: its name, pivot, scale, rotation and translation, in
         * a fixed order.
         */
        @JvmField
        val groupAttrs: IntArray =
            intArrayOf(
                android.R.attr.name,
                android.R.attr.pivotX,
                android.R.attr.pivotY,
                android.R.attr.scaleX,
                android.R.attr.scaleY,
                android.R.attr.rotation,
                android.R.attr.translateX,
                android.R.attr.translateY
            )

        /**
         * Attribute ids for a path element: its name, its fill and stroke properties, its trim
         * range, and its fill type, in a fixed order.
         */
        @JvmField
        val pathAttrs: IntArray =
            intArrayOf(
                android.R.attr.name,
                android.R.attr.fillColor,
                android.R.attr.pathData,
                android.R.attr.strokeColor,
                android.R.attr.strokeWidth,
                android.R.attr.trimPathStart,
                android.R.attr.trimPathEnd,
                android.R.attr.trimPathOffset,
                android.R.attr.strokeLineCap,
                android.R.attr.strokeLineJoin,
                android.R.attr.strokeMiterLimit,
                android.R.attr.strokeAlpha,
                android.R.attr.fillAlpha,
                android.R.attr.fillType
            )

        /**
         * Attribute ids for a clip path, which has only a name, path data and a fill type.
         */
        @JvmField
        val clipPathAttrs: IntArray =
            intArrayOf(android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType)

        /**
         * A single attribute id that points an animated vector at its drawable.
         */
        @JvmField
        val animatedVectorDrawableAttrs: IntArray = intArrayOf(android.R.attr.drawable)

        /**
         * Attribute ids that pair a target name with its animation.
         */
        @JvmField
        val targetAttrs: IntArray = intArrayOf(android.R.attr.name, android.R.attr.animation)

        @JvmField
        val contentLambda: androidx.compose.runtime.internal.a =
            androidx.compose.runtime.internal.a(-1571120048, ContentLambda(), false)
        @JvmField
        val indexedContentLambda: androidx.compose.runtime.internal.a =
            androidx.compose.runtime.internal.a(-1455401925, IndexedLambda(1), false)
        @JvmField
        val flags = BooleanArray(3)

        /**
         * A zero-length array has no elements to change, so this one instance serves as the
         * lower-bound array of every upper-bounded wildcard that resolveType builds.
         */
        @JvmField
        val EMPTY_TYPE_ARRAY: Array<Type> = arrayOf<Type>()

        /**
         * Only a Class that reports isPrimitive is rejected. For example, the class for int
         * throws, while the class for Integer, any non-Class Type, and null all return without
         * effect.
         */
        @JvmStatic
        fun checkNotPrimitive(
            type: Type?
        ) {
            if (type is Class<*>) {
                if (type.isPrimitive) {
                    throw IllegalArgumentException()
                }
            }
        }

        /**
         * Reads the entire body into memory and returns a new body over that in-memory copy. The
         * original body's source is drained by the read, so the caller must use the returned body
         * from then on. Memory use grows with the size of the body.
         */
        @JvmStatic
        fun bufferResponseBody(body: ResponseBody): ResponseBody {
            val buffer = InMemoryBuffer()
            // Reads until the source is exhausted, so this call blocks for the full download.
            body.source().readAll(buffer)
            val contentType = body.contentType()
            // The reported length is carried over unchanged, including -1 when the length is
            // unknown, rather than being recomputed from the bytes that were read.
            val contentLength = body.contentLength()
            return buffer.asResponseBody(contentType, contentLength)
        }

        @JvmStatic
        fun beginTraceSection(
            s: String
        ) {
            // Trace.beginSection rejects section names longer than 127 characters, so longer names
            // are cut. For example, a 200-character name is traced as its first 127 characters.
            val tag = if (s.length > 127) s.substring(0, 127) else s
            Trace.beginSection(tag)
        }

        /**
         * Sets the current token on the shared TokenStore, creating that store first if needed. It
         * then persists the token as JSON, or removes it and clears the session when the token is
         * null. Finally, it sends a change broadcast, but only when the new token differs from the
         * old one.
         */
        @JvmStatic
        fun setCurrentAuthenticationToken(token: AuthToken?) {
            val lock = TokenStore.COMPANION
            // The first read happens without the lock. The lock is taken only when no instance
            // exists, and the field is read again inside it, so two threads racing here still
            // leave a single TokenStore in place.
            var sharedInstance: TokenStore? = TokenStore.instance
            if (sharedInstance == null) {
                synchronized(lock) {
                    sharedInstance = TokenStore.instance
                    if (sharedInstance == null) {
                        val applicationContext =
                            AppContextHolder.get()
                        val localBroadcastManager = LocalBroadcaster.getInstance(applicationContext)
                        val cachedAuthenticationTokenCache =
                            PreferenceCache(5)
                        val sharedInstanceHelper =
                            TokenStore(
                                localBroadcastManager,
                                cachedAuthenticationTokenCache
                            )
                        // The new store is published to the static field first and then read back,
                        // so the code below and any later caller see the same object.
                        TokenStore.instance =
                            sharedInstanceHelper
                        sharedInstance = TokenStore.instance
                    }
                }
            }
            val cache = sharedInstance!!.cache as PreferenceCache
            // The previous token is captured before it is overwritten, so the broadcast can carry
            // both the old value and the new one.
            val tokenOld = sharedInstance!!.currentToken as AuthToken?
            sharedInstance!!.currentToken = token
            if (token != null) {
                // If toJson throws a JSONException, it is swallowed. The in-memory token is
                // already replaced and the broadcast still goes out, but no edit is applied, so
                // the stored preference keeps its earlier content.
                try {
                    val jsonObject = token.toJson()
                    (cache.prefs as SharedPreferences)
                        .edit()
                        .putString("com.facebook.AuthenticationManager.CachedAuthenticationToken", jsonObject.toString())
                        .apply()
                } catch (ignored: JSONException) { }
            } else {
                (cache.prefs as SharedPreferences)
                    .edit()
                    .remove("com.facebook.AuthenticationManager.CachedAuthenticationToken")
                    .apply()
                // Clearing the session happens only on the null path, after the cached entry has
                // been removed.
                SessionCleaner.clear(
                    AppContextHolder.get()
                )
            }
            // Treats null to null as no change, null to a token or a token to null as a change,
            // and two tokens as changed when equals says they differ. For example, setting the
            // same equal token twice sends one broadcast, not two.
            val changed = if (tokenOld == null) token != null else tokenOld != token
            if (changed) {
                // The intent is addressed to the change receiver class and carries the action
                // string, with the old and new tokens as extras.
                val intentAction = Intent(
                    AppContextHolder.get(),
                    CurrentAuthenticationTokenChangedBroadcastReceiver::class.java
                )
                intentAction.action =
                    "com.facebook.sdk.ACTION_CURRENT_AUTHENTICATION_TOKEN_CHANGED"
                intentAction.putExtra(
                    "com.facebook.sdk.EXTRA_OLD_AUTHENTICATION_TOKEN",
                    tokenOld
                )
                intentAction.putExtra(
                    "com.facebook.sdk.EXTRA_NEW_AUTHENTICATION_TOKEN",
                    token
                )
                // The intent goes out through the store's own broadcaster rather than through the
                // Context.
                val localBroadcastManager2 = sharedInstance!!.broadcaster as LocalBroadcaster
                localBroadcastManager2.send(intentAction)
            }
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            // From API 29 onward, Trace offers a public way to ask whether tracing is enabled, so
            // no reflection is needed.
            if (Build.VERSION.SDK_INT >= 29) {
                return TraceApi29.isEnabled()
            }
            try {
                // Looks up the hidden field and method only once. Later calls reuse the cached
                // Method and tag value.
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                }
                // The method is static, so the receiver is null, and its boxed result is cast back
                // to Boolean.
                return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (exception: Exception) {
                // An exception thrown inside isTagEnabled arrives wrapped. A RuntimeException is
                // rethrown as it is, and any other cause is wrapped in a new RuntimeException.
                // Lookup or access failures are instead logged, and the method reports false.
                if (exception is InvocationTargetException) {
                    val targetException = exception.cause
                    if (targetException is RuntimeException) {
                        throw targetException
                    }
                    throw RuntimeException(targetException)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", exception)
                return false
            }
        }

        /**
         * Appends FocusableElement with the given tracker when z is true, and appends
         * EmptyModifier.INSTANCE otherwise, so the chain gains an element in both cases.
         */
        @JvmStatic
        fun conditionalModifier(
            modifier: UiModifier,
            z: Boolean,
            tracker: InteractionTracker
        ): UiModifier {
            return modifier.then(
                if (z) {
                    FocusableElement(tracker)
                } else {
                    EmptyModifier.INSTANCE
                }
            )
        }

        // Rethrows errors that must never be swallowed.
        @JvmStatic
        fun throwIfFatal(e: Throwable) {
            // VirtualMachineError, ThreadDeath and LinkageError are rethrown. Every other
            // Throwable, ordinary exceptions included, makes this return normally, so the caller
            // can go on to handle it.
            if (e !is VirtualMachineError) {
                if (e is ThreadDeath) {
                    throw e
                }
                if (e is LinkageError) {
                    throw e
                }
            } else {
                throw e
            }
        }

        /**
         * A position is a Long whose high 32 bits hold the x float bits and whose low 32 bits hold
         * the y float bits. The axis mode picks which component to read, and the orientation
         * decides which slot receives it, with the other slot set to zero. For example, the point
         * (3, 5) with mode 2 and a Horizontal orientation becomes (5, 0).
         */
        @JvmStatic
        fun projectPosition(change: PointerChange, orientation: Orientation?, axis: AxisSelector): Long {
            if (orientation == null) {
                return change.position
            }
            val mode = axis.mode
            val component = when (mode) {
                // Shifting right by 32 and narrowing to Int keeps only the x bits.
                1 -> java.lang.Float.intBitsToFloat((change.position shr 32).toInt())
                // Masking keeps only the low 32 bits, which hold y.
                2 -> java.lang.Float.intBitsToFloat((change.position and 0xffffffffL).toInt())
                else -> return change.position
            }
            // Any mode other than 1 or 2 has already returned the unprojected position through the
            // else branch.
            val packed = if (orientation == Orientation.Horizontal) {
                java.lang.Float.floatToRawIntBits(component).toLong() shl 32 or (
                        java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL)
            } else {
                // The mask is needed here because toLong sign-extends the raw bits. Without it, a
                // negative component would fill the high half with ones and corrupt x.
                java.lang.Float.floatToRawIntBits(0.0f).toLong() shl 32 or (
                        java.lang.Float.floatToRawIntBits(component).toLong() and 0xffffffffL)
            }
            return packed
        }

        /**
         * Applies the same projection as projectPosition to previousPosition, so the current and
         * previous points of one change are projected onto the same axis and slot.
         */
        @JvmStatic
        fun projectPreviousPosition(change: PointerChange, orientation: Orientation?, axis: AxisSelector): Long {
            val previous = change.previousPosition
            if (orientation == null) {
                return previous
            }
            val mode = axis.mode
            val component = when (mode) {
                1 -> java.lang.Float.intBitsToFloat((previous shr 32).toInt())
                2 -> java.lang.Float.intBitsToFloat((previous and 0xffffffffL).toInt())
                else -> return previous
            }
            val packed = if (orientation == Orientation.Horizontal) {
                java.lang.Float.floatToRawIntBits(component).toLong() shl 32 or (
                        java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL)
            } else {
                java.lang.Float.floatToRawIntBits(0.0f).toLong() shl 32 or (
                        java.lang.Float.floatToRawIntBits(component).toLong() and 0xffffffffL)
            }
            return packed
        }

        /**
         * Returns false for a Class. For a ParameterizedType, it returns true if any type argument
         * is unresolvable. For a generic array, it follows the component type. It returns true for
         * a type variable or a wildcard. For example, List<String> gives false, List<T> gives
         * true, and List<? extends Number> gives true. Only the type arguments are inspected,
         * never the owner type.
         */
        @JvmStatic
        fun hasUnresolvableType(
            type: Type?
        ): Boolean {
            if (type !is Class<*>) {
                var index = 0
                if (type is ParameterizedType) {
                    val typeArr = type.actualTypeArguments
                    while (index < typeArr.size) {
                        val argument = typeArr[index]
                        if (hasUnresolvableType(argument)) {
                            return true
                        }
                        index++
                    }
                } else {
                    if (type is GenericArrayType) {
                        return hasUnresolvableType(type.genericComponentType)
                    }
                    // A null type also reaches this point, because null is not a Class, and the
                    // message then reports its kind as "null".
                    if (type !is TypeVariable<*> && type !is WildcardType) {
                        throw IllegalArgumentException(
                            "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + (if (type == null) "null" else type.javaClass.name)
                        )
                    }
                    return true
                }
            }
            return false
        }

        /**
         * Compares by identity first, then by the kind of each argument. Two types of different
         * kinds are never equal. Two nulls count as equal through the identity check, and a null
         * first argument with a non-null second gives false.
         */
        @JvmStatic
        fun typesEqual(
            type: Type?,
            type2: Type?
        ): Boolean {
            if (type === type2) {
                return true
            }
            if (type is Class<*>) {
                return type == type2
            }
            if (type is ParameterizedType) {
                if (type2 !is ParameterizedType) {
                    return false
                }
                val ownerType1 = type.ownerType
                val ownerType = type2.ownerType
                var equal = true
                // Owners match when both are null or when equals accepts them. A null owner paired
                // with a non-null owner does not match.
                val ownersEqual = ownerType1 === ownerType || (ownerType1 != null && ownerType1 == ownerType)
                val rawEqual = type.rawType == type2.rawType
                // Arrays.equals calls each argument's own equals rather than typesEqual. Arguments
                // from different Type implementations therefore match only if their equals methods
                // accept each other.
                val argumentsEqual = Arrays.equals(type.actualTypeArguments, type2.actualTypeArguments)
                if (!ownersEqual || !rawEqual || !argumentsEqual) {
                    equal = false
                }
                return equal
            }
            if (type is GenericArrayType) {
                if (type2 !is GenericArrayType) {
                    return false
                }
                return typesEqual(type.genericComponentType, type2.genericComponentType)
            }
            if (type is WildcardType) {
                if (type2 !is WildcardType) {
                    return false
                }
                val upperBounds = type.upperBounds
                val upperBounds2 = type2.upperBounds
                // Both the upper bounds and the lower bounds must match element by element, so ?
                // extends Number and ? super Number differ.
                val upperEqual = Arrays.equals(upperBounds, upperBounds2)
                return upperEqual && Arrays.equals(type.lowerBounds, type2.lowerBounds)
            }
            if (type !is TypeVariable<*>) {
                return false
            }
            if (type2 !is TypeVariable<*>) {
                return false
            }
            val genericDeclaration = type.genericDeclaration
            val genericDeclaration2 = type2.genericDeclaration
            // Type variables match only when they share a declaration by identity and have the
            // same name. For example, T on one class never equals T on another class.
            if (genericDeclaration === genericDeclaration2 && type.name == type2.name) {
                return true
            }
            return false
        }

        @JvmStatic
        fun requireNotEmpty(
            s: String?,
            s2: String
        ) {
            // Null and the empty string are both rejected, and s2 becomes the exception message. A
            // string made only of spaces passes.
            if (s == null || s.length == 0) {
                throw IllegalArgumentException(s2)
            }
        }

        /**
         * Matrices are 3x3 and column-major, so element (row r, column c) sits at index c*3+r. The
         * result is fs times fs2. For example, fs as the identity returns a copy of fs2's first
         * nine values. If either array has fewer than nine elements, the method returns nine zeros
         * instead of throwing.
         */
        @JvmStatic
        fun multiplyMatrix3(
            fs: FloatArray,
            fs2: FloatArray
        ): FloatArray {
            val result = FloatArray(9)
            if (fs.size >= 9 && fs2.size >= 9) {
                result[0] = fs[0] * fs2[0] + fs[3] * fs2[1] + fs[6] * fs2[2]
                result[1] = fs[1] * fs2[0] + fs[4] * fs2[1] + fs[7] * fs2[2]
                result[2] = fs[2] * fs2[0] + fs[5] * fs2[1] + fs[8] * fs2[2]
                result[3] = fs[0] * fs2[3] + fs[3] * fs2[4] + fs[6] * fs2[5]
                result[4] = fs[1] * fs2[3] + fs[4] * fs2[4] + fs[7] * fs2[5]
                result[5] = fs[2] * fs2[3] + fs[5] * fs2[4] + fs[8] * fs2[5]
                result[6] = fs[0] * fs2[6] + fs[3] * fs2[7] + fs[6] * fs2[8]
                result[7] = fs[1] * fs2[6] + fs[4] * fs2[7] + fs[7] * fs2[8]
                result[8] = fs[2] * fs2[6] + fs[5] * fs2[7] + fs[8] * fs2[8]
            }
            return result
        }

        /**
         * Wraps all five arguments into one SelectableElement in the order given, and appends it
         * to the modifier.
         */
        @JvmStatic
        fun selectableModifier(
            modifier: UiModifier,
            z: Boolean,
            tracker: InteractionTracker,
            z2: Boolean,
            role: SemanticRole,
            function: () -> Unit
        ): UiModifier {
            return modifier.then(
                SelectableElement(
                    z,
                    tracker,
                    z2,
                    role,
                    function
                )
            )
        }

        // Multiplies the column-major 3x3 matrix by the vector in place.
        @JvmStatic
        fun multiplyMatrix3Vector(
            fs: FloatArray,
            fs2: FloatArray
        ): FloatArray {
            // The three inputs are copied before any writes, because fs2 is both read and
            // overwritten. For example, diag(2,3,4) times (1,1,1) leaves fs2 holding (2,3,4).
            // Arrays that are too short are returned untouched.
            if (fs.size >= 9 && fs2.size >= 3) {
                val x = fs2[0]
                val y = fs2[1]
                val z = fs2[2]
                fs2[0] = fs[0] * x + fs[3] * y + fs[6] * z
                fs2[1] = fs[1] * x + fs[4] * y + fs[7] * z
                fs2[2] = fs[2] * x + fs[5] * y + fs[8] * z
            }
            return fs2
        }

        @JvmStatic
        fun checkParallelism(
            i: Int
        ) {
            // Zero and negative levels are rejected. The message is built from the fixed text and
            // the rejected value.
            if (i < 1) {
                throw IllegalArgumentException(MessageText.withNumber(i, "Expected positive parallelism level, but got ").toString())
            }
        }

        @JvmStatic
        fun whitePointsEqual(
            wp: WhitePoint,
            wp2: WhitePoint
        ): Boolean {
            if (wp === wp2) {
                return true
            }
            // Each chromaticity coordinate may differ by strictly less than 0.001. For example, x
            // values of 0.3127 and 0.3130 differ by 0.0003 and count as equal.
            return Math.abs(wp.x - wp2.x) < 0.001f && Math.abs(wp.y - wp2.y) < 0.001f
        }

        @JvmStatic
        fun connectColorSpaces(
            source: ColorSpaceModel,
            destination: ColorSpaceModel
        ): ColorConnector {
            // The same object on both sides produces a connector that has the source in both
            // positions.
            if (source === destination) {
                return SameSpaceConnector(source, source, 1)
            }

            val model = source.model
            val rgb = ColorModels.RGB
            // Both spaces must report the RGB model before the casts below are attempted. Every
            // other pairing falls through to the generic connector.
            if (ColorModels.same(model, rgb) && ColorModels.same(destination.model, rgb)) {
                return RgbToRgbConnector(
                    source as androidx.compose.ui.graphics.colorspace.a,
                    destination as androidx.compose.ui.graphics.colorspace.a
                )
            }
            return ColorConnector(source, destination, 0)
        }

        // Adapts an RGB color space to the reference white point.
        @JvmStatic
        fun adaptWhitePoint(
            space: ColorSpaceModel
        ): ColorSpaceModel {
            val referenceWhite = Illuminants.referenceWhite
            // Spaces that are not RGB, and RGB spaces whose white point is already within
            // tolerance of the reference, are returned as the same object.
            if (ColorModels.same(space.model, ColorModels.RGB)) {
                val rgb = space as androidx.compose.ui.graphics.colorspace.a
                val sourceWhite = rgb.d
                if (!whitePointsEqual(sourceWhite, referenceWhite)) {
                    val referenceXyz = referenceWhite.toXyz()
                    // The adaptation matrix is the left operand, so in the product it acts after
                    // the space's own matrix. The new space is built with the reference white in
                    // place of the source white.
                    val outputArr = multiplyMatrix3(
                        chromaticAdaptation(ResultDelivery.adaptation.values as FloatArray, sourceWhite.toXyz(), referenceXyz),
                        rgb.i
                    )
                    return androidx.compose.ui.graphics.colorspace.a(
                        rgb.a,
                        rgb.h,
                        referenceWhite,
                        outputArr,
                        rgb.k,
                        rgb.n,
                        rgb.e,
                        rgb.f,
                        rgb.g,
                        -1
                    )
                }
            }
            return space
        }

        @JvmStatic
        fun getRawType(
            type: Type?
        ): Class<*> {
            // A null type fails here with a NullPointerException whose message is "type == null",
            // before any of the kind checks run.
            Objects.requireNonNull(type, "type == null")
            if (type is Class<*>) {
                return type
            }
            if (type is ParameterizedType) {
                val rawType = type.rawType
                if (rawType !is Class<*>) {
                    throw IllegalArgumentException()
                }
                return rawType
            }
            // A zero-length array of the raw component type is created only so that its class can
            // be returned. For example, List<String>[] gives the class of List[].
            if (type is GenericArrayType) {
                val array = ReflectArray.newInstance(getRawType(type.genericComponentType), 0)
                return array.javaClass
            }
            // A type variable has no single raw class, so Object is used.
            if (type is TypeVariable<*>) {
                return Any::class.java
            }
            if (type !is WildcardType) {
                throw IllegalArgumentException(
                    "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + type!!.javaClass.name
                )
            }
            // Only the first upper bound is used. For example, ? extends Number gives Number, and
            // ? super Integer gives Object, because that wildcard's upper bound is Object.
            return getRawType(type.upperBounds[0])
        }

        @JvmStatic
        fun defaultColors(
            palette: ColorPalette
        ): SelectionColors {
            // The colors are built on the first call and stored on the palette. Later calls return
            // the stored instance, so a change to the palette's colors after that point is not
            // reflected.
            val cached = palette.cachedSelectionColors
            if (cached == null) {
                return SelectionColors(
                    androidx.compose.material3.g.d(palette, SelectionTokens.selectedColor),
                    androidx.compose.material3.g.d(palette, SelectionTokens.unselectedColor),
                    androidx.compose.material3.g.d(palette, SelectionTokens.accentColor),
                    androidx.compose.material3.g.d(palette, SelectionTokens.selectedDisabledBase),
                    androidx.compose.material3.g.d(palette, SelectionTokens.unselectedDisabledBase),
                    ColorValues.withAlpha(
                        androidx.compose.material3.g.d(palette, SelectionTokens.selectedDisabledBase),
                        0.38f
                    ),
                    ColorValues.withAlpha(
                        androidx.compose.material3.g.d(palette, SelectionTokens.unselectedDisabledBase),
                        0.38f
                    )
                ).also { palette.cachedSelectionColors = it }
            }
            return cached
        }

        @JvmStatic
        fun parameterError(
            method: Method,
            i: Int,
            s: String,
            vararg objArr: Any?
        ): IllegalArgumentException {
            // Appends the described parameter in parentheses to the message before methodError
            // formats it and adds the method name.
            return methodError(method, null, TextJoiner.concat(s, " (", PlatformSupport.current.describeParameter(method, i), ")"), *objArr)
        }

        @JvmStatic
        fun throwUnsupported() {
            throw UnsupportedOperationException()
        }

        @JvmStatic
        fun parameterErrorWithCause(
            method: Method,
            e: Exception?,
            i: Int,
            s: String,
            vararg objArr: Any?
        ): IllegalArgumentException {
            // Works like parameterError, but also attaches e as the cause of the returned
            // exception.
            return methodError(method, e, TextJoiner.concat(s, " (", PlatformSupport.current.describeParameter(method, i), ")"), *objArr)
        }

        // Fields whose bit is set in the expected mask but not in the seen mask are reported as missing.
        @JvmStatic
        fun throwMissingFieldException(
            i: Int,
            i2: Int,
            descriptor: FieldDescriptor
        ) {
            val missingFields = ArrayList<String>()
            // The bits that are set in i2 but clear in i mark the missing fields. For example, i =
            // 0b0101 and i2 = 0b0111 leave 0b0010, which names element 1.
            var missingMask = i.inv() and i2
            for (index in 0 until 32) {
                if ((missingMask and 1) != 0) {
                    missingFields.add(descriptor.elementName(index))
                }
                // An unsigned shift is used so that a set top bit cannot refill the mask with
                // ones. All 32 positions are checked even when the mask becomes zero early.
                missingMask = missingMask ushr 1
            }
            val serialName = descriptor.serialName()
            // Exactly one missing name produces the singular message. Any other count, including
            // zero, produces the plural message that lists the names.
            val str = if (missingFields.size == 1) {
                TextJoiner.appendAll(
                    StringBuilder("Field '"),
                    missingFields.get(0),
                    "' is required for type with serial name '", serialName, "', but it was missing"
                )
            } else {
                "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing"
            }
            throw MissingFieldException(missingFields, str, null)
        }

        @JvmStatic
        fun typeToString(type: Type): String {
            // A Class is rendered with getName, for example "java.lang.String", rather than
            // toString, which would prefix it with "class ".
            if (type is Class<*>) {
                return type.name
            }
            return type.toString()
        }

        /**
         * Rejects any c that is not a Map. Otherwise it finds how c's hierarchy parameterizes Map
         * and substitutes type variables using the given type. For example, a class extending
         * HashMap<String, Integer> yields Map<String, Integer>.
         */
        @JvmStatic
        fun getMapSupertype(
            type: Type?,
            c: Class<*>
        ): Type? {
            if (!Map::class.java.isAssignableFrom(c)) {
                throw IllegalArgumentException()
            }
            val supertype = getGenericSupertype(type, c, Map::class.java)
            return resolveType(type, c, supertype)
        }

        @JvmStatic
        fun methodError(
            method: Method,
            e: Exception?,
            s: String,
            vararg objArr: Any?
        ): IllegalArgumentException {
            // s is treated as a format string for objArr. The result is followed by a newline and
            // the text "for method" with the declaring class's simple name and the method name.
            // The exception is returned to the caller, not thrown.
            val format = String.format(s, *objArr)
            return IllegalArgumentException(
                CommonHelpers.concatToBuilder(format, "\n    for method ")
                    .append(method.declaringClass.simpleName).append(".").append(method.name).toString(),
                e
            )
        }

        @JvmStatic
        fun scheduleRuleSetUpdate(
            context: Context
        ) {
            // Builds a work request for the rule-set worker and enqueues it under a unique name.
            val builder = UpdateRequestBuilder(RuleSetUpdateWork::class.java)
            val triggers = LinkedHashSet<Any?>()
            // The request requires a connected network before it runs. No content-URI triggers are
            // added, because the trigger set starts empty.
            val checkNetwork = NetworkType.CONNECTED
            val triggerSet =
                kotlin.collections.d.b0(
                    triggers
                )
            val constraints =
                WorkConstraints(
                    checkNetwork,
                    false,
                    false,
                    false,
                    false,
                    -1L,
                    -1L,
                    triggerSet
                )
            (builder.spec as WorkSpecRecord).constraints = constraints
            // Retries back off exponentially, starting from one minute.
            builder.setBackoff(
                BackoffPolicy.EXPONENTIAL,
                1L,
                TimeUnit.MINUTES
            )
            val request = builder.build()
            val scheduler =
                WorkScheduler.getInstance(
                    context.applicationContext
                )
            // KEEP leaves existing work under the same unique name in place, so calling this
            // repeatedly does not queue duplicates.
            scheduler.enqueueUnique("RuleSetUpdate", ExistingWorkPolicy.KEEP, request)
        }

        // Substitutes type variables declared along the hierarchy of c.
        @JvmStatic
        fun resolveType(
            type: Type?,
            c: Class<*>,
            toResolve: Type?
        ): Type? {
            var current: Type? = toResolve
            // Follows chains of type variables. Each variable declared by a class is looked up in
            // c's generic view of that class and replaced by the actual argument at the same
            // index. For example, for a class extending ArrayList<String>, the variable E of List
            // resolves to String.
            while (current is TypeVariable<*>) {
                val variable: TypeVariable<*> = current
                val genericDeclaration = variable.genericDeclaration
                val declaredBy: Class<*>? = if (genericDeclaration is Class<*>) {
                    genericDeclaration
                } else {
                    null
                }
                var resolved: Type = variable
                // A variable declared by a method or constructor, or one whose supertype is seen
                // only as a raw Class, is left as it is.
                if (declaredBy != null) {
                    val supertype = getGenericSupertype(type, c, declaredBy)
                    if (supertype is ParameterizedType) {
                        val typeParameters = declaredBy.typeParameters
                        var index = 0
                        while (true) {
                            if (index >= typeParameters.size) {
                                // Reached only when the variable is not among its declaring
                                // class's own type parameters.
                                throw NoSuchElementException()
                            } else if (variable == typeParameters[index]) {
                                resolved = supertype.actualTypeArguments[index]
                                break
                            } else {
                                index++
                            }
                        }
                    }
                }
                // A variable that could not be substituted is returned immediately. A variable
                // that resolved to another variable goes around the loop again.
                if (resolved === variable) {
                    return resolved
                }
                current = resolved
            }
            if (current is Class<*>) {
                if (current.isArray) {
                    val componentType: Class<*> = current.componentType
                    val resolvedComponent = resolveType(type, c, componentType)
                    // Identity comparison decides whether a new array type is needed. An unchanged
                    // component returns the same object, so callers can detect that nothing
                    // changed by comparing identity.
                    return if (componentType !== resolvedComponent) {
                        ResolvedArrayType(resolvedComponent)
                    } else {
                        current
                    }
                }
            }
            if (current is GenericArrayType) {
                val genericComponentType = current.genericComponentType
                val resolvedComponent = resolveType(type, c, genericComponentType)
                return if (genericComponentType !== resolvedComponent) {
                    ResolvedArrayType(resolvedComponent)
                } else {
                    current
                }
            }
            if (current is ParameterizedType) {
                val ownerType = current.ownerType
                val resolvedOwner = resolveType(type, c, ownerType)
                // The argument array is cloned only on the first changed argument. Types that need
                // no substitution are returned without any allocation.
                var changed = ownerType !== resolvedOwner
                var actualTypeArguments: Array<Type?> = current.actualTypeArguments
                val len: Int = actualTypeArguments.size
                var index = 0
                while (index < len) {
                    val newType = resolveType(type, c, actualTypeArguments[index])
                    if (newType !== actualTypeArguments[index]) {
                        if (!changed) {
                            actualTypeArguments = actualTypeArguments.clone()
                            changed = true
                        }
                        actualTypeArguments[index] = newType
                    }
                    index++
                }
                if (changed) {
                    return ResolvedParameterizedType(
                        resolvedOwner,
                        current.rawType,
                        actualTypeArguments
                    )
                }
                return current
            }
            if (current is WildcardType) {
                val lowerBounds = current.lowerBounds
                val upperBounds = current.upperBounds
                // Handles only wildcards with exactly one bound. A single lower bound becomes ?
                // super X with an Object upper bound, and a single upper bound becomes ? extends
                // X. Other wildcards are returned unchanged.
                if (lowerBounds.size == 1) {
                    val newType = resolveType(type, c, lowerBounds[0])
                    if (newType !== lowerBounds[0]) {
                        return ResolvedWildcardType(arrayOf<Type?>(Any::class.java), arrayOf(newType))
                    }
                } else if (upperBounds.size == 1) {
                    val newType = resolveType(type, c, upperBounds[0])
                    if (newType !== upperBounds[0]) {
                        return ResolvedWildcardType(
                            arrayOf(newType),
                            EMPTY_TYPE_ARRAY
                        )
                    }
                }
            }
            return current
        }

        // Returns the generic form of toResolve as seen from rawType's hierarchy.
        @JvmStatic
        fun getGenericSupertype(
            context: Type?,
            rawType: Class<*>,
            toResolve: Class<*>
        ): Type? {
            // When the searched class is the starting class, the context type itself is its
            // generic form.
            if (toResolve === rawType) {
                return context
            }
            // Only the direct interfaces of rawType are scanned. A direct match returns the
            // declared generic interface. An interface that extends the target is searched
            // recursively with its own generic form as the new context.
            if (toResolve.isInterface) {
                val interfaces = rawType.interfaces
                val len: Int = interfaces.size
                var index = 0
                while (index < len) {
                    val candidate: Class<*> = interfaces[index]
                    if (candidate === toResolve) {
                        // For example, a rawType of ArrayList with a toResolve of List returns
                        // List<E> exactly as ArrayList declares it.
                        return rawType.genericInterfaces[index]
                    }
                    if (toResolve.isAssignableFrom(candidate)) {
                        return getGenericSupertype(
                            rawType.genericInterfaces[index],
                            interfaces[index],
                            toResolve
                        )
                    }
                    index++
                }
            }
            // Interfaces have no superclass chain. For classes, the walk climbs toward Object,
            // returning the generic superclass on an exact match or recursing into the first
            // superclass that can be assigned to the target.
            if (!rawType.isInterface) {
                var current: Class<*> = rawType
                while (current !== Any::class.java) {
                    val superclass: Class<*> = current.superclass
                    if (superclass === toResolve) {
                        return current.genericSuperclass
                    }
                    if (toResolve.isAssignableFrom(superclass)) {
                        return getGenericSupertype(current.genericSuperclass, superclass, toResolve)
                    }
                    current = superclass
                }
            }
            // If nothing in the hierarchy matches, the raw target class is returned, so callers
            // receive a Type rather than null.
            return toResolve
        }

        @JvmStatic
        fun isAnnotationPresent(
            annotationArr: Array<out Annotation>,
            c: Class<*>
        ): Boolean {
            // Scans linearly and stops at the first element that is an instance of c. An empty
            // array gives false.
            val length = annotationArr.size
            var found = false
            var index = 0
            while (true) {
                if (index >= length) {
                    break
                }
                val annotationObj = annotationArr[index]
                if (c.isInstance(annotationObj)) {
                    found = true
                    break
                }
                index++
            }
            return found
        }

        // Averages the position over the last three samples and forwards it along the selected axis.
        @JvmStatic
        fun dispatchPointerDelta(
            target: DeltaTarget,
            change: PointerChange,
            orientation: Orientation?,
            axis: AxisSelector,
            history: SampleHistory,
            offset: Long
        ) {
            val samples = history.samples
            val position = change.position
            val pressed = change.pressed
            var averageX = java.lang.Float.intBitsToFloat((position shr 32).toInt())
            var averageY = java.lang.Float.intBitsToFloat((change.position and 0xffffffffL).toInt())
            val previousPressed = change.previousPressed
            // A fresh press, where the pointer was up before and is down now, clears the history
            // and resets the cursor.
            if (!previousPressed && pressed) {
                history.cursor = 0
                samples.clear()
            }
            // Samples are recorded for moves while pressed and for hover events. A fresh press and
            // a release are skipped, so those events use the raw position instead.
            if (!changedToUp(change) && (previousPressed || !pressed)) {
                // The first three samples are appended. After that, the cursor overwrites the
                // oldest slot in turn and wraps after index 2, so the list never holds more than
                // three samples.
                if (samples.size == 3) {
                    samples[history.cursor++] = change
                } else {
                    samples.add(change)
                }
                if (history.cursor == 3) {
                    history.cursor = 0
                }
                val xs = ArrayList<Float>(samples.size)
                val size = samples.size
                for (index in 0 until size) {
                    xs.add(java.lang.Float.intBitsToFloat(((samples[index] as PointerChange).position shr 32).toInt()))
                }
                averageX = kotlin.collections.d.x(xs).toFloat()
                val ys = ArrayList<Float>(samples.size)
                val size1 = samples.size
                for (index in 0 until size1) {
                    ys.add(java.lang.Float.intBitsToFloat(((samples[index] as PointerChange).position and 0xffffffffL).toInt()))
                }
                averageY = kotlin.collections.d.x(ys).toFloat()
            }

            // The x and y values are packed back into one Long in the same layout as
            // PointerChange.position.
            var packed = java.lang.Float.floatToRawIntBits(averageX).toLong() shl 32 or (
                    java.lang.Float.floatToRawIntBits(averageY).toLong() and 0xffffffffL)
            if (orientation != null) {
                val mode = axis.mode
                val component: Float
                if (mode == 1) {
                    component = java.lang.Float.intBitsToFloat((packed shr 32).toInt())
                } else {
                    // With a non-null orientation but an axis mode other than 1 or 2, the
                    // unprojected position plus the offset is sent, and the method returns early.
                    if (mode != 2) {
                        val timestamp = change.uptimeMillis
                        val delta = OffsetMath.add(packed, offset)
                        (target.sink as DeltaSink).accept(timestamp, delta)
                        return
                    }
                    component = java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())
                }
                // The chosen component goes into the x slot for a Horizontal orientation and into
                // the y slot otherwise, with the other slot set to zero, as in projectPosition.
                packed = if (orientation == Orientation.Horizontal) {
                    java.lang.Float.floatToRawIntBits(component).toLong() shl 32 or (
                            java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL)
                } else {
                    java.lang.Float.floatToRawIntBits(0.0f).toLong() shl 32 or (
                            java.lang.Float.floatToRawIntBits(component).toLong() and 0xffffffffL)
                }
            }
            // The event's uptime is sent together with the position combined with the offset. A
            // null orientation reaches this point with the full two-axis position.
            val timestamp = change.uptimeMillis
            val delta = OffsetMath.add(packed, offset)
            (target.sink as DeltaSink).accept(timestamp, delta)
        }

        @JvmStatic
        fun changedToUp(
            change: PointerChange
        ): Boolean {
            // True only on the transition from pressed to released. A pointer that stays up, or
            // stays down, gives false.
            return change.previousPressed && !change.pressed
        }

        @JvmStatic
        fun getParameterUpperBound(
            i: Int,
            type: ParameterizedType
        ): Type {
            val actualTypeArguments = type.actualTypeArguments
            // Valid indices are from 0 up to, but not including, the argument count. For a type
            // with two arguments, index 2 fails with a message that shows the range [0,2).
            if (i < 0 || i >= actualTypeArguments.size) {
                throw IllegalArgumentException(
                    TextJoiner.builderWithIndex(
                        i,
                        "Index ",
                        " not in range [0,"
                    ).append(actualTypeArguments.size).append(") for ").append(type)
                        .toString()
                )
            }
            val argument: Type? = actualTypeArguments[i]
            // A wildcard argument is reduced to its first upper bound. For example, ? extends Foo
            // gives Foo, and ? super Foo gives Object.
            return if (argument is WildcardType) argument.upperBounds[0] else argument!!
        }

        @JvmStatic
        fun chromaticAdaptation(
            matrix: FloatArray,
            srcWhite: FloatArray,
            dstWhite: FloatArray
        ): FloatArray {
            // Both white points are transformed in place, so the arrays that callers pass in are
            // overwritten with their transformed values.
            multiplyMatrix3Vector(matrix, srcWhite)
            multiplyMatrix3Vector(matrix, dstWhite)
            // The per-component ratio between the destination and source whites. A zero component
            // in the source white makes that ratio infinite or NaN.
            val ratios = floatArrayOf(dstWhite[0] / srcWhite[0], dstWhite[1] / srcWhite[1], dstWhite[2] / srcWhite[2])
            val inverse = invertMatrix3(matrix)
            val r0 = ratios[0]
            val scaled0 = matrix[0] * r0
            val r1 = ratios[1]
            val scaled1 = matrix[1] * r1
            val r2 = ratios[2]
            // The scaled array is diag(ratios) times matrix in column-major order, and the result
            // is the inverse of matrix times that product. When the two whites are equal, all
            // ratios are 1 and the result is close to the identity.
            return multiplyMatrix3(
                inverse,
                floatArrayOf(
                    scaled0,
                    scaled1,
                    matrix[2] * r2,
                    matrix[3] * r0,
                    matrix[4] * r1,
                    matrix[5] * r2,
                    r0 * matrix[6],
                    r1 * matrix[7],
                    r2 * matrix[8]
                )
            )
        }

        @JvmStatic
        fun invertMatrix3(
            fs: FloatArray
        ): FloatArray {
            val m0 = fs[0]
            val m3 = fs[3]
            val m6 = fs[6]
            val m1 = fs[1]
            val m4 = fs[4]
            val m7 = fs[7]
            val m2 = fs[2]
            val m5 = fs[5]
            val m8 = fs[8]
            // Uses the cofactor method: cofactors of the first column give the determinant, and
            // every element is divided by it. For example, diag(2,4,5) has a determinant of 40 and
            // inverts to diag(0.5,0.25,0.2).
            val cofactor0 = m4 * m8 - m7 * m5
            val cofactor1 = m7 * m2 - m1 * m8
            val cofactor2 = m1 * m5 - m4 * m2
            // A singular matrix has a determinant of 0, so every element becomes infinite or NaN.
            // No exception is thrown.
            val determinant = m6 * cofactor2 + (m3 * cofactor1 + m0 * cofactor0)
            // The result has the input's length. Any elements beyond index 8 stay zero, and inputs
            // shorter than nine elements fail on index access.
            val result = FloatArray(fs.size)
            result[0] = cofactor0 / determinant
            result[1] = cofactor1 / determinant
            result[2] = cofactor2 / determinant
            result[3] = (m6 * m5 - m3 * m8) / determinant
            result[4] = (m8 * m0 - m6 * m2) / determinant
            result[5] = (m2 * m3 - m5 * m0) / determinant
            result[6] = (m3 * m7 - m6 * m4) / determinant
            result[7] = (m6 * m1 - m7 * m0) / determinant
            result[8] = (m0 * m4 - m3 * m1) / determinant
            return result
        }

        @JvmStatic
        fun checkArgument(
            z: Boolean
        ) {
            // Any false value throws with the fixed message "Must be true".
            if (!z) {
                throw IllegalArgumentException("Must be true")
            }

        }

        @JvmStatic
        fun requireNotNullObject(
            o: Any?
        ) {
            // Only null is rejected, and the message is fixed.
            if (o == null) {
                throw IllegalArgumentException("Object must not be null")
            }
        }

        @JvmStatic
        fun checkNotEmpty(
            s: String?
        ) {
            // Rejects null and the empty string with a fixed message, unlike requireNotEmpty,
            // which takes the message from its caller.
            if (s !== null && s.length != 0) {
                return
            }
            throw IllegalArgumentException("String must not be empty")
        }

        @JvmStatic
        fun newRequestQueue(
            context: Context
        ): RequestDispatchQueue {
            // Reading the shared field initializes the network client class.
            NetworkClient.sharedState
            // Builds the queue from a disk cache under the application context and a network
            // client that owns the HTTP stack and the buffer pool.
            val stack = HttpStackImpl(9)
            val pool = BufferPoolImpl(0)
            val network = NetworkClient()
            network.httpStack = stack
            network.bufferPool = pool
            val queue = RequestDispatchQueue(DiskCache(CacheDirectoryProvider(context.applicationContext)), network)
            // Any workers already attached are marked to quit before they are interrupted, so a
            // worker woken by the interrupt can see the flag.
            val oldCacheWorker = queue.cacheWorker
            if (oldCacheWorker != null) {
                oldCacheWorker.quit = true
                oldCacheWorker.interrupt()
            }
            for (oldWorker in queue.networkWorkers) {
                if (oldWorker != null) {
                    oldWorker.quit = true
                    oldWorker.interrupt()
                }
            }
            // Starts one cache worker that holds both queues, then one network worker for each
            // slot in networkWorkers, so the number of threads follows that array's size.
            val cacheWorker = CacheWorker(queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery)
            queue.cacheWorker = cacheWorker
            cacheWorker.start()
            var index = 0
            while (index < queue.networkWorkers.size) {
                val worker = NetworkWorker(
                    queue.networkQueue,
                    queue.network,
                    queue.cache,
                    queue.delivery
                )
                queue.networkWorkers[index] = worker
                worker.start()
                index++
            }
            return queue
        }

        /**
         * Links a completer and a future to each other, then lets the resolver attach to the
         * completer.
         */
        @JvmStatic
        fun callbackToFuture(resolver: FutureResolver): CompleterFuture {
            val completer = androidx.concurrent.futures.b()
            completer.c = PendingResult()
            val future = CompleterFuture(completer)
            completer.b = future
            // The resolver's class is the default value here, and attachCompleter can replace it
            // by returning a non-null value.
            completer.a = resolver.javaClass
            try {
                val attachResult = resolver.attachCompleter(completer)
                if (attachResult != null) {
                    completer.a = attachResult
                }
                return future
            } catch (e: Exception) {
                future.delegate.setException(e)
                return future
            }
        }

        @JvmStatic
        fun FaqItem(
            question: String,
            answer: String?,
            expanded: Boolean,
            onClick: Function0<Unit>,
            modifier: UiModifier?,
            composerHandle: UiComposer,
            changedFlags: Int
        ) {
            val composer = composerHandle as UiComposerImpl
            composer.beginRestartGroup(-2125200333)
            // Each parameter owns a three-bit group in dirty: question uses bits 0 to 2, answer
            // bits 3 to 5, expanded bits 6 to 8, onClick bits 9 to 11, and modifier bits 12 to 14.
            // Within a group, 4 means changed and 2 means unchanged. 0x6000 is always set for the
            // modifier.
            val dirty = changedFlags or (if (composer.changedValue(question)) 4 else 2) or
                    (if (composer.changedValue(answer)) 32 else 16) or
                    (if (composer.changedFlag(expanded)) 256 else 128) or
                    (if (composer.changedInstance(onClick)) 2048 else 1024) or 0x6000
            val resultModifier: UiModifier?
            if ((dirty and 0x2493) == 9362 && composer.isSkipping()) {
                composer.skipGroup()
                resultModifier = modifier
            } else {
                val empty = EmptyModifier.INSTANCE
                // The card fills the width and has a background. Its padding is 16 on wide screens
                // and 12 otherwise.
                val containerModifier = LayoutHelpers.padded(
                    ComposeUtils.background(SizeModifiers.fillWidth(empty, 1.0f), ColorValues.cardBackground, BorderShapes.defaultShape),
                    if (ComposeUtils.isWideScreen(composer)) 16f else 12f,
                    16
                )
                val columnPolicy = ColumnLayout.columnPolicy(Arrangements.topArrangement, Alignments.startAlignment, composer, 0)
                val hashCode = java.lang.Long.hashCode(composer.compoundKey)
                val locals = composer.currentLocals()
                val materialized = androidx.compose.ui.b.c(composer, containerModifier)
                val constructor = androidx.compose.ui.node.d.b
                // The composer creates a node while inserting and reuses the existing node on
                // later passes. The setters that follow then update the layout policy, the locals,
                // the composite key and the modifier.
                composer.beginReusableNode()
                if (composer.isInserting) {
                    composer.createNode(constructor)
                } else {
                    composer.reuseNode()
                }
                val setPolicy = androidx.compose.ui.node.d.f
                ComposeUtils.setValue(composer, columnPolicy, setPolicy)
                val setLocals = androidx.compose.ui.node.d.e
                ComposeUtils.setValue(composer, locals, setLocals)
                val setKey = androidx.compose.ui.node.d.g
                ComposeUtils.setCompositeKey(composer, hashCode, setKey)
                val keyHook = androidx.compose.ui.node.d.h_2
                ComposeUtils.applyModifierHook(composer, keyHook)
                val setModifier = androidx.compose.ui.node.d.d
                ComposeUtils.setValue(composer, materialized, setModifier)
                val rowModifier = SizeModifiers.fillWidth(empty, 1.0f)
                val centerVertical = Alignments.centerVertical
                val rowPolicy = RowLayout.rowPolicy(Arrangements.rowArrangement, centerVertical, composer, 54)
                val rowHashCode = java.lang.Long.hashCode(composer.compoundKey)
                val rowLocals = composer.currentLocals()
                val rowMaterialized = androidx.compose.ui.b.c(composer, rowModifier)
                composer.beginReusableNode()
                if (composer.isInserting) {
                    composer.createNode(constructor)
                } else {
                    composer.reuseNode()
                }
                ComposeUtils.setValue(composer, rowPolicy, setPolicy)
                ComposeUtils.setValue(composer, rowLocals, setLocals)
                CommonHelpers.applyCompositeHash(rowHashCode, composer, setKey, composer, keyHook)
                ComposeUtils.setValue(composer, rowMaterialized, setModifier)
                val baseStyle = TypeScale.question.style
                composer.beginReplaceGroup(1182028438)
                // The question color is a fixed color value while expanded, and the theme's
                // primary text color otherwise.
                val questionColor = if (expanded) {
                    ColorFactory.fromArgb(4280908287L)
                } else {
                    (composer.readLocal(ThemeLocals.colors) as ThemeColors).primaryText()
                }
                composer.endGroup(false)
                val questionStyle = TextStyling.copyStyle(baseStyle, questionColor, 0L, null, null, 0L, 0L, null, 16777214)
                if (!(1.0f > 0.0)) {
                    Failures.illegalArgument("invalid weight; must be greater than zero")
                }
                // The question text takes weight 1, so it fills the row space that the spacer and
                // the icon leave.
                androidx.compose.material3.U.b(
                    question, WeightModifier(1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, questionStyle, composer, dirty and 0xe, 0, 65532
                )
                val spacing = 8f
                Spacers.spacer(composer, SizeModifiers.widthOf(empty, spacing))
                val icon = if (expanded) UiHelpers.collapseIcon() else ComposeUtils.expandIcon()
                // The description matches the icon's state, so it reads Collapse while expanded
                // and Expand otherwise.
                val description = if (expanded) "Collapse" else "Expand"
                val iconModifier = UiHelpers.clip(empty, CornerShapes.rounded(spacing))
                composer.beginReplaceGroup(5004770)
                // The click callback is stored in a slot and recreated only when onClick's group
                // reports a change or the slot is still empty, so recompositions keep the same
                // callback instance.
                val clickChanged = (dirty and 0x1c00) == 2048
                var slot = composer.nextSlot()
                if (clickChanged || slot === SlotMarkers.EMPTY) {
                    slot = InvokeCallback(onClick, 18)
                    composer.storeSlot(slot)
                }
                val clickAction = slot as Function0<*>
                composer.endGroup(false)
                androidx.compose.material3.q.a(
                    icon, description, ClickModifiers.clickable(iconModifier, false, null, null, clickAction, 15),
                    ColorFactory.fromArgb(4280908287L), composer, 0, 0
                )
                composer.endGroup(true)
                composer.beginReplaceGroup(1662860093)
                // The replace group is opened and closed whether or not the answer shows, which
                // keeps the group structure the same in both states. The answer needs expanded to
                // be true and a non-null value.
                if (expanded && answer != null) {
                    Spacers.spacer(composer, SizeModifiers.heightOf(empty, spacing))
                    androidx.compose.material3.U.b(
                        answer, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null,
                        TextStyling.copyStyle(
                            TypeScale.answer.style,
                            (composer.readLocal(ThemeLocals.colors) as ThemeColors).secondaryText(),
                            0L, null, null, 0L, 0L, null, 16777214
                        ),
                        composer, (dirty shr 3) and 0xe, 0, 65534
                    )
                }
                composer.endGroup(false)
                composer.endGroup(true)
                resultModifier = empty
            }
            // The restart scope records the original arguments and changedFlags. When the group is
            // skipped, it keeps the modifier passed in, and otherwise it keeps
            // EmptyModifier.INSTANCE.
            val scope = composer.finishRestartGroup()
            if (scope != null) {
                scope.updateBlock = FaqItemRestarter(question, answer, expanded, onClick, resultModifier, changedFlags)
            }
        }

        @JvmStatic
        fun SupportSection(
            onNavigate: Function1<*, *>,
            composerHandle: UiComposer,
            changedFlags: Int
        ) {
            val composer = composerHandle as UiComposerImpl
            composer.beginRestartGroup(140802591)
            // onNavigate's group uses 4 for changed and 2 for unchanged. The section skips only
            // when the value is 2 and bit 0 is clear.
            val dirty = (if (composer.changedInstance(onNavigate)) 4 else 2) or changedFlags
            if ((dirty and 3) == 2 && composer.isSkipping()) {
                composer.skipGroup()
            } else {
                // Draws a header, a 12 spacer, and then a column with rounded corners of radius 8,
                // a surface background, and a 0.5 border in the outline color.
                LayoutHelpers.SectionHeader(StringResources.get(composer, StringIds.support), composer, 0)
                val empty = EmptyModifier.INSTANCE
                Spacers.spacer(composer, SizeModifiers.heightOf(empty, 12f))
                val radius = 8f
                val clipped = UiHelpers.clip(empty, CornerShapes.rounded(radius))
                val colorsLocal = ThemeLocals.colors
                val withBackground = ComposeUtils.background(
                    clipped,
                    (composer.readLocal(colorsLocal) as ThemeColors).surfaceColor(),
                    CornerShapes.rounded(radius)
                )
                val borderWidth = 0.5f
                val bordered = BorderShapes.border(
                    withBackground,
                    borderWidth,
                    (composer.readLocal(colorsLocal) as ThemeColors).outlineColor(),
                    CornerShapes.rounded(radius)
                )
                val columnPolicy = ColumnLayout.columnPolicy(Arrangements.topArrangement, Alignments.startAlignment, composer, 0)
                val hashCode = java.lang.Long.hashCode(composer.compoundKey)
                val locals = composer.currentLocals()
                val materialized = androidx.compose.ui.b.c(composer, bordered)
                val constructor = androidx.compose.ui.node.d.b
                composer.beginReusableNode()
                if (composer.isInserting) {
                    composer.createNode(constructor)
                } else {
                    composer.reuseNode()
                }
                ComposeUtils.setValue(composer, columnPolicy, androidx.compose.ui.node.d.f)
                ComposeUtils.setValue(composer, locals, androidx.compose.ui.node.d.e)
                ComposeUtils.setCompositeKey(composer, hashCode, androidx.compose.ui.node.d.g)
                ComposeUtils.applyModifierHook(composer, androidx.compose.ui.node.d.h_2)
                ComposeUtils.setValue(composer, materialized, androidx.compose.ui.node.d.d)
                val faqIcon = DrawableIds.ic_faq_profile
                val faqTitle = StringResources.get(composer, StringIds.frequently_asked_questions)
                composer.beginReplaceGroup(5004770)
                // One change flag for onNavigate drives both remembered actions, so a new
                // onNavigate rebuilds both of them.
                val navigateFlags = dirty and 0xe
                val faqChanged = navigateFlags == 4
                var faqSlot = composer.nextSlot()
                val emptyMarker = SlotMarkers.EMPTY
                if (faqChanged || faqSlot === emptyMarker) {
                    // The action for this row wraps onNavigate with the value 7, while the row
                    // below uses 8, so the two rows stay distinct.
                    faqSlot = NavigateAction(7, onNavigate)
                    composer.storeSlot(faqSlot)
                }
                val faqAction = faqSlot as Function0<*>
                composer.endGroup(false)
                UiHelpers.MenuRow(faqIcon, faqTitle, false, null, faqAction, composer, 0, 12)
                // A line of the same 0.5 width and outline color separates the two menu rows.
                androidx.compose.material3.f.e(null, borderWidth, (composer.readLocal(colorsLocal) as ThemeColors).outlineColor(), composer, 48, 1)
                val supportIcon = DrawableIds.ic_contact_support_profile
                val supportTitle = StringResources.get(composer, StringIds.contact_support)
                composer.beginReplaceGroup(5004770)
                val supportChanged = navigateFlags == 4
                var supportSlot = composer.nextSlot()
                if (supportChanged || supportSlot === emptyMarker) {
                    supportSlot = NavigateAction(8, onNavigate)
                    composer.storeSlot(supportSlot)
                }
                val supportAction = supportSlot as Function0<*>
                composer.endGroup(false)
                UiHelpers.MenuRow(supportIcon, supportTitle, false, null, supportAction, composer, 0, 12)
                composer.endGroup(true)
            }
            val scope = composer.finishRestartGroup()
            if (scope != null) {
                scope.updateBlock = SupportSectionRestarter(onNavigate, changedFlags, 1)
            }
        }

        // Builds a constant, monotone spline or linear fit depending on kind.
        @JvmStatic
        fun createCurveFit(kind: Int, times: DoubleArray, values: Array<DoubleArray>): BufferBase {
            var type = kind
            // A single time point always gives the constant fit, whatever kind was requested. Kind
            // 0 gives the monotone spline, kind 2 the constant fit, and any other kind the linear
            // fit.
            if (times.size == 1) {
                type = 2
            }
            var previous = 0.0
            if (type != 0) {
                if (type != 2) {
                    val fit = LinearCurveFit()
                    val length = values[0].size
                    fit.times = times
                    fit.values = values
                    if (length > 2) {
                        var previousValue = 0.0
                        var index = 0
                        while (index < times.size) {
                            val current = values[index][0]
                            if (index > 0) {
                                Math.hypot(current - previous, current - previousValue)
                            }
                            index++
                            previousValue = current
                            previous = previousValue
                        }
                    }
                    return fit
                }
                // The constant fit keeps only the first time and the first value row.
                val time = times[0]
                val value = values[0]
                val constant = ConstantCurveFit(11)
                constant.time = time
                constant.value = value
                return constant
            }
            val spline = MonotoneCurveFit(11)
            val count = times.size
            val dimensions = values[0].size
            val last = count - 1
            // slopes holds one row per segment, and tangents holds one row per point. Each row has
            // one entry per value dimension, taken from the first value row.
            val slopes = Array(last) { DoubleArray(dimensions) }
            val tangents = Array(count) { DoubleArray(dimensions) }
            for (dim in 0 until dimensions) {
                for (segment in 0 until last) {
                    val next = segment + 1
                    val dt = times[next] - times[segment]
                    // The times must be distinct, because dt is the divisor. For example, times
                    // 0,1,2 with values 0,1,3 give slopes 1 and 2.
                    val slope = (values[next][dim] - values[segment][dim]) / dt
                    slopes[segment][dim] = slope
                    if (segment == 0) {
                        tangents[segment][dim] = slope
                    } else {
                        // Interior tangents average the slopes on each side, and the end points
                        // copy the slope next to them. In the example, the tangents are 1, 1.5 and
                        // 2.
                        tangents[segment][dim] = (slopes[segment - 1][dim] + slope) * 0.5
                    }
                }
                tangents[last][dim] = slopes[count - 2][dim]
            }
            for (segment in 0 until last) {
                for (dim in 0 until dimensions) {
                    val slope = slopes[segment][dim]
                    // A flat segment forces both of its tangents to zero, so the curve cannot
                    // overshoot between two equal values.
                    if (slope == 0.0) {
                        tangents[segment][dim] = 0.0
                        tangents[segment + 1][dim] = 0.0
                    } else {
                        val alpha = tangents[segment][dim] / slope
                        val next = segment + 1
                        val beta = tangents[next][dim] / slope
                        val hypot = Math.hypot(alpha, beta)
                        // When the hypotenuse of the two tangent-to-slope ratios exceeds 9, both
                        // tangents are scaled by 3 over that hypotenuse. In the example, the
                        // ratios 1 and 1.5 give about 1.8, so nothing is scaled.
                        if (hypot > 9.0) {
                            val scale = 3.0 / hypot
                            tangents[segment][dim] = alpha * scale * slopes[segment][dim]
                            tangents[next][dim] = scale * beta * slopes[segment][dim]
                        }
                    }
                }
            }
            spline.times = times
            spline.values = values
            spline.tangents = tangents
            return spline
        }

        @JvmStatic
        fun computeCapabilityFlags(version: VersionInfo, mode: Int): Int {
            // Bit 0 means the version is at least MINIMUM, and bit 1 means the mode is exactly 1.
            // For example, a newer version with mode 1 gives 3, and an older version with mode 0
            // gives 0.
            val atLeastMinimum = version.compareWith(VersionInfo.MINIMUM) >= 0
            val singleMode = mode == 1
            if (singleMode && atLeastMinimum) {
                return 3
            }
            if (atLeastMinimum) {
                return 1
            }
            if (singleMode) {
                return 2
            }
            return 0
        }
    }

    /**
     * Returns the next boundary only when another boundary follows it, with -1 as the end marker.
     * For example, with boundaries 0, 5 and 9, an input of 2 gives 5, while an input of 6 gives
     * -1, because nothing follows 9.
     */
    override fun followingIfNotLast(i: Int): Int {
        val next = nextBoundary(i)
        if (next == -1) {
            return -1
        }
        if (nextBoundary(next) == -1) {
            return -1
        }
        return next
    }

    /**
     * Passes straight to previousBoundary, including its -1 result.
     */
    override fun preceding(i: Int): Int {
        return previousBoundary(i)
    }

    /**
     * Passes straight to nextBoundary, including its -1 result.
     */
    override fun following(i: Int): Int {
        return nextBoundary(i)
    }

    /**
     * The mirror of followingIfNotLast. The previous boundary is returned only when another
     * boundary exists before it.
     */
    override fun precedingIfNotFirst(i: Int): Int {
        val previous = previousBoundary(i)
        if (previous == -1) {
            return -1
        }
        if (previousBoundary(previous) == -1) {
            return -1
        }
        return previous
    }

    override fun hashCode(): Int {
        // For variant 24, the hash comes from the simple class name, so all such instances of one
        // class share a hash code. Every other variant keeps the identity hash.
        return when (variant) {
            24 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (variant) {
            // simpleName is null for anonymous classes, so the !! assertion throws for those
            // instances when the variant is 24.
            24 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    /**
     * The constant, linear and monotone fits that createCurveFit returns are all of this type, so
     * each of them supplies these evaluation methods.
     */
    abstract fun getPositionInto(p0: Double, p1: DoubleArray)

    abstract fun getPositionIntoFloats(p0: Double, p1: FloatArray)

    abstract fun getPosition(p0: Double): Double

    abstract fun getSlopeInto(p0: Double, p1: DoubleArray)

    abstract fun getTimePoints(): DoubleArray

    /**
     * followingIfNotLast and precedingIfNotFirst treat -1 from these two methods as "no further
     * boundary".
     */
    abstract fun nextBoundary(p0: Int): Int

    abstract fun previousBoundary(p0: Int): Int

    abstract fun getSlope(p0: Double): Double
}
