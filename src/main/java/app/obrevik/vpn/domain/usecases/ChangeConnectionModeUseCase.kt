/*
 * Changes the connection mode by first persisting the selected package names for that mode and
 * then saving the mode itself to the store.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.MmkvStore2
import app.obrevik.vpn.domain.model.ConnectionMode

class ChangeConnectionModeUseCase(
    private val userPrefsRepository: MmkvStore2,
    private val persistSelectedAppsUseCase: PersistSelectedAppsUseCase
) {
    suspend operator fun invoke(connectionMode: ConnectionMode, selectedPackageNames: List<String>) {
        persistSelectedAppsUseCase.persistSelectedApps(connectionMode, selectedPackageNames)
        // The mode is stored by ordinal, so reordering ConnectionMode entries changes what saved
        // values mean.
        userPrefsRepository.mmkv.encode("connectionMode", connectionMode.ordinal)
    }
}
