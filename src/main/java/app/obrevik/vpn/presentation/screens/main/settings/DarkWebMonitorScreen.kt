/*
 * Builds a screen that shows a three-step checklist and then collects an email address in a bottom
 * sheet to start a dark web check. The Continue button only sets a local flag, which puts a
 * ModalBottomSheet holding EmailSheetContent into composition. A valid address goes through
 * onMonitor to the view model's checkDarkWebExposure, and the outcome comes back only through
 * uiState. A navigateToCheckMail value closes the sheet, calls onStarMonitoring and then
 * clearNavigation. A credentialsError closes the sheet and shows a FailureModal until
 * clearCredentialsError is called.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.util.Patterns

import alnolia.ConnectivityObserver
import alnolia.CustomStyledTextField
import alnolia.InterFontFamily
import alnolia.LocalAppColors
import alnolia.NoInternetContent
import alnolia.PrimaryGradientButton
import alnolia.ViewModelFactory
import alnolia.isTablet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R

import app.obrevik.vpn.presentation.components.FailureModal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DarkWebMonitorScreen(
    onNavigateBack: () -> Unit,
    onStarMonitoring: (String) -> Unit,
    viewModel: DarkWebMonitorViewModel = viewModel(factory = ViewModelFactory())
) {
    // remember has no keys, so connectivity is read once when the screen first enters composition;
    // losing or regaining the network afterwards does not switch between the offline content and
    // the main content.
    val isConnected = remember { ConnectivityObserver.isConnected() }

    val layoutDirection = LocalLayoutDirection.current
    // Used only to pick the back arrow glyph, so the arrow points toward the start edge in
    // right-to-left layouts as well.
    val isRtl = layoutDirection == LayoutDirection.Rtl

    // This flag decides whether the sheet exists in composition at all, while sheetState only
    // drives its show and hide animation.
    val showEmailDialog = remember { mutableStateOf(false) }

    // With partial expansion skipped, the sheet has no half-open state and opens straight to full
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    val isTablet = isTablet()

    // Returns nothing; loading, navigation and error results arrive later as changes to uiState,
    // which the effects below react to.
    fun handleStartMonitoring(email: String) {
        viewModel.checkDarkWebExposure(email)
    }

    // hide() suspends, so it is launched on the screen's scope, but the flag is cleared in the
    // same call, so the sheet is removed from composition without waiting for that launched hide
    // to finish.
    fun hideSheetAndClose() {
        coroutineScope.launch { sheetState.hide() }
        showEmailDialog.value = false
    }

    // Keyed on navigateToCheckMail, so the block reruns each time that value changes, and a null
    // value does nothing. The sheet is closed and the caller is told before clearNavigation is
    // called last.
    LaunchedEffect(uiState.navigateToCheckMail) {
        uiState.navigateToCheckMail?.let { email ->
            hideSheetAndClose()
            onStarMonitoring(email)
            viewModel.clearNavigation()
        }
    }

    // Any non-null error closes the email sheet, including an empty string, which the FailureModal
    // further down still shows using the login_failed text.
    LaunchedEffect(uiState.credentialsError) {
        if (uiState.credentialsError != null) {
            hideSheetAndClose()
        }
    }

    // The top bar container is transparent, and the content Box draws its gradient before applying
    // paddingValues, so the gradient fills the whole content area and shows behind the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                ),
                title = {
                    Text(
                        text = stringResource(R.string.link_email_to_account),
                        fontFamily = InterFontFamily,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        color = LocalAppColors.current.textPrimary
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = { onNavigateBack() },
                        modifier = Modifier
                            .size(if (isTablet) 36.dp else 32.dp)
                            .clip(CircleShape)
                            .background(
                                color = Color.White,
                                shape = CircleShape
                            )
                    ) {
                        // In RTL layouts the forward arrow is used, so the icon still points
                        // toward the start edge, where back navigation leads.
                        Icon(
                            imageVector = if (isRtl) Icons.Filled.ArrowForwardIos else Icons.Filled.ArrowBackIosNew,
                            contentDescription = stringResource(R.string.back),
                            modifier = Modifier.size(20.dp),
                            tint = LocalAppColors.current.textPrimary
                        )
                    }
                },
                actions = {
                    Spacer(modifier = Modifier.size(16.dp))
                }
            )
        }
    ) { paddingValues ->
        if(!isConnected){
            // Offline users get this content in place of the checklist. Continue exists only in
            // the online branch, so the sheet cannot be opened from this branch.
            NoInternetContent(
                Modifier.padding(paddingValues)
            )
        } else {
            // Main Content
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            0f to Color(0xFFEDF7FF),
                            0.21f to Color(0xFFFFFFFF)
                        )
                    ).padding(
                        horizontal = if (isTablet) 32.dp else 16.dp
                    ).padding(
                        top = if (isTablet) 20.dp else 0.dp
                    )
                    .padding(paddingValues)
            ) {
                // Box stacks its children instead of placing them one after another, so this
                // spacer does not push the card down; the card is placed by its own TopCenter
                // alignment.
                Spacer(modifier = Modifier.height(16.dp))

                // White container
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                    shape = MaterialTheme.shapes.medium,
                    colors = CardDefaults.cardColors(
                        containerColor = LocalAppColors.current.surfaceWhite,
                    )
                ) {
                    // The card only gives the checklist its white surface. The checklist draws its
                    // own border and dividers.
                    StepChecklist()
                }

                // Continue Button (anchored at bottom)
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Tapping Continue only sets the flag. The sheet below appears on the next
                    // recomposition, and no email is read here.
                    PrimaryGradientButton(
                        text = stringResource(R.string.continue_button),
                        onClick = { showEmailDialog.value = true },
                        modifier = Modifier
                            .padding(horizontal = if (isTablet) 28.dp else 0.dp)
                    )
                    // Keeps a 12 dp gap between the bottom-aligned button and the bottom edge of
                    // the padded content area.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
        // The sheet is composed only while the flag is true. onDismissRequest, raised when the
        // user drags the sheet down or taps outside it, clears the flag so the sheet leaves
        // composition.
        if(showEmailDialog.value){
            ModalBottomSheet(
                onDismissRequest = { showEmailDialog.value = false },
                sheetState = sheetState,
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged {  },
                containerColor = Color.Transparent,
                dragHandle = null,
                content = {
                    EmailSheetContent(
                        scope = rememberCoroutineScope(),
                        sheetState = sheetState,
                        onMonitor = { email ->
                            handleStartMonitoring(email)
                        },
                        onClose = {
                            showEmailDialog.value = false
                        },
                        isLoading = uiState.isLoading
                    )
                }
            )
        }
        // Copied to a local val so the null check smart-casts it to a non-null String. The uiState
        // delegated property cannot be smart-cast this way.
        val credentialsError = uiState.credentialsError
        if (credentialsError != null) {
            FailureModal(
                title = if (credentialsError.isEmpty()) stringResource(R.string.login_failed) else credentialsError,
                buttonTitle = stringResource(R.string.ok),
                onClose = {
                    viewModel.clearCredentialsError()
                },
                onAction = {
                    viewModel.clearCredentialsError()
                }
            )
        }
    }
}


/**
 * Keeps its own email text and error state, checks the input only when the start button is
 * pressed, and passes only a trimmed address that passes the check to onMonitor. While isLoading
 * is true, the button shows the loading label and is disabled, so the request cannot be sent
 * again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onMonitor: (String) -> Unit,
    onClose: () -> Unit,
    isLoading: Boolean = false
) {

    val context = LocalContext.current
    val showEmailError = remember { mutableStateOf(false) }
    // The message starts as the "required" text and is only replaced during the button's checks.
    // It is shown only while showEmailError is true.
    val emailVerifyError = remember { mutableStateOf(context.getString(R.string.dark_web_email_required)) }
    val focusManager = LocalFocusManager.current
    // Held with remember inside the sheet content, so the typed address is lost once the sheet
    // leaves composition, and reopening the sheet starts with an empty field.
    val emailState = remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onClose is called right away, so the parent flag clears without waiting for the
        // animation. The launched hide may call onClose a second time when it completes with the
        // sheet hidden, which only sets the same false value again.
        IconButton(
            onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    if (!sheetState.isVisible) {
                        onClose()
                    }
                }
                onClose()
            },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(color = Color.White)
                .shadow(
                    elevation = 1.dp,
                    shape = CircleShape
                )
                .align(Alignment.End)
        ) {
            Icon(
                imageVector = Icons.Filled.Close, contentDescription = "Close Sheet",
                tint = LocalAppColors.current.textPrimary,
                modifier = Modifier.size(20.dp)
            )
        }
        // The panel rounds only its top corners and sits flush with the bottom of the sheet. Its
        // side padding grows from 16 dp to 60 dp on tablets.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .background(
                    color = LocalAppColors.current.surfaceWhite
                )
                .padding(
                    horizontal = if (isTablet()) 60.dp else 16.dp
                )
                .padding(
                    vertical = 16.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_scan_email),
                    contentDescription = "Redeem Code",
                    modifier = Modifier
                        .size(if (isTablet()) 80.dp else 56.dp),
                )
                Spacer(
                    modifier = Modifier.width(8.dp)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.dark_web_monitoring),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = InterFontFamily,
                        color = LocalAppColors.current.textPrimaryAlt,
                        lineHeight = 18.sp,
                    )
                    Spacer(
                        modifier = Modifier
                            .height(if (isTablet()) 8.dp else 4.dp)
                    )
                    Text(
                        text = stringResource(R.string.get_notified_instantly_if_a_breach_is_detected),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = InterFontFamily,
                        color = LocalAppColors.current.textSecondary,
                        lineHeight = 16.sp,
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Each keystroke hides any shown error, so the error stays hidden until the next
            // button press. isValid is true only when no error is showing and the field is not
            // empty.
            CustomStyledTextField(
                value = emailState.value,
                onValueChange = { input ->
                    emailState.value = input
                    showEmailError.value = false
                },
                label = stringResource(R.string.email),
                showError = showEmailError.value,
                isValid = !showEmailError.value && emailState.value.isNotEmpty(),
                errorMessage = emailVerifyError.value,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.clearFocus() }
                ),
                singleLine = true,
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The label and enabled state both follow isLoading, which comes from the view model's
            // uiState through the parent screen.
            PrimaryGradientButton(
                text = if (isLoading) {
                    stringResource(R.string.loading)
                } else {
                    stringResource(R.string.start_monitoring)
                },
                onClick = {
                    val email = emailState.value.trim()
                    if (email.isEmpty()) {
                        // Checks run in order on the trimmed text: an input of only spaces trims
                        // to an empty string and shows the "required" message, and the format
                        // check runs only on non-empty input.
                        showEmailError.value = true
                        emailVerifyError.value = context.getString(R.string.dark_web_email_required)
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        // matches() requires the whole trimmed string to fit
                        // Patterns.EMAIL_ADDRESS, so an address with extra text around it fails
                        // and shows the invalid_email message.
                        showEmailError.value = true
                        emailVerifyError.value = context.getString(R.string.invalid_email)
                    } else {
                        // Only reached when both checks pass. The trimmed value is sent, so
                        // surrounding spaces the user typed never reach the view model.
                        onMonitor(email)
                    }
                },
                enabled = !isLoading
            )
        }
    }
}

/**
 * Shows three fixed checklist rows from string resources inside a 0.5 dp rounded border, with
 * dividers only between rows, so there are two dividers for three items.
 */
