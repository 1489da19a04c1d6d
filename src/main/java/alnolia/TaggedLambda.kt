/*
 * Packs many unrelated one-argument callbacks into a single Function1, where the kind passed at
 * construction picks the branch that invoke runs. Each branch casts captured and its argument to
 * the types it expects, so pairing a kind with the wrong captured type fails with
 * ClassCastException only when invoke runs. The branches cover self-safe collection and map
 * rendering, Compose node and semantics callbacks, a cached border-drawing builder, lazy-list key
 * lookup and scroll-delta handling, state-flow message updates, app icon lookup and the restoring
 * of a navigation controller from a saved Bundle. Any kind outside 0 to 28 falls through to that
 * navigation restore.
 */
package alnolia

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.datastore.core.CorruptionException
import app.obrevik.vpn.domain.usecases.SplashDestination
import app.obrevik.vpn.presentation.screens.auth.viewmodels.AuthViewModel
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteServerActions
import app.obrevik.vpn.presentation.screens.main.home.HomeServerActions
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileDetailsViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel
import com.google.android.gms.ads.AdView
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.pipeline.Expression
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.google.firebase.sessions.SessionDataSerializer
import com.melmeza.vpnsdk.model.VpnServer
import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import kotlin.text.`MatcherMatchResult$groups$1`

