/*
 * Obtains an HttpData response for configUrl from HTTPGenerator on whichever thread runs it, then
 * posts a LoginResultRunnable to the activity's UI thread so the result, requestTag and
 * runOnMainThread reach handleLoginResponse there.
 */
package app.obrevik.activity;

import com.melmeza.vpnsdk.util.HTTPGenerator;
import com.melmeza.vpnsdk.model.HttpData;

class LoginRequestRunnable implements Runnable {
    final SSLNewActivity owner;
    private final String configUrl;
    final String requestTag;
    final boolean runOnMainThread;

    public LoginRequestRunnable(SSLNewActivity owner, String configUrl, String username, String requestTag, boolean runOnMainThread) {
        this.owner = owner;
        this.configUrl = configUrl;
        this.requestTag = requestTag;
        this.runOnMainThread = runOnMainThread;
    }

    @Override
    public void run() {
        HTTPGenerator httpGenerator = new HTTPGenerator();
        final HttpData response = httpGenerator.getCurlResponse(owner, configUrl);
        owner.runOnUiThread(new LoginResultRunnable(this, response));
    }
}
