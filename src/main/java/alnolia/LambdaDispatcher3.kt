/*
 * Packs many unrelated one-argument callbacks into a single Function1 class. The constructor's
 * selector chooses which branch of invoke runs, captured and extra carry the two values that
 * branch closed over, and p1 is the call's argument. Each branch casts all three to the types it
 * expects, so a selector paired with values of the wrong types fails with ClassCastException at
 * call time. The branches cover failure cleanups, lazy list content, drawing, contact, mail and
 * subscription intents, lifecycle effects that return a disposer, snapshot observation and
 * navigation options. Most branches return Unit; a few return a string, a disposer or an entry the
 * caller has to keep.
 */
package alnolia

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.compose.foundation.gestures.Orientation
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.presentation.AppViewModel
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.MembershipViewModel
import com.lornenex.singbox.constant.Alert
import com.google.android.gms.ads.AdView
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.pipeline.Field
import com.google.firebase.firestore.pipeline.evaluation.EvaluationContext
import io.nekohasekai.sfa.aidl.IServiceCallback
import kotlin.jvm.internal.Ref

class LambdaDispatcher3(val selector: Int, val captured: Any?, val extra: Any?) : Function1<Any?, Any?> {
  /**
   * Any selector outside 0 to 28 falls to the final branch, which builds a disposer from the two
   * captured values.
   */
  override fun invoke(p1: Any?): Any? = when (selector) {
      // Runs with a Throwable that is cast but never read; the request is released from the
      // tracker, which must be a ResourceTrackerImpl or the cast throws.
      0 -> { val tracker = captured as ResourceTracker
  val request = extra as TrackedRequest
  val e = p1 as Throwable
  (tracker as ResourceTrackerImpl).release(request)
  Unit }
      1 -> { val state = captured as AppControlUiState
  val onToggle = extra as Function1<Any, Unit>
  val listScope = p1 as LazyItemsScope
  // The count, the content type lambda and the item lambda all read this same appsList, so they
  // stay in step with each other.
  val appsList = kotlin.collections.d.W(state.selectedApps)
  listScope.items(
      appsList.size,
      null,
      ItemContentTypeLambda(appsList, 1),
      androidx.compose.runtime.internal.a(802480018, AppListItemLambda(appsList, onToggle, 0), true)
  )
  Unit }
      2 -> { val viewModel = captured as AppViewModel
  val enabled = p1 as Boolean
  val context = extra as Context
  with(viewModel) {
      // Turning notifications on always stores the requested flag before push is enabled.
      if (enabled) {
          userPrefsRepository.storage.encode("notification_permission_requested", true)
          setPushNotificationsUseCase.setPushEnabled(true)
      } else {
          // The rationale is queried only on API 33 and above and only when the context is an
          // Activity; older APIs and any other context give false.
          val shouldDisable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              (context as? Activity)?.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS") ?: false
          } else false
          
          // Both branches disable push; when a rationale should be shown the requested flag is
          // left unwritten, otherwise it is stored as true first.
          if (shouldDisable) {
              setPushNotificationsUseCase.setPushEnabled(false)
          } else {
              userPrefsRepository.storage.encode("notification_permission_requested", true)
              setPushNotificationsUseCase.setPushEnabled(false)
          }
      }
  }
  Unit }
      3 -> { val node = captured as TransformNode
  val holder = extra as ScopeHolder
  val transformState = p1 as TransformState
  // Both references are null-checked and then cleared, so running this again finds nothing left to
  // act on.
  node.pendingRegistration?.remove()
  node.pendingRegistration = null
  holder.job?.P(Unit)
  holder.job = null
  Unit }
      4 -> { val path = captured as PathHolder
  val brush = extra as BrushSpec
  val drawScope = p1 as androidx.compose.ui.node.i
  drawScope.a()
  // This branch draws the PathHolder itself, while the next branch draws the path held inside an
  // OutlinePath.
  DrawHelpers.drawPath(drawScope, path, brush, 0.0f, null, 60)
  Unit }
      5 -> { val outline = captured as OutlinePath
  val style = extra as BrushSpec
  val drawScope = p1 as androidx.compose.ui.node.i
  drawScope.a()
  DrawHelpers.drawPath(drawScope, outline.path, style, 0.0f, null, 60)
  Unit }
      // The enum's ordinal is what gets sent, so reordering the Alert constants changes the number
      // the callback receives.
      6 -> { val alert = captured as Alert
  val msg = extra as String
  (p1 as IServiceCallback).onServiceAlert(alert.ordinal, msg)
  Unit }
      // The Throwable is not read; the bounds request is removed from the list in holder.value,
      // which must be a GrowableObjectList.
      7 -> { val holder = captured as ViewHolder
  val boundingBox = extra as BoundsRequest
  val e = p1 as Throwable
  (holder.value as GrowableObjectList).remove(boundingBox)
  Unit }
      8 -> { val contacts = captured as Array<String>
  val context = extra as Context
  val i = p1 as Int
  // An index inside contacts opens a WhatsApp chat with that trimmed number; any index at or past
  // the end, for example 2 with two contacts, opens mail instead.
  if (i < contacts.size) {
      val num = contacts[i].trim()
      val waIntent = Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=$num"))
      // The first of the two packages the package manager reports as installed wins;
      // NameNotFoundException counts as not installed.
      val pkg = listOf("com.whatsapp", "com.whatsapp.w4b").firstOrNull {
          try {
              context.packageManager.getPackageInfo(it, 0)
              true
          } catch (e: PackageManager.NameNotFoundException) { false }
      }
      val launchIntent = pkg?.let { p -> waIntent.apply { setPackage(p) } }
      
      // startActivity returns Unit, so run gives a non-null result only when the launch succeeds;
      // no installed package or an ActivityNotFoundException both give null and fall back to the
      // web link.
      if (launchIntent?.run { 
          try { context.startActivity(this) } catch (e: ActivityNotFoundException) { null } 
      } == null) {
          UiHelpers.openUrl(context, "https://api.whatsapp.com/send?phone=$num")
      }
  } else {
      // The address comes from a string resource, and a mailto intent is tried first.
      val email = context.getString(StringResources.gmail_id)
      try {
          val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
              data = Uri.parse("mailto:$email")
              putExtra(Intent.EXTRA_SUBJECT, "")
              putExtra(Intent.EXTRA_TEXT, "")
          }
          context.startActivity(emailIntent)
      } catch (e: ActivityNotFoundException) {
          // If nothing handles mailto, an ACTION_SEND chooser typed message/rfc822 is offered; any
          // failure there is printed and otherwise ignored.
          try {
              val mailChooser = Intent(Intent.ACTION_SEND).apply {
                  putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                  putExtra(Intent.EXTRA_SUBJECT, "")
                  putExtra(Intent.EXTRA_TEXT, "")
                  type = "message/rfc822"
              }
              context.startActivity(Intent.createChooser(mailChooser, "Send mail"))
          } catch (ex: Exception) { ex.printStackTrace() }
      }
  }
  Unit }
      9 -> { val info = captured as IndicationState
  val colors = extra as BrushSpec
  val drawScope = p1 as androidx.compose.ui.node.i
  drawScope.a()
  // The rectangle is drawn only while pressed or focused; both state values must hold Booleans or
  // the cast throws.
  if (info.pressedState.value as Boolean || info.focusedState.value as Boolean) {
      DrawHelpers.drawRect(drawScope, colors, 0L, 0L, 0.0f, null, 126)
  }
  Unit }
      10 -> { val memos = captured as List<Any>
  val itemsProvider = extra as Function0<Any>
  val listScope = p1 as LazyItemsScope
  listScope.items(
      memos.size,
      null,
      ItemContentTypeLambda(memos, 4),
      androidx.compose.runtime.internal.a(2039820996, ListItemLambda(memos, 2, memos, itemsProvider), true)
  )
  Unit }
      11 -> { val bringIntoView = captured as AnchoredDragCallback
  val overscrollEffect = extra as androidx.compose.foundation.gestures.g
  val viewportSize = (p1 as PackedVelocity).packed
  val overscrollSize = OffsetMath.times(viewportSize, 1.0f)
  // Vertical keeps the low 32 bits of overscrollSize and any other orientation keeps the high 32,
  // which are then read as a Float; if the high word holds 3.0f and the low word 5.0f, vertical
  // yields 5.0f.
  val orientation = overscrollEffect.g0
  val scrollAxisRange = androidx.compose.foundation.gestures.f.a
  // Picks the packed component along the drag orientation
  val ceiledAmount = Float.fromBits((if (orientation == Orientation.Vertical) overscrollSize and 0xFFFFFFFFL else overscrollSize shr 32).toInt())
  // The unpacked amount goes through edgeEffect.e, then the result is passed through j on the
  // owner and 0.0f through k.
  val edgeEffect = bringIntoView.state
  val scopeHolder = edgeEffect.n
  val distanceForAcceleration = edgeEffect.e(ceiledAmount)
  val state1 = scopeHolder.owner
  state1.j.i(distanceForAcceleration)
  state1.k.i(0.0f)
  Unit }
      12 -> { val next = captured as Step
  val builder = extra as OfferBuilder
  val command = p1 as Step
  // The step that is identical by reference to next is marked with " > ", and the others are
  // padded with three spaces so the lines align; the two text commands show only the text length,
  // never the text.
  val prefix = if (next === command) " > " else "   "
  (StringBuilder().append(prefix).append(when (command) {
      is ItemStep -> "CommitTextCommand(text.length=${command.annotatedText.text.length}, newCursorPosition=${command.newCursorPosition})"
      is SetComposingTextStep -> "SetComposingTextCommand(text.length=${command.annotatedText.text.length}, newCursorPosition=${command.newCursorPosition})"
      is SetComposingRegionStep -> command.toString()
      is DeleteSurroundingStep -> command.toString()
      is DeleteSurroundingCodePointsStep -> command.toString()
      is SetSelectionStep -> command.toString()
      is FinishComposingStep -> "FinishComposingTextCommand()"
      is DeleteAllStep -> "DeleteAllCommand()"
      else -> {
          // simpleName is null for anonymous classes, which is why the placeholder exists.
          val simpleName = command::class.simpleName
          "Unknown EditCommand: ${simpleName ?: "{anonymous EditCommand}"}"
      }
  })).toString() }
      13 -> { val context = captured as Context
  val state = extra as ConnectDialogState
  // A null Uri leaves the state untouched.
  val uri = p1 as Uri?
  uri?.let {
      try {
          // The read grant is made persistable before the Uri string is stored, so the stored
          // value stays usable across restarts; on SecurityException the state is not updated.
          context.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
          state.setValue(it.toString())
      } catch (e: SecurityException) {
          Log.e("EditProfileScreen", "Failed to take persistable URI permission", e)
      }
  }
  Unit }
      14 -> { val listState = captured as SectionsState
  val state = extra as ConnectDialogState
  val listScope = p1 as LazyItemsScope
  // This cast requires the branch to run only once sections are loaded; any other SectionsState
  // throws ClassCastException.
  val sections = (listState as SectionsLoaded).sections
  listScope.items(
      sections.size,
      null,
      ItemContentTypeLambda(sections, 5),
      androidx.compose.runtime.internal.a(2039820996, ListItemLambda(sections, 3, listState, state), true)
  )
  Unit }
      15 -> { val owner = captured as LifecycleHost
  val arg = extra as FavoriteViewModel
  p1 as EffectScope
  // The observer is registered right away, and the returned EffectDisposer carries the same owner
  // and observer.
  val observer = LifecycleEventHandler(arg, 0)
  owner.lifecycle.addObserver(observer)
  EffectDisposer(3, owner, observer) }
      16 -> Field.a(captured as Field, extra as EvaluationContext, p1 as MutableDocument)
      17 -> { val tracker = captured as ResourceTracker
  val state = extra as AnimationState
  val e = p1 as Throwable
  (tracker as ResourceTrackerImpl).release(state)
  Unit }
      18 -> { val dispatcher = captured as DispatcherMain
  val block = extra as ScheduledTask
  val e = p1 as Throwable
  // The scheduled block is taken off the dispatcher's handler; the Throwable is not read.
  dispatcher.handler.removeCallbacks(block)
  Unit }
      19 -> { val start = captured as Ref.IntRef
  val end = extra as Ref.IntRef
  val match = p1 as MatchResult
  // start keeps the first match's start, with -1 meaning not set yet, while end moves to one past
  // each match; matches at 2..4 and 9..10 leave start 2 and end 11. Each match returns an empty
  // string.
  if (start.element == -1) start.element = match.range.first
  end.element = match.range.last + 1
  "" }
      20 -> { val owner = captured as LifecycleHost
  val adView = extra as AdView
  p1 as EffectScope
  // Same pattern as the favorite branch, but the observer wraps the AdView and the returned
  // EffectCleanup receives it too.
  val observer = LifecycleEventHandler(adView, 1)
  owner.lifecycle.addObserver(observer)
  EffectCleanup(owner, 2, observer, adView) }
      21 -> { val animatable = captured as androidx.compose.animation.core.c
  val liveAnim = extra as AnimationEntry
  p1 as EffectScope
  animatable.a.b(liveAnim)
  animatable.b.setValue(true)
  EffectDisposer(5, animatable, liveAnim) }
      22 -> { val cLC = captured as SaveableStateEntry
  p1 as EffectScope
  cLC.activeKeys.i(extra)
  EffectDisposer(6, cLC, extra) }
      23 -> { val lc = captured as ScopeRegistry
  val shc = extra as ParentSaveableRegistry
  val sc = p1 as Map<*, *>
  // The entry is built from the registry, the restored map passed in as p1 and the parent
  // registry.
  SaveableStateEntry(lc, sc, shc) }
      24 -> { val newDrawables = captured as List<*>
  val buffer = extra as PlacementInput
  val injector = p1 as ComposeCallback2
  val source = PlacementHelpers.pairPlaceables(newDrawables, buffer.measured)
  // A null pairing places nothing, and a pair with no offset lambda is placed at packed offset 0L.
  if (source != null) {
      for (pair in source) {
          val item = (pair as Pair<*, *>).first as PlaceableItem
          val offset = pair.second as Function0<*>?
          ComposeCallback2.place(injector, item, if (offset != null) (offset.invoke() as PackedOffset).packed else 0L)
      }
  }
  Unit }
      25 -> { val viewModel = captured as MembershipViewModel
  val context = extra as Context
  val productId = p1 as Int
  // The subscription page is keyed by the SKU for this product id and by the app's own package
  // name.
  val url = Uri.Builder()
      .scheme("https")
      .authority("play.google.com")
      .path("store/account/subscriptions")
      .appendQueryParameter("sku", viewModel.getSkuIdByProductId(productId))
      .appendQueryParameter("package", context.packageName)
      .build()
  val intent = Intent(Intent.ACTION_VIEW, url)
  try {
      // If nothing handles the keyed link, the generic subscriptions page is opened instead.
      context.startActivity(intent)
  } catch (e: ActivityNotFoundException) {
      context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
  }
  Unit }
      26 -> { val observer = captured as SnapshotObserverScope
  val scope = extra as ObservedScope
  // This only appends; the same scope and value can be recorded more than once.
  observer.pendingEntries.add(ObservedEntry(scope, p1))
  Unit }
      27 -> { val signal = captured as Set<*>
  val observer = extra as SnapshotObserverScope
  // Only values in the changed set are looked up; a lookup gives either one ObservedScope or a
  // ScopeSet of several, and each scope found is queued as invalidated.
  if (signal.contains(p1)) {
      val localMap = observer.scopeMap
      val queue = observer.invalidatedScopes
      val found = localMap.lookup(p1)
      if (found != null) {
          if (found is ScopeSet) {
              val vals = found.b
              val keys = found.a
              // Each metadata word covers 8 slots; a byte below 0x80 marks an occupied slot
              val lastGroup = keys.size - 2
              if (lastGroup >= 0) {
                  for (i in 0..lastGroup) {
                      var bitmask = keys[i]
                      if ((((bitmask.inv() shl 7) and bitmask) and -9187201950435737472L) != -9187201950435737472L) {
                          // validbits is 8 for every group before lastGroup and 7 for lastGroup
                          // itself: at i = lastGroup, (0).inv() is -1, whose ushr 31 is 1. Groups
                          // that fail the mask test are skipped whole.
                          val validbits = 8 - (((i - lastGroup).inv()) ushr 31)
                          for (j in 0 until validbits) {
                              if ((bitmask and 0xFFL) < 128L) {
                                  // Slot j of group i maps to value index i * 8 + j, so group 2,
                                  // slot 3 reads vals[19].
                                  queue.add(vals[(i shl 3) + j] as ObservedScope)
                              }
                              bitmask = bitmask shr 8
                          }
                          // Only the last group has fewer than 8 slots, so this ends the scan
                          // after it.
                          if (validbits != 8) break
                      }
                  }
              }
          } else {
              queue.add(found as ObservedScope)
          }
      }
  }
  Unit }
      28 -> { val destination = captured as NavDestination
  val navController = (extra as NavControllerOwner).controller
  val graphArg = p1 as NavGraphBuilder
  val builder = NavAnimLambda(2)
  val animBuilder = AnimBuilder()
  // Both animations start at -1, so anything the builder leaves alone stays -1 in the options.
  animBuilder.enter = -1
  animBuilder.exit = -1
  builder.invoke(animBuilder)
  val args = graphArg.options
  args.enterAnim = animBuilder.enter
  args.exitAnim = animBuilder.exit
  // Pops up to the start destination unless the current destination's parent lies in the target's hierarchy
  if (destination is NavGraphNode) {
      NavDestination.stableFlag
      var parentFound = false
      for (parent in NavHierarchy.of(destination)) {
          // With no current destination the compared parent is null, nothing matches and the pop
          // still happens.
          if ((parent as NavDestination) == navController.currentDestination()?.parent) {
              parentFound = true
              break
          }
      }
      if (!parentFound) {
          NavGraphNode.stableFlag
          // The pop target is the start destination found from the whole graph; destinations that
          // are not NavGraphNode never reach this point.
          val id = UiHelpers.findStartDestination(navController.graph()).impl.id
          graphArg.popUpTo(id, NavAnimLambda(3))
      }
  }
  Unit }
      else -> { val stateHolder = captured as MutableStateHolder
  // Handles every selector not listed above by building a disposer from the state holder and the
  // navigation holder.
  val navController = extra as NavControllerHolder
  p1 as EffectScope
  EffectDisposer(7, stateHolder, navController) }
  }
}
