/*
 * Table from SheetValue ordinal to switch case number: Hidden 1, PartiallyExpanded 2, Expanded 3.
 * Unlisted ordinals stay 0, and a constant missing at run time is skipped rather than failing
 * class setup.
 */
package alnolia;

import androidx.compose.material3.SheetValue;

public abstract class SheetValueSwitchMap {
   public static final int[] $SwitchMap$androidx$compose$material3$SheetValue;

   static {
      int[] ordinals = new int[SheetValue.values().length];
      try {
         ordinals[SheetValue.Hidden.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         ordinals[SheetValue.PartiallyExpanded.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         ordinals[SheetValue.Expanded.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$androidx$compose$material3$SheetValue = ordinals;
   }
}
