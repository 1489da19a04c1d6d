/*
 * Sends a verification mail through the SDK on the IO dispatcher. A response whose success is
 * false becomes a failure carrying its message, and so does any thrown exception.
 */
package app.obrevik.vpn.data.repository

import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerifyMailRepositoryImpl : VerifyMailRepository {

    override suspend fun sendVerificationMail(email: String, password: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                MelmezaSDK.sendVerificationMail(email, password).let { if (!it.success) throw Exception(it.message) }
            }
        }
    }
}
