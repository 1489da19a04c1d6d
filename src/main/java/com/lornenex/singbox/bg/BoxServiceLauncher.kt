/*
 * Blocks the caller to build the start intent, then starts the service with the application
 * context.
 */
package com.lornenex.singbox.bg

import alnolia.AppContextHolder
import alnolia.ServiceStarter
import kotlinx.coroutines.runBlocking

object BoxServiceLauncher {

    fun start() {
        val intent = runBlocking { BoxServiceStartIntent() }
        ServiceStarter.start(AppContextHolder.application!!, intent)
    }

}
