/*
 * Draws the VPN home-screen widget for one of four integer states and decides what each tap does.
 * onUpdate reads the login state, VPN state and selected server from the SDK. onReceive instead
 * redraws from the state, server, country and IP carried in an ACTION_UPDATE broadcast. Both end
 * in renderWidget for each placed widget, which resets every view and points every tap target at a
 * NOOP broadcast. The state branch then overrides the text, icons and a few targets with
 * MainActivity launches or connect/disconnect broadcasts to VpnWidgetActionReceiver.
 */
package app.obrevik.vpn.presentation.ui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import alnolia.CountryFlags
import alnolia.DrawableIds
import alnolia.ModifierUtils
import alnolia.StringResources
import alnolia.WidgetUpdater

import app.obrevik.vpn.R

import com.melmeza.vpnsdk.MelmezaSDK

/**
 * Home Screen Widget for the VPN.
 *
 * 4 States:
 * 1. LOGGED OUT     → "Login required", tap opens app
 * 2. DISCONNECTED   → Connect button, tap = connect
 * 3. CONNECTING     → Logo, tap disconnects
 * 4. CONNECTED      → Flag + server name + IP with star icon, tap opens app, Disconnect button
 */
class VpnWidgetProvider : AppWidgetProvider() {

    /**
     * The state values are plain ints shared with WidgetUpdater and VpnWidgetActionReceiver; the
     * action and extra keys form the broadcast contract that onReceive reads.
     */
    companion object {
        const val STATE_LOGGED_OUT = 0
        const val STATE_DISCONNECTED = 1
        const val STATE_CONNECTING = 2
        const val STATE_CONNECTED = 3

        const val ACTION_CONNECT = "app.obrevik.vpn.widget.ACTION_CONNECT"
        const val ACTION_DISCONNECT = "app.obrevik.vpn.widget.ACTION_DISCONNECT"
        const val ACTION_UPDATE = "app.obrevik.vpn.widget.ACTION_UPDATE"

        const val EXTRA_STATE = "extra_state"
        const val EXTRA_SERVER_NAME = "extra_server_name"
        const val EXTRA_COUNTRY_CODE = "extra_country_code"
        const val EXTRA_IP_ADDRESS = "extra_ip_address"

        /**
         * A PendingIntent is identified by its request code together with its intent's action,
         * component and data. The same code with an equal intent therefore returns the existing
         * one, which FLAG_UPDATE_CURRENT refreshes.
         */
        private const val REQ_OPEN = 31
        private const val REQ_ACTION = 32
        private const val REQ_DISCONNECT = 33

        // Request codes for the tap targets
        private const val REQ_TAP_LEFT_1 = 35
        /**
         * Codes 20 to 26 are used only for the NOOP intents set in renderWidget's reset step, one
         * per tap target.
         */
        private const val REQ_ACTION_DISC = 22
        private const val REQ_ACTION_CONN = 26
        private const val REQ_ACTION_CONNECTED = 23
        private const val REQ_ABSORB = 20
        private const val REQ_ABSORB_LEFT = 21
        private const val REQ_ABSORB_RIGHT = 25

        /**
         * The intent is explicit, aimed at the receiver class in this package, and carries no
         * extras, so the receiver reads live SDK state when the tap arrives. FLAG_IMMUTABLE stops
         * the launcher from filling in extras.
         */
        private fun createActionIntent(context: Context, requestCode: Int, action: String): PendingIntent {
            val intent = Intent(action).apply {
                setPackage(context.packageName)
                setClass(context, VpnWidgetActionReceiver::class.java)
            }
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * Targets this provider with the NOOP action, which onReceive matches and ignores.
         * AppWidgetProvider's own handling in super also ignores an action it does not know.
         */
        private fun createNoopIntent(context: Context, requestCode: Int): PendingIntent {
            val intent = Intent(context, VpnWidgetProvider::class.java).apply {
                action = "app.obrevik.vpn.widget.NOOP"
            }
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task instead of
         * stacking a new one; NEW_TASK is needed to start it from outside an activity.
         */
        private fun createMainActivityIntent(context: Context, requestCode: Int): PendingIntent {
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            return PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /** Redraws every placed widget in [state] (STATE_*), e.g. logged out after a logout. */
        @JvmStatic
        fun updateWidgets(context: Context, state: Int) {
            WidgetUpdater.update(context, state)
        }

        /**
         * Builds a new RemoteViews from the layout on each call and sends it for one widget id.
         * The caller supplies the state and display strings, and empty strings select fallbacks in
         * the CONNECTED branch.
         */
        fun renderWidget(
            context: Context,
            manager: AppWidgetManager,
            widgetId: Int,
            state: Int,
            serverName: String,
            countryCode: String,
            ipAddress: String
        ) {
            val views = RemoteViews(context.packageName, R.layout.widget_vpn)

            // Reset layout params explicitly to clear any residual styles from previous states
            views.setInt(R.id.ivIcon, "setBackgroundResource", 0)
            // The ring background and 3dp padding are set only in CONNECTED, so without this reset
            // they could stay around the logo in other states.
            views.setViewPadding(R.id.ivIcon, 0, 0, 0, 0)

            // Reset visibilities
            views.setViewVisibility(R.id.ivConnectedGlow, View.GONE)
            // Each branch turns on only the views it needs, so all optional views start hidden
            // here.
            views.setViewVisibility(R.id.ivIpStar, View.GONE)
            views.setViewVisibility(R.id.ivBtnDisconnected, View.GONE)
            views.setViewVisibility(R.id.ivBtnConnecting, View.GONE)
            views.setViewVisibility(R.id.ivBtnConnected, View.GONE)

            // Attach click listeners to absorb taps in empty regions
            views.setOnClickPendingIntent(R.id.widget_root, createNoopIntent(context, REQ_ABSORB))
            // Every tap target first gets its own NOOP intent, and the branches replace only the
            // targets they use. For example, in LOGGED_OUT the right tap area and the connecting
            // and connected buttons stay inert, and widget_root and vTapAreaRight are never
            // replaced.
            views.setOnClickPendingIntent(R.id.vTapAreaLeft, createNoopIntent(context, REQ_ABSORB_LEFT))
            views.setOnClickPendingIntent(R.id.vTapAreaRight, createNoopIntent(context, REQ_ABSORB_RIGHT))
            views.setOnClickPendingIntent(R.id.ivBtnDisconnected, createNoopIntent(context, REQ_ACTION_DISC))
            views.setOnClickPendingIntent(R.id.ivBtnConnecting, createNoopIntent(context, REQ_ACTION_CONN))
            views.setOnClickPendingIntent(R.id.ivBtnConnected, createNoopIntent(context, REQ_ACTION_CONNECTED))

            // Any value other than LOGGED_OUT, CONNECTING or CONNECTED falls to the else branch,
            // including STATE_DISCONNECTED and unknown ints.
            when (state) {
                STATE_LOGGED_OUT -> {
                    views.setImageViewResource(R.id.ivIcon, DrawableIds.widget_melmeza_logo)
                    views.setTextViewText(R.id.tvTitle, context.getString(StringResources.app_name))
                    views.setTextViewText(R.id.tvSubtitle, context.getString(StringResources.widget_login_required))
                    // Logged out reuses the disconnected-state button, but both its click and the
                    // left tap area open the app rather than connecting.
                    views.setViewVisibility(R.id.ivBtnDisconnected, View.VISIBLE)

                    views.setOnClickPendingIntent(R.id.vTapAreaLeft, createMainActivityIntent(context, REQ_TAP_LEFT_1))
                    views.setOnClickPendingIntent(R.id.ivBtnDisconnected, createMainActivityIntent(context, REQ_OPEN))
                }

                STATE_CONNECTING -> {
                    views.setImageViewResource(R.id.ivIcon, DrawableIds.widget_melmeza_logo)
                    views.setTextViewText(R.id.tvTitle, context.getString(StringResources.widget_connecting))
                    views.setTextViewText(R.id.tvSubtitle, context.getString(StringResources.widget_connecting_subtitle))
                    views.setViewVisibility(R.id.ivBtnConnecting, View.VISIBLE)

                    views.setOnClickPendingIntent(R.id.vTapAreaLeft, createMainActivityIntent(context, REQ_TAP_LEFT_1))
                    // Tapping while connecting sends a disconnect, and the receiver acts on it
                    // only if the SDK still reports connected or connecting at that moment.
                    views.setOnClickPendingIntent(R.id.ivBtnConnecting, createActionIntent(context, REQ_DISCONNECT, VpnWidgetProvider.ACTION_DISCONNECT))
                }

                STATE_CONNECTED -> {
                    // An empty country code shows the worldwide flag; otherwise the flag is looked
                    // up by code.
                    views.setImageViewResource(
                        R.id.ivIcon,
                        if (countryCode.isEmpty()) DrawableIds.flag_ww
                        else CountryFlags.getFlagResource(context, countryCode, isFlag = true)
                    )
                    // An empty server name falls back to the app name as the title.
                    views.setTextViewText(R.id.tvTitle, serverName.ifEmpty { context.getString(StringResources.app_name) })

                    // Ring background and padding around the flag icon
                    views.setImageViewResource(
                        R.id.ivIcon,
                        if (countryCode.isEmpty()) DrawableIds.flag_ww
                        else CountryFlags.getFlagResource(context, countryCode, isFlag = true)
                    )
                    // Converts 3dp to pixels and truncates: at density 2.75 this gives 8.25, so 8
                    // px on each side.
                    val paddingPx = (3 * context.resources.displayMetrics.density).toInt()
                    views.setInt(R.id.ivIcon, "setBackgroundResource", DrawableIds.widget_flag_ring)
                    views.setViewPadding(R.id.ivIcon, paddingPx, paddingPx, paddingPx, paddingPx)

                    // Show the IP if available, otherwise the regular 'Connected' subtitle
                    val v = ipAddress.ifEmpty { ModifierUtils.connectedIp }
                    // v is the passed IP or, when that is empty, ModifierUtils.connectedIp. Only
                    // when both are empty does the star stay hidden and the generic connected
                    // subtitle show.
                    if (v.isNotEmpty()) {
                        views.setViewVisibility(R.id.ivIpStar, View.VISIBLE)
                        views.setTextViewText(R.id.tvSubtitle, v)
                    } else {
                        views.setViewVisibility(R.id.ivIpStar, View.GONE)
                        views.setTextViewText(R.id.tvSubtitle, context.getString(StringResources.widget_subtitle_connected))
                    }

                    // Show the glow for the connected state
                    views.setViewVisibility(R.id.ivConnectedGlow, View.VISIBLE)

                    views.setViewVisibility(R.id.ivBtnConnected, View.VISIBLE)

                    views.setOnClickPendingIntent(R.id.vTapAreaLeft, createMainActivityIntent(context, REQ_TAP_LEFT_1))
                    // Uses the same request code and action as the CONNECTING button, so both
                    // states share one disconnect PendingIntent.
                    views.setOnClickPendingIntent(R.id.ivBtnConnected, createActionIntent(context, REQ_DISCONNECT, VpnWidgetProvider.ACTION_DISCONNECT))
                }

                else -> {
                    views.setImageViewResource(R.id.ivIcon, DrawableIds.widget_melmeza_logo)
                    views.setTextViewText(R.id.tvTitle, context.getString(StringResources.app_name))
                    views.setTextViewText(R.id.tvSubtitle, context.getString(StringResources.widget_subtitle_disconnected))
                    views.setViewVisibility(R.id.ivBtnDisconnected, View.VISIBLE)

                    views.setOnClickPendingIntent(R.id.vTapAreaLeft, createMainActivityIntent(context, REQ_TAP_LEFT_1))
                    // Only this state's button sends ACTION_CONNECT; the left area still just
                    // opens the app.
                    views.setOnClickPendingIntent(R.id.ivBtnDisconnected, createActionIntent(context, REQ_ACTION, VpnWidgetProvider.ACTION_CONNECT))
                }
            }

            // Replaces the widget's previous RemoteViews with this complete set for the given id.
            manager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * Logged out wins over any VPN state, and connected is checked before connecting, so if the
     * SDK reports both the widget shows CONNECTED.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val server = MelmezaSDK.getSelectedServer()
        val serverName = server?.serverCity ?: server?.countryName ?: ""
        val countryCode = server?.countryCode ?: ""

        val state: Int = when {
            !MelmezaSDK.localStorage.isLoggedIn -> STATE_LOGGED_OUT
            MelmezaSDK.isVpnConnected() -> STATE_CONNECTED
            MelmezaSDK.isVpnConnecting() -> STATE_CONNECTING
            else -> STATE_DISCONNECTED
        }

        // The IP is read only for CONNECTED, the one branch that displays it.
        val ip = if (state == STATE_CONNECTED) {
            ModifierUtils.connectedIp
        } else ""

        for (widgetId in appWidgetIds) {
            renderWidget(context, appWidgetManager, widgetId, state, serverName, countryCode, ip)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so the standard widget broadcasts still reach onUpdate and the other
        // callbacks.
        super.onReceive(context, intent)
        when (intent.action) {
            VpnWidgetProvider.ACTION_UPDATE -> {
                // Missing extras default to DISCONNECTED and empty strings, so a bare
                // ACTION_UPDATE draws the disconnected layout.
                val state = intent.getIntExtra(VpnWidgetProvider.EXTRA_STATE, VpnWidgetProvider.STATE_DISCONNECTED)
                val name = intent.getStringExtra(VpnWidgetProvider.EXTRA_SERVER_NAME) ?: ""
                val country = intent.getStringExtra(VpnWidgetProvider.EXTRA_COUNTRY_CODE) ?: ""
                val ip = intent.getStringExtra(VpnWidgetProvider.EXTRA_IP_ADDRESS) ?: ""
                val mgr = AppWidgetManager.getInstance(context)
                // Every placed instance of this provider is redrawn with the same data.
                val ids = mgr.getAppWidgetIds(ComponentName(context, VpnWidgetProvider::class.java))
                for (widgetId in ids) {
                    renderWidget(context, mgr, widgetId, state, name, country, ip)
                }
            }
            "app.obrevik.vpn.widget.NOOP" -> {} // Taps on empty areas are absorbed
        }
    }
}
