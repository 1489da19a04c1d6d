package alnolia

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The application-wide coroutine scope.
 */
class AppCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope
