/*
 * Handles a choice between two sheet options. It calls onDismiss, hands a block built from
 * sheetState to CoroutineLauncher.launch on scope, and then reports the chosen option to
 * onSelected as an Integer.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components;

import alnolia.CoroutineLauncher;
import alnolia.LaunchScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetOptionHandler implements Function0 {
   // Selects which option this handler reports
   public final int action;
   public final Function0 onDismiss;
   public final LaunchScope scope;
   public final Function1 onSelected;
   public final J sheetState;

   public SheetOptionHandler(int action, LaunchScope scope, J sheetState, Function0 onDismiss, Function1 onSelected) {
      this.action = action;
      this.onDismiss = onDismiss;
      this.scope = scope;
      this.onSelected = onSelected;
      this.sheetState = sheetState;
   }

   @Override
   public final Object invoke() {
      // Action 0 reports option 1, and any other action reports option 0, so the reported value is
      // the opposite of action 0's index.
      switch (this.action) {
         case 0: {
            this.onDismiss.invoke();
            ServerListBottomSheetsKt$ServerListBottomSheets$3$5$1$1$1 block = new ServerListBottomSheetsKt$ServerListBottomSheets$3$5$1$1$1(this.sheetState, null);
            CoroutineLauncher.launch(this.scope, null, null, block, 3);
            Integer option = 1;
            // onSelected runs last, after both the dismiss and the launch call.
            this.onSelected.invoke(option);
            return Unit.INSTANCE;
         }
         default: {
            this.onDismiss.invoke();
            ServerListBottomSheetsKt$ServerListBottomSheets$3$5$3$1$1 block = new ServerListBottomSheetsKt$ServerListBottomSheets$3$5$3$1$1(this.sheetState, null);
            CoroutineLauncher.launch(this.scope, null, null, block, 3);
            Integer option = 0;
            this.onSelected.invoke(option);
            return Unit.INSTANCE;
         }
      }
   }
}
