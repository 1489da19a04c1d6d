package alnolia

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** True on a screen at least 600 dp wide (the tablet layouts of the sign-in screens). */
@Composable
fun isTablet(): Boolean = LocalConfiguration.current.screenWidthDp >= 600

/** True on a screen at least 600 dp wide; the onboarding and auth forms use wider margins there. */
@Composable
fun isLargeScreen(): Boolean = LocalConfiguration.current.screenWidthDp >= 600
