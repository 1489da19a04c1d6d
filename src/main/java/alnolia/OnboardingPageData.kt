package alnolia

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One onboarding page: its title, its description and the picture shown above them. */
data class OnboardingPageData(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @DrawableRes val fallbackResId: Int
)
