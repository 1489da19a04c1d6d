/*
 * Zero-argument action on a DevicesViewModel, chosen by mode: 0 calls refresh, while 1, 2 and any
 * other mode write into the view model's state a DevicesUiState copied from the current one. The
 * three state cases differ only in the mask passed to DevicesUiState.copy.
 */
package alnolia;

import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileAction implements Function0 {
   public final int mode;
   public final DevicesViewModel viewModel;

   public ProfileAction(DevicesViewModel viewModel, int mode) {
      this.mode = mode;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Each state update retries its compare-and-set until it applies.
      switch (this.mode) {
         case 0:
            this.viewModel.refresh();
            return Unit.INSTANCE;
         case 1:
            {
               kotlinx.coroutines.flow.t state = this.viewModel.state;
               Object value;
               // The current value is read and its copy offered through state.i; the copy is
               // rebuilt from a fresh read on each pass.
               while (!state.i(value = state.getValue(),
                     DevicesUiState.copy((DevicesUiState) value, false, null, null, false, null, false, null, 0x1f))) {}
               return Unit.INSTANCE;
            }
         case 2:
            {
               kotlinx.coroutines.flow.t state = this.viewModel.state;
               Object value;
               while (!state.i(value = state.getValue(),
                     DevicesUiState.copy((DevicesUiState) value, false, null, null, false, null, false, null, 0x7b))) {}
               return Unit.INSTANCE;
            }
         // Any mode other than 0, 1 or 2 lands here.
         default:
            {
               kotlinx.coroutines.flow.t state = this.viewModel.state;
               Object value;
               while (!state.i(value = state.getValue(),
                     DevicesUiState.copy((DevicesUiState) value, false, null, null, false, null, false, null, 0x6f))) {}
               return Unit.INSTANCE;
            }
      }
   }
}
