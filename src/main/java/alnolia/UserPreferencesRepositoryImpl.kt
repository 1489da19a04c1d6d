package alnolia

/**
 * Keeps the preferences in the app's private MMKV store ("PREFS_PRIVATE"), where the rest of the
 * program keeps its settings.
 */
class UserPreferencesRepositoryImpl(private val store: MmkvStore) : UserPreferencesRepository {

    override suspend fun isInitialSetupCompleted(): Boolean =
        store.mmkv?.decodeBool("initialSetupCompleted", false) ?: false

    suspend fun setInitialSetupCompleted(completed: Boolean) {
        store.mmkv?.encode("initialSetupCompleted", completed)
    }
}
