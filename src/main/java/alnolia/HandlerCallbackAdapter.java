/*
 * Routes Handler messages whose what field equals 1 to the target's process method.
 */
package alnolia;

import android.os.Handler;
import android.os.Message;

public final class HandlerCallbackAdapter implements Handler.Callback {
    public final MessageTarget target;

    public HandlerCallbackAdapter(MessageTarget target) {
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        MessageTarget target = this.target;
        int i = message.what;
        // Returning false leaves any other message to the Handler's own handleMessage.
        if (i != 1) {
            return false;
        }
        target.process();
        return true;
    }
}
