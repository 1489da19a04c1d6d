/*
 * Renders an onboarding screen with a pager of image, title and description pages above a block of
 * three actions fixed to the bottom. OnboardingScreen passes the view model's onOnboardingFinished
 * into OnboardingScreenDesign as shouldStoreOnboarding. OnboardingButtons calls it after each of
 * its three navigation callbacks. The pager state feeds both the HorizontalPager and an effect
 * that moves to the next page every three seconds and wraps around at the end. After layout, the
 * button block reports its height, and the pager pads its bottom by that amount so pages are not
 * drawn underneath the buttons.
 */
package app.obrevik.vpn.presentation.screens.onboard

import alnolia.AppTypography
import alnolia.LocalAppColors
import alnolia.OnboardingPageData
import alnolia.PrimaryButton
import alnolia.ViewModelFactory
import alnolia.isLargeScreen
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each action first calls its own navigation callback and then shouldStoreOnboarding, so
 * navigation always starts before the onboarding is recorded as finished.
 */
@Composable
fun OnboardingButtons(
    onStartFreeTrialClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSignUpClick: () -> Unit,
    shouldStoreOnboarding: () -> Unit,
    modifier: Modifier,
) {


    // The caller's modifier comes first, so its alignment and bottom padding apply before the full
    // width and the side padding of 60dp on large screens or 16dp otherwise.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = if (isLargeScreen()) 60.dp else 16.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // The primary action is the free trial, labelled with the unlock premium string.
        val text1 = stringResource(R.string.unlock_premium_for_free)
        PrimaryButton(
            text = text1,
            onClick = {
                onStartFreeTrialClick()
                shouldStoreOnboarding()

            },
        )
        
        // The gap is 16dp on large screens and 12dp otherwise.
        Spacer(modifier = Modifier
            .height(if (isLargeScreen()) 16.dp else 12.dp)
        )

        // Only the content colour is overridden, so the container colour comes from
        // ButtonDefaults. The 0.5dp border and the fixed 50dp height are what separate this button
        // visually from the primary one.
        Button(
            onClick = {
                onLoginClick()
                shouldStoreOnboarding()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),

            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                contentColor = LocalAppColors.current.buttonContentColor
            ),
            border = BorderStroke(0.5.dp, LocalAppColors.current.borderColor),


            ) {
            Text(text = stringResource(R.string.login))
        }

        // A prompt and a tappable sign-up word sit centred on one line below the login button.
        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This prompt text has no click handler.
            Text(
                text = stringResource(R.string.don_t_have_an_account),
                color = LocalAppColors.current.textSecondary,
                style = AppTypography.labelSmall
            )

            // Only this bold span reacts to taps. Its 2dp padding comes before clickable in the
            // chain, so the padding lies outside the tap area.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(stringResource(R.string.sign_up_text))
                    }
                },
                modifier = Modifier
                    .padding(2.dp)
                    .clickable {
                        onSignUpClick()
                        shouldStoreOnboarding()
                    },
                color = LocalAppColors.current.accent,
                style = AppTypography.labelSmall
            )
        }


    }
}

/**
 * Lays out one page from top to bottom with fixed spacers: an image, then a centred title, then a
 * centred description.
 */
