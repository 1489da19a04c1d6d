/*
 * Wraps a body source so that read failures are captured before they are rethrown to the caller.
 * The constructor used fixes the mode for the object's whole life.
 */
package alnolia;

import java.io.IOException;

// Mode 0 keeps the last read failure in state; mode 1 reports I/O failures to the failure record.
public final class CatchingSource extends DelegatingSource {
    public final int mode;
    /**
     * In mode 1 this holds the ExchangeFailure given to the constructor. In mode 0 it starts null
     * and afterwards holds the most recent exception thrown by read.
     */
    public Object state;

    public CatchingSource(ExchangeFailure exchangeFailure, BodySource delegate) {
        super(delegate);
        this.mode = 1;
        this.state = exchangeFailure;
    }

    @Override
    public final long read(DataBuffer sink, long byteCount) {
        switch (this.mode) {
            case 0:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e) {
                    this.state = e;
                    throw e;
                }
            default:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e) {
                    // Only IOExceptions are recorded. Other exceptions pass through unrecorded and
                    // leave lastError as it was.
                    if (e instanceof IOException) {
                        ((ExchangeFailure) this.state).lastError = (IOException) e;
                    }
                    throw e;
                }
        }
    }

    public CatchingSource(ReadableSource delegate) {
        super(delegate);
        this.mode = 0;
    }
}
