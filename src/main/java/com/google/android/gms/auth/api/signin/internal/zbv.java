/*
 * Loader callbacks for SignInHubActivity. The loader is built over all clients returned by
 * GoogleApiClient.getAllClients(). When it finishes, the activity records its result and closes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import alnolia.Loader;
import alnolia.LoaderCallbacks;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Objects;

final class zbv implements LoaderCallbacks {
    final SignInHubActivity zba;

    public zbv(SignInHubActivity signInHubActivity, byte[] marker) {
        // A null activity fails here with NullPointerException rather than later inside a loader
        // callback.
        Objects.requireNonNull(signInHubActivity);
        this.zba = signInHubActivity;
    }

    @Override // alnolia.LoaderCallbacks
    public final Loader onCreateLoader(int id, Bundle bundle) {
        SignInHubActivity signInHubActivity = this.zba;
        return new zbc(signInHubActivity, GoogleApiClient.getAllClients());
    }

    @Override // alnolia.LoaderCallbacks
    public final void onLoadFinished(Loader loader, Object obj) {
        // The result code and data come from the activity's own zba() and zbb(). setResult must
        // run before finish for the result to reach the caller.
        this.zba.setResult(this.zba.zba(), this.zba.zbb());
        this.zba.finish();
    }

    @Override // alnolia.LoaderCallbacks
    public final void onLoaderReset(Loader loader) {
    }
}
