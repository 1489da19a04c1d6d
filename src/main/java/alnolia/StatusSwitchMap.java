/*
 * Table from Status ordinal to switch case number: Stopped 1, Started 2. Other ordinals stay 0,
 * and a constant missing at run time is skipped.
 */
package alnolia;

import com.lornenex.singbox.constant.Status;

public abstract class StatusSwitchMap {
   public static final int[] $SwitchMap$com$lornenex$singbox$constant$Status;

   static {
      int[] ordinals = new int[Status.values().length];
      try {
         ordinals[Status.Stopped.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         ordinals[Status.Started.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$com$lornenex$singbox$constant$Status = ordinals;
   }
}
