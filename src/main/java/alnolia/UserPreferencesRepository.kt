package alnolia

/**
 * The user's app preferences.
 */
interface UserPreferencesRepository {
    /** True once the first-start setup (privacy policy and onboarding) has been finished. */
    suspend fun isInitialSetupCompleted(): Boolean

    /** The profile picture the user picked (a content URI), or null when none was saved. */
    suspend fun getProfileImageUri(userId: String): String?

    suspend fun saveProfileImageUri(userId: String, imageUri: String)
}
