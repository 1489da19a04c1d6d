/*
 * Inspects each incoming OneSignal push before it is shown and acts on the payload. It reads the
 * stored user name, password and notice status from the "PREFS_PRIVATE" MMKV store, with an empty
 * string when a key is absent. It then reads additionalData: a successful tv_login block publishes
 * a LoginEvent, and a titled push is saved as an offer row before NotificationSync is told. Last,
 * pageControl is either stored as a config URL or matched as a command that logs out, refreshes
 * the session, or passes notice timing to NoticeScheduler. Every exception is printed and not
 * rethrown, so a bad payload never fails the callback.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.content.Context
import android.util.Log
import alnolia.EventHub
import alnolia.LoginEvent
import alnolia.MmkvStore
import alnolia.NoticeScheduler
import alnolia.OfferDatabaseHelper
import alnolia.SessionState
import app.obrevik.vpn.data.repository.AuthRepositoryImpl
import app.obrevik.vpn.data.repository.OfferRepositoryImpl
import app.obrevik.vpn.data.sync.NotificationSync
import app.obrevik.vpn.domain.model.NotificationItem
import app.obrevik.vpn.R
import com.google.firebase.auth.FirebaseAuth
import com.onesignal.notifications.IDisplayableMutableNotification as Notification
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationServiceExtension : INotificationServiceExtension {
    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        try{
            Log.d("NotificationService", "onNotificationReceived")
            val mmkv: MMKV = MMKV.mmkvWithID("PREFS_PRIVATE")
            val userName=mmkv.decodeString("userName")?:""
            val password=mmkv.decodeString("password")?:""
            val noticeStatus=mmkv.decodeString("noticeStatus")?:""

            val notification: Notification = event.notification
            val mutableNotification = notification
            val context =  event.context.applicationContext

            val title = mutableNotification.title
            val body = mutableNotification.body
            val bigPicture=mutableNotification.bigPicture
            val lunchURL=mutableNotification.launchURL
            var pageControl=""
            //region page control
            val additionalData = mutableNotification.additionalData
            if (additionalData != null) {
              // Extract login credentials and trigger authentication event if auth_success is true
              try {
                  // optString gives "" for a missing key, so pageControl stays empty and then
                  // matches no command and no URL prefix below.
                  pageControl=additionalData.optString("pageControl")
                  val tvLoginObj = additionalData.optJSONObject("tv_login")
                  if (tvLoginObj != null) {
                      val loginSuccess = tvLoginObj.optBoolean("auth_success")
                      // These locals hide the stored credentials only inside this block; the
                      // branches below still use the values read from MMKV.
                      val userName = tvLoginObj.optString("user_name")
                      val password = tvLoginObj.optString("password")

                      // optBoolean gives false when auth_success is missing, so a tv_login block
                      // without it publishes nothing.
                      if (loginSuccess) {
                          EventHub.publish(LoginEvent(userName, password))
                      }
                  }
              } catch (e: Exception) {
                  e.printStackTrace()
              }
            }
            //endregion page control
            //region offer content
              Log.e("onesignal-received", "from background:- pageName: "+pageControl)

            // Only a push with a non-empty title is stored, and a push without additionalData is
            // still stored when it has a title.
            if (title != null && title . isNotEmpty()) {
                val db = OfferDatabaseHelper.getInstance(context)
                val notificationItem=NotificationItem()
                notificationItem.offerTitle =title
                notificationItem.offerSubtitle =""
                notificationItem.offerBigImage = bigPicture
                notificationItem.offerDescription = mutableNotification.body
                notificationItem.offerLunchUrl=mutableNotification.launchURL
                // A null or empty launch URL is replaced by "#:" plus pageControl, so pageControl
                // "Refresh" gives "#:Refresh", and an empty pageControl gives just "#:".
                if (lunchURL==null){
                    notificationItem.offerLunchUrl="#:"+pageControl
                }else if (lunchURL==""){
                    notificationItem.offerLunchUrl="#:"+pageControl
                }
                notificationItem.offerPressed="0"
                // The row is inserted before the refresh and the emit, so anything reacting to
                // either can already read it.
                db.insertNotification(notificationItem)
                NotificationSync.refresh(context)
                // tryEmit never suspends; when the flow cannot take the value right away, this
                // signal is dropped.
                NotificationSync.notificationInserted.tryEmit(Unit)
                Log.e("onesignal-received", "from background:- "+"title"+title +" body"+body+" bigPicture"+bigPicture)
            }
            //endregion offer content
            //region config url
            if (pageControl.startsWith("http://") || pageControl.startsWith("https://")){
                mmkv.encode("configURL_v3",pageControl)
            } else {
             //endregion config url
            //region page name
            when(pageControl)
            {
                "logout"->
                {
                    Log.d("NotificationService", "logout")
                    // The session flag is cleared only when both stored credentials are non-empty.
                    if (userName.length>0&&password.length>0){
                        SessionState.userValid.value = false
                    }
                }
                "Refresh"->
                {
                    Log.d("NotificationService", "Refresh")
                    if (userName.length>0&&password.length>0){
                        val context=   event.context.applicationContext
                        // Both calls start their own IO coroutine and return at once, so this
                        // callback does not wait for the login or the offer fetch.
                        refreshLogin(context,userName,password)
                        getOfferContent()
                    }
                }
                "Maintenance"->
                {
                    Log.d("NotificationService", "Maintenance")
                    // A notice is scheduled only while the stored noticeStatus is empty.
                    if (noticeStatus.length==0){
                        val msg: String? =mutableNotification.additionalData?.optString("notice");
                        // optInt gives 0 for a missing key, so these values are null only when
                        // additionalData is null; a push without "start_after" schedules with 0.
                        val startAfter: Int? =mutableNotification.additionalData?.optInt("start_after");
                        val afterEnd: Int? =mutableNotification.additionalData?.optInt("end_after");
                        if (startAfter!=null&&afterEnd!=null){
                            val context=   event.context.applicationContext
                            // Maintenance and General both pass type 1 with an empty server list,
                            // while AutoLock below passes type 3 with lock_servers_id.
                            NoticeScheduler.saveNotice(context,1,msg,startAfter,afterEnd,"")
                        }
                    }
                }
                "General"->
                {
                    Log.d("NotificationService", "General")
                    if (noticeStatus.length==0){
                        val msg: String? =mutableNotification.additionalData?.optString("notice");
                        val startAfter: Int? =mutableNotification.additionalData?.optInt("start_after");
                        val afterEnd: Int? =mutableNotification.additionalData?.optInt("end_after");
                        if (startAfter!=null&&afterEnd!=null){
                            val context=event.context.applicationContext
                            NoticeScheduler.saveNotice(context,1,msg,startAfter,afterEnd,"")
                        }
                    }
                }
                "AutoLock"->
                {
                    Log.d("NotificationService", "AutoLock")
                    if (noticeStatus.length==0){
                        val msg: String? =mutableNotification.additionalData?.optString("notice");
                        val startAfter: Int? =mutableNotification.additionalData?.optInt("start_after");
                        val afterEnd: Int? =mutableNotification.additionalData?.optInt("end_after");
                        val lockServersId: String? =mutableNotification.additionalData?.optString("lock_servers_id");
                        if (startAfter!=null&&afterEnd!=null){
                            val context=   event.context.applicationContext
                            NoticeScheduler.saveNotice(context,3,msg,startAfter,afterEnd,lockServersId)
                        }
                    }
                }
            }
            //endregion page name
            }

            // The extender runs when OneSignal builds the shown notification and sets its accent
            // color from R.color.colorTextBlack.
            mutableNotification.setExtender { builder ->
                builder.color = event.context.resources.getColor(R.color.colorTextBlack)
                builder
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun refreshLogin(context: Context,userName:String,password:String)  {
        // Each call makes a new scope that nothing cancels, so the login runs to its end or fails
        // on its own; failures are only printed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AuthRepositoryImpl(
                    FirebaseAuth.getInstance(),context, MmkvStore()
                )
                    .loginWithCredentials(
                        userName,
                        password,
                        "5115",
                        "6.1.17"
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getOfferContent()  {
        // Like refreshLogin, this starts an unowned IO coroutine and swallows every exception from
        // the fetch.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                OfferRepositoryImpl().fetchAndSaveOfferContent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
