/*
 * Shows the agreement bottom sheet for the package selected in the paywall ui state and wires up
 * its two actions. The amount and product id come from that selection and become an empty string
 * and null when nothing is selected. Picking a method passes it, its default flag, the context,
 * view model, billing client and loading flag to handleSslAgreement. It also passes onDismiss as
 * the completion callback and a snackbar callback launched in the given scope. Dismissal goes
 * straight to the view model.
 */
package app.obrevik.vpn.presentation.screens.paywall

import android.content.Context

import alnolia.FM1

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.obrevik.vpn.presentation.screens.paywall.components.SslAgreementSheet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * isLoading is fixed at construction rather than re-read from the ui state, so a new instance is
 * needed to pass a changed flag.
 */
@OptIn(markerClass = [ExperimentalMaterial3Api::class])
class PaywallSslAgreementSheetContent(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val uiState: State<PaywallUiState>,
    private val context: Context,
    private val viewModel: PaywallViewModel,
    private val billingClient: FM1,
    private val isLoading: Boolean,
    private val onDismiss: () -> Unit,
    private val snackbarHostState: SnackbarHostState
) {
    @Composable
    operator fun invoke() {
        val planAmount = uiState.value.selectedPackage?.amount ?: ""
        val productId = uiState.value.selectedPackage?.productId
        // The snackbar host is captured but not part of the keys
        val onAddPaymentMethod = remember(uiState, context, viewModel, billingClient, isLoading, onDismiss, scope) {
            { method: String, isDefault: Boolean ->
                handleSslAgreement(
                    context = context,
                    viewModel = viewModel,
                    billingClient = billingClient,
                    uiState = uiState,
                    method = method,
                    isDefault = isDefault,
                    isLoading = isLoading,
                    onLoadingComplete = onDismiss,
                    showSnackbar = { msg: String -> scope.launch { showSnackbarMessage(snackbarHostState, msg) } }
                )
            }
        }
        val onSslAgreementDismissed = remember(viewModel) { viewModel::onSslAgreementDismissed }
        SslAgreementSheet(
            scope,
            sheetState,
            planAmount,
            productId,
            onAddPaymentMethod,
            onSslAgreementDismissed
        )
    }
}
