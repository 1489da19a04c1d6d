/*
 * Decides what a tap on a server does: connect to it, show a sheet, or show an
 * expired-subscription snackbar. It branches first on defaults.userType ("3", "2", "1" or anything
 * else), then on server flags, locks and expiry checks. Each path either calls one of the two
 * callbacks and returns, or launches a coroutine on the given scope that disconnects, waits,
 * connects through the view model and logs analytics. The function returns at once, and the
 * connection work runs later in that scope.
 */
package app.obrevik.vpn.presentation.screens.main.home.components

import android.content.Context
import android.util.Log

import alnolia.AdPolicy
import alnolia.ConnectSheet
import alnolia.NoticeScheduler
import alnolia.OfferSheet
import alnolia.PinExpiry
import alnolia.ServerSheet
import alnolia.UserDefaults

import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.home.logServerConnectionAnalytics
import app.obrevik.vpn.presentation.screens.main.servers.isFreeExpiredUser

import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * context is used for the snackbar string lookup and for analytics, and protocol is only passed to
 * logServerConnectionAnalytics.
 */
fun handleConnectClick(
    context: Context,
    server: VpnServer,
    defaults: UserDefaults,
    connectionViewModel: ConnectionViewModel,
    onShowSheet: (ConnectSheet) -> Unit,
    onShowExpiredSnackbar: (String) -> Unit,
    coroutineScope: CoroutineScope,
    protocol: String
) {
    Log.d("HandleCon", "inside:  ${defaults.userStatus} ${defaults.userType}")
    // For type "3", the lock check runs before the ad check, so a locked server shows ServerSheet
    // whatever the ad policy says.
    if (defaults.userType.equals("3", ignoreCase = true) &&
        NoticeScheduler.isServerLocked(server.ipId.toString())
    ) {
        onShowSheet(ServerSheet(server))
        return
    }

    if (defaults.userType.equals("3", ignoreCase = true)) {


        // Both the ad policy and the SDK's stored flag must be true. On this path no connection is
        // started: a free server gets OfferSheet, any other gets ServerSheet.
        if (AdPolicy.shouldShowInterstitialAds(defaults.firstActiveLoginDate,defaults.remainingAdFreeDays) &&
            MelmezaSDK.localStorage.isShowInterstitialAds ) {
            if (server.isFree == 1) {
                // This disconnect runs synchronously, before the sheet is shown, not inside a
                // coroutine.
                connectionViewModel.disconnect()
                onShowSheet(OfferSheet(server))
                return
            } else {
                Log.d("HandleCon", "OfferParser: ${server}")
                onShowSheet(ServerSheet(server))
                return
            }
        } else {
            if (server.isFree == 1) {
                Log.d("HandleCon", "free: ${server}")

                // Disconnect, then a 500 ms delay, then connect. Analytics are logged only after
                // getPublicIpSuspended returns, so an exception there ends the coroutine before
                // logging.
                coroutineScope.launch {
                    connectionViewModel.disconnect()
                    delay(500)
                    connectionViewModel.connectToServer(server, defaults)
                    val userIp = MelmezaSDK.getPublicIpSuspended()
                    logServerConnectionAnalytics(context,  server, protocol)
                }
                return
            } else if (server.isLoyalUserServer == 1) {

                Log.d("HandleCon", "loyal: ${server}")

                onShowSheet(ServerSheet(server))
                return
            }else{

                Log.d("HandleCon", "frepr: ${server}")

                coroutineScope.launch {
                    connectionViewModel.disconnect()
                    delay(500)
                    connectionViewModel.connectToServer(server, defaults)

                    val userIp = MelmezaSDK.getPublicIpSuspended()
                    logServerConnectionAnalytics(context,  server, protocol

                    )
                }
                return

            }
        }

    }

    else if (defaults.userType.equals("2", ignoreCase = true)) {

        // userStatus is compared exactly, while userType comparisons ignore case.
        if (defaults.userStatus == "3") {
            val msg = context.getString(R.string.subscription_expired)
            onShowExpiredSnackbar(msg)
            return
        }

        // A loyal-only server is blocked only when isLoyalUser is exactly 0, so any other value
        // lets the connection go ahead.
        if (server.isLoyalUserServer == 1 && defaults.isLoyalUser == 0) {
            Log.d("HandleCon", "loyal: ${server}")
            onShowSheet(ServerSheet(server))
            return
        }

        coroutineScope.launch {
            connectionViewModel.disconnect()
            delay(500)
            connectionViewModel.connectToServer(server, defaults)
            val userIp = MelmezaSDK.getPublicIpSuspended()
            logServerConnectionAnalytics(context,  server, protocol
            )
        }
    }

    else if (defaults.userType.equals("1", ignoreCase = true)) {

        // Type "1" checks the reseller PIN, while the final branch checks the paid PIN instead.
        if (PinExpiry.isResellerPinExpired()) {
            val msg = context.getString(R.string.subscription_expired)
            onShowExpiredSnackbar(msg)
            return
        }

        // FIRST: If server is FREE → connect immediately and skip all loyal/expired logic
        if (server.isFree == 1) {
            coroutineScope.launch {
                connectionViewModel.disconnect()
                delay(500)
                connectionViewModel.connectToServer(server, defaults)
                val userIp = MelmezaSDK.getPublicIpSuspended()
                logServerConnectionAnalytics(context,  server, protocol
                )
            }
            return
        }

        // SECOND: For paid servers, show the server sheet when blocked or unavailable to this user
        if (server.ip?.contains("8.8.8.8") == true ||
            isFreeExpiredUser(server.isFree, defaults) ||
            NoticeScheduler.isServerLocked(server.ipId.toString())
        ) {
            // Any one of three conditions sends the user here. A null ip does not match, because
            // `contains` is reached through `?.` and the result is compared with `== true`.
            onShowSheet(ServerSheet(server))
            return
        }

        // This check only runs for paid servers that passed the block checks above.
        if (server.isLoyalUserServer == 1 && defaults.isLoyalUser == 0) {
            Log.d("HandleCon", "loyal: ${server}")
            onShowSheet(ServerSheet(server))
            return
        }

        coroutineScope.launch {
            connectionViewModel.disconnect()
            delay(500)
            connectionViewModel.connectToServer(server, defaults)
            val userIp = MelmezaSDK.getPublicIpSuspended()
            logServerConnectionAnalytics(context,  server, protocol
            )
        }
    }


    else {

        // This branch catches every other userType, including an empty or unexpected value. Only
        // the paid PIN expiry can stop the connection here.
        if (PinExpiry.isPaidPinExpired()) {
            val msg = context.getString(R.string.subscription_expired)
            onShowExpiredSnackbar(msg)
            return
        }

        coroutineScope.launch {
            connectionViewModel.disconnect()
            delay(500)
            connectionViewModel.connectToServer(server, defaults)
            val userIp = MelmezaSDK.getPublicIpSuspended()
            logServerConnectionAnalytics(context,  server, protocol
            )
        }
    }
}
