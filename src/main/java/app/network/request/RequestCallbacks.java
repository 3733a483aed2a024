/*
 * Holds Retrofit callback adapters; DataCallback narrows a call's outcome to a single onSuccess
 * hook.
 */
package app.network.request;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    /**
     * Hands a successful response's body to onSuccess; errors are logged.
     */
    public abstract static class DataCallback<T> implements Callback<T> {

        public abstract void onSuccess(Response<T> response, T t);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // isSuccessful means an HTTP 2xx code; a 404, for example, is only logged and
            // onSuccess is not called.
            if (response.isSuccessful()) {
                // The body can still be null here, as for a 204 response, so onSuccess must allow
                // for it.
                onSuccess(response, response.body());
            } else {
                Log.w("DataCallback", "request failed: " + response.code());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Network and conversion failures land here and are only logged, so subclasses get no
            // failure signal.
            Log.w("DataCallback", "request failed: " + t);
        }
    }
}
