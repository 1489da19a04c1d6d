/*
 * Runs as a foreground service that shows an ongoing VPN notification with a Disconnect action and
 * closes the WireGuard tunnel when that action fires. onStartCommand reads the server name, posts
 * the notification through showNotification and re-registers a receiver for the action's
 * broadcast. When the broadcast arrives, the receiver does its work on a background thread: it
 * disconnects the last used tunnel, updates app state, reports the disconnect to the backend
 * through disconectWireguard and stops the service.
 */
package app.obrevik.wg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.obrevik.activity.DemoActivity;
import app.obrevik.model.Server;
import app.obrevik.utils.Application;
import app.obrevik.utils.HTTPGenerator;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.wg.model.ObservableTunnel;

import com.api.manager.ApiUtils;
import com.tencent.mmkv.MMKV;

import retrofit2.Call;

public class WGService extends Service {
   /**
    * Every startForeground call uses this fixed id, so each showNotification updates the same
    * notification instead of adding a new one.
    */
   private int mNotificationId = 123;
   /**
    * Overwritten from the server_name extra on each start that has an intent, even when the extra
    * is absent; it stays unchanged when the intent is null.
    */
   private String serverName;

   private void showNotification(String message, String tickerText, String titlePrepand, Intent intent) {
      NotificationManager notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
      String CHANNEL_ID;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         CHANNEL_ID = "chats_group";
         CharSequence CHANNEL_NAME = "Chats";
         NotificationChannelGroup CHANNEL_GROUP = new NotificationChannelGroup(CHANNEL_ID, CHANNEL_NAME);
         notificationManager.createNotificationChannelGroup(CHANNEL_GROUP);
         CharSequence name = "Service Notifications";
         int importance = NotificationManager.IMPORTANCE_MIN;
         // The id is switched to service_channel before the channel is created. This string must
         // match the id given to the builder below for the notification to use this channel on
         // Android 8 and later.
         CHANNEL_ID = "service_channel";
         NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
         channel.enableLights(false);
         channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
         notificationManager.createNotificationChannel(channel);
      }

      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "service_channel");
      if (serverName == null) {
         serverName = "";
      }

      builder.setContentTitle(titlePrepand + serverName);
      builder.setContentText(message);
      builder.setOnlyAlertOnce(true);
      builder.setOngoing(true);
      builder.setShowWhen(false);
      builder.setSmallIcon(R.drawable.ic_stat_sym);
      // FLAG_IMMUTABLE is required for PendingIntents from Android 12. FLAG_UPDATE_CURRENT makes a
      // reused PendingIntent carry the newest extras.
      int intentFlags = PendingIntent.FLAG_IMMUTABLE;
      int flags = intentFlags | PendingIntent.FLAG_UPDATE_CURRENT;
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
      builder.setContentIntent(pendingIntent);
      if (tickerText != null && !tickerText.equals("")) {
         builder.setTicker(tickerText);
      }
      // The broadcast is limited to this package and tagged with key_wg_broadcast 4, the value the
      // receiver checks. Request code 1 keeps this PendingIntent apart from the content intent's
      // 0.
      Intent disconnect_intent = new Intent("app.obrevik.vpn.action.service");
      disconnect_intent.setPackage(getPackageName());
      disconnect_intent.putExtra("key_wg_broadcast", 4);
      PendingIntent disconnect_pending_intent = PendingIntent.getBroadcast(
              this.getBaseContext(),
              1,
              disconnect_intent,
              intentFlags | PendingIntent.FLAG_UPDATE_CURRENT);
      builder.addAction(new NotificationCompat.Action(
              IconCompat.createWithResource(this.getBaseContext(), R.drawable.ic_cross_test),
              this.getBaseContext().getString(R.string.disconnect),
              disconnect_pending_intent));
      this.startForeground(this.mNotificationId, builder.build());
   }

   public static void stopWireguardService(WGService wgService) {
      wgService.disconectWireguard();
   }

   private BroadcastReceiver notificationDisconnectReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         int action = intent.getIntExtra("key_wg_broadcast", 0);
         if (action == 4) {
            // The tunnel teardown and network request run off the main thread, while isConnected
            // below is cleared at once, before that work finishes.
            AsyncTask.execute(() -> {
               ObservableTunnel tunnel = WGApp.getTunnelManager().getLastUsedTunnel();
               if (tunnel != null) {
                  WGApp.get().disconnectWG(tunnel);
               }
               Application.getInstance().updateWGDisconnect();
               // Queues the disconnect request before the service stops, so its reply may arrive
               // after the service is gone.
               stopWireguardService(WGService.this);
               WGService.this.stopForeground(true);
               WGService.this.stopSelf();
            });
            Application.isConnected = false;
         }
      }
   };

   public int onStartCommand(Intent intent, int flags, int startId) {
      if (intent != null) {
         this.serverName = intent.getStringExtra("server_name");
         String action = intent.getAction();
         if (action != null && action.equals("STOP_FOREGROUND_SERVICE")) {
            this.stopForeground(true);
            this.stopSelf();
         }
      }

      Intent actionIntent = new Intent(this, DemoActivity.class);
      // With server_name "Oslo" the title becomes "Connected to #Oslo"; with no name it is
      // "Connected" followed by the empty name.
      String CHANNEL_NAME = this.serverName == null ? "Connected" : "Connected to #";
      showNotification("", "Example VPN", CHANNEL_NAME, actionIntent);
      // Unregistering first means repeated starts leave only one registration. On the first start
      // nothing is registered yet, so the call throws and the catch handles it.
      this.unregisterReceivers();
      this.registerNotificationDisconnect();
      // START_STICKY has the system restart the service after it is killed, with a null intent;
      // serverName then stays null in the new instance.
      return START_STICKY;
   }

   private void registerNotificationDisconnect() {
      IntentFilter filter = new IntentFilter("app.obrevik.vpn.action.service");
      // Android 13 and later take an export flag, and RECEIVER_NOT_EXPORTED keeps broadcasts from
      // other apps from reaching the receiver.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         this.registerReceiver(this.notificationDisconnectReceiver, filter, RECEIVER_NOT_EXPORTED);
      } else {
         this.registerReceiver(this.notificationDisconnectReceiver, filter);
      }
   }

   private void unregisterReceivers() {
      try {
         if (this.notificationDisconnectReceiver != null) {
            this.unregisterReceiver(this.notificationDisconnectReceiver);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns the first server in the app's list whose ipId, as text, matches ipId ignoring case
    * and whose ip is not the excluded literal address. It returns null for an empty ipId or when
    * nothing matches. A match also writes that server's note to UserDefaults and saves it.
    */
   private Server getServerFromID(String ipId) {
      UserDefaults ud = new UserDefaults(getApplicationContext());
      if (ipId.isEmpty()) {
         return null;
      } else {
         Server country = null;

         for(int i = 0; i < Application.getInstance().allServers.size(); ++i) {
            country = Application.getInstance().allServers.get(i);
            String serverIpId = String.valueOf(country.ipId);
            if (serverIpId.equalsIgnoreCase(ipId) && !country.ip.equalsIgnoreCase("8.8.8.8")) {
               ud.setSelectedServerNote(country.note);
               ud.save();
               return country;
            }
         }

         return null;
      }
   }

   /**
    * Posts a disconnect request to the configured WireGuard config URL with the stored credentials
    * (empty when absent) and the selected server's id and ipId. If no server matches, a
    * placeholder with id and ipId "0" is sent. connection_type "2", isAdmin "false" and
    * disconnect_server_id "0" are fixed values.
    */
   private void disconectWireguard() {
      MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
      String userName;
      if (mmkv.decodeString("userName") == null) {
         userName = "";
      } else {
         userName = mmkv.decodeString("userName");
      }
      String password;
      if (mmkv.decodeString("password") == null) {
         password = "";
      } else {
         password = mmkv.decodeString("password");
      }

      UserDefaults ud = new UserDefaults(getApplicationContext());
      Server server = new Server();
      server.id = "0";
      server.ipId = "0";
      // On a match getServerFromID runs twice, so the note is saved twice; the second call
      // supplies the server that is used.
      if (this.getServerFromID(ud.getSelectedServerID()) != null) {
         server = this.getServerFromID(ud.getSelectedServerID());
      }
      Call<String> call = ApiUtils.getAPIService()
              .getWireGuardConfig(ud.getWgConfigUrl(), userName, password,
                      server.id, server.ipId, "2",
                      "false", "0",
                      new HTTPGenerator().getUdId(this));
      // enqueue sends the request asynchronously, and WireGuardConfigCallback does nothing with
      // the reply or a failure.
      call.enqueue(new WireGuardConfigCallback());
   }

   public void onCreate()
   {
      super.onCreate();
   }

   public void onDestroy() {
      super.onDestroy();

      try
      {
         // If the receiver was never registered or was already removed, unregisterReceiver throws;
         // the exception is only logged.
         if (this.notificationDisconnectReceiver != null) {
            this.unregisterReceiver(this.notificationDisconnectReceiver);
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Nullable
   public IBinder onBind(Intent intent) {
      return null;
   }
}
