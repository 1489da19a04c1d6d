/*
 * Builds the membership parts of the profile screen. MembershipCard works out a MembershipState,
 * from subscription data when it is present and otherwise from stored user defaults. It passes
 * that state, the data and a subscribed flag to MembershipCardContent. MembershipStatus turns a
 * state into a headline plan name and a black badge, and takes the shared gradient brushes for the
 * badge label. Several text helpers format a string resource, then find one argument in the result
 * with indexOf and make it bold, falling back to plain text when it cannot be found. formatDate
 * turns a timestamp string into a short uppercase day-month-year label.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components

import alnolia.AppTypography
import alnolia.LocalAppColors
import alnolia.MmkvStore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.AppSubscriptionData
import com.melmeza.vpnsdk.MelmezaSDK

import java.text.SimpleDateFormat
import java.util.Locale

    /**
     * Horizontal gradient that MembershipStatus paints onto the badge label for the PREMIUM and
     * LOYAL states; expiredBrush below is used the same way for EXPIRED only.
     */
    val premiumBrush = Brush.horizontalGradient(listOf(Color(0xFFFFF4C2), Color(0xFFD98E1F)))
    val expiredBrush = Brush.horizontalGradient(listOf(Color(0xFFFFB27A), Color(0xFFF5421E)))

    /**
     * Emits two Text calls with no container of its own, so the caller's layout decides whether
     * they stack or sit side by side.
     */
    @Composable
    fun ActivePlanText(planName: String, highlight: String) {
        val fullText = stringResource(R.string.active_plan_desc, planName, highlight)
        val annotated = buildAnnotatedString {
            // Only the first match is bolded, so if the highlight text also occurs earlier (for
            // example inside planName), that earlier spot gets the bold. Example: fullText "Gold
            // plan, 30 days left" with highlight "30 days" gives start 11, so the output is "Gold
            // plan, ", then a bold "30 days", then " left".
            val start = fullText.indexOf(if (highlight.isNotBlank()) highlight else "", 0)

            // A blank highlight would match at index 0 as an empty string, so it is refused here
            // and the whole text is shown unstyled.
            if (!(highlight.isNotBlank()) || start < 0) {
                append(fullText)
                return@buildAnnotatedString
            }

            append(fullText.substring(0, start))

            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(highlight)
            }

            // When the highlight ends the string, this substring is empty and nothing follows the
            // bold span.
            append(fullText.substring(start + highlight.length))
        }

        val colors = LocalAppColors.current
        val typography = MaterialTheme.typography
        Text(
            text = annotated,
            style = typography.bodyMedium.copy(
                color = colors.primaryText,
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
        )
        Text(
            text = stringResource(R.string.lose_access),
            style = typography.bodyMedium.copy(
                color = colors.primaryText,
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
        )
    }

    @Composable
    fun TrialPlanText(planName: String, highlight: String) {
        // A blank plan name is swapped for the generic trial title before formatting, so the
        // description never starts with an empty name.
        val planTitle = planName.ifBlank { stringResource(R.string.trial_plan) }
        val fullText = stringResource(R.string.trial_plan_desc, planTitle, highlight)

        val colors = LocalAppColors.current
        val typography = MaterialTheme.typography
        // Unlike ActivePlanText, the three lines are wrapped in their own Column, so they always
        // stack top to bottom.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val annotated = buildAnnotatedString {
                // Same first-match bolding and blank or missing fallback as ActivePlanText,
                // applied to the trial description.
                val start = fullText.indexOf(if (highlight.isNotBlank()) highlight else "", 0)

                if (!(highlight.isNotBlank()) || start < 0) {
                    append(fullText)
                    return@buildAnnotatedString
                }

                append(fullText.substring(0, start))

                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(highlight)
                }

                append(fullText.substring(start + highlight.length))
            }

            Text(
                text = annotated,
                style = typography.bodyMedium.copy(
                    color = colors.primaryText,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                ),
            )
            Text(
                text = stringResource(R.string.enjoy_trial_benefits),
                style = typography.bodyMedium.copy(
                    color = colors.primaryText,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                ),
            )
            Text(
                text = stringResource(R.string.upgrade_trial_access),
                style = typography.bodyMedium.copy(
                    color = colors.primaryText,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                ),
            )
        }
    }

    /**
     * Renders the headline (next) in the accent color, followed by a badge whose text and style
     * both depend on the state.
     */
    @Composable
    fun MembershipStatus(state: MembershipState, data: AppSubscriptionData?) {
        val colors = LocalAppColors.current
        // The dash stands in whenever data is null or has no plan name.
        val active = data?.planName ?: "—"
        val next = when (state) {
            // Paid states show the plan name, or the dash when there is no data.
            MembershipState.PREMIUM, MembershipState.LOYAL, MembershipState.RESELLER -> data?.planName ?: active
            // Trial, free and expired states show fixed strings even when data carries a plan
            // name.
            MembershipState.TRIAL -> stringResource(R.string.trial_plan)
            MembershipState.FREE -> stringResource(R.string.free)
            MembershipState.EXPIRED -> stringResource(R.string.expired)
            MembershipState.UNKNOWN -> active
        }

        val currentLabel = when (state) {
            MembershipState.PREMIUM -> stringResource(R.string.premium).uppercase()
            MembershipState.LOYAL -> stringResource(R.string.loyal).uppercase()
            // The reseller label comes from the data as given and is not uppercased, unlike the
            // PREMIUM, LOYAL and FREE labels.
            MembershipState.RESELLER -> data?.userTypeLabel
                ?: stringResource(R.string.pro_label)

            MembershipState.FREE -> stringResource(R.string.free).uppercase()
            MembershipState.TRIAL -> stringResource(R.string.free_trial)
            MembershipState.EXPIRED -> stringResource(R.string.expired)
            // UNKNOWN reuses the scratch_card title, which ResellerPlanText also uses as its
            // title.
            MembershipState.UNKNOWN -> stringResource(R.string.scratch_card)
        }

        // Only PREMIUM, LOYAL and EXPIRED get a gradient brush; every other state draws the label
        // in the muted color.
        val labelStyle = when (state) {
            MembershipState.PREMIUM, MembershipState.LOYAL -> AppTypography.labelSmall.copy(
                brush = premiumBrush,
            )

            MembershipState.EXPIRED -> AppTypography.labelSmall.copy(
                brush = expiredBrush,
            )

            else -> AppTypography.labelSmall.copy(
                color = colors.muted,
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = next,
                color = colors.accent,
                style = AppTypography.headlineSmall,
            )
            Spacer(modifier = Modifier.width(6.dp))

            // Badge holding the optional state icon and the membership label
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(11.dp))
                    .background(Color.Black)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only PREMIUM and LOYAL show an icon; Color.Unspecified keeps the drawable's
                    // own colors instead of tinting it.
                    if (state == MembershipState.PREMIUM) {
                        Icon(
                            painterResource(R.drawable.ic_crown),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color.Unspecified,
                        )
                        // The spacer is added only together with an icon, so a label with no icon
                        // starts flush with the badge padding.
                        Spacer(modifier = Modifier.width(4.dp))
                    } else if (state == MembershipState.LOYAL) {
                        Icon(
                            painterResource(R.drawable.loyal_ribon),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color.Unspecified,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }

                    Text(
                        text = currentLabel,
                        style = labelStyle,
                    )
                }
            }
        }
    }

    /**
     * Formats a reseller description from the fixed title and the plan name, then bolds the plan
     * name and leaves the title plain.
     */
    @Composable
    fun ResellerPlanText(planName: String) {
        val title = stringResource(R.string.scratch_card)
        val fullText = stringResource(R.string.reseller_plan_desc, title, planName)
        val colors = LocalAppColors.current
        val typography = MaterialTheme.typography

        val annotated = buildAnnotatedString {
            val start = fullText.indexOf(title)
            val planStart = if (planName.isNotBlank()) {
                // The search for the plan name starts after the title, so a plan name that also
                // occurs inside the title is not matched there.
                fullText.indexOf(planName, if (start >= 0) start + title.length else 0)
            } else {
                -1
            }

            // Both pieces must be found, and a blank plan name forces -1, so in either case the
            // full text is shown unstyled.
            if (start < 0 || planStart < 0) {
                append(fullText)
                return@buildAnnotatedString
            }

            append(fullText.substring(0, start))
            append(title)
            // Example: fullText "Card plan Gold active" with title "Card" and planName "Gold"
            // gives start 0 and planStart 10, which yields "", "Card", " plan ", a bold "Gold" and
            // then " active".
            append(fullText.substring(start + title.length, planStart))

            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(planName)
            }

            append(fullText.substring(planStart + planName.length))
        }

        Text(
            text = annotated,
            style = typography.bodyMedium.copy(
                color = colors.primaryText,
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
        )
    }

    /**
     * Shows a confetti icon beside a description in which the plan name is bold; highlight is only
     * passed into the string resource and is never styled.
     */
    @Composable
    fun SavingsPlanCard(planName: String, highlight: String) {
        val colors = LocalAppColors.current
        val typography = MaterialTheme.typography
        val bg = colors.surface
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(6.dp))
                .background(bg)
                .padding(horizontal = 8.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(R.drawable.ic_confetti),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.Unspecified,
            )
            Spacer(modifier = Modifier.width(4.dp))
            val fullText = stringResource(R.string.savings_plan_desc, planName, highlight)

            val annotated = buildAnnotatedString {
                // There is no blank-name guard here: an empty planName matches at 0, adds an empty
                // bold span and then the whole text, so the visible result is just the plain
                // string.
                val start = fullText.indexOf(planName)

                if (start < 0) {
                    append(fullText)
                    return@buildAnnotatedString
                }

                append(fullText.substring(0, start))

                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(planName)
                }

                append(fullText.substring(start + planName.length))
            }

            // The text uses onAccent on the surface background, not the primaryText color used by
            // the other descriptions.
            Text(
                text = annotated,
                style = typography.bodyMedium.copy(
                    color = colors.onAccent,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                ),
            )
        }
    }

    @Composable
    fun MembershipCard(
        data: AppSubscriptionData?,
        userDefaults: MmkvStore,
    ) {
        // Subscription data decides the state when present; otherwise the stored user defaults do.
        val isPremium = remember(data, userDefaults) {
            // The when branches are checked in order and the first match wins. With data present,
            // the trial flag outranks everything, and any status other than "Active" (case
            // ignored) makes the state EXPIRED even for loyal or premium users.
            if (data != null) {
                when {
                    // The trial flag is not a remember key, so a change in trial status is seen
                    // only when data or userDefaults change.
                    MelmezaSDK.localStorage.isTrialUser -> MembershipState.TRIAL
                    !data.subscriptionStatus.equals("Active", ignoreCase = true) -> MembershipState.EXPIRED
                    // Example: status "active", loyalty flag 1 and userType 2 give LOYAL, because
                    // the loyalty check comes before the PREMIUM check.
                    userDefaults.getLoyaltyFlag() == 1 -> MembershipState.LOYAL
                    // Reseller status is read from the stored user type even though data is
                    // present.
                    userDefaults.getUserType() == "1" -> MembershipState.RESELLER
                    data.userType == 2 -> MembershipState.PREMIUM
                    data.userType == 3 -> MembershipState.FREE
                    else -> MembershipState.UNKNOWN
                }
            } else {
                // Without data the order changes: a stored status "3" means EXPIRED first, and the
                // trial flag is checked only after the stored types "2" and "3", so those stored
                // types outrank the trial flag.
                when {
                    userDefaults.getUserStatus() == "3" -> MembershipState.EXPIRED
                    userDefaults.getLoyaltyFlag() == 1 -> MembershipState.LOYAL
                    userDefaults.getUserType() == "2" -> MembershipState.PREMIUM
                    userDefaults.getUserType() == "3" -> MembershipState.FREE
                    MelmezaSDK.localStorage.isTrialUser -> MembershipState.TRIAL
                    userDefaults.getUserType() == "1" -> MembershipState.RESELLER
                    else -> MembershipState.UNKNOWN
                }
            }
        }

        // Only PREMIUM and LOYAL count as subscribed; RESELLER and TRIAL do not.
        val isSubscribed = isPremium == MembershipState.PREMIUM || isPremium == MembershipState.LOYAL

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.cardContainer),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        ) {
            Column {
                // Receives the computed state, the raw data (which may be null) and the subscribed
                // flag.
                MembershipCardContent(isPremium, data, isSubscribed)
            }
        }
    }

    /**
     * Full-width row with a crown icon and text, both tinted with crownColor on the cardBackground
     * color.
     */
    @Composable
    fun CrownLabel(text: String) {
        val colors = LocalAppColors.current
        val typography = MaterialTheme.typography
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(6.dp))
                .background(colors.cardBackground)
                .padding(horizontal = 8.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(R.drawable.ic_crown),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.crownColor,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                style = typography.bodyMedium.copy(
                    color = colors.crownColor,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                ),
            )
        }
    }

    /**
     * Parses the text as "yyyy-MM-dd HH:mm:ss" and outputs "d MMM yyyy" in uppercase, with the US
     * locale on both sides so month names do not depend on the device language.
     */
    fun formatDate(s: String): String {
        // Blank input is returned unchanged and never reaches the parser.
        if (s.isBlank()) return s
        return try {
            val input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            // DateFormat.parse(String) may stop before the end of the text, so trailing characters
            // after the seconds are ignored. If parsing fails or returns null, the original string
            // is shown as it came in.
            val date = input.parse(s) ?: return s
            SimpleDateFormat("d MMM yyyy", Locale.US).format(date).uppercase(Locale.US)
        } catch (e: Exception) {
            s
        }
    }
