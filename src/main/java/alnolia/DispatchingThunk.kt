/*
 * Packs many small deferred actions into one Function0: the constructor stores a target and a
 * kind, and invoke switches on kind, casts the target to the type that branch expects, and then
 * reads from it, calls it, or builds a new object from it. Kinds 0 through 28 each have their own
 * branch, and any other kind falls to the last one. The kind must match the target's type, since
 * every branch casts before doing any work.
 */
package alnolia

import android.app.Activity
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material3.SnackbarResult
import androidx.lifecycle.Lifecycle

import app.obrevik.vpn.presentation.screens.auth.viewmodels.AuthViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.PurchasesViewModel
import app.obrevik.vpn.presentation.screens.main.settings.SettingsController

import com.google.accompanist.drawablepainter.DrawablePainter
import com.google.firebase.firestore.pipeline.DocumentsSource

import java.io.File

class DispatchingThunk(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * Branches that only act return Unit, so callers get Unit rather than null from them; kind 23
     * is the branch that can return null.
     */
    override fun invoke(): Any? {
        val obj = target

        when (kind) {
            0 -> {
                val source = obj as ValueSource
                return source.provide()
            }
            1 -> {
                val controller = obj as SettingsController
                controller.execute()
                return Unit
            }
            2 -> {
                // The nullable cast lets a null target through; finish is then skipped and Unit is
                // still returned.
                val activity = obj as Activity?
                activity?.finish()
                return Unit
            }
            3 -> {
                val animatable = obj as com.airbnb.lottie.compose.b
                // The value is read as a Number and converted to Float, so an Int value of 3 comes
                // back as 3.0f.
                return (animatable.value as Number).toFloat()
            }
            4 -> {
                val array = obj as Array<*>
                return array.iterator()
            }
            5 -> {
                val painter = obj as coil.compose.b
                return painter.w.value as ImageLoadState
            }
            6 -> {
                // Kinds 6 and 8 return the target itself, and the cast only checks its type.
                val event = obj as TextEvent
                return event
            }
            7 -> {
                val decoder = obj as coil.decode.a
                return coil.decode.a.a(decoder)
            }
            8 -> {
                val rect = obj as RectResult
                return rect
            }
            9 -> {
                val continuation = (obj as SnackbarDataHolder).continuation
                // Resuming only while active keeps a continuation that was already resumed or
                // cancelled from being resumed again; the resumed result is always
                // ActionPerformed.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(SnackbarResult.ActionPerformed))
                }
                return Unit
            }
            10 -> {
                val session = obj as OfferSession
                return session.current()
            }
            11 -> {
                val orientation = obj as Orientation
                return OrientedOffset(orientation, 0.0f)
            }
            12 -> {
                val sheetValue = obj as androidx.compose.material3.K
                return sheetValue.a()
            }
            13 -> {
                val handle = obj as CloseableHandle
                handle.close()
                return Unit
            }
            14 -> {
                val documents = obj as DocumentsSource
                return DocumentsSource.a(documents)
            }
            15 -> {
                val painter = obj as DrawablePainter
                return DrawablePainter.a(painter)
            }
            16 -> {
                val launcher = obj as ContentPickerLauncher
                launcher.launch("image/*", null)
                return Unit
            }
            17 -> {
                val viewModel = obj as ProfileViewModel
                viewModel.submit()
                return Unit
            }
            18 -> {
                val config = obj as DatabaseHelper
                val name = config.databaseName
                val helper: SQLiteOpenHelper
                // Only a named, persistent database gets an absolute path under noBackupFilesDir,
                // so the name app.db becomes noBackupFilesDir/app.db. A null name or a
                // non-persistent config passes databaseName through unchanged, and that value may
                // be null.
                if (name != null && config.persistent) {
                    val context = config.context
                    val noBackupFilesDir = context.noBackupFilesDir
                    val file = File(noBackupFilesDir, name)
                    helper = androidx.sqlite.db.framework.a(
                        config.context,
                        file.absolutePath,
                        RefHolder(18),
                        config.callback,
                        config.debug
                    )
                } else {
                    helper = androidx.sqlite.db.framework.a(
                        config.context,
                        config.databaseName,
                        RefHolder(18),
                        config.callback,
                        config.debug
                    )
                }
                // Write-ahead logging is set after construction from config.writeAheadLogging,
                // whichever of the two helpers was built.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLogging)
                return helper
            }
            19 -> {
                val cs = obj as CoroutineScope
                return androidx.compose.animation.core.f.h(cs.coroutineContext)
            }
            20 -> {
                val holder = obj as ViewHolderRef
                val systemService = (holder.view as View).context.getSystemService("input_method")
                // The service is looked up by the name input_method from the view's context; if
                // the lookup returns null, the non-null cast fails.
                return systemService as InputMethodManager
            }
            21 -> {
                val session = obj as TextFieldSession
                // The false flag creates the connection on the session's view as a non-full
                // editor.
                return BaseInputConnection(session.view, false)
            }
            22 -> {
                val uiState = (obj as AuthViewModel).uiState
                // Retry loop: it reads the current state, builds a copy with errorMessage set, and
                // repeats until uiState.i returns true for that old and new pair. Each retry
                // starts again from a fresh read of the value.
                do {
                    val value = uiState.value
                } while (!uiState.i(value, (value as AuthUiState).copy(errorMessage = "No purchases found to restore")))
                return Unit
            }
            23 -> {
                val scrollNode = obj as androidx.compose.foundation.h
                var result: Float? = null
                // Null is returned unless the first reading is strictly greater than the second,
                // so equal readings also give null.
                if (scrollNode.z.h() > scrollNode.A.h()) {
                    // Read for its snapshot-state side effect only.
                    scrollNode.M.value
                    val current = scrollNode.z.h()
                    result = (scrollNode.Q0() + current).toFloat()
                }
                return result
            }
            24 -> {
                val uiState = (obj as PurchasesViewModel).uiState
                // Same retry loop as kind 22, but here the current state is read as
                // ProfileUiState.
                do {
                    val value = uiState.value
                } while (!uiState.i(value, (value as ProfileUiState).copy(errorMessage = "No purchases found to restore")))
                return Unit
            }
            25 -> {
                val source = obj as EntrySource
                return EntryMapper.map(source.entry()) as MappedEntry
            }
            26 -> {
                val savedStateHandleScope = (obj as BackStackEntry).impl
                // Both guards run in this order before any view model is created: an entry whose
                // saved state is not yet attached fails first, and a destroyed lifecycle fails
                // second.
                if (!savedStateHandleScope.savedStateAttached) {
                    throw IllegalStateException(
                        "You cannot access the NavBackStackEntry's SavedStateHandle until it " +
                                "is added to the NavController's back stack (i.e., the Lifecycle " +
                                "of the NavBackStackEntry reaches the CREATED state)."
                    )
                }
                if (savedStateHandleScope.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException(
                        "You cannot access the NavBackStackEntry's SavedStateHandle after the " +
                                "NavBackStackEntry is destroyed."
                    )
                }
                // The view model is created from the entry and its defaultFactory and then fetched
                // by the SavedStateHolder2 class; only its handle is returned.
                val viewModel = ViewModelProviders.create(
                    savedStateHandleScope.entry,
                    savedStateHandleScope.defaultFactory.value as ViewModelFactory,
                    4
                )
                return (viewModel.get(SavedStateHolder2::class) as SavedStateHolder2).handle
            }
            27 -> {
                val action = obj as NavBackStackAction
                action.invoke()
                return Unit
            }
            28 -> {
                val uriPattern = obj as String
                return DeepLinkPattern(uriPattern)
            }
            else -> {
                val serializer = obj as UnitObjectSerializer
                // Builds a descriptor named kotlin.Unit of object kind with no type parameters,
                // and hands the serializer to DescriptorElementsBuilder.
                return SerialDescriptors.build(
                    "kotlin.Unit",
                    DescriptorKinds.objectKind,
                    emptyArray<SerialDescriptorType>(),
                    DescriptorElementsBuilder(serializer, 1)
                )
            }
        }
    }
}
