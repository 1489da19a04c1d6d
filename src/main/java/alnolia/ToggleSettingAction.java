/*
 * Action that raises one of three flags or dialogs. When not active it sets the prompt flag
 * through SettingsScreenComponents.setFlag; when active it reads the current SettingsUiState and,
 * depending on isEnabled, sets the enabled or disabled dialog state to true. Variant 0 and every
 * other variant run the same checks.
 */
package alnolia;

import app.obrevik.vpn.presentation.screens.main.settings.SettingsScreenComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleSettingAction implements Function0 {
   public final int variant;
   public final boolean active;
   public final ConnectDialogState promptState;
   public final ConnectDialogState settingsState;
   public final ConnectDialogState enabledDialogState;
   public final ConnectDialogState disabledDialogState;

   public ToggleSettingAction(boolean active, ConnectDialogState promptState, ConnectDialogState settingsState, ConnectDialogState enabledDialogState, ConnectDialogState disabledDialogState, int variant) {
      this.variant = variant;
      this.active = active;
      this.promptState = promptState;
      this.settingsState = settingsState;
      this.enabledDialogState = enabledDialogState;
      this.disabledDialogState = disabledDialogState;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            // active is checked first, so an inactive action never reads settingsState.
            if (!this.active) {
               SettingsScreenComponents.setFlag(this.promptState, true);
               return Unit.INSTANCE;
            } else if (((SettingsUiState) this.settingsState.getValue()).isEnabled) {
               this.enabledDialogState.setValue(true);
               return Unit.INSTANCE;
            } else {
               this.disabledDialogState.setValue(true);
               return Unit.INSTANCE;
            }
         default:
            if (!this.active) {
               SettingsScreenComponents.setFlag(this.promptState, true);
               return Unit.INSTANCE;
            } else if (((SettingsUiState) this.settingsState.getValue()).isEnabled) {
               this.enabledDialogState.setValue(true);
               return Unit.INSTANCE;
            } else {
               this.disabledDialogState.setValue(true);
               return Unit.INSTANCE;
            }
      }
   }
}
