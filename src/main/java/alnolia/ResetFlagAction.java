/*
 * Action that sets the target's visible flag to false and returns Unit; value 0 and every other
 * value take the same path, so value never alters the outcome.
 */
package alnolia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
   public final VisibilityState target;
   public final int value;

   public ResetFlagAction(int value, VisibilityState target) {
      this.value = value;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.value) {
         case 0:
            this.target.visible = false;
            return Unit.INSTANCE;
         default:
            this.target.visible = false;
            return Unit.INSTANCE;
      }
   }
}
