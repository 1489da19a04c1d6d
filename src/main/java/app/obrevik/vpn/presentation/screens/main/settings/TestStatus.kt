/*
 * Speed-test phases: LOADING_SERVERS, IDLE, TESTING, then FINISHED or ERROR.
 */
package app.obrevik.vpn.presentation.screens.main.settings

enum class TestStatus {
    IDLE,
    LOADING_SERVERS,
    TESTING,
    FINISHED,
    ERROR
}
