/*
 * A LiveData observer that writes each received string to the debug log under the DemoActivity
 * tag, with no other effect.
 */
package alnolia;

import android.util.Log;

import androidx.lifecycle.Observer;

/** Observer of the V2Ray delay-test result on the dashboard, which only logs it. */
public final class ObserverCallback implements Observer<String> {
    private final int kind;

    public ObserverCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onChanged(String result) {
        Log.d("DemoActivity", "test result: " + result);
    }
}
