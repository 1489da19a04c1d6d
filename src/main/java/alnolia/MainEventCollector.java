/*
 * Flow collector that serves two event streams of MainActivity, chosen by kind. Kind 0 receives
 * Intents and starts the activity's VPN permission launcher. Any other kind receives toast text,
 * shows it, then resets the view model's toastMessage.
 */
package alnolia;

import android.content.Intent;
import android.widget.Toast;

import app.obrevik.vpn.presentation.ui.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MainEventCollector implements FlowCollector {

  public final int kind;
  public final MainActivity activity;

  public MainEventCollector(MainActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final Object emit(Object obj, Continuation cvar) {
    // Null emissions are ignored in both branches, and Unit is returned either way.
    switch (kind) {
      case 0: {
        Intent intent = (Intent) obj;
        if (intent != null) {
          IntentLauncher launcher = activity.vpnPermissionLauncher;
          launcher.launch(intent, null);
        }
        return Unit.INSTANCE;
      }
      default: {
        String message = (String) obj;
        if (message != null) {
          Toast.makeText(activity, message, 0).show();
          int stable = MainActivity.$stable;
          // Clear the message once it has been shown
          activity.getViewModel().toastMessage.setValue(null);
        }
        return Unit.INSTANCE;
      }
    }
  }
}
