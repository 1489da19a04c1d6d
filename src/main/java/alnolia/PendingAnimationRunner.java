/*
 * Starts one batch of pending item animations on a DefaultItemAnimator. The type given at
 * construction selects the batch kind: moves (0), changes (1) or additions (any other value). Each
 * recorded animation is started in list order. The batch list is then emptied and removed from the
 * animator's matching list of batches, so running the same runner a second time starts nothing.
 */
package alnolia;

import java.util.ArrayList;

public final class PendingAnimationRunner implements Runnable {
   public final ArrayList pending;
   public final int type;
   public final DefaultItemAnimator animator;

   public PendingAnimationRunner(DefaultItemAnimator animator, ArrayList pending, int type) {
      this.type = type;
      this.animator = animator;
      this.pending = pending;
   }

   @Override
   public final void run() {
      int index;
      switch(this.type) {
      case 0:
         ArrayList moves = this.pending;
         // The size is read once before the loop. Items appended to the list during the loop are
         // not animated, and the clear below discards them.
         int moveCount = moves.size();
         index = 0;

         while(index < moveCount) {
            Object item = moves.get(index);
            ++index;
            MoveInfo move = (MoveInfo)item;
            this.animator.animateMoveImpl(move.holder, move.fromX, move.fromY, move.toX, move.toY);
         }

         moves.clear();
         this.animator.mMovesList.remove(moves);
         break;
      case 1:
         ArrayList changes = this.pending;
         int changeCount = changes.size();
         index = 0;

         while(index < changeCount) {
            Object item = changes.get(index);
            ++index;
            this.animator.animateChangeImpl((ChangeInfo)item);
         }

         changes.clear();
         this.animator.mChangesList.remove(changes);
         break;
      default:
         ArrayList additions = this.pending;
         int additionCount = additions.size();
         index = 0;

         while(index < additionCount) {
            Object item = additions.get(index);
            ++index;
            this.animator.animateAddImpl((androidx.recyclerview.widget.v)item);
         }

         additions.clear();
         this.animator.mAdditionsList.remove(additions);
      }

   }
}
