package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.LocalAppColors
import alnolia.ProfileTypography
import alnolia.isTablet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import com.melmeza.vpnsdk.model.FaqItem

/*
 * The profile screens' own pieces that the screen files call by name (the ProfileScreenKt facade of
 * the decompiled graph): top bars, rows and fields of the profile, FAQ, membership and devices
 * screens.
 */

/** Back arrow and title over a divider, as the devices screen draws its bar. */
@Composable
fun FAQScreenTopBar(onBack: () -> Boolean) {
    ProfileBackTopBar(title = stringResource(R.string.faqs), onBack = { onBack() })
}

@Composable
internal fun ProfileBackTopBar(title: String, onBack: () -> Unit) {
    Column(modifier = Modifier.statusBarsPadding()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back_arrow_black),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .padding(start = if (isTablet()) 32.dp else 16.dp, end = 8.dp)
                    .size(24.dp)
                    .clickable { onBack() },
                tint = Color.Black,
            )
            Text(text = title, style = ProfileTypography.titleLarge, color = Color.Black)
        }
        HorizontalDivider()
    }
}

/** One question of the FAQ: tapping the arrow opens or closes its answer. */
@Composable
fun FaqItemView(item: FaqItem, expanded: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 12.dp, vertical = 16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = item.question,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.textPrimaryAlt,
                style = ProfileTypography.labelLarge,
            )
            Spacer(Modifier.width(8.dp))
            Icon(
                imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = if (expanded) "Collapse" else "Expand",
                modifier = Modifier.clickable(onClick = onClick),
                tint = Color(0xFF2970FF),
            )
        }
        if (expanded) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = item.answer,
                color = LocalAppColors.current.textSecondary,
                style = ProfileTypography.bodyMedium,
            )
        }
    }
}
