package com.melmeza.vpnsdk.model

/**
 * Represents the result of SDK initialization status.
 *
 * This sealed class allows the application layer to safely
 * handle:
 * - [Success] → SDK initialized successfully
 * - [Error] → SDK failed to initialize with an error message
 *
 * Usage example:
 * ```
 * when (result) {
 *     is ConfigInitResult.Success -> {
 *         // SDK is ready to use
 *     }
 *     is ConfigInitResult.Error -> {
 *         // Show error message to user
 *     }
 * }
 * ```
 */

sealed class ConfigInitResult {
    /**
     * Indicates that the SDK initialized successfully.
     */
    object Success : ConfigInitResult()

    /**
     * Indicates that the SDK initialization failed.
     *
     * @property message Error description.
     */
    data class Error(val message: String) : ConfigInitResult()
}
