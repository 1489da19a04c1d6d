/*
 * Shows the splash screen: plays the logo animation once on a gradient background while
 * SplashViewModel prepares data, then passes the resulting SplashState to onNavigateTo. Two
 * effects split the navigation decision: DataReady and NeedConsent are forwarded as soon as they
 * appear, while any other non-Idle state waits until the animation reaches its last frame.
 */
package app.obrevik.vpn.presentation.screens.splash

import alnolia.LocalColors
import alnolia.SplashState

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import app.obrevik.vpn.R

@Composable
fun AppSplashScreen(
    viewModel: SplashViewModel = viewModel(),
    onNavigateTo: (SplashState) -> Unit
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Load and play the Lottie animation once
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.melmeza_logo)
    )
    // At speed 1.5 a three-second animation ends after two seconds; with iterations = 1 progress
    // stops at 1f instead of looping.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = 1,
        speed = 1.5f
    )
    // The exact comparison relies on a single finished iteration leaving progress at 1f; it stays
    // false while the composition is still loading.
    val animationFinished = progress == 1f

    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.initIfNeeded(context)
    }

    // Animation finished + data ready → navigate
    LaunchedEffect(animationFinished, state) {
        // After the animation, any other non-Idle state navigates; DataReady and NeedConsent navigate below.
        if (animationFinished && state != SplashState.Idle &&
            state !is SplashState.DataReady && state !is SplashState.NeedConsent
        ) {
            onNavigateTo(state)
        }
    }

    // Navigate as soon as the data is ready
    LaunchedEffect(state) {
        // Restarts on every state change; because the effect above excludes these two states, they
        // reach onNavigateTo only from here.
        if (state is SplashState.DataReady || state is SplashState.NeedConsent) {
            onNavigateTo(state)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    0f to LocalColors.current.gradientStart,
                    0.21f to LocalColors.current.gradientEnd
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // Logo animation centered in the middle of the screen
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.size(200.dp)
        )
        Canvas(modifier = Modifier.size(1.dp)) {}
    }
}
