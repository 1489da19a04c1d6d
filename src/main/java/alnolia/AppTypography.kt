package alnolia

import androidx.compose.material3.Typography

/**
 * The text styles of AppTheme: Material 3's.
 */
val AppTypography = Typography()
