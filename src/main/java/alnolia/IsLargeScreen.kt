package alnolia

import androidx.compose.runtime.Composable

/** The screens' large-screen layout test under its other name: the tablet rule (isTablet). */
@Composable
fun isLargeScreen(): Boolean = isTablet()
