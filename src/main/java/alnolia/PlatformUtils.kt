/*
 * Bridges Android platform services to the libbox networking library and to UI code that needs
 * newer framework APIs. The networking helpers read the connectivity, package and Wi-Fi managers
 * obtained from ModifierUtils and AppContextHolder, and turn them into libbox values or uids. They
 * turn "not found" results into IllegalStateException. The remaining functions are thin wrappers
 * over back-navigation, text layout, input method, bundle and accessibility APIs, so callers can
 * reach them through a single function each.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package alnolia

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.text.LineBreakConfig
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.system.OsConstants
import android.text.BoringLayout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo
import android.view.inputmethod.InputMethodManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.window.PopupLayout
import io.nekohasekai.libbox.WIFIState
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.util.Collections

/**
 * Asks ConnectivityManager which app uid owns the socket described by the two endpoints.
 * InetSocketAddress resolves the given strings, so literal IP addresses avoid any name lookup.
 */
fun findConnectionOwnerUid(
    protocol: Int,
    sourceAddress: String,
    sourcePort: Int,
    destinationAddress: String,
    destinationPort: Int
): Int {
    val connectivityManager = ModifierUtils.connectivityManager()
    val uid = connectivityManager.getConnectionOwnerUid(
        protocol,
        InetSocketAddress(sourceAddress, sourcePort),
        InetSocketAddress(destinationAddress, destinationPort)
    )

    // The platform reports an unknown owner as -1, which is turned into an exception so callers
    // never receive it as a uid.
    if (uid == -1) {
        throw IllegalStateException("android: connection owner not found")
    }

    return uid
}


/**
 * Joins each ConnectivityManager network to the Java NetworkInterface with the same name. A
 * network is skipped when it has no link properties, no capabilities, or no matching interface, so
 * the result can hold fewer entries than there are networks.
 */
fun listNetworkInterfaces(): InterfaceArray {
    val networks = ModifierUtils.connectivityManager().allNetworks
    val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
    val interfaceList = mutableListOf<io.nekohasekai.libbox.NetworkInterface>()
    for (network in networks) {
        val linkProperties = ModifierUtils.connectivityManager().getLinkProperties(network) ?: continue
        val networkCapabilities = ModifierUtils.connectivityManager().getNetworkCapabilities(network) ?: continue
        val networkInterface = io.nekohasekai.libbox.NetworkInterface()
        networkInterface.name = linkProperties.interfaceName
        val interfaceIndex = interfaces.indexOfFirst { it.name == networkInterface.name }
        if (interfaceIndex == -1) continue
        val ni = interfaces[interfaceIndex]
        networkInterface.dnsServer = StringArray(linkProperties.dnsServers.mapNotNull { it.hostAddress }.iterator())
        // Checks run in this order, so a network with both Wi-Fi and cellular transports is
        // reported as 0; anything without these three transports becomes 3.
        networkInterface.type = when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 0
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 2
            else -> 3
        }
        networkInterface.index = ni.index
        // Reading the MTU can throw; the failure is only logged, the mtu field keeps its default,
        // and the interface is still added.
        runCatching {
            networkInterface.mtu = ni.mtu
        }.onFailure {
            Log.e("PlatformInterface", "failed to get mtu for interface ${networkInterface.name}", it)
        }
        networkInterface.addresses = StringArray(ni.interfaceAddresses.map {
            if (it.address is Inet6Address) {
                "${
                    InetAddress.getByAddress(it.address.address).hostAddress
                }/${it.networkPrefixLength}"
            } else {
                "${it.address.hostAddress}/${it.networkPrefixLength}"
            }
        }.iterator())
        // Up and running come from the network's internet capability, while loopback,
        // point-to-point and multicast come from the Java interface.
        var flags = 0
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            flags = flags or OsConstants.IFF_UP or OsConstants.IFF_RUNNING
        }
        if (ni.isLoopback) {
            flags = flags or OsConstants.IFF_LOOPBACK
        }
        if (ni.isPointToPoint) {
            flags = flags or OsConstants.IFF_POINTOPOINT
        }
        if (ni.supportsMulticast()) {
            flags = flags or OsConstants.IFF_MULTICAST
        }
        networkInterface.flags = flags
        // A network counts as metered unless it explicitly reports the not-metered capability.
        networkInterface.metered = !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        interfaceList.add(
            networkInterface
        )
    }
    return InterfaceArray(interfaceList.iterator())
}
/**
 * Uses fallback line spacing and passes no metrics object, so a new one is allocated; the result
 * is null when the text cannot use a BoringLayout.
 */
public fun isBoringStyledText(
    sequence: CharSequence,
    textPaint: TextPaint,
    textDir: TextDirectionHeuristic,
): BoringLayout.Metrics? {
    return BoringLayout.isBoring(sequence, textPaint, textDir, true, null)
}
fun isBoringFallbackLineSpacing(boringLayout: BoringLayout): Boolean {
    return boringLayout.isFallbackLineSpacingEnabled
}

fun isStaticFallbackLineSpacing(staticLayout: StaticLayout): Boolean {
    return staticLayout.isFallbackLineSpacingEnabled
}
/**
 * Overlay priority lets the popup's callback run ahead of callbacks registered at default
 * priority. A null callback, or a view with no dispatcher, makes this a no-op, and unregistering
 * below follows the same rule.
 */
