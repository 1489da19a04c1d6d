/*
 * Runs one of five sheet actions chosen by an integer. Each action pairs a call to onDismiss with
 * a block built around sheetState and passed to CoroutineLauncher.launch on scope. Actions 0 and 1
 * launch first and then dismiss. Actions 2, 3 and every other value dismiss first and then launch.
 * Each action returns Unit.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components;

import alnolia.CoroutineLauncher;
import alnolia.LaunchScope;

import androidx.compose.material3.J;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SheetActionHandler implements Function0 {
   // Selects which sheet action this handler runs
   public final int action;
   public final LaunchScope scope;
   public final Function0 onDismiss;
   public final J sheetState;

   /**
    * Takes scope before onDismiss; the other constructor takes them the other way round and fills
    * the same four fields.
    */
   public SheetActionHandler(LaunchScope scope, Function0 onDismiss, J sheetState, int action) {
      this.action = action;
      this.scope = scope;
      this.onDismiss = onDismiss;
      this.sheetState = sheetState;
   }

   public SheetActionHandler(Function0 onDismiss, LaunchScope scope, J sheetState, int action) {
      this.action = action;
      this.onDismiss = onDismiss;
      this.scope = scope;
      this.sheetState = sheetState;
   }

   @Override
   public final Object invoke() {
      // Any value outside 0 to 3 falls to the default branch, which runs its own block and does
      // not fail.
      switch (this.action) {
         case 0: {
            ModalSheetFilterKt$ModalSheetFilter$1$1$1$1 block = new ModalSheetFilterKt$ModalSheetFilter$1$1$1$1(this.sheetState, null);
            CoroutineLauncher.launch(this.scope, null, null, block, 3);
            this.onDismiss.invoke();
            return Unit.INSTANCE;
         }
         case 1: {
            ModalSheetFilterKt$ModalSheetFilter$1$2$1$1$1$1 block = new ModalSheetFilterKt$ModalSheetFilter$1$2$1$1$1$1(this.sheetState, null);
            CoroutineLauncher.launch(this.scope, null, null, block, 3);
            this.onDismiss.invoke();
            return Unit.INSTANCE;
         }
         case 2: {
            // Unlike cases 0 and 1, onDismiss has already returned by the time launch is called.
            this.onDismiss.invoke();
            ServerListBottomSheetsKt$ServerListBottomSheets$3$4$2$1$1 block = new ServerListBottomSheetsKt$ServerListBottomSheets$3$4$2$1$1(this.sheetState, null);
            CoroutineLauncher.launch(this.scope, null, null, block, 3);
            return Unit.INSTANCE;
         }
         case 3: {
            this.onDismiss.invoke();
            ServerListBottomSheetsKt$ServerListBottomSheets$3$5$2$1$1 block = new ServerListBottomSheetsKt$ServerListBottomSheets$3$5$2$1$1(this.sheetState, null);
            CoroutineLauncher.launch(this.scope, null, null, block, 3);
            return Unit.INSTANCE;
         }
         default: {
            this.onDismiss.invoke();
            ServerListBottomSheetsKt$ServerListBottomSheets$3$5$4$1$1 block = new ServerListBottomSheetsKt$ServerListBottomSheets$3$5$4$1$1(this.sheetState, null);
            CoroutineLauncher.launch(this.scope, null, null, block, 3);
            return Unit.INSTANCE;
         }
      }
   }
}
