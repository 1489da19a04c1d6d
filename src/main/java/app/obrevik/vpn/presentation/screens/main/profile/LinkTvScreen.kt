/*
 * Links a TV by a code, either read from a QR code through the camera or typed into a bottom
 * sheet. Both paths end in the same link lambda, which calls viewModel.linkTv and then onBack. One
 * remembered DecoratedBarcodeView is embedded with AndroidView and is started and stopped by a
 * lifecycle observer. The manual sheet keeps its text and error in a local LinkTvUiState.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.LinkTvUiState
import alnolia.LocalAppColors
import alnolia.PrimaryGradientButton
import alnolia.ProfileTypography
import alnolia.isTablet
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.profile.components.ManualCodeSheet
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.camera.CameraSettings

/**
 * link_tv_qr: scans the QR code the TV shows (a QR-only scanner, as the decompiled ScannerLambda
 * kind 0 builds it), or takes the code typed into ManualCodeSheet. The code goes to
 * DevicesViewModel.linkTv and the screen goes back to the devices, which show the outcome.
 */
@Composable
fun LinkTvScreen(onBack: () -> Boolean, viewModel: DevicesViewModel) {
    val context = LocalContext.current
    // Both use remember, so the sheet closes and its typed code is lost whenever the screen leaves
    // composition.
    var showManualSheet by remember { mutableStateOf(false) }
    var sheetUiState by remember { mutableStateOf(LinkTvUiState()) }
    // Resolved here because onLinkNow runs outside composition, where stringResource cannot be
    // called.
    val emptyCodeMessage = stringResource(R.string.can_t_detect_a_code)

    // Shared by the scanner and the sheet. linkTv gets the token before navigation starts, and the
    // Boolean that onBack returns is ignored.
    val link: (String) -> Unit = { token ->
        viewModel.linkTv(token)
        onBack()
    }

    // Remembered so recompositions reuse one view. AndroidView's factory hands back this same
    // instance.
    val scanner = remember {
        DecoratedBarcodeView(context).apply {
            decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
            cameraSettings.focusMode = CameraSettings.FocusMode.AUTO
            statusView.text = ""
            statusView.visibility = View.GONE
            // decodeSingle delivers only the first decoded result and then stops decoding, so one
            // scan calls link once. The raw QR text is used as the token.
            decodeSingle { result -> link(result.text) }
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Restarts if the scanner or the lifecycle owner changes. A newly added observer is brought up
    // to the current state, so on an already resumed screen ON_RESUME arrives at once and starts
    // the camera.
    DisposableEffect(scanner, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> scanner.resume()
                Lifecycle.Event.ON_PAUSE -> scanner.pause()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Pausing on dispose stops the camera when the screen leaves composition, even if no
            // ON_PAUSE came.
            scanner.pause()
        }
    }

    Scaffold(topBar = { ProfileBackTopBar(title = stringResource(R.string.link_to_tv), onBack = { onBack() }) }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.surfacePrimary)
                .padding(padding)
                .padding(horizontal = if (isTablet()) 32.dp else 16.dp, vertical = 16.dp),
        ) {
            Text(
                text = stringResource(R.string.link_tv_scan_desc),
                color = LocalAppColors.current.textSecondary,
                style = ProfileTypography.bodyMedium,
            )
            Spacer(Modifier.height(16.dp))
            // aspectRatio(1f) makes the preview a square as wide as the column, and the clip
            // rounds its corners to 8 dp.
            AndroidView(
                factory = { scanner },
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8.dp)),
            )
            // Takes all the height left over, pushing the manual-entry button to the bottom.
            Spacer(Modifier.weight(1f))
            PrimaryGradientButton(
                text = stringResource(R.string.enter_manually),
                onClick = { showManualSheet = true },
            )
        }
    }

    if (showManualSheet) {
        // skipPartiallyExpanded opens the sheet fully expanded. The state and scope exist only
        // while the sheet is shown.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = { showManualSheet = false },
            sheetState = sheetState,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            ManualCodeSheet(
                scope = scope,
                sheetState = sheetState,
                uiState = sheetUiState,
                onCodeChange = { sheetUiState = sheetUiState.copy(code = it, errorMessage = null) },
                onDismiss = { showManualSheet = false },
                onLinkNow = {
                    val code = sheetUiState.code.trim()
                    if (code.isEmpty()) {
                        // A code of only spaces trims to empty, shows this message and leaves the
                        // sheet open. " AB12 " would be linked as "AB12".
                        sheetUiState = sheetUiState.copy(errorMessage = emptyCodeMessage)
                    } else {
                        // The sheet is closed before link runs, and link also pops the screen.
                        showManualSheet = false
                        link(code)
                    }
                },
            )
        }
    }
}
