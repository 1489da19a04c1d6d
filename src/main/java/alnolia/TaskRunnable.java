/*
 * Runnable that calls TaskController.start with its controller when mode is 0, and
 * TaskController.stop for any other mode.
 */
package alnolia;

public final class TaskRunnable implements Runnable {
   public final int mode;
   public final TaskController controller;

   public TaskRunnable(TaskController controller, int mode) {
      this.mode = mode;
      this.controller = controller;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            TaskController.start(this.controller);
            break;
         default:
            TaskController.stop(this.controller);
      }
   }
}
