/*
 * DisposableHandle that also takes a cancellation cause and exposes a parent Job.
 */
package alnolia;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface ChildJob extends DisposableHandle {

    boolean childCancelled(Throwable cause);

    Job getParent();
}
