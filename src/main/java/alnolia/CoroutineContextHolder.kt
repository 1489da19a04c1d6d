/*
 * A single shared instance exposes Main.immediate, so code already on the main thread runs at once
 * instead of being posted.
 */
package alnolia

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher the application scope runs on.
 */
class CoroutineContextHolder private constructor() {
    val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate

    companion object {
        @JvmStatic
        val instance = CoroutineContextHolder()
    }
}
