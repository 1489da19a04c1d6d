/*
 * Keeps the speed-test screen state in one MutableStateFlow, exposed read-only as uiState. On
 * creation it derives the security level from the VPN connection. If the device reports an
 * internet-capable network, it also launches a server load in viewModelScope. Cancelling the test
 * job resets the status to IDLE, and clearing the view model does the same.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import alnolia.AppContext
import alnolia.PrepareServersUseCase
import alnolia.RunSpeedTestUseCase
import alnolia.SpeedTestUiState
import alnolia.VpnRepositoryHolder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melmeza.vpnsdk.MelmezaSDK

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SpeedTestViewModel(
    val prepareServersUseCase: PrepareServersUseCase,
    val speedTestUseCase: RunSpeedTestUseCase,
    val getSecurityStatus: VpnRepositoryHolder
) : ViewModel() {
    /**
     * Starts IDLE with UNKNOWN security, "N/A" as the security text, the numeric fields at zero
     * and a null final field.
     */
    val state: MutableStateFlow<SpeedTestUiState> = MutableStateFlow(
        SpeedTestUiState(
            TestStatus.IDLE,
            SecurityLevel.UNKNOWN,
            "Dhaka, Bangladesh",
            "203.0.113.185",
            "N/A",
            0,
            0.0,
            0.0,
            null,
        ),
    )
    var job: Job? = null
    val uiState: StateFlow<SpeedTestUiState> = state.asStateFlow()
    var isLoadingServers: Boolean = false

    init {
        updateSecurityStatus()
        loadServers(promotedOnly = false)
    }

    fun cancelSpeedTest() {
        // If no test job was ever assigned, the safe call does nothing and only the status reset
        // happens.
        job?.cancel()
        state.update { it.copy(status = TestStatus.IDLE) }
    }

    fun loadServers(promotedOnly: Boolean) {
        val context = AppContext.context
        val hasInternet = if (context == null) {
            true // Without a context, connectivity can't be checked
        } else {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            // No active network counts as offline. A network whose capabilities are null, or lack
            // NET_CAPABILITY_INTERNET, also gives false.
            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } else {
                false
            }
        }

        // When offline it returns without launching anything, so no server load is attempted until
        // the next call.
        if (!hasInternet) {
            return
        }

        // The load runs in viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch {
            this@SpeedTestViewModel.loadServersBlock(
                promotedOnly,
            )
        }
    }

    override fun onCleared() {
        cancelSpeedTest()
    }

    fun updateSecurityStatus() {
        val connected = MelmezaSDK.isVpnConnected()

        state.update { current ->
            val level = when {
                connected -> SecurityLevel.SECURE
                current.status == TestStatus.FINISHED -> SecurityLevel.RISK
                else -> SecurityLevel.UNKNOWN
            }
            val secureText = when (level) {
                SecurityLevel.SECURE -> "Secure"
                SecurityLevel.RISK -> "Risk"
                SecurityLevel.UNKNOWN -> "N/A"
            }
            current.copy(securityLevel = level, securityText = secureText)
        }
    }
}
