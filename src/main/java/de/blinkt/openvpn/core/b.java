/*
 * Runnable that, when receiver state c is still PENDINGDISCONNECT, sets it to DISCONNECTED, copies
 * that into d if d was also pending, and reports the new state through the receiver's b.
 */
package de.blinkt.openvpn.core;

public final class b implements Runnable {
    public final DeviceStateReceiver a;

    public b(DeviceStateReceiver receiver) {
        this.a = receiver;
    }

    // Turns a pending disconnect into a real one once the delay has passed.
    @Override
    public final void run() {
        DeviceStateReceiver deviceStateReceiver = this.a;
        // If c has left PENDINGDISCONNECT before this runs, the task does nothing.
        if (deviceStateReceiver.c == DeviceStateReceiver.connectState.PENDINGDISCONNECT) {
            deviceStateReceiver.c = DeviceStateReceiver.connectState.DISCONNECTED;
            if (deviceStateReceiver.d == DeviceStateReceiver.connectState.PENDINGDISCONNECT) {
                deviceStateReceiver.d = deviceStateReceiver.c;
            }
            deviceStateReceiver.b.a(deviceStateReceiver.a());
        }
    }
}
