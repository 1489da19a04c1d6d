/*
 * Runnable that forwards a message string and a Bundle to the owner's callback. Kind 0 calls
 * extraCallback, and any other kind calls onPostMessage.
 */
package alnolia;

import android.os.Bundle;

public final class PostMessageTask implements Runnable {
    public final Bundle data;
    public final int kind;
    public final String message;
    public final CallbackProxy owner;

    public PostMessageTask(CallbackProxy callbackProxy, String str, Bundle bundle, int i) {
        this.kind = i;
        this.owner = callbackProxy;
        this.message = str;
        this.data = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind is fixed at construction, so a given task always targets the same callback method.
        switch (this.kind) {
            case 0:
                this.owner.callback.extraCallback(this.message, this.data);
                break;
            default:
                this.owner.callback.onPostMessage(this.message, this.data);
                break;
        }
    }
}
