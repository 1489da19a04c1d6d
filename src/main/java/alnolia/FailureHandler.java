/*
 * Implements the task failure listener with a callback that ignores every exception it receives.
 */
package alnolia;

import com.huawei.hmf.tasks.OnFailureListener;

public final class FailureHandler implements OnFailureListener {
    public FailureHandler() {
        super();
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
