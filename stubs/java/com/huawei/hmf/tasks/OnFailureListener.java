package com.huawei.hmf.tasks;

/**
 * Stand-in for the Huawei HMF tasks listener (com.huawei.hmf.tasks, served only by Huawei's own
 * repository, not Maven Central). Only the member that alnolia.FailureHandler overrides.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
