/*
 * Listens for orientation sensor events and compares the display rotation with the last value
 * stored in the shared RotationState. When the rotation differs, it records the new value and
 * posts a DeferredRunnable through the camera preview's c field, delayed by 250 ms.
 */
package alnolia;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.CameraPreview;

public final class DisplayRotationListener extends OrientationEventListener {
   public final RotationState state;

   public DisplayRotationListener(RotationState state, Context context) {
      super(context, 3);
      this.state = state;
   }

   @Override
   public final void onOrientationChanged(int orientation) {
      RotationState state = this.state;
      WindowManager windowManager = (WindowManager)state.windowManager;
      PreviewRotationCallback callback = (PreviewRotationCallback)state.callback;
      // Nothing happens until the state holds both a window manager and a callback.
      if (windowManager != null && callback != null) {
         int rotation = windowManager.getDefaultDisplay().getRotation();
         // Orientation events arrive far more often than rotation changes. Comparing against
         // lastRotation means only a real change of display rotation schedules work.
         if (rotation != state.lastRotation) {
            state.lastRotation = rotation;
            ((CameraPreview)callback.value).c.postDelayed(new DeferredRunnable(callback, 11), 250L);
         }
      }

   }
}