/** A single-argument function whose behaviour is chosen by [kind]; [captured] is the value that branch works on. */
class TaggedLambda(@JvmField val captured: Any?, @JvmField val kind: Int) :
    kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * Binds a PackageManager to branch 15 so the function maps a package name to its icon; only
     * the package manager is stored, not the host.
     */
    constructor(host: AppIconHost, packageManager: PackageManager) : this(packageManager, 15)

    /**
     * Binds the given object to branch 28; only the first argument is stored, not the owner.
     */
    constructor(mutex: kotlinx.coroutines.sync.a, owner: LockOwner) : this(mutex, 28)

    /**
     * The return value depends on the branch: side-effect branches return Unit, and others return
     * a string, a disposable, a draw result, an index, a scroll amount, a Drawable or a nav
     * controller.
     */
    override fun invoke(p1: Any?): Any? {
        val self = captured
        when (kind) {
            0 -> {
                val col = self as AbstractCollection<*>
                // The identity check (===) stops a collection that contains itself from recursing
                // into its own toString; it prints a marker instead, and any other element,
                // including null, goes through toString.
                return if (p1 === col) "(this Collection)" else p1.toString()
            }
            1 -> {
                val map = self as AbstractMap<*, *>
                val e = p1 as Map.Entry<*, *>
                val k = e.key
                // Key and value are checked separately, so an entry whose value is the map itself
                // renders as "k=(this Map)" while its key still prints normally.
                val keyStr = if (k === map) "(this Map)" else k.toString()
                val v = e.value
                val valStr = if (v !== map) v.toString() else "(this Map)"
                return "$keyStr=$valStr"
            }
            2 -> {
                val node = self as LocalValueNode
                val scope = p1 as LocalValueScope
                // Calls the node's onValue with the scope and the value the node currently reads
                // for that composition local, so every invoke passes the latest value.
                node.onValue.invoke(scope, NodeLocals.currentValueOf(node, AndroidCompositionLocals_androidKt.b))
                return Unit
            }
            3 -> {
                val positionSource = self as CursorPositionSource
                val builder = p1 as SemanticsReceiver
                val key: androidx.compose.ui.semantics.g = SelectionSemantics.handleInfoKey
                val cursor = Handle.Cursor
                val pos = positionSource.position()
                val anchor = SelectionHandleAnchor.Middle
                // The position is read at each invoke, so the handle info always carries the
                // cursor position at the time semantics are built, anchored at the middle.
                builder.set(key, HandleInfo(cursor, pos, anchor, true))
                return Unit
            }
            4 -> {
                val navController = self as AppNavController
                val options = p1 as NavOptionsSpec
                // Pops back to the start destination of whichever graph is current when the
                // options are built, so repeated navigation does not pile up entries above it.
                options.popUpTo(
                    NavGraphs.findStartDestination(navController.impl.currentGraph()).impl.id,
                    TaggedAction(15)
                )
                // Together these keep one copy of the target on top and bring back its saved state
                // when it is selected again.
                options.launchSingleTop = true
                options.restoreState = true
                return Unit
            }
            5 -> {
                val viewModel = self as ProfileViewModel
                viewModel.onTokenReceived(p1 as String)
                return Unit
            }
            6 -> {
                val state = self as androidx.compose.foundation.text.contextmenu.provider.a
                // Hands the captured object to a TaggedDisposable running its branch 6; branches
                // 18 and 19 do the same with branches 8 and 10.
                return TaggedDisposable(state, 6)
            }
            7 -> {
                // Builds the cached border drawing for the node's shape, width and brush
                val node = self as BorderNode
                val cacheScope = p1 as androidx.compose.ui.draw.b
                val width = node.width
                val drawResult: DrawOps
                // Drawing goes ahead only when the width in pixels is not negative and the smaller
                // side of the packed size is positive; otherwise the fallback result at the end of
                // this branch is used.
                if (cacheScope.density * width >= 0.0f && SizeMath.minDimension(cacheScope.a.c()) > 0.0f) {
                    // A zero width still draws a one-pixel line; any other width is converted with
                    // density and rounded up, so 1.5 at density 2 gives 3 px.
                    val strokeWidthPx = if (DpMath.areEqual(node.width, 0.0f)) {
                        1.0f
                    } else {
                        ceil(cacheScope.density * node.width)
                    }
                    val minDimension = SizeMath.minDimension(cacheScope.a.c())
                    // Clamps the stroke to half the smaller side, rounded up: 3 px on a 4 px tall
                    // area becomes min(3, 2) = 2 px.
                    val strokeWidth = min(strokeWidthPx, ceil(minDimension / 2.0f))
                    val halfStroke = strokeWidth / 2.0f
                    // Packs the half stroke into both 32-bit halves of a Long, the high half as x
                    // and the low half as y, so a 2 px stroke gives an offset of (1, 1).
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or
                        (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    // The packed size keeps width in its high 32 bits and height in its low 32
                    // bits; taking one stroke off each turns 100x40 with a 2 px stroke into 98x38.
                    val insetWidth = Float.fromBits((cacheScope.a.c() shr 32).toInt()) - strokeWidth
                    val insetHeight = Float.fromBits((cacheScope.a.c() and 0xffffffffL).toInt()) - strokeWidth
                    val borderSize = (insetWidth.toRawBits().toLong() shl 32) or
                        (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    // Example: a 2 px stroke doubles to 4, which on a 4 px tall area is not
                    // greater, so the ring is stroked; a 3 px stroke on that area would be filled.
                    val doubleStroke = strokeWidth * 2.0f
                    // The stroke covers the whole shape, so it is filled instead
                    val fillArea = doubleStroke > SizeMath.minDimension(cacheScope.a.c())
                    // The outline comes from the node's shape for the current size and layout
                    // direction, and its concrete type picks the path, rounded or rect drawing
                    // below.
                    val outline = node.shape.createOutline(cacheScope.a.c(), cacheScope.a.layoutDirection, cacheScope)
                    when (outline) {
                        is PathOutline -> {
                            val brush = node.brush
                            val path = outline.path
                            if (fillArea) {
                                // When the stroke covers the whole shape, the outline path is
                                // drawn as-is, with no offscreen image.
                                drawResult = cacheScope.b(TaggedDraw(5, outline, brush))
                            } else {
                                val colorFilter: TintFilter?
                                val imageConfig: Int
                                // A brush yields a tint filter built from its colour at full alpha
                                // and image config 1; without a brush, no filter and config 0 are
                                // used.
                                if (brush != null) {
                                    colorFilter = TintFilter(ColorMath.withAlpha(brush.color, 1.0f), 5)
                                    imageConfig = 1
                                } else {
                                    colorFilter = null
                                    imageConfig = 0
                                }
                                // The path bounds decide both where the image is drawn and how big
                                // it is; top and left are later used to move the path to the image
                                // origin.
                                val bounds = (path as AndroidDrawPath).bounds()
                                val top = bounds.top
                                val left = bounds.left
                                // The border cache is created lazily and kept on the node, so the
                                // path, image, canvas and draw scope built below are reused across
                                // rebuilds.
                                if (node.cache == null) {
                                    node.cache = BorderCache()
                                }
                                val cache = node.cache!!
                                var borderPath = cache.path
                                if (borderPath == null) {
                                    borderPath = DrawPaths.create()
                                    cache.path = borderPath
                                }
                                // The reused path is reset, filled with the bounds rectangle and
                                // then combined with the outline path using op 0.
                                borderPath.reset()
                                DrawPath.addRect(borderPath, bounds)
                                borderPath.op(borderPath, path, 0)
                                // The Ref carries the finished image into the draw result created
                                // at the end of this branch.
                                val cachedImage = Ref.ObjectRef<BitmapImage>()
                                // The image size is the bounds rounded up to whole pixels and
                                // packed as width high and height low: bounds 10.2 wide give 11.
                                val imageSize = (ceil(bounds.right - left).toInt().toLong() shl 32) or
                                    (ceil(bounds.bottom - top).toInt().toLong() and 0xffffffffL)
                                val borderCache = node.cache!!
                                var image = borderCache.image
                                var canvas = borderCache.canvas
                                val currentConfig = if (image != null) {
                                    ImageConfig(BitmapConfigs.toImageConfig(image.bitmap.config!!))
                                } else {
                                    null
                                }
                                val configMatches: Boolean
                                // An existing image whose config value is 0 counts as matching any
                                // requested config; otherwise it must equal imageConfig exactly.
                                if (currentConfig == null || currentConfig.value != 0) {
                                    val existingConfig = if (image != null) {
                                        ImageConfig(BitmapConfigs.toImageConfig(image.bitmap.config!!))
                                    } else {
                                        null
                                    }
                                    configMatches = existingConfig != null && imageConfig == existingConfig.value
                                } else {
                                    configMatches = true
                                }
                                // Reuse the cached image only if it is large enough and of a matching config
                                if (image == null || canvas == null ||
                                    Float.fromBits((cacheScope.a.c() shr 32).toInt()) > image.bitmap.width ||
                                    Float.fromBits((cacheScope.a.c() and 0xffffffffL).toInt()) > image.bitmap.height ||
                                    !configMatches
                                ) {
                                    // A new image and canvas are made when none exist, when the
                                    // layout size is wider or taller than the cached bitmap, or
                                    // when the config does not match; otherwise the old ones are
                                    // drawn over.
                                    image = ImageBitmaps.create(
                                        (imageSize shr 32).toInt(),
                                        (imageSize and 0xffffffffL).toInt(),
                                        imageConfig
                                    )
                                    borderCache.image = image
                                    canvas = Canvases.forImage(image)
                                    borderCache.canvas = canvas
                                }
                                // The draw scope is also cached on the node and created only the
                                // first time.
                                var drawScope = borderCache.drawScope
                                if (drawScope == null) {
                                    drawScope = BorderDrawScope()
                                    borderCache.drawScope = drawScope
                                }
                                val drawContext = drawScope.drawContext
                                val params = drawScope.drawParams
                                val targetSize = IntSizeMath.toSize(imageSize)
                                val layoutDirection = cacheScope.a.layoutDirection
                                val ops: DrawScopeOps = drawScope
                                // The shared draw scope's density, direction, canvas and size are
                                // saved and then pointed at the offscreen canvas so the drawing
                                // below lands in the image.
                                val previousDensity = params.density
                                val previousLayoutDirection = params.layoutDirection
                                val previousCanvas = params.canvas
                                val previousSize = params.size
                                params.density = cacheScope
                                params.layoutDirection = layoutDirection
                                params.canvas = canvas
                                params.size = targetSize
                                // The canvas state is saved before drawing and the target area is
                                // first painted with black.
                                canvas.save()
                                DrawScopeOps.drawRectDefault(ops, ColorMath.black, targetSize, 0.0f, null, 58)
                                // Moving by minus the bounds origin puts the top-left of the path
                                // bounds at (0, 0) in the image; the finally block undoes this
                                // even if drawing throws.
                                val dx = -left
                                val dy = -top
                                (drawContext.transform as DrawOps).translate(dx, dy)
                                try {
                                    // The stroke is doubled because a stroke is centred on the
                                    // path, so 2 × strokeWidth places a full strokeWidth on each
                                    // side of the edge.
                                    DrawScopeOps.drawPathDefault(
                                        ops, outline.path, brush, 0.0f,
                                        StrokeStyle(doubleStroke, 0, 0.0f, 0, 30), 52
                                    )
                                    // Each axis is scaled by (size + 1) / size around the centre,
                                    // so a 100 px side grows to 1.01 and covers one extra pixel in
                                    // total before the combined path is drawn.
                                    val scaleX = (Float.fromBits((ops.size() shr 32).toInt()) + 1.0f) /
                                        Float.fromBits((ops.size() shr 32).toInt())
                                    val scaleY = (Float.fromBits((ops.size() and 0xffffffffL).toInt()) + 1.0f) /
                                        Float.fromBits((ops.size() and 0xffffffffL).toInt())
                                    val center = ops.center()
                                    val savedSize = drawContext.currentSize()
                                    // The canvas and size are saved around the scale, and the
                                    // finally block restores both so the scale never leaks into
                                    // the translate-back.
                                    drawContext.currentCanvas().save()
                                    try {
                                        (drawContext.transform as DrawOps).scale(scaleX, scaleY, center)
                                        DrawScopeOps.drawPathDefault(ops, borderPath, brush, 0.0f, null, 28)
                                    } finally {
                                        drawContext.currentCanvas().restore()
                                        drawContext.updateSize(savedSize)
                                    }
                                } finally {
                                    (drawContext.transform as DrawOps).translate(-dx, -dy)
                                }
                                // The canvas is restored before the draw scope's fields, reversing
                                // the order in which they were set up.
                                canvas.restore()
                                params.density = previousDensity
                                params.layoutDirection = previousLayoutDirection
                                params.canvas = previousCanvas
                                params.size = previousSize
                                // Android's Bitmap.prepareToDraw is called once the pixels are
                                // final, before the image is handed to the draw result.
                                image.bitmap.prepareToDraw()
                                cachedImage.element = image
                                // The draw result keeps the bounds, the image reference, the pixel
                                // size and the optional tint filter it needs to draw the cached
                                // image.
                                drawResult = cacheScope.b(CachedBorderDraw(bounds, cachedImage, imageSize, colorFilter))
                            }
                        }
                        is RoundedOutline -> {
                            val brush = node.brush
                            val roundRect = outline.roundRect
                            // A simple rounded rect, whose corner radii all match as judged by
                            // RoundRects.isSimple, is drawn directly using the top-left radius for
                            // every corner, the half-stroke offset and the inset size.
                            if (RoundRects.isSimple(roundRect)) {
                                val cornerRadius = roundRect.topLeftRadius
                                val stroke = StrokeStyle(strokeWidth, 0, 0.0f, 0, 30)
                                drawResult = cacheScope.b(
                                    RoundBorderDraw(
                                        fillArea, brush, cornerRadius, halfStroke, strokeWidth,
                                        topLeft, borderSize, stroke
                                    )
                                )
                            } else {
                                // Other rounded rects build a path, reusing the node's cached path
                                // object the same way the path-outline case does.
                                if (node.cache == null) {
                                    node.cache = BorderCache()
                                }
                                val cache = node.cache!!
                                var borderPath = cache.path
                                if (borderPath == null) {
                                    borderPath = DrawPaths.create()
                                    cache.path = borderPath
                                }
                                borderPath.reset()
                                DrawPath.addRoundRect(borderPath, roundRect)
                                if (!fillArea) {
                                    // Cut out the inner rounded rect to leave only the stroke ring
                                    val innerPath = DrawPaths.create()
                                    // The inner rect spans from strokeWidth to these values, and
                                    // each radius is shrunk by the stroke before the inner shape
                                    // is built.
                                    val innerWidth = roundRect.width() - strokeWidth
                                    val innerHeight = roundRect.height() - strokeWidth
                                    val topLeftRadius = CornerRadii.shrink(roundRect.topLeftRadius, strokeWidth)
                                    val topRightRadius = CornerRadii.shrink(roundRect.topRightRadius, strokeWidth)
                                    val bottomLeftRadius = CornerRadii.shrink(roundRect.bottomLeftRadius, strokeWidth)
                                    val bottomRightRadius = CornerRadii.shrink(roundRect.bottomRightRadius, strokeWidth)
                                    DrawPath.addRoundRect(
                                        innerPath,
                                        RoundRectShape(
                                            strokeWidth, strokeWidth, innerWidth, innerHeight,
                                            topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
                                        )
                                    )
                                    borderPath.op(borderPath, innerPath, 0)
                                }
                                // The resulting path, ring or full shape, is drawn with the node's
                                // brush.
                                drawResult = cacheScope.b(TaggedDraw(4, borderPath, brush))
                            }
                        }
                        is RectOutline -> {
                            val brush = node.brush
                            // A filled rect starts at zero with the full packed size; a stroked
                            // one starts at half a stroke and is one stroke smaller, so a 2 px
                            // stroke on 100x40 covers 1..99 by 1..39 and its outer edge reaches
                            // the bounds.
                            val offset = if (fillArea) 0L else topLeft
                            val size = if (fillArea) cacheScope.a.c() else borderSize
                            val style: DrawStyle = if (fillArea) {
                                FillStyle.instance
                            } else {
                                StrokeStyle(strokeWidth, 0, 0.0f, 0, 30)
                            }
                            drawResult = cacheScope.b(RectBorderDraw(brush, offset, size, style))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // A degenerate size or width falls back to this result and draws nothing from
                    // this branch.
                    drawResult = cacheScope.b(IndexedCallback(20))
                }
                return drawResult
            }
            8 -> {
                val node: androidx.compose.foundation.a = self as ClickablePressNode
                if (node.L) node.M.invoke()
                return Unit
            }
            9 -> {
                val cache = self as coil.disk.a
                cache.p = true
                return Unit
            }
            10 -> {
                val action = self as DeferredAction
                action.invoke()
                return Unit
            }
            11 -> {
                val constant = self as Expression.Constant
                val doc = p1 as MutableDocument
                return Expression.Constant.a(constant, doc)
            }
            12 -> {
                val actions = self as FavoriteServerActions
                val server = p1 as VpnServer
                return Unit
            }
            13 -> return FirebaseSessionsComponent.MainModule.Companion.d(
                self as SessionDataSerializer,
                p1 as CorruptionException
            )
            14 -> {
                val resolver = self as TypefaceResolver
                val request = p1 as FontRequest
                return resolver.resolve(
                    FontRequest(null, request.fontWeight, request.fontStyle, request.fontSynthesis, request.cacheKey)
                ).value
            }
            15 -> {
                val manager = self as PackageManager
                val packageName = p1 as String
                // Android's getApplicationIcon throws for an unknown package name; runCatching
                // turns that, or any other failure, into a null icon.
                return runCatching { manager.getApplicationIcon(packageName) }.getOrNull()
            }
            16 -> {
                // Returns the captured ad view unchanged, whatever the argument.
                return self as AdView
            }
            17 -> {
                val actions = self as HomeServerActions
                val server = p1 as VpnServer
                return Unit
            }
            18 -> {
                val owner = self as DisposableOwner
                return TaggedDisposable(owner, 8)
            }
            19 -> {
                val observerHost = self as DisposableObserverHost
                return TaggedDisposable(observerHost, 10)
            }
            20 -> {
                // Index of the item whose key equals the argument, or -1
                val itemProvider = (self as LazyItemsHolder).itemProvider.invoke() as LazyItems
                // The provider is read through itemProvider at each call, then searched linearly
                // with equals; the first match wins and an empty list returns -1.
                val count = itemProvider.itemCount
                var idx = 0
                while (idx < count) {
                    if (itemProvider.getKey(idx) == p1) return idx
                    idx++
                }
                return -1
            }
            21 -> {
                val state = self as androidx.compose.foundation.lazy.c
                // The incoming amount is negated before use, and the result is negated back on
                // return, so callers see the amount in their own sign.
                var delta = -(p1 as Float)
                var consumed = 0.0f
                // A negative delta needs state.d() and a positive one needs state.b(); zero passes
                // both, and a refused delta returns 0 with nothing changed.
                if ((!(delta < 0.0f) || state.d()) && (!(delta > 0.0f) || state.b())) {
                    // The h_2 accumulator must be within ±0.5 on entry, otherwise an
                    // IllegalStateException is raised.
                    if (!(Math.abs(state.h_2) <= 0.5f)) {
                        Checks.illegalState("entered drag with non-zero pending scroll")
                    }
                    state.d_2 = true
                    // Deltas add up in h_2, and work happens only once more than half a pixel is
                    // pending.
                    state.h_2 += delta
                    if (Math.abs(state.h_2) > 0.5f) {
                        val pending = state.h_2
                        // Whole pixels are taken by rounding: 10.3 pending gives 10, and -0.6
                        // gives -1.
                        val rounded = Math.round(pending)
                        var result: ScrollMeasureResult? =
                            (state.f.value as ScrollMeasureResult).copyWithDelta(rounded, !state.b)
                        if (result != null) {
                            val approachResult = state.c
                            // When state.c is present it must also accept the shift, otherwise the
                            // quick copy is dropped and the fallback path below is used.
                            if (approachResult != null) {
                                val shifted = approachResult.copyWithDelta(rounded, true)
                                if (shifted != null) {
                                    state.c = shifted
                                } else {
                                    result = null
                                }
                            }
                        }
                        // After the quick copy is applied, the amount taken from h_2 (pending
                        // minus what is left) is passed on with the new result.
                        if (result != null) {
                            state.g(result, state.b, true)
                            state.v.value = Unit
                            state.i(pending - state.h_2, result)
                        } else {
                            // Without a usable copy, a remeasure is requested when state.k exists,
                            // and the taken amount is passed on with state.h().
                            val remeasurement = state.k
                            if (remeasurement != null) {
                                (remeasurement as androidx.compose.ui.node.h).k()
                            }
                            state.i(pending - state.h_2, state.h())
                        }
                    }
                    // Whatever h_2 still holds beyond half a pixel is treated as not consumed:
                    // with 10.3 left, delta becomes 0 and h_2 is cleared for the next call.
                    if (!(Math.abs(state.h_2) <= 0.5f)) {
                        delta -= state.h_2
                        state.h_2 = 0.0f
                    }
                    consumed = delta
                }
                // Example: with an incoming -10.3 and h_2 ending at 0.3, delta stays 10.3 and
                // -10.3 is returned as consumed.
                return -consumed
            }
            22 -> {
                val registry = self as SaveableRegistry?
                return registry?.canBeSaved(p1) ?: true
            }
            23 -> {
                val viewModel = self as AuthViewModel
                val message = p1 as String
                val stateFlow: kotlinx.coroutines.flow.t = viewModel.uiState
                while (true) {
                    val value = stateFlow.value
                    val state = value as AuthUiState
                    // Reads the current state, copies it with the message and retries until
                    // stateFlow.i returns true for the value just read, so a change from elsewhere
                    // between read and write leads to another attempt.
                    if (stateFlow.i(
                            value,
                            AuthUiState.copyWith(
                                state, null, null, false, null, false, false, false, null, message, false,
                                false, null, null, false, null, false, 261119
                            )
                        )
                    ) break
                }
                return Unit
            }
            24 -> {
                val router = self as SplashRouter
                // The destination is stored before proceed runs.
                router.destination = p1 as SplashDestination
                router.proceed()
                return Unit
            }
            25 -> {
                val owner = self as androidx.compose.ui.node.i
                owner.a()
                return Unit
            }
            26 -> {
                val groups = self as `MatcherMatchResult$groups$1`
                return groups.b(p1 as Int)
            }
            27 -> {
                val viewModel = self as ProfileDetailsViewModel
                val message = p1 as String
                val stateFlow: kotlinx.coroutines.flow.t = viewModel.uiState
                while (true) {
                    val value = stateFlow.value
                    // Same retry loop as the auth branch, putting the message into a copy of the
                    // profile state.
                    if (stateFlow.i(
                            value,
                            ProfileUiState.copyWith(value as ProfileUiState, false, null, message, null, false, false, false, 123)
                        )
                    ) break
                }
                return Unit
            }
            28 -> {
                val mutex = self as kotlinx.coroutines.sync.a
                mutex.c(null)
                return Unit
            }
            else -> {
                // Creates a nav controller and restores its saved state from the bundle
                val context = self as Context
                // A null bundle means nothing was saved, so the controller comes back without
                // restored state.
                val bundle = p1 as Bundle?
                val navController = NavControllers.create(context)
                if (bundle != null) {
                    // The bundle's class loader is set to the app's loader so parcelled values
                    // inside it unpack with the app's classes.
                    bundle.classLoader = navController.context.classLoader
                }
                val controllerImpl = navController.impl
                val backStackStates = controllerImpl.backStackStates
                if (bundle != null) {
                    // The navigator state and back stack are only staged on the controller here,
                    // and each is left null when its key is absent.
                    controllerImpl.navigatorStateToRestore =
                        if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                            Bundles.requireBundle(bundle, "android-support-nav:controller:navigatorState")
                        } else {
                            null
                        }
                    controllerImpl.backStackToRestore =
                        if (bundle.containsKey("android-support-nav:controller:backStack")) {
                            Bundles.requireBundleList(bundle, "android-support-nav:controller:backStack").toTypedArray()
                        } else {
                            null
                        }
                    // Stored back-stack states are cleared before refilling, so old entries never
                    // mix with restored ones.
                    backStackStates.clear()
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")) {
                        if (bundle.containsKey("android-support-nav:controller:backStackIds")) {
                            // Destination ids and back-stack ids are paired by position; the id
                            // list must be at least as long as the destination id list, or
                            // indexing throws.
                            val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                                ?: MissingKeys.fail("android-support-nav:controller:backStackDestIds")
                            val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                                ?: MissingKeys.fail("android-support-nav:controller:backStackIds")
                            var index = 0
                            for (destId in destIds) {
                                // An empty id string is stored as null for that destination.
                                controllerImpl.backStackMap.put(destId, if (ids[index] != "") ids[index] else null)
                                index++
                            }
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: MissingKeys.fail("android-support-nav:controller:backStackStates")
                        // Each listed id is restored only when its own per-id key exists, and ids
                        // without one are skipped.
                        for (id in stateIds) {
                            if (Bundles.hasKey(bundle, "android-support-nav:controller:backStackStates:" + id)) {
                                val states = Bundles.requireBundleList(
                                    bundle,
                                    "android-support-nav:controller:backStackStates:" + id
                                )
                                // Entries are appended in the stored order, so the deque keeps the
                                // saved back-stack order.
                                val deque = ArrayDeque<BackStackEntryState>(states.size)
                                for (state in states) {
                                    deque.addLast(BackStackEntryState(state as Bundle))
                                }
                                backStackStates.put(id, deque)
                            }
                        }
                    }
                }
                if (bundle != null) {
                    // Reading the flag with both defaults tells a stored false from a missing key.
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // A missing key reads as false with one default and true with the other
                    val stored: Boolean? =
                        if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            handled
                        }
                    // A missing key and a stored false both end as false here, and only a stored
                    // true sets the flag.
                    navController.deepLinkHandled = stored ?: false
                }
                // The controller is returned whether or not any state was restored.
                return navController
            }
        }
    }
}
