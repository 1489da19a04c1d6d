/*
 * Coroutine context element recording one DataStore update, linked to the element of any enclosing
 * update through parent. checkNestedUpdate walks that chain so that a nested update on a store
 * that is already being updated fails at once.
 */
package alnolia

import kotlin.coroutines.CoroutineContext

internal class UpdateDataContext(
    private val parent: UpdateDataContext?,
    private val dataStore: androidx.datastore.core.f<*>
) : CoroutineContext.Element {
    /**
     * Returning the companion as key lets a lookup by UpdateDataContext find this element in a
     * context.
     */
    override val key: CoroutineContext.Key<*>
        get() = Companion

    internal fun checkNestedUpdate(callerStore: androidx.datastore.core.f<*>) {
        // The check is on reference identity, so two separate DataStore objects never trigger it.
        if (dataStore === callerStore) {
            error(
                """
                Calling updateData inside updateData on the same DataStore instance is not supported
                since updates made in the parent updateData call will not be visible to the nested
                updateData call. See https://issuetracker.google.com/issues/241760537 for details.
                """.trimIndent()
            )
        }
        // Recursion reaches every ancestor, so with stores A then B then A the check on A fails at
        // the outermost element.
        parent?.checkNestedUpdate(callerStore)
    }

    companion object : CoroutineContext.Key<UpdateDataContext>
}