@Composable
fun StepChecklist() {
    // Checklist of verification steps
    Column(
        modifier = Modifier
            .border(
                width = 0.5.dp,
                color = LocalAppColors.current.borderPrimary,
                shape = RoundedCornerShape(8.dp)
            )
        ,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        VerificationStepItem(
            text = stringResource(R.string.dark_web_step_1)
        )

        // The divider matches the border's 0.5 dp width and colour, so the lines between rows look
        // like part of the outer outline.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = LocalAppColors.current.borderPrimary
        )

        VerificationStepItem(
            text = stringResource(R.string.dark_web_step_2)
        )

        HorizontalDivider(
            thickness = 0.5.dp,
            color = LocalAppColors.current.borderPrimary
        )

        VerificationStepItem(
            text = stringResource(R.string.dark_web_step_3)
        )
    }
}

/**
 * Draws one checklist row: a 20 dp check icon, a 12 dp gap and the given text, padded by 16 dp on
 * every side.
 */
@Composable
fun VerificationStepItem(
    text: String,
) {
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = "Checkmark",
            modifier = Modifier.size(20.dp),
            tint = LocalAppColors.current.iconSecondary
        )
        // Fixed gap between the check icon and the text, so every row's text starts at the same
        // offset.
        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = text,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = InterFontFamily,
            color = LocalAppColors.current.textSecondary,
            lineHeight = 18.sp
        )
    }
}
