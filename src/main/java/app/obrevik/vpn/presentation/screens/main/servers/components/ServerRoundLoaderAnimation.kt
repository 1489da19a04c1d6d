/*
 * Shows a Lottie loader that first plays a short grow-in clip and then spins. A Lottie animatable
 * runs frames 0 to 18 once, then a saveable flag flips. That flag switches the progress mapping to
 * a repeating window and turns on a 2.4-second linear rotation from an infinite transition. Until
 * the flag is set, the rotation stays at zero.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

import app.obrevik.vpn.R

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition


@Composable
fun ServerRoundLoaderAnimation(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
) {
    // Returning before any remember call means that when visible turns true again, all remembered
    // state, including the grow-in flag, starts fresh.
    if (!visible) return

    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.server_round_loader),
    )

    val rotatingLoaderProgress = rememberLottieAnimatable()
    val shouldPlayGrowIn = rememberSaveable { mutableStateOf(false) }

    // Plays the grow-in frames once; the flag survives recreation so it is not replayed.
    LaunchedEffect(composition) {
        // The composition is null while the raw resource loads; because the effect is keyed on it,
        // it runs again once loading finishes.
        val readyComposition = composition ?: return@LaunchedEffect
        if (shouldPlayGrowIn.value) return@LaunchedEffect

        rotatingLoaderProgress.animate(
            composition = readyComposition,
            iterations = 1,
            clipSpec = LottieClipSpec.Frame(0, 18)
        )
        shouldPlayGrowIn.value = true
    }

    // Fraction of the whole composition that 60 frames span; a 120-frame composition gives 0.5.
    // Stays 0 until the composition loads.
    val framesPerCycle = composition?.durationFrames?.let { durationFrames ->
        60f / durationFrames
    } ?: 0f

    val transition = rememberInfiniteTransition(label = "loader_rotation")
    val loaderRotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2400,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotation"
    )

    // A lambda is passed so progress is read at draw time. A zero framesPerCycle falls back to raw
    // progress, which avoids a modulo by zero.
    val loaderProgress: Function0<Float> = remember(shouldPlayGrowIn, framesPerCycle, rotatingLoaderProgress) {
        {
            if (!shouldPlayGrowIn.value || framesPerCycle == 0f) {
                rotatingLoaderProgress.progress
            } else {
                // With framesPerCycle 0.5, a progress of 0.15 gives 0.15 % 0.5 / 0.5 = 0.3.
                rotatingLoaderProgress.progress % framesPerCycle / framesPerCycle
            }
        }
    }

    LottieAnimation(
        composition = composition,
        progress = loaderProgress,
        modifier = modifier.graphicsLayer {
            // Read inside the layer block, so rotation applies only after grow-in has finished;
            // before that the loader stays upright.
            rotationZ =
                if (shouldPlayGrowIn.value) loaderRotation
                else 0f
        }
    )
}
