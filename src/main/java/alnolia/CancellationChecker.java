/*
 * Reports whether an optional CancellationSignal has been cancelled, and logs a line under the
 * PlayServicesImpl tag.
 */
package alnolia;

import android.os.CancellationSignal;
import android.util.Log;

public final class CancellationChecker {
   /**
    * Returns true only for a non-null signal that is cancelled. A null signal is logged and
    * returns false, so the caller carries on.
    */
   public static boolean isCancelled(CancellationSignal signal) {
      String tag;
      if (signal != null) {
         boolean cancelled = signal.isCanceled();
         tag = "PlayServicesImpl";
         if (cancelled) {
            Log.i(tag, "the flow has been canceled");
            return true;
         }
      } else {
         tag = "PlayServicesImpl";
         Log.i(tag, "No cancellationSignal found");
      }

      return false;
   }
}
