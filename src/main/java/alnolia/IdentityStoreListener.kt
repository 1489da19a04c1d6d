/*
 * Turns changes to the identity record into alias operations for the configured app ID.
 */
package alnolia

import com.onesignal.core.internal.config.ConfigModelStore
import com.onesignal.user.internal.identity.IdentityModelStore

class IdentityStoreListener(
    store: IdentityModelStore,
    opRepo: OperationQueue,
    private val _configModelStore: ConfigModelStore
) : SingletonStoreListener<IdentityRecord>(store, opRepo) {

    /**
     * Replacing the whole record produces no operation.
     */
    override fun getReplaceOperation(model: IdentityRecord): PendingOperation? {
        return null
    }

    override fun getUpdateOperation(model: IdentityRecord, path: String, property: String, oldValue: Any?, newValue: Any?): PendingOperation {
        // A string value sets the alias; anything else removes it
        if (newValue is String) {
            // The changed property's name is used as the alias label, and both the set and delete
            // operations carry the record's onesignalId.
            return AliasSetOperation(_configModelStore.model.appId, model.onesignalId, property, newValue)
        }
        return AliasDeleteOperation(_configModelStore.model.appId, model.onesignalId, property)
    }
}
