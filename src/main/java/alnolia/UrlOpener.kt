/*
 * A Context extension that fires an ACTION_VIEW intent for a URL.
 */
package alnolia

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens [url] in the app that handles it (the browser for web links). NEW_TASK lets a context that
 * is not an activity start it.
 */
fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Throws ActivityNotFoundException when no installed app handles the URI.
    startActivity(intent)
}
