/*
 * Creates ids from a fixed prefix and a random UUID, and recognises such ids by that prefix.
 */
package alnolia

import java.util.UUID

object LocalIdGenerator {
    const val LOCAL_PREFIX = "local-"

    fun createLocalId(): String = "$LOCAL_PREFIX${UUID.randomUUID()}"

    fun isLocalId(id: String): Boolean {
        return id.startsWith(LOCAL_PREFIX)
    }
}
