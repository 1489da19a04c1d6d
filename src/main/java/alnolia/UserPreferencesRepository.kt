package alnolia

/**
 * The user's app preferences.
 */
interface UserPreferencesRepository {
    /** True once the first-start setup (privacy policy and onboarding) has been finished. */
    suspend fun isInitialSetupCompleted(): Boolean
}
