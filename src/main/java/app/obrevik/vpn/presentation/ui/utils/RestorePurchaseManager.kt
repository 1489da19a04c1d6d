/*
 * Wraps a restore-purchases flow around caller-supplied content, passing it a restore action and a
 * flag that is true while a restore is in progress. A billing manager is built once from the
 * stored SKU list plus two fixed IDs. It is connected while the composable is in composition and
 * disconnected when it leaves. Every billing callback increments a counter, and an effect watching
 * that counter clears the restoring flag. Success callbacks reach onRestoreSuccess only when
 * restoreGuard.markHandled() returns true.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.app.Activity
import alnolia.BillingManager
import alnolia.RestoreGuard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.obrevik.vpn.domain.model.StaticSkuIds
import com.melmeza.vpnsdk.MelmezaSDK

@Composable
fun RestorePurchaseManager(
    onRestoreSuccess: () -> Unit,
    onRestoreFailure: () -> Unit = {},
    onError: (String) -> Unit = {},
    content: @Composable (onRestore: () -> Unit, isRestoring: Boolean) -> Unit
) {
    // The cast throws if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    val restoreGuard = remember { RestoreGuard() }
    val isRestoringState = remember { mutableStateOf(false) }

    // Billing callbacks only bump this counter; the restoring flag is cleared here.
    val restoreDoneCount = remember { mutableIntStateOf(0) }
    // Each callback increment restarts this effect. The greater-than-zero check skips the first
    // composition, where the count is still 0.
    LaunchedEffect(restoreDoneCount.intValue) {
        if (restoreDoneCount.intValue > 0) {
            isRestoringState.value = false
        }
    }

    val skuIds = remember {
        // A CSV like " a, b,,c " yields ["a", "b", "c"]. An empty CSV yields an empty list,
        // because the single blank piece is filtered out.
        val storedCsv = MelmezaSDK.localStorage.skuIDs
        StaticSkuIds(
            storedCsv.split(",").map { it.trim() }.filter { it.isNotEmpty() },
            listOf("two_years", "life_time"),
        )
    }

    // Because this is remembered, the callbacks keep the lambdas from the first composition, so
    // later caller lambdas are not picked up. Both success paths go through the same guard.
    val billingManager = remember {
        BillingManager(
            activity,
            skuIds,
            {},
            { _ ->
                restoreDoneCount.intValue++
                if (restoreGuard.markHandled()) onRestoreSuccess()
            },
            { msg ->
                restoreDoneCount.intValue++
                onError(msg)
            },
            onRestoreSuccess = {
                restoreDoneCount.intValue++
                if (restoreGuard.markHandled()) onRestoreSuccess()
            },
            onRestoreNotFound = {
                restoreDoneCount.intValue++
                onRestoreFailure()
            }
        )
    }

    // Keyed on Unit, so the connection starts once on entry and ends on disposal.
    DisposableEffect(Unit) {
        billingManager.startConnection()
        onDispose { billingManager.endConnection() }
    }

    val handleAction: () -> Unit = remember(billingManager) {
        {
            // The flag is raised before the request, so the content shows the restoring state
            // until some callback bumps the counter.
            isRestoringState.value = true
            billingManager.restorePurchases()
        }
    }

    content(handleAction, isRestoringState.value)
}
