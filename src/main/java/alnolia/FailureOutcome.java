/*
 * Wraps a Throwable as a failure result whose text shows the exception message.
 */
package alnolia;

public final class FailureOutcome extends NodeInvalidator {
    public final Throwable exception;

    public FailureOutcome(Throwable th) {
        this.exception = th;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.exception.getMessage() + ")";
    }
}
