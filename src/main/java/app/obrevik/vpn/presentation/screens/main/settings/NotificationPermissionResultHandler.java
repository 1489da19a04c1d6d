/*
 * Handles the Boolean outcome of the notification permission request. A grant starts the view
 * model's granted routine on its viewModelScope. A refusal stores the requested flag when no
 * rationale would be shown, then sets one field of the settings state to false.
 */
package app.obrevik.vpn.presentation.screens.main.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import alnolia.CoroutineLauncher;
import alnolia.ErrorHelper;
import alnolia.SettingsUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class NotificationPermissionResultHandler implements Function1 {
   public final SettingsViewModel viewModel;
   public final Context context;

   public NotificationPermissionResultHandler(SettingsViewModel viewModel, Context context) {
      this.viewModel = viewModel;
      this.context = context;
   }

   @Override
   public final Object invoke(Object result) {
      // Unboxes directly, so a null result throws here.
      boolean granted = (Boolean)result;
      Activity activity = null;
      SettingsViewModel viewModel = this.viewModel;
      if (granted) {
         CoroutineLauncher.launch(ErrorHelper.viewModelScope(viewModel), null, null, new SettingsViewModel$onNotificationPermissionGranted$1(viewModel, null), 3);
      } else {
         boolean showRationale = false;
         // Below API 33, or when context is not an Activity, showRationale stays false, so the
         // flag is always written in those cases.
         if (Build.VERSION.SDK_INT >= 33) {
            Context context = this.context;
            if (context instanceof Activity) {
               activity = (Activity)context;
            }

            if (activity != null) {
               showRationale = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
            }
         }

         // Remember the refusal when the system will no longer show a rationale
         if (!showRationale) {
            viewModel.userPrefsRepository.storage.encode("notification_permission_requested", true);
         }

         MutableStateFlow stateFlow = viewModel.stateFlow;
         Object value;
         // Compare-and-set retry: it rereads and copies again until no other write has come in
         // between. Mask 125 keeps every field except the second, which becomes false.
         while (!stateFlow.compareAndSet(value = stateFlow.getValue(), SettingsUiState.copy$default((SettingsUiState)value, false, false, false, 0, null, false, 125))) {
         }
      }

      return Unit.INSTANCE;
   }
}
