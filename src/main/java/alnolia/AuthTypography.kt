package alnolia

import androidx.compose.material3.Typography

/** Text styles of the sign-in and sign-up screens: Material 3's, as AppTypography. */
val LoginTypography = Typography()

/** Text styles of the verify-mail screen: Material 3's, as AppTypography. */
val VerifyMailTypography = Typography()

/** Text styles of the check-mail cards: Material 3's, as AppTypography. */
val CardTypography = Typography()
