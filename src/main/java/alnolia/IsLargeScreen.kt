package alnolia

import androidx.compose.runtime.Composable

/** True on a tablet-sized screen, as isTablet; the onboarding and auth forms use wider margins there. */
@Composable
fun isLargeScreen(): Boolean = isTablet()
