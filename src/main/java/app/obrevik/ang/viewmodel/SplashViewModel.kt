/*
 * Keeps a LiveData running flag by listening for the same activity broadcast the widget handles.
 * startListenBroadcast resets the flag, registers the inner receiver on the application context,
 * then messages the service. The receiver sets the flag from the key extra. stopListenBroadcast,
 * or else onCleared, unregisters it.
 */
package app.obrevik.ang.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.obrevik.ang.util.MessageUtil

class SplashViewModel(
    application: Application
) :
    AndroidViewModel(application) {
    /**
     * Created on first access, and it holds no value until startListenBroadcast sets false.
     */
    val isRunning by lazy {
        MutableLiveData<Boolean>()
    }

    val mMsgReceiver = MyReceiver()

    override fun onCleared() {
        // Unregistering a receiver that isn't registered throws. This happens here when
        // stopListenBroadcast already ran or listening never started, and the exception is only
        // logged.
        try {
           getApplication<Application>().unregisterReceiver(mMsgReceiver)
        } catch (e:Exception){
            Log.i("-this","Splash ViewModel is cleared Exception : ${e.message}" )
        }
        Log.i("-this","Splash ViewModel is cleared " )
        super.onCleared()
    }

    fun startListenBroadcast() {
        isRunning.value = false
        // Registering before sending means the receiver is already listening when the service
        // message goes out.
        getApplication<Application>().registerReceiver(mMsgReceiver, IntentFilter("app.obrevik.vpn.action.activity"))
        MessageUtil.sendMsg2Service(getApplication(), 1, "")
    }
    fun stopListenBroadcast() {
        try {
            getApplication<Application>().unregisterReceiver(mMsgReceiver)
        } catch (e:Exception){
            Log.i("-this","Splash ViewModel is stopListenBroadcast Exception : ${e.message}" )
        }
    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            when (intent?.getIntExtra("key", 0)) {
                // Any other key, including the default 0, leaves the flag unchanged.
                11, 31 -> {
                    isRunning.value = true
                }
                12, 32, 41 -> {
                    isRunning.value = false
                }
                else -> {
                }
            }
        }
    }


}
