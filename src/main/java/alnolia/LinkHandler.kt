/*
 * Parses the string with Uri.parse and opens it in a Custom Tabs intent built with default
 * options.
 */
package alnolia

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens a link from a notification or offer in a custom tab. */
object LinkHandler {
    fun handleLink(context: Context, url: String) {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }
}
