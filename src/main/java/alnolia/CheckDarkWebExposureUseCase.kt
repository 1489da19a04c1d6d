/*
 * Wraps a single SDK call so the exposure check can be invoked like a function; the SDK response
 * is returned as it is.
 */
package alnolia

import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.network.handler.GenericResponse

/** Asks the SDK whether the given e-mail address appears in known breaches (DarkWebHandler). */
class CheckDarkWebExposureUseCase {
    suspend operator fun invoke(email: String): GenericResponse = MelmezaSDK.checkDarkWebExposure(email)
}
