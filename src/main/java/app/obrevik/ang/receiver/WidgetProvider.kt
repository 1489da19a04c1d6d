/*
 * Listens for the app's activity broadcast, reads its integer "key" extra, and passes a running or
 * stopped flag plus every id of this provider's widgets to updateWidgetBackground. Keys 11 and 31
 * mean running, and 12, 32 and 41 mean stopped.
 */
package app.obrevik.ang.receiver

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class WidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Nothing beyond the base call runs on a periodic update; widget changes come only through
        // onReceive.
        super.onUpdate(context, appWidgetManager, appWidgetIds)

    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base call still dispatches the standard widget broadcasts to onUpdate and the other
        // callbacks before the custom actions are checked.
        super.onReceive(context, intent)
        when(intent.action){
            "app.obrevik.vpn.action.activity" -> {
                // A null manager ends handling with no update.
                val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
                // A missing extra reads as 0, which matches no branch, so nothing changes. These
                // key groups are the same ones SplashViewModel maps to its isRunning flag.
                when (intent.getIntExtra("key", 0)) {
                    11 -> {
                        // Ids are looked up on each broadcast, so widgets added since the last one
                        // are included.
                        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider::class.java))
                        updateWidgetBackground(context, appWidgetManager, appWidgetIds, true)

                    }
                    12, 32, 41 -> {
                        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider::class.java))
                        updateWidgetBackground(context, appWidgetManager, appWidgetIds, false)

                    }
                    31 -> {
                        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider::class.java))
                        updateWidgetBackground(context, appWidgetManager, appWidgetIds, true)

                    }
                }
            }
            "app.obrevik.vpn.action.widget.click" -> {
            }
        }
    }

    private fun updateWidgetBackground(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        isRunning: Boolean
    ) {
    }

}
