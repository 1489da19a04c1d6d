/*
 * Unchecked exception type that carries only an optional message.
 */
package com.lornenex.singbox.bg

class GoRuntimeCrashException(message: String?) : RuntimeException(message)