@Composable
fun OnboardingPageContent(page: OnboardingPageData, modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(48.dp))

        val context = LocalContext.current

        // The image is loaded from page.fallbackResId through Coil, with both the memory cache and
        // the disk cache enabled.
        val imageRequest = ImageRequest.Builder(context)
            .data(page.fallbackResId)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()


        // The title string also serves as the image's content description. The height is 309dp on
        // large screens and 242dp otherwise.
        AsyncImage(
            model = imageRequest,
            contentDescription = stringResource(page.titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isLargeScreen()) 309.dp else 242.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Title
        Text(
            text = stringResource(page.titleRes),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalAppColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Description
        Text(
            text = stringResource(page.descriptionRes),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalAppColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * By default the view model is created through ViewModelFactory. Its onOnboardingFinished is
 * passed on as a method reference and is not called here.
 */
@Composable
fun OnboardingScreen(
    viewModel: OnboardingViewModel = viewModel(factory = ViewModelFactory()),
    onStartFreeTrialClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSignUpClick: () -> Unit,
) {
    OnboardingScreenDesign(
        shouldStoreOnboarding = viewModel::onOnboardingFinished,
        onStartFreeTrialClick = onStartFreeTrialClick,
        onLoginClick = onLoginClick,
        onSignUpClick = onSignUpClick
    )
}

/**
 * The default pages are shown in list order, so the page with the third title and image appears
 * second and the page with the second title appears last.
 */
@Composable
fun OnboardingScreenDesign(
    shouldStoreOnboarding: () -> Unit,
    onStartFreeTrialClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSignUpClick: () -> Unit,
    pages: List<OnboardingPageData> = listOf(
        OnboardingPageData(R.string.onboard_title_1, R.string.onboard_description_1, R.drawable.onboarding_1),
        OnboardingPageData(R.string.onboard_title_3, R.string.onboard_description_3, R.drawable.onboarding_3),
        OnboardingPageData(R.string.onboard_title_2, R.string.onboard_description_2, R.drawable.onboarding_2)
    ),
) {
    // The page count is read from the lambda, so it follows the size of pages.
    val pagerState = rememberPagerState { pages.size }
    val coroutineScope = rememberCoroutineScope()
    // Measured height of the button block, in pixels
    val buttonsHeight = remember { mutableIntStateOf(0) }
    // The density converts the measured pixel height of the button block into dp for the pager's
    // padding.
    val density = LocalDensity.current

    // Moves on to the next page after a pause on the current one
    LaunchedEffect(pagerState.currentPage) {
        // The effect is keyed on currentPage. Any page change, from a swipe or from the animation,
        // cancels this wait and starts a fresh 3000 ms one.
        delay(3000)
        // The empty check prevents a modulo by zero. With three pages, index 2 gives (2 + 1) % 3 =
        // 0, so the pager wraps back to the first page.
        if (pages.isNotEmpty()) {
            // The scroll runs in the remembered scope rather than in the effect itself. As a
            // result, the change to currentPage partway through the animation restarts the effect
            // but does not cancel the animation.
            coroutineScope.launch {
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % pages.size)
            }
        }
    }

    // The gradient goes from gradientStart to gradientEnd over the top 11% of the height on large
    // screens and the top 21% otherwise. Below that point it is solid gradientEnd.
    val brush = if (isLargeScreen()) {
        Brush.verticalGradient(
            0f to LocalAppColors.current.gradientStart,
            0.11f to LocalAppColors.current.gradientEnd
        )
    } else {
        Brush.verticalGradient(
            0f to LocalAppColors.current.gradientStart,
            0.21f to LocalAppColors.current.gradientEnd
        )
    }

    // The background is applied before innerPadding, so the gradient also fills the Scaffold's
    // inset area.
    Scaffold { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush)
                .padding(innerPadding)
        ) {
            // On the first frame buttonsHeight is 0 and the pager fills the Box. After the buttons
            // are measured, the pager recomposes with bottom padding. For example, 420 px at a
            // density of 2.625 gives 160dp.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = with(density) { buttonsHeight.intValue.toDp() })
            ) { index ->
                OnboardingPageContent(page = pages[index], modifier = Modifier)
            }

            // onGloballyPositioned comes after the 24dp bottom padding in the chain, so the
            // reported height covers only the buttons and not that gap.
            OnboardingButtons(
                onStartFreeTrialClick = onStartFreeTrialClick,
                onLoginClick = onLoginClick,
                onSignUpClick = onSignUpClick,
                shouldStoreOnboarding = shouldStoreOnboarding,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 24.dp)
                    .onGloballyPositioned { buttonsHeight.intValue = it.size.height }
            )
        }
    }
}