internal fun PopupLayout.registerBackCallback(callback: OnBackInvokedCallback?) {
    if (callback != null) {
        val dispatcher = findOnBackInvokedDispatcher() ?: return
        dispatcher.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_OVERLAY,
            callback
        )
    }
}

internal fun PopupLayout.unregisterBackCallback(callback: OnBackInvokedCallback?) {
    if (callback != null) {
        val dispatcher = findOnBackInvokedDispatcher() ?: return
        dispatcher.unregisterOnBackInvokedCallback(callback)
    }
}

/**
 * A uid shared by several packages returns only the first name. A missing package manager, a null
 * list or an empty list all end in the same exception.
 */
fun getPackageNameForUid(uid: Int): String {
    return AppContextHolder.packageManager.value?.getPackagesForUid(uid)?.takeIf { it.isNotEmpty() }?.get(0)
        ?: throw IllegalStateException("android: package not found")
}

/**
 * Android 13 and later use the PackageInfoFlags overload, and older versions use the int-flags
 * overload. Only NameNotFoundException is converted; a null package manager fails at the non-null
 * assertion instead.
 */
fun getPackageUidOrThrow(packageName: String): Int {
    try {
        val packageManager = AppContextHolder.packageManager.value!!
        val uid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageUid(
                packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            packageManager.getPackageUid(packageName, 0)
        }

        return uid
    } catch (e: PackageManager.NameNotFoundException) {
        throw IllegalStateException("android: package not found")
    }
}


fun getWifiState(): WIFIState? {
    val manager = AppContextHolder.wifiManager.value

    // The SSID arrives wrapped in double quotes when it is valid UTF-8, so "HomeNet" with quotes
    // becomes HomeNet, while an unquoted value is kept as it is.
    val connectionInfo = manager.connectionInfo ?: return null

    val ssid = connectionInfo.ssid
    var wifiSSID = ssid
    if (wifiSSID.startsWith("\"") &&
        wifiSSID.endsWith("\"")
    ) {
        wifiSSID = wifiSSID.substring(1, wifiSSID.length - 1)
    }

    return WIFIState(wifiSSID, connectionInfo.bssid)
}

fun getBackInvokedDispatcher(activity: Activity): OnBackInvokedDispatcher {
    return activity.onBackInvokedDispatcher
}

/**
 * Both arguments are typed Any and cast here, so a wrong object throws ClassCastException; the
 * callback is registered at default priority.
 */
fun registerBackInvokedCallback(dispatcher: Any, callback: Any) {
    (dispatcher as OnBackInvokedDispatcher)
        .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback as OnBackInvokedCallback)
}

fun unregisterBackInvokedCallback(dispatcher: Any, callback: Any) {
    (dispatcher as OnBackInvokedDispatcher)
        .unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
}

/**
 * Uses the class-typed Bundle getters added in Android 13.
 */
fun getParcelableValue(bundle: Bundle, key: String): Any? {
    return bundle.getParcelable(key, Parcelable::class.java)
}

fun getParcelableList(bundle: Bundle, key: String, clazz: Class<out Parcelable>): ArrayList<*>? {
    return bundle.getParcelableArrayList<Parcelable>(key, clazz)
}

fun startHandwriting(inputManager: InputMethodManager, view: View) {
    inputManager.startStylusHandwriting(view)
}

/**
 * Uses the same rectangle for both the editor bounds and the handwriting bounds;
 * setCursorEditorBoundsInfo below builds an identical EditorBoundsInfo.
 */
fun setCursorEditorBounds(builder: CursorAnchorInfo.Builder, bounds: Rect) {
    builder.setEditorBoundsInfo(
        EditorBoundsInfo.Builder()
            .setEditorBounds(bounds.toAndroidRectF())
            .setHandwritingBounds(bounds.toAndroidRectF())
            .build()
    )
}

fun setCursorEditorBoundsInfo(builder: CursorAnchorInfo.Builder, bounds: Rect) {
    builder.setEditorBoundsInfo(
        EditorBoundsInfo.Builder()
            .setEditorBounds(bounds.toAndroidRectF())
            .setHandwritingBounds(bounds.toAndroidRectF())
            .build()
    )
}

/**
 * paragraphStyle sets the line break style and wordStyle sets the word break style; both expect
 * LineBreakConfig constants.
 */
fun setLineBreakStyles(builder: StaticLayout.Builder, paragraphStyle: Int, wordStyle: Int) {
    builder.setLineBreakConfig(
        LineBreakConfig.Builder()
            .setLineBreakStyle(paragraphStyle)
            .setLineBreakWordStyle(wordStyle)
            .build()
    )
}

fun isNodeTextSelectable(node: AccessibilityNodeInfo): Boolean {
    return node.isTextSelectable
}

/**
 * Looks up the calling context's own package with the Android 13 flags overload and no extra
 * flags.
 */
fun getPackageInfo(packageManager: PackageManager, context: Context): PackageInfo {
    return packageManager.getPackageInfo(
        context.packageName,
        PackageManager.PackageInfoFlags.of(0),
    )
}

fun getNodeUniqueId(node: AccessibilityNodeInfo): String? {
    return node.uniqueId
}
