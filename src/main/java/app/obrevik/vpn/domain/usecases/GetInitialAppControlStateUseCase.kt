package app.obrevik.vpn.domain.usecases

import android.content.Context
import alnolia.MmkvStore2
import app.obrevik.vpn.domain.model.AppControlUiState
import com.melmeza.vpnsdk.VpnApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * A Use Case responsible for loading the initial app control state
 * @param context Application context
 * @param userPrefsRepository The repository providing the user's preferences.
 */

class GetInitialAppControlStateUseCase(
    context: VpnApplication,
    private val userPrefsRepository: MmkvStore2
) {
    /**
     * Kept only as a Context, which is all the repository call receives.
     */
    private val context: Context = context

    // call to check app control response
    suspend operator fun invoke(): Flow<AppControlUiState> {
        // Moved onto the IO dispatcher so the preference read stays off the caller's thread,
        // including the main thread.
        return withContext(Dispatchers.IO) {
            userPrefsRepository.getAppControlState(context)
        }
    }

}
