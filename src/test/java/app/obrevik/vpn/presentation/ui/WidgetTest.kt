/*
 * Drives the home-screen widget in Robolectric with a logged-in backend. The widget is created
 * through the shadow AppWidgetManager, and its disconnected button is clicked. The test waits
 * until the engine reports a connection and the connected button shows, then clicks again and
 * waits for the disconnected subtitle. EngineHost's otherServices hook is what turns a started
 * VpnConnectService intent into a running service, so it is set before any click. The widget view
 * is fetched anew for each check, so every assertion reads the layout of the latest widget update.
 */
package app.obrevik.vpn.presentation.ui

import alnolia.AppContext
import alnolia.MmkvStore
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.EngineHost
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home-screen widget: its button connects and disconnects through VpnConnectService and shows the state. */
@RunWith(AndroidJUnit4::class)
class WidgetTest {
    @Test
    fun widgetConnectsDisconnectsAndShowsTheState() {
        // loggedIn first runs the backend setup and config init, so the selected server ID below
        // has a loaded configuration to refer to.
        BackendTestSupport.loggedIn()
        val host = EngineHost()
        // The widget's service runs as started; it drives the engines.
        host.otherServices = { intent ->
            if (intent.component?.className == VpnConnectService::class.java.name) {
                // Only VpnConnectService intents are run here; startCommand(0, 1) passes no flags
                // and start ID 1, as for a first start.
                Robolectric.buildService(VpnConnectService::class.java, intent).create().startCommand(0, 1)
            }
        }
        // The selected server is the Shadowsocks one (sing-box).
        MmkvStore().mmkv?.encode("selectedServerID", "4")
        val app = ApplicationProvider.getApplicationContext<VpnApplication>()
        // The app has been opened before (MainActivity.onCreate sets the context the receiver's
        // VPN-permission check reads).
        AppContext.appContext = app
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget binds a new widget ID to VpnWidgetProvider with the widget_vpn layout, so
        // the subtitle can be read before any click.
        val id = widgets.createWidget(VpnWidgetProvider::class.java, R.layout.widget_vpn)
        fun widget(): View = widgets.getViewFor(id)
        fun subtitle() = widget().findViewById<TextView>(R.id.tvSubtitle)!!.text.toString()
        assertEquals(app.getString(R.string.widget_subtitle_disconnected), subtitle())

        widget().findViewById<View>(R.id.ivBtnDisconnected)!!.performClick()
        // Waiting on both conditions covers the gap between the engine connecting and the widget
        // being redrawn with the connected button.
        host.idleUntil { MelmezaSDK.isVpnConnected() && widget().findViewById<View>(R.id.ivBtnConnected)!!.visibility == View.VISIBLE }
        assertTrue(MelmezaSDK.isVpnConnected())
        // The title shows GB once connected to server 4, the one selected above.
        assertEquals("GB", widget().findViewById<TextView>(R.id.tvTitle)!!.text.toString())

        widget().findViewById<View>(R.id.ivBtnConnected)!!.performClick()
        host.idleUntil { !MelmezaSDK.isVpnConnected() && subtitle() == app.getString(R.string.widget_subtitle_disconnected) }
        assertTrue(!MelmezaSDK.isVpnConnected())
        assertEquals(app.getString(R.string.widget_subtitle_disconnected), subtitle())
    }
}
