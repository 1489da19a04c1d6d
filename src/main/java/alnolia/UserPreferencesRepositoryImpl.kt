/*
 * Maps each preference to one MMKV key; every call goes straight to the store, with nothing
 * cached.
 */
package alnolia

/**
 * Keeps the preferences in the app's private MMKV store ("PREFS_PRIVATE"), where the rest of the
 * program keeps its settings.
 */
class UserPreferencesRepositoryImpl(private val store: MmkvStore) : UserPreferencesRepository {

    /**
     * With no MMKV instance, setup counts as not completed.
     */
    override suspend fun isInitialSetupCompleted(): Boolean =
        store.mmkv?.decodeBool("initialSetupCompleted", false) ?: false

    suspend fun setInitialSetupCompleted(completed: Boolean) {
        // With a null mmkv, the value is not saved and no error is raised.
        store.mmkv?.encode("initialSetupCompleted", completed)
    }

    /** Kept per user id under "profileImageUri_<userId>". */
    override suspend fun getProfileImageUri(userId: String): String? =
        store.mmkv?.decodeString("profileImageUri_$userId")

    override suspend fun saveProfileImageUri(userId: String, imageUri: String) {
        // Overwrites any URI saved before for the same user id.
        store.mmkv?.encode("profileImageUri_$userId", imageUri)
    }
}
