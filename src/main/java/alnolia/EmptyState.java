/*
 * Job state with no handler list that only records whether it is active. toString builds a label
 * starting with Empty{ from that flag, Active or New.
 */
package alnolia;

public final class EmptyState implements JobState {
    public final boolean active;

    public EmptyState(boolean z) {
        this.active = z;
    }

    @Override // alnolia.JobState
    public final HandlerList getJob() {
        return null;
    }

    @Override // alnolia.JobState
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        return InlineHelpers.appendAndBuild(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
