package alnolia

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** Tablet layouts (wider paddings, bigger icons) from a smallest width of 600 dp. */
@Composable
fun isTablet(): Boolean = LocalConfiguration.current.smallestScreenWidthDp >= 600
