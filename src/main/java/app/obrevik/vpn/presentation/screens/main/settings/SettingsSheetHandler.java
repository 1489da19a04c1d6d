/*
 * Runs one of two sheet actions, fixed by which constructor was used. The app control action
 * launches a block built from sheetState and runs a ClickListener over the boolean state once that
 * launched job completes. The e-mail action launches its block and calls onDone right away,
 * without waiting for it.
 */
package app.obrevik.vpn.presentation.screens.main.settings;

import alnolia.BooleanState;
import alnolia.ClickListener;
import alnolia.CoroutineLauncher;
import alnolia.LaunchScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsSheetHandler implements Function0 {
   // 0: app control sheet, 1: e-mail sheet
   public final int action;
   public final LaunchScope scope;
   public final J sheetState;
   /**
    * Holds the BooleanState for action 0 or the onDone callback for action 1; invoke casts it
    * according to action.
    */
   public final Object payload;

   public SettingsSheetHandler(LaunchScope scope, BooleanState state, J sheetState) {
      this.action = 0;
      this.scope = scope;
      this.sheetState = sheetState;
      this.payload = state;
   }

   public SettingsSheetHandler(LaunchScope scope, J sheetState, Function0 onDone) {
      this.action = 1;
      this.scope = scope;
      this.payload = onDone;
      this.sheetState = sheetState;
   }

   @Override
   public final Object invoke() {
      switch (this.action) {
         case 0: {
            BooleanState state = (BooleanState)this.payload;
            AppControlScreenKt$AppControlScreen$11$2$1$1 block = new AppControlScreenKt$AppControlScreen$11$2$1$1(this.sheetState, null);
            // The listener is attached to the launched job's completion, so it runs after the
            // block ends rather than immediately.
            CoroutineLauncher.launch(this.scope, null, null, block, 3).invokeOnCompletion(new ClickListener(state, 1));
            return Unit.INSTANCE;
         }
         default: {
            Function0 onDone = (Function0)this.payload;
            DarkWebMonitorScreenKt$EmailSheetContent$1$1$1$1 block = new DarkWebMonitorScreenKt$EmailSheetContent$1$1$1$1(this.sheetState, null);
            CoroutineLauncher.launch(this.scope, null, null, block, 3);
            // Called as soon as launch returns, not after the block finishes.
            onDone.invoke();
            return Unit.INSTANCE;
         }
      }
   }
}
