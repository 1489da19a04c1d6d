/*
 * One shared flow that starts true, so the session counts as valid until it is set otherwise.
 */
package alnolia

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether the stored session is still valid; a "logout" push sets it to false.
 */
object SessionState {
    val userValid = MutableStateFlow(true)
}
