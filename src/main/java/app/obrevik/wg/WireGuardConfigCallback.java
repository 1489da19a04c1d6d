package app.obrevik.wg;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The result of the disconnect request is not used
class WireGuardConfigCallback implements Callback<String> {
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // The outcome is read and discarded. Failures are dropped as well.
        response.isSuccessful();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
    }
}
