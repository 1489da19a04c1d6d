package com.lornenex.singbox.bg

import android.content.Intent
import alnolia.AppContextHolder
import io.nekohasekai.sfa.ProxyService

/** The intent that starts the app's sing-box service (ProxyService), which runs CoreService. */
suspend fun BoxServiceStartIntent(): Intent = Intent(AppContextHolder.application!!, ProxyService::class.java)
