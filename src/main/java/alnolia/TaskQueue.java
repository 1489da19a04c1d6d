/*
 * Wraps a GrowableObjectList built over a QueuedTask array with an initial length of 16.
 */
package alnolia;

public final class TaskQueue {
    public final GrowableObjectList queue;

    public TaskQueue() {
        this.queue = new GrowableObjectList(new QueuedTask[16]);
    }
}
