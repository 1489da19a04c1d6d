/*
 * Builds a table from EnterExitState ordinal to switch case number: Visible 1, PreEnter 2,
 * PostExit 3, with unlisted ordinals left at 0.
 */
package alnolia;

import androidx.compose.animation.EnterExitState;

public abstract class EnterExitStateSwitchMap {
   public static final int[] $SwitchMap$androidx$compose$animation$EnterExitState;

   static {
      int[] ordinals = new int[EnterExitState.values().length];
      // A constant absent at run time leaves its slot at 0 instead of failing class setup.
      try {
         ordinals[EnterExitState.Visible.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         ordinals[EnterExitState.PreEnter.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         ordinals[EnterExitState.PostExit.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$androidx$compose$animation$EnterExitState = ordinals;
   }
}
