/*
 * Reacts to each emitted value, whose content is ignored, by asking for the notification
 * permission. On API 33 and later, it checks the grant and the rationale. If the permission is
 * denied, no rationale would be shown and a stored flag says it was requested before, it opens the
 * app's system settings page instead of asking. Otherwise, on those versions, it marks the flag
 * and launches the permission request. On older versions, where POST_NOTIFICATIONS needs no
 * runtime request, it tells the view model the permission is granted. Each path returns Unit
 * without suspending.
 */
package app.obrevik.vpn.presentation.screens.main.settings;

import alnolia.MmkvStore2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NotificationPermissionCollector implements FlowCollector<Object> {
   public final Context context;
   public final ActivityResultLauncher<String> permissionLauncher;
   public final SettingsViewModel viewModel;

   public NotificationPermissionCollector(Context context, ActivityResultLauncher<String> permissionLauncher, SettingsViewModel viewModel) {
      this.context = context;
      this.permissionLauncher = permissionLauncher;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation<? super Unit> continuation) {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
         boolean granted;
         if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            granted = true;
         } else {
            granted = false;
         }

         // A rationale can only be queried on an Activity; any other context counts as having no
         // rationale.
         boolean isActivity = context instanceof Activity;
         Activity activity;
         if (isActivity) {
            activity = (Activity)context;
         } else {
            activity = null;
         }

         boolean showRationale;
         if (activity != null) {
            showRationale = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
         } else {
            showRationale = false;
         }

         // Without a rationale to show, open the app's settings page instead of asking again
         if (!granted && !showRationale && this.wasRequested()) {
            if (isActivity) {
               activity = (Activity)context;
            } else {
               activity = null;
            }

            // The settings page opens only from an Activity context; otherwise control falls
            // through to the request below.
            if (activity != null) {
               Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
               // The package: URI names this app, so the details page opens for it.
               intent.setData(Uri.fromParts("package", context.getPackageName(), null));
               context.startActivity(intent);
               // Returning here skips both markRequested and the permission launch.
               return Unit.INSTANCE;
            }
         }
      }

      if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
         // Reached when the permission is already granted, when a rationale can be shown, when it
         // was never requested before, or when context is not an Activity.
         this.markRequested();
         this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null);
      } else {
         this.viewModel.onNotificationPermissionGranted();
      }

      return Unit.INSTANCE;
   }

   /**
    * Reads the flag with false as the default, so an absent key counts as never requested.
    */
   private boolean wasRequested() {
      return new MmkvStore2().getMmkv().decodeBool("notification_permission_requested", false);
   }

   private void markRequested() {
      new MmkvStore2().setNotificationPermissionRequested();
   }
}
