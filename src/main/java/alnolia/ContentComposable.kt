/*
 * Draws one of three pieces of a screen, chosen by kind and sized by isCompact. Kind 0 is a
 * centred column with a heading, a scan-email image, body text and the shared how-it-works steps.
 * Kind 1 is a vertical gap, and any other kind is a version caption. All strings, painters,
 * colours and fonts come from the shared resolvers and the current app theme locals.
 */
package alnolia

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obrevik.vpn.presentation.screens.main.settings.SettingsComposables

class ContentComposable(
    val isCompact: Boolean,
    val kind: Int
)
{
    @Composable
    fun Content(){
        // Any kind other than 0 or 1 takes the else branch, so a non-compact layout with such a
        // kind emits nothing at all.
        when(kind){
            0->{
                CardContent()
            }
            1->{
                // Compact layouts still emit a Spacer, only with zero height; otherwise the gap is
                // 16 dp.
                Spacer(modifier = Modifier.height(if (isCompact) 0.dp else 16.dp))
            }
            else->{
                if (isCompact) VersionTitle()
            }
        }
    }
    @Composable
    private fun CardContent(){
        // Compact mode pads much wider horizontally (90 dp against 6 dp) and more vertically (24
        // dp against 16 dp), so its text column is narrower even though its image is larger.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (isCompact) 90.dp else 6.dp)
                .padding(vertical = if (isCompact) 24.dp else 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = StringResolver.getStringResource(StringResources.dark_web_monitoring),
                modifier = Modifier.padding(bottom = 4.dp),
                color = AppThemeLocals.LocalAppColors.current.titleColor(),
                fontSize = 20.sp,
                fontWeight = TextWeight.heading,
                fontFamily = AppFonts.family,
                lineHeight = 24.sp
            )

            Spacer(modifier = Modifier.height(24.dp))
            // The image is 132 dp when compact and 80 dp otherwise. Its content description is a
            // fixed literal, not a resolved string resource.
            Image(
                painter = PainterResolver.getPainterResource(DrawableResources.ic_scan_email),
                contentDescription = "Email Verification",
                modifier = Modifier.size(if (isCompact) 132.dp else 80.dp)
            )

            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = StringResolver.getStringResource(StringResources.how_it_work),
                modifier = Modifier.fillMaxWidth(),
                color = AppThemeLocals.LocalAppColors.current.bodyColor(),
                fontSize = 13.sp,
                fontWeight = TextWeight.body,
                fontFamily = AppFonts.family,
                lineHeight = 18.sp
            )

            Spacer(modifier = Modifier.height(12.dp))
            // The step list comes from SettingsComposables and is placed in this same column,
            // below the explanatory text.
            SettingsComposables.HowItWorksSteps()
        }
    }
    @Composable
    private fun VersionTitle(){
        Text(
            text = StringResolver.getStringResource(StringResources.version) + " 6.1.17",
            modifier = Modifier.padding(end = 16.dp),
            color = AppThemeLocals.LocalAppColors.current.versionColor(),
            fontSize = 11.sp,
            fontWeight = TextWeight.caption,
            fontFamily = AppFonts.family,
            lineHeight = 11.sp
        )

    }

}
