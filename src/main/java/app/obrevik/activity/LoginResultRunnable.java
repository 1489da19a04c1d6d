/*
 * Runs on the UI thread and passes the fetched HttpData, with the tag and thread flag of the
 * LoginRequestRunnable that created it, to the activity's handleLoginResponse.
 */
package app.obrevik.activity;

import com.melmeza.vpnsdk.model.HttpData;

class LoginResultRunnable implements Runnable {
    private final LoginRequestRunnable owner;
    private final HttpData response;

    public LoginResultRunnable(LoginRequestRunnable owner, HttpData response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.owner.handleLoginResponse(response, owner.requestTag, owner.runOnMainThread);
    }
}
