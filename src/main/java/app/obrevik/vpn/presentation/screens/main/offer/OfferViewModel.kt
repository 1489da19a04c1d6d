/*
 * Holds the offer tab's state. load() fetches content through the use case and turns the first
 * result into Loading, Content, Empty or Error on uiState, and it also publishes the home
 * bottom-slider offers. Popup flags are exposed as mutable flows, which the screen clears on
 * dismissal, next to read-only views for collecting. The user name comes from the MMKV store and
 * is reread on each load.
 */
package app.obrevik.vpn.presentation.screens.main.offer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.OfferContent
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OfferViewModel(
    private val getOfferContent: GetOfferContentUseCase
) : ViewModel() {

    val prefs: MMKV = MMKV.mmkvWithID("PREFS_PRIVATE")

    /**
     * Records the user the current offers were loaded for; the screen compares it with the stored
     * name to decide whether to show Loading again.
     */
    var userName: String = prefs.decodeString("userName") ?: ""

    val uiStateFlow = MutableStateFlow<OfferState>(OfferState.Loading)

    val uiState: StateFlow<OfferState> = uiStateFlow.asStateFlow()

    private val isLoadingFlow= MutableStateFlow(false)


    val afterConnectPopupFlow= MutableStateFlow(false)
    val serverLockPopupFlow= MutableStateFlow(false)
    val loyalLockPopupFlow= MutableStateFlow(false)


    val afterConnectPopup: StateFlow<Boolean> = afterConnectPopupFlow.asStateFlow()
    val serverLockPopup: StateFlow<Boolean> = serverLockPopupFlow.asStateFlow()
    val loyalLockPopup: StateFlow<Boolean> = loyalLockPopupFlow.asStateFlow()

    private var loadJob: Job? = null

    private val isRefreshingFlow = MutableStateFlow(false)

    val isRefreshing: StateFlow<Boolean> = isRefreshingFlow.asStateFlow()

    private val offersFlow = MutableStateFlow<List<Any>>(emptyList())

    private val homeBottomSliderOffersFlow = MutableStateFlow<List<OfferContent>>(emptyList())
    private val showHomeBottomSheetFlow = MutableStateFlow(false)

    /** The offers of the home screen's offer sheet (display position "home_bottom_slider"). */
    val homeBottomSliderOffers: StateFlow<List<OfferContent>> = homeBottomSliderOffersFlow.asStateFlow()

    /** Whether the home screen shows its offer sheet. */
    val showHomeBottomSheet: StateFlow<Boolean> = showHomeBottomSheetFlow.asStateFlow()
    init {
        load()
    }
    fun load() {

        val currentJob = loadJob

        // A call made while a fetch is running is dropped, not queued, so the state keeps
        // following the first fetch; once that fetch finishes, the next call starts a new one.
        if (currentJob != null && currentJob.isActive) return

        userName = prefs.decodeString("userName") ?: ""

        // The reset happens synchronously before launching, so collectors see Loading even if the
        // fetch returns at once.
        uiStateFlow.value = OfferState.Loading
        offersFlow.value = emptyList()

        loadJob = viewModelScope.launch {

            isLoadingFlow.value=true


            try {

                val result = getOfferContent(mutableListOf())

                offersFlow.value = result

                // An empty result counts as a failure and shows Error, leaving
                // homeBottomSliderOffers at its earlier value.
                if (result.isEmpty()) {
                    uiStateFlow.value = OfferState.Error()
                    return@launch
                }

                // The content shows when the offer screen's lists have items, else nothing to explore.
                val data = result.first()
                homeBottomSliderOffersFlow.value = data.homeBottomSliderOffers
                uiStateFlow.value = if (data.hasOfferScreenContent) OfferState.Content(data) else OfferState.Empty

            } catch (e: Exception) {
                offersFlow.value = emptyList()

                uiStateFlow.value = OfferState.Error()
            }
        }
    }

    /**
     * The home offer sheet is shown once per user ("homeSheetShownForUser", which a logout
     * clears): the first call shows it, a later one (its dismissal) hides it.
     */
    fun showHomeOfferBottomSheet() {
        val user = prefs.decodeString("userName") ?: ""
        // A missing user name reads as "", while a missing key reads as null, so with no user the
        // first call still stores "" and shows the sheet.
        if (prefs.decodeString("homeSheetShownForUser") != user) {
            prefs.encode("homeSheetShownForUser", user)
            showHomeBottomSheetFlow.value = true
        } else {
            showHomeBottomSheetFlow.value = false
        }
    }
}
