package alnolia

import androidx.compose.material3.Typography

/** Text styles of the profile screens: Material 3's, as AppTypography. */
val ProfileTypography = Typography()

/** Text styles of the membership screen and the profile's sheets: Material 3's, as AppTypography. */
val MemberShipScreenTypography = Typography()

/** Text styles of the link-TV sheet: Material 3's, as AppTypography. */
val LinkTvTypography = Typography()
