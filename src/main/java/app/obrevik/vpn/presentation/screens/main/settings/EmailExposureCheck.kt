package app.obrevik.vpn.presentation.screens.main.settings

/**
 * EmailExposureCheck — Starts a dark web exposure check for the given e-mail address.
 */
class EmailExposureCheck(
    private val viewModel: DarkWebMonitorViewModel
) : (String) -> Unit {
    /**
     * The address is forwarded as given, with no trimming or checking here.
     */
    override fun invoke(email: String) {
        viewModel.checkDarkWebExposure(email)
    }
}
