/*
 * Logs the server's answer to the disconnect report: the HTTP status code on any response, error
 * codes included, and the throwable when the call itself fails. Nothing is retried or changed.
 */
package app.obrevik.activity;

import android.util.Log;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the dashboard's WireGuard "disconnect" report (connection_type 2). The tunnel is
 * already down; the answer is only logged.
 */
class WireguardDisconnectCallback implements Callback<String> {
    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        Log.d("DemoActivity", "WireGuard disconnect reported: " + response.code());
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        Log.e("DemoActivity", "WireGuard disconnect report failed", t);
    }
}
