/*
 * Submits a device-link token together with the stored user name and password, and a fixed appId
 * of 1, to the TV QR auth URL held in UserDefaults. The outcome is returned as a GenericResponse.
 */
package com.melmeza.vpnsdk.network.handler

import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.ApiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeviceLinkAuthHandler {
    suspend fun authenticateDeviceLink(token: String):GenericResponse= withContext(Dispatchers.IO){
        try {
            val response= ApiUtils.apiService.requestTvQrAuth(
               url= UserDefaults().getTvQrAuthURL(),
               appId=1,
               token=token,
               userId= UserDefaults().getUserName(),
               password=UserDefaults().getPassword()
            ).execute()
            // Only an exact 200 counts as accepted. Another 2xx status such as 204 is treated as a
            // failure, and the body is never read.
            if(response.isSuccessful && response.code()==200){
                GenericResponse(success = true, "Request Accepted")
            }else{
                GenericResponse(success = false, response.message())
            }
        }catch (e: Exception){
            GenericResponse(success = false, e.message ?: "Unknown error")
        }
    }
}
