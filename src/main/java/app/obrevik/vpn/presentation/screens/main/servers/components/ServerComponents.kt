/*
 * Builds the Compose widgets for the server list screen: a horizontally scrolling row of category
 * chips, a top bar that switches between a title and a search field, and a spinning Lottie loader.
 * None of them holds list data. Values come in as parameters and taps go out through callbacks, so
 * the caller owns the selection and search state and must pass changes back in. The chip row and
 * the top bar change their padding with isTablet(). The loader keeps its last drawn progress in
 * saveable state and resumes from it when restarted.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

import alnolia.LocalAppColors
import alnolia.R
import alnolia.isTablet
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.launch

/**
 * The object holds no state of its own; it only groups the composables so callers reach them as
 * ServerComponents members.
 */
object ServerComponents {

    /**
     * Draws one FilterChip per category and marks the chip whose position equals selectedIndex. A
     * tap reports the position, not the label, so a chip only becomes selected once the caller
     * passes the new index back in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ServerCategorizedList(
        categories: List<String>,
        selectedIndex: Int,
        modifier: Modifier = Modifier,
        onCategorySelected: (Int) -> Unit
    ) {
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        val isTablet = isTablet()
        // Keep the selected category scrolled into view
        LaunchedEffect(selectedIndex) {
            coroutineScope.launch {
                // The effect restarts on each change of selectedIndex. The range check skips the
                // scroll for an empty list or an index like -1 or one past the end, so a stale
                // index cannot scroll.
                if (selectedIndex in categories.indices) {
                    listState.animateScrollToItem(selectedIndex)
                }
            }
        }
        // The same inset applies at both ends: 32 dp on tablets and 16 dp otherwise, plus 8 dp
        // below the chips. Chips are spaced 8 dp apart.
        val horizontalPadding = if (isTablet) 32.dp else 16.dp
        LazyRow(
            modifier = modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(start = horizontalPadding, end = horizontalPadding, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            itemsIndexed(categories) { index, category ->
                FilterChip(
                    selected = index == selectedIndex,
                    onClick = { onCategorySelected(index) },
                    label = { Text(text = category) }
                )
            }
        }
    }

    /**
     * In search mode the title slot becomes a single-line text field and the action becomes a
     * close button calling onSearchCancel. Otherwise the bar shows headerText and a search button
     * calling onSearchToggle. Flipping isSearchMode is left to the caller.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ServerListTopBar(
        isSearchMode: Boolean,
        searchText: String,
        onSearchTextChange: (String) -> Unit,
        onSearchToggle: () -> Unit,
        onSearchCancel: () -> Unit,
        onNavigateBack: () -> Unit,
        showDivider: Boolean = false,
        headerText: String
    ) {
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        // In right-to-left layouts the back button shows a forward arrow, so it still points
        // toward the leading edge.
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        // Keyed on isSearchMode, this runs each time the mode flips, but focus is requested only
        // when entering search mode. By then the text field carrying focusRequester has been
        // composed.
        LaunchedEffect(isSearchMode) {
            if (isSearchMode) {
                focusRequester.requestFocus()
            }
        }
        val contentColor = LocalAppColors.current.textColor
        // With showDivider, the bar gets a gradient from opaque blue through light blue to fully
        // transparent at the far edge; otherwise it gets the flat app background. The bar's
        // container colour is set to transparent, so this modifier is the visible background.
        val backgroundModifier = if (showDivider) {
            Modifier.background(
                Brush.horizontalGradient(
                    0.0f to Color(0xFF0974F1),
                    0.5f to Color(0xFF9FCCFA),
                    1.0f to Color(0x009FCCFA)
                )
            )
        } else {
            Modifier.background(LocalAppColors.current.backgroundColor, RectangleShape)
        }
        TopAppBar(
            title = {
                if (isSearchMode) {
                    // The text reaches the caller keystroke by keystroke through
                    // onSearchTextChange; the keyboard's search key only clears focus.
                    TextField(
                        value = searchText,
                        onValueChange = onSearchTextChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() })
                    )
                } else {
                    Text(text = headerText, color = contentColor)
                }
            },
            modifier = backgroundModifier.padding(horizontal = if (isTablet()) 16.dp else 0.dp),
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    Icon(
                        imageVector = if (isRtl) Icons.Default.ArrowForward else Icons.Default.ArrowBack,
                        contentDescription = null
                    )
                }
            },
            actions = {
                if (isSearchMode) {
                    IconButton(onClick = onSearchCancel) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                } else {
                    IconButton(onClick = onSearchToggle) {
                        Icon(imageVector = Icons.Default.Search, contentDescription = null)
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
    }

    // Rotating Lottie loader for the server list
    @Composable
    fun ServerRoundLoaderAnimation(
        modifier: Modifier, visible: Boolean = true
    ) {
        val compositionResult = rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.server_round_loader)
        )
        val animatable = rememberLottieAnimatable()
        // Kept with rememberSaveable, so the last drawn raw progress survives recreation and
        // becomes initialProgress when the animation starts again.
        val savedProgress = rememberSaveable { mutableFloatStateOf(0f) }
        // Keyed on the loaded composition, so looping restarts from the saved progress once the
        // composition value changes, for example when loading finishes.
        LaunchedEffect(compositionResult.value) {
            animatable.animate(
                composition = compositionResult.value,
                iterations = LottieConstants.IterateForever,
                initialProgress = savedProgress.floatValue
            )
        }
        val composition = compositionResult.value
        // Scales playback to 60 frames per second. A 30 fps composition gives 2.0, so the artwork
        // runs twice per raw cycle. While no composition is loaded the speed is 0, which holds the
        // drawn frame at 0.
        val speed = if (composition != null) 60.0f / composition.frameRate else 0.0f
        // Adds a steady spin of one full turn every 2400 ms with linear easing, restarting at 0
        // each lap.
        val rotation = rememberInfiniteTransition(label = "loader_rotation").animateFloat(
            initialValue = 0.0f,
            targetValue = 360.0f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2400, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "rotation"
        )
        // The progress lambda first records the raw progress for saving and for the rotation, then
        // wraps the scaled value. For example, raw 0.6 at speed 2 gives 1.2 % 1 = 0.2.
        LottieAnimation(
            composition = compositionResult.value,
            progress = {
                val progress = animatable.progress
                savedProgress.floatValue = progress
                (progress * speed) % 1f
            },
            modifier = modifier.graphicsLayer {
                // The angle is the spin plus a turn proportional to raw progress. At raw progress
                // 0.25 the layer is turned 90 degrees past the spin's current angle.
                rotationZ = rotation.value + savedProgress.floatValue * 360f
            }
        )
    }

}
