package app.obrevik.vpn.presentation.screens.main.settings

/** One row of the protocol sheet: the id SettingsViewModel.onProtocolSelected takes, and its texts. */
data class ProtocolItem(val id: Int, val titleRes: Int, val descriptionRes: Int)
