/*
 * A coroutine whose block becomes an unintercepted continuation at construction. The block runs
 * only when onStart hands that continuation to CancellableStarter.start.
 */
package alnolia;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ScopedContinuation extends CoroutineBase {
  public final Continuation continuation;
  
  public ScopedContinuation(CoroutineContext paramCoroutineContext, Function2 block) {
    super(paramCoroutineContext, true, false);
    // This object serves as both the block's receiver and its completion.
    this.continuation = CoroutineIntrinsics.createUnintercepted(block, this, this);
  }
  
  @Override
  public final void onStart() {
    CancellableStarter.start(this.continuation, this);
  }
}
