package alnolia;

/**
 * Interface that ScrollListener extends; neither declares a member. Written from that caller.
 */
public interface CallbackHandle {
}
