/*
 * Adds mutable state to AndroidColor: a long timestamp, an active flag and a MeasurementApi sink.
 */
package alnolia;

public final class ReceiverState extends AndroidColor {
    public long timestamp;
    public boolean active;
    public MeasurementApi sink;
}
