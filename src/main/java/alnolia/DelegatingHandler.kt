/*
 * Adapts one object to many callback and helper interfaces by keeping a single untyped `target`
 * and casting it, in each method, to whatever type that method needs: a continuation, a
 * FragmentManager, a ClashConnectionImpl listener, a Parcel, a diff holder, a drawing scope, a
 * view or an iterator. Which constructor runs decides what `target` holds, so an instance is
 * usable only for the methods whose cast matches it; any other call fails with a cast error. The
 * companion adds a one-time GhostView class lookup, shared static lookup flags, and a path-data
 * parser that uses a holder's FloatArray `target` as a growing scratch buffer of numbers.
 */
package alnolia

import android.content.Context
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.h
import androidx.compose.ui.unit.LayoutDirection
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentManager
import androidx.profileinstaller.ProfileInstallReceiver
import com.lornenex.singbox.utils.ClashConnectionImpl
import io.nekohasekai.libbox.CommandClientHandler
import io.nekohasekai.libbox.Connections
import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.OutboundGroupIterator
import io.nekohasekai.libbox.StatusMessage
import io.nekohasekai.libbox.StringIterator
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * The interfaces share no state except `target`, and none of the methods checks its type before
 * casting.
 */
class DelegatingHandler :
  CredentialCallback,
  ResultCallback,
  CommandClientHandler,
  PopupPositionCalculator,
  GhostViewHandle,
  ProfileDiagnostics,
  ActivityResultHandler,
  ChildListSource,
  StringIterator,
  ResponseAdapter {

  /**
   * Mutable on purpose: parsePathData swaps in a larger FloatArray here when the parse buffer
   * fills, and later reads take the new array from this field.
   */
  @JvmField
  var target: Any?

  override fun onCredentialError(error: Any?) {
    // Any error that is not a GetCredentialException throws ClassCastException before the
    // continuation is touched.
    val e = error as GetCredentialException
    val continuation = target as Continuation2<Any?>
    // The result is delivered only while the continuation reports itself active, so a wait that
    // was cancelled or already resumed gets nothing more.
    if (continuation.isActive) {
      continuation.resumeWith(Result.failure(e))
    }
  }

  override fun onViewDetached(parent: ViewGroup?, child: View?) {}

  override fun onResult(result: Any?) {
    val response = result as CredentialResult
    val continuation = target as Continuation2<Any?>
    if (continuation.isActive) {
      continuation.resumeWith(Result.success(response))
    }
  }

  /**
   * Matches an activity result to the oldest outstanding launch record and forwards the request
   * code, result code and data to the owning fragment's onActivityResult.
   */
  override fun dispatchActivityResult(result: Any?) {
    val activityResult = result as ActivityOutcome
    with(target as FragmentManager) {
      // An empty queue gives null; the result is logged and dropped.
      val pendingResult = E.pollFirst() as PendingResult?
      if (pendingResult == null) {
        Log.w("FragmentManager", "No Activities were started for result for ${this@DelegatingHandler}")
        return
      }

      val who = pendingResult.who
      val requestCode = pendingResult.requestCode
      // A null lookup result is logged and the result dropped; the record was already polled, so
      // it is not retried.
      val fragment = c.c(who)
      if (fragment == null) {
        Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
        return
      }
      fragment.onActivityResult(
        requestCode,
        activityResult.resultCode,
        activityResult.data,
      )
    }
  }

  override fun clearLogs() {
  }

  override fun connected() = (target as ClashConnectionImpl).mainListener.connected()

  override fun onProfileCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  /**
   * The message text is ignored; only the disconnect itself reaches the listener.
   */
  override fun disconnected(message: String?) = (target as ClashConnectionImpl).mainListener.disconnected()

  /**
   * Turns an install result code into its name for logging, then stores the code on the receiver
   * in `target`.
   */
  override fun onInstallResult(resultCode: Int, errorCode: Any?) {
    val resultCodeMsg = when (resultCode) {
      1 -> "RESULT_INSTALL_SUCCESS"
      2 -> "RESULT_ALREADY_INSTALLED"
      3 -> "RESULT_UNSUPPORTED_ART_VERSION"
      4 -> "RESULT_NOT_WRITABLE"
      5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      7 -> "RESULT_IO_EXCEPTION"
      8 -> "RESULT_PARSE_EXCEPTION"
      10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      // Code 9 and any unlisted code log an empty message.
      11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }

    // Codes 6, 7 and 8 log at error level with errorCode cast to Throwable, so it must be a
    // Throwable or null; all others log at debug level.
    when (resultCode) {
      6,
      7,
      8,
      -> Log.e("ProfileInstaller", resultCodeMsg, errorCode as Throwable?)

      else -> Log.d("ProfileInstaller", resultCodeMsg)
    }

    (target as ProfileInstallReceiver).setResultCode(resultCode)
  }

  /**
   * Each packed Long holds width or x in its high 32 bits and height or y in its low 32 bits, and
   * the result uses the same layout.
   */
  override fun calculatePopupPosition(
    anchorBounds: AnchorBounds,
    windowSize: Long,
    layoutDirection: LayoutDirection,
    popupContentSize: Long,
  ): Long {
    // The offset comes from calling the function in `target` on every layout, so a changed offset
    // takes effect on the next call.
    val anchorRectPx = (target as Function0<*>).invoke() as AnchorOffset
    val horizontal = anchorRectPx.packedValue shr 32
    val vertical = anchorRectPx.packedValue and 0xffffffffL

    // Example: offset packed with 20 high and 8 low, anchor left 100 and top 50, gives x 120 and y
    // 58 before clamping.
    var x: Int = anchorBounds.left + horizontal.toInt()

    val windowWidth = windowSize shr 32
    val windowHeight = windowSize and 0xffffffffL
    val popupWidth = popupContentSize shr 32
    val popupHeight = popupContentSize and 0xffffffffL

    // Only the horizontal clamp depends on layout direction; the vertical clamp always passes
    // true.
    x = ComposeUtils.clampOffset(
      x,
      popupWidth.toInt(),
      windowWidth.toInt(),
      layoutDirection == LayoutDirection.Ltr,
    )
    var y = anchorBounds.top + vertical.toInt()
    y = ComposeUtils.clampOffset(
      y,
      popupHeight.toInt(),
      windowHeight.toInt(),
      true,
    )

    // x in the high 32 bits, y in the low 32 bits
    return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
  }

  /**
   * Returns true even when the window has no callback and nothing is notified.
   */
  override fun openMenu(menu: OptionsMenu): Boolean {
    (target as CompatDelegate)
      .window.callback
      ?.onMenuOpened(
        108,
        menu,
      )
    return true
  }

  override fun onCloseMenu(menu: OptionsMenu, allMenusAreClosing: Boolean) {
    (target as CompatDelegate).closeActionMenu(menu)
  }

  /**
   * Reads children[0] without a size check, so the list must be non-empty; when that first child
   * is shown, iteration starts at index 1.
   */
  override fun createSnapshotIterator(): SnapshotIterator {
    val children = target as ArrayList<LayoutOrMeasurable>
    if (children[0].isShown()) {
      return ShownSnapshotIterator(children, 1)
    }
    return ListSnapshotIterator(children)
  }

  override fun asList(): List<LayoutOrMeasurable> = target as ArrayList<LayoutOrMeasurable>

  override fun writeConnections(connections: Connections?) {}

  override fun hasNext(): Boolean = (target as Iterator<String>).hasNext()

  /**
   * True only for a one-element list whose sole child is shown.
   */
  override fun isSingleItem(): Boolean {
    val children = target as ArrayList<LayoutOrMeasurable>
    return children.size == 1 && children[0].isShown()
  }

  override fun len(): Int = 0

  /**
   * Drains modeList into a list in iteration order before handing it and currentMode to the
   * listener.
   */
  override fun initializeClashMode(
    modeList: StringIterator,
    currentMode: String,
  ) = (target as ClashConnectionImpl)
    .mainListener
    .initializeClashMode(
      buildList {
        while (true) {
          if (modeList.hasNext()) {
            add(modeList.next())
          } else {
            break
          }
        }
      },
      currentMode,
    )

  /**
   * A null iterator is ignored; otherwise every remaining line is collected in order and passed on
   * as one list.
   */
  override fun writeLogs(message: StringIterator?) {
    if (message == null) return
    (target as ClashConnectionImpl).mainListener.writeLogs(
      buildList {
        while (true) {
          if (message.hasNext()) {
            add(message.next())
          } else {
            break
          }
        }
      },
    )
  }

  fun writeByte2(byte: Byte) = (target as Parcel).writeByte(byte)

  override fun next(): String = (target as Iterator<String>).next()

  /**
   * Two null items count as the same, one null item as different; only when both are present does
   * the differ's item callback decide.
   */
  fun areItemsSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = (target as DiffLists).oldItems.get(oldItemPosition)
    val newItem = (target as DiffLists).newItems.get(newItemPosition)
    if (oldItem == null || newItem == null) {
      return oldItem == null && newItem == null
    }
    return ((target as DiffLists).differ as ListDiffer)
      .config
      .diffCallback
      .let { it as ItemDiffCallback }
      .areItemsTheSame(oldItem, newItem)
  }

  override fun updateClashMode(newMode: String) = (target as ClashConnectionImpl).mainListener.updateClashMode(newMode)

  /**
   * When the tracker already reports load state 1, a fixed true holder is returned and no callback
   * is registered.
   */
  fun createBooleanState(): ValueHolder {
    val parent = LoadTracker.get()
    return when {
      parent.loadState() == 1 -> ConstantValueHolder(true)

      else -> {
        val state = h.f(false)
        // The callback receives both the new false state and this handler.
        parent.registerCallback(LoadStateCallback(state, this))

        state
      }
    }
  }

  fun writeFloat2(float: Float) = (target as Parcel).writeFloat(float)

  /**
   * Writes one kind byte: 0 for type 0, 1 for type 1 shl 32, 2 for type 2 shl 32, and 0 for any
   * other type; a float value follows only when the type is not 0.
   */
  fun writeTextUnit(value: Long) {
    val type = TextUnitBits.typeOf(value)
    val isZeroType = TextUnitTypes.matches(type, 0L)
    var kind = 0
    if (!isZeroType) {
      if (TextUnitTypes.matches(type, 4294967296L)) {
        kind = 1
      } else if (TextUnitTypes.matches(type, 8589934592L)) {
        kind = 2
      }
    }
    writeByte2(kind.toByte())
    // The type is read again here, so a reader must expect the float after kind 0 whenever the
    // type was nonzero but unmatched.
    if (!TextUnitTypes.matches(TextUnitBits.typeOf(value), 0L)) {
      writeFloat2(TextUnitBits.valueOf(value))
    }
  }

  // Low six bits of 16 or more are stored decremented by one.
  fun writeAdjustedLong(adjusted: Long) {
    // Example: 0x154 has low bits 0x14 (20), so 0x140 or 19 gives 0x153; 0x145 has low bits 5 and
    // is written as is.
    val lowBits = 0x3fL and adjusted
    (target as Parcel).writeLong(
      when {
        lowBits.toULong() >= 16uL -> (adjusted and 0x3fL.inv()) or (lowBits - 1L)
        else -> adjusted
      },
    )
  }

  override fun responseType(): Type = target as Type

  override fun setVisibility(visibility: Int) = (target as View).setVisibility(visibility)

  override fun writeStatus(message: StatusMessage) = (target as ClashConnectionImpl)
    .mainListener
    .writeStatus(message)

  /**
   * Returns the CallFuture at once; the call runs asynchronously and its callback is handed that
   * same future, together with the value 12.
   */
  override fun subscribeCancellable(call: PendingCall): Any {
    val disposable = CallFuture(call)
    call.enqueue(
      CallFutureCallback(
        disposable,
        12,
      ),
    )
    return disposable
  }

  /**
   * Shrinks the scope's size by the horizontal and vertical insets and shifts the canvas by left
   * and top. Example: size 100 x 80 with insets 10, 5, 10, 5 becomes 80 x 70.
   */
  fun inset(left: Float, top: Float, right: Float, bottom: Float) {
    val scope = target as DrawingScope
    val canvas = scope.canvas()
    // The size Long stores raw float bits, width high and height low, so it is decoded with
    // Float.fromBits and not as integers.
    val width = Float.fromBits((scope.size() shr 32).toInt()) - (right + left)
    val height = Float.fromBits((scope.size() and 0xffffffffL).toInt()) - (bottom + top)
    val newSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
    // A negative width or height, such as insets larger than the size, goes to ComposeChecks.fail
    // before setSize.
    if (!(Float.fromBits((newSize shr 32).toInt()) >= 0.0f && Float.fromBits((newSize and 0xffffffffL).toInt()) >= 0.0f)) {
      ComposeChecks.fail("Width and height must be greater than or equal to zero")
    }
    scope.setSize(newSize)
    canvas.translate(left, top)
  }

  /**
   * The scale is applied between a translation to the focal point and one back, both read as raw
   * float bits with x in the high half.
   */
  fun scaleAround(focalPoint: Long, scale: Float) {
    val matrix = (target as DrawingScope).canvas()
    val pivotX = Float.fromBits((focalPoint shr 32).toInt())
    val pivotY = Float.fromBits((focalPoint and 0xffffffffL).toInt())

    matrix.translate(pivotX, pivotY)
    matrix.scale(scale)
    matrix.translate(-pivotX, -pivotY)
  }

  /**
   * A null iterator is ignored; otherwise every group is collected before one listener call.
   */
  override fun writeGroups(iterator: OutboundGroupIterator?) {
    if (iterator == null) {
      return
    }
    val groupData = buildList<OutboundGroup> {
      while (iterator.hasNext()) {
        add(iterator.next())
      }
    }
    (target as ClashConnectionImpl).mainListener.writeGroups(groupData)
  }

  /**
   * Two null items have equal contents; exactly one null item throws AssertionError.
   */
  fun areContentsSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = (target as DiffLists).oldItems.get(oldItemPosition)
    val newItem = (target as DiffLists).newItems.get(newItemPosition)

    if (oldItem != null && newItem != null) {
      return ((target as DiffLists).differ as ListDiffer)
        .config
        .diffCallback
        .let { it as ItemDiffCallback }
        .areContentsTheSame(oldItem, newItem)
    }
    if (oldItem == null && newItem == null) {
      return true
    }
    throw AssertionError()
  }

  /**
   * Either item being null throws AssertionError; otherwise the differ's callback gives the
   * payload, which may be null.
   */
  fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    val oldItem = (target as DiffLists).oldItems.get(oldItemPosition)
    val newItem = (target as DiffLists).newItems.get(newItemPosition)
    if (oldItem == null || newItem == null) {
      throw AssertionError()
    }
    return ((target as DiffLists).differ as ListDiffer)
      .config
      .diffCallback
      .let { it as ItemDiffCallback }
      .getChangePayload(oldItem, newItem)
  }

  /**
   * Uses the same translate, transform and translate-back bracketing as scaleAround, with the
   * rotation taking both degrees and direction.
   */
  fun rotateAround(degrees: Float, direction: Float, focalPoint: Long) {
    val matrix = (target as DrawingScope).canvas()
    val pivotX = Float.fromBits((focalPoint shr 32).toInt())
    val pivotY = Float.fromBits((focalPoint and 0xffffffffL).toInt())

    matrix.translate(pivotX, pivotY)
    matrix.rotate(degrees, direction)
    matrix.translate(-pivotX, -pivotY)
  }

  fun translateBy(x: Float, y: Float) = (target as DrawingScope).canvas().translate(x, y)

  companion object {
    // Each cached value has a matching LookupDone flag, so a failed lookup, which leaves the value
    // null, is not repeated.
    @JvmField
    var ghostViewClass: Class<*>? = null

    @JvmField
    var ghostViewLookupDone = false

    @JvmField
    var ghostViewRemoveMethod: Method? = null

    @JvmField
    var ghostViewRemoveLookupDone = false

    @JvmField
    var ghostViewAddMethod: Method? = null

    @JvmField
    var ghostViewAddLookupDone = false

    @JvmField
    val INSTANCE = DelegatingHandler()

    // On failure the flag is still set, so the class stays null and no retry happens.
    @JvmStatic
    fun ensureGhostViewClass() {
      if (!ghostViewLookupDone) {
        try {
          ghostViewClass = Class.forName("android.view.GhostView")
        } catch (cnfe: ClassNotFoundException) {
          Log.i("GhostViewApi21", "Failed to retrieve GhostView class", cnfe)
        }
        ghostViewLookupDone = true
      }
    }

    // Turns path text into a list of command nodes. holder.target must be a FloatArray of at least
    // one slot; it holds each command's numbers and is replaced whenever it grows.
    @JvmStatic
    fun parsePathData(
      holder: DelegatingHandler,
      str: String,
    ): ArrayList<Any> {
      val arrayList = ArrayList<Any>()
      var end = str.length
      var pointer = 0
      // Leading and trailing characters at or below space are trimmed before parsing.
      while (pointer < end && str[pointer] <= ' ') {
        pointer++
      }
      while (end > pointer && str[end - 1] <= ' ') {
        end--
      }
      var count = 0
      while (pointer < end) {
        var next: Int
        var lastChar: Char
        // Skip ahead to the next command letter; 'e' belongs to an exponent.
        while (true) {
          next = pointer + 1
          lastChar = str[pointer]
          val lower = lastChar.code or 0x20
          // Or-ing with 0x20 folds case, and the product is zero or below only between 'a' and
          // 'z'. Example: '3' gives 0x33, outside that range, so scanning continues.
          if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
            break
          }
          if (next >= end) {
            // Text with no further letter ends the loop with a NUL marker, and the pointer moves
            // to the end.
            lastChar = '\u0000'
            break
          }
          pointer = next
        }
        if (lastChar != '\u0000') {
          val lower = lastChar.code or 0x20
          // A close command takes no numbers, so no values are read for it.
          if (lower != 'z'.code) {
            while (next < end && str[next] <= ' ') {
              next++
            }
            val isArc = lower == 'a'.code
            // The count restarts for every command, so each command's numbers begin at store[0].
            count = 0
            var value: Float
            do {
              // Arc flags are single digits and may be written without separators.
              val packed = if (isArc && 3 <= count && count < 5) {
                FloatScanner.nextFloat(next, minOf(next + 1, end), str)
              } else {
                FloatScanner.nextFloat(next, end, str)
              }
              // FloatScanner packs the resume index into the high half and the float bits into the
              // low half; NaN means no number was read and ends this command's values.
              next = (packed ushr 32).toInt()
              value = Float.fromBits((packed and 0xffffffffL).toInt())
              if (!value.isNaN()) {
                val store = holder.target as FloatArray
                val newCount = count + 1
                store[count] = value
                // When the buffer fills, it doubles and copies. Example: size 4 after the fourth
                // value becomes size 8, so store[count] is valid on the next pass.
                if (newCount >= store.size) {
                  val grown = FloatArray(newCount * 2)
                  holder.target = grown
                  System.arraycopy(store, 0, grown, 0, store.size)
                }
                count = newCount
              }
              while (next < end && (str[next] <= ' ' || str[next] == ',')) {
                next++
              }
            } while (next < end && !value.isNaN())
          }
          // Numbers are consumed in fixed groups and an incomplete trailing group is dropped.
          // Example: 'L' with 5 numbers gives two LineNodes and ignores the fifth.
          val store = holder.target as FloatArray
          when (lastChar) {
            'A' -> {
              for (i in 0..count - 7 step 7) {
                arrayList.add(
                  ArcNode(
                    store[i],
                    store[i + 1],
                    store[i + 2],
                    java.lang.Float.compare(store[i + 3], 0.0f) != 0,
                    java.lang.Float.compare(store[i + 4], 0.0f) != 0,
                    store[i + 5],
                    store[i + 6],
                  ),
                )
              }
            }
            'C' -> {
              for (i7 in 0..count - 6 step 6) {
                arrayList.add(
                  CubicNode(
                    store[i7],
                    store[i7 + 1],
                    store[i7 + 2],
                    store[i7 + 3],
                    store[i7 + 4],
                    store[i7 + 5],
                  ),
                )
              }
            }
            'H' -> {
              for (i3 in 0..count - 1) {
                arrayList.add(HorizontalNode(store[i3]))
              }
            }
            'L' -> {
              for (i2 in 0..count - 2 step 2) {
                arrayList.add(LineNode(store[i2], store[i2 + 1]))
              }
            }
            'M' -> {
              // The first pair starts a move and any later pairs become line nodes. Example: M 1 2
              // 3 4 gives MoveNode(1, 2) then LineNode(3, 4).
              val last = count - 2
              if (last >= 0) {
                arrayList.add(MoveNode(store[0], store[1]))
                for (i1 in 2..last step 2) {
                  arrayList.add(LineNode(store[i1], store[i1 + 1]))
                }
              }
            }
            'Q' -> {
              for (i5 in 0..count - 4 step 4) {
                arrayList.add(QuadNode(store[i5], store[i5 + 1], store[i5 + 2], store[i5 + 3]))
              }
            }
            'S' -> {
              for (i8 in 0..count - 4 step 4) {
                arrayList.add(SmoothCubicNode(store[i8], store[i8 + 1], store[i8 + 2], store[i8 + 3]))
              }
            }
            'T' -> {
              for (i6 in 0..count - 2 step 2) {
                arrayList.add(SmoothQuadNode(store[i6], store[i6 + 1]))
              }
            }
            'V' -> {
              for (i4 in 0..count - 1) {
                arrayList.add(VerticalNode(store[i4]))
              }
            }
            'Z', 'z' -> {
              arrayList.add(CloseNode.INSTANCE)
            }
            'a' -> {
              for (dx5 in 0..count - 7 step 7) {
                arrayList.add(
                  RelativeArcNode(
                    store[dx5],
                    store[dx5 + 1],
                    store[dx5 + 2],
                    java.lang.Float.compare(store[dx5 + 3], 0.0f) != 0,
                    java.lang.Float.compare(store[dx5 + 4], 0.0f) != 0,
                    store[dx5 + 5],
                    store[dx5 + 6],
                  ),
                )
              }
            }
            'c' -> {
              for (dx3 in 0..count - 6 step 6) {
                arrayList.add(
                  RelativeCubicNode(
                    store[dx3],
                    store[dx3 + 1],
                    store[dx3 + 2],
                    store[dx3 + 3],
                    store[dx3 + 4],
                    store[dx3 + 5],
                  ),
                )
              }
            }
            'h' -> {
              for (yy in 0..count - 1) {
                arrayList.add(RelativeHorizontalNode(store[yy]))
              }
            }
            'l' -> {
              for (xx in 0..count - 2 step 2) {
                arrayList.add(RelativeLineNode(store[xx], store[xx + 1]))
              }
            }
            'm' -> {
              val last = count - 2
              if (last >= 0) {
                arrayList.add(RelativeMoveNode(store[0], store[1]))
                for (iii in 2..last step 2) {
                  arrayList.add(RelativeLineNode(store[iii], store[iii + 1]))
                }
              }
            }
            'q' -> {
              for (dx1 in 0..count - 4 step 4) {
                arrayList.add(RelativeQuadNode(store[dx1], store[dx1 + 1], store[dx1 + 2], store[dx1 + 3]))
              }
            }
            's' -> {
              for (dx4 in 0..count - 4 step 4) {
                arrayList.add(RelativeSmoothCubicNode(store[dx4], store[dx4 + 1], store[dx4 + 2], store[dx4 + 3]))
              }
            }
            't' -> {
              for (dx2 in 0..count - 2 step 2) {
                arrayList.add(RelativeSmoothQuadNode(store[dx2], store[dx2 + 1]))
              }
            }
            'v' -> {
              for (dy in 0..count - 1) {
                arrayList.add(RelativeVerticalNode(store[dy]))
              }
            }
            else -> throw IllegalArgumentException("Unknown command for: " + lastChar)
          }
          pointer = next
        } else {
          pointer = next
        }
      }
      return arrayList
    }

    // Type 22 gives an empty HashSet; every other value opens a private SharedPreferences file
    // through the application context.
    private fun createTarget(type: Int): Any? = when (type) {
      22 -> HashSet<Any?>()

      else -> ApplicationContextProvider.get()
        .getSharedPreferences(
          "com.facebook.AuthenticationTokenManager.SharedPreferences",
          Context.MODE_PRIVATE,
        )
    }
  }

  constructor(_target: Any?) {
    this.target = _target
  }

  constructor(type: Int) : this(
    createTarget(type)
  )

  /**
   * Wraps an iterator so hasNext and next can serve the StringIterator interface.
   */
  constructor(iterator: Iterator<*>) : this(iterator as Any?)

  /**
   * Leaves `target` null, as INSTANCE does; only methods that never read `target`, such as the
   * logging and no-op ones, work on such an instance.
   */
  constructor() : this(null)
}
