package alnolia

import androidx.compose.material3.Typography

/** Text styles of the server and favourite lists and the manage-device sheet: Material 3's, as AppTypography. */
val ServerListTypography = Typography()
