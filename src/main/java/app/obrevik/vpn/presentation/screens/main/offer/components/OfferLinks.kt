/*
 * Helpers the offer components share: they turn offer links into browser intents, load offer
 * images by URL, and name an analytics event with its parameter map.
 */
package app.obrevik.vpn.presentation.screens.main.offer.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.obrevik.vpn.domain.model.OfferImage
import coil.compose.AsyncImage

/** Opens a link of an offer in the browser. */
fun openBrowser(url: String, context: Context) {
    // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Opens the link of a tapped offer slide. */
fun openOfferLink(image: OfferImage, context: Context) {
    // An empty link does nothing, so a slide without one does not react to a tap.
    if (image.onclick_link.isNotEmpty()) openBrowser(image.onclick_link, context)
}

/** An offer image loaded from its URL with Coil. */
@Composable
fun CoilImage(url: String, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = contentScale)
}

/** The AppMetrica event of an offer slide coming into view, and its parameters. */
object AppMetricaEvents {
    const val SLIDER_POPUP_VIEW = "slider_popup_view"

    /**
     * For adId "42" and placement "slider" this returns {ad_id=42, placement=slider}.
     */
    fun getCommonParams(adId: String, placement: String): Map<String, Any> =
        mapOf("ad_id" to adId, "placement" to placement)
}
