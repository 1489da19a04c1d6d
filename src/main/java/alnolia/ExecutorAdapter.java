/*
 * Executor routing each command by value: 0 passes it to AbstractExecutionThreadService.a, 1 to
 * AbstractIdleService.a, and any other value posts it to a Choreographer for the next frame.
 * target must be the type its value expects, or the cast throws ClassCastException.
 */
package alnolia;

import android.view.Choreographer;

import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.AbstractIdleService;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
   public final Object target;
   public final int value;

   public ExecutorAdapter(Object target, int value) {
      this.value = value;
      this.target = target;
   }

   @Override
   public final void execute(Runnable command) {
      switch (this.value) {
         case 0:
            AbstractExecutionThreadService.a((AbstractExecutionThreadService) this.target, command);
            break;
         case 1:
            AbstractIdleService.a((AbstractIdleService) this.target, command);
            break;
         default:
            ((Choreographer) this.target).postFrameCallback(new FrameCallbackRunnable(command));
      }
   }
}
