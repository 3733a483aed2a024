/*
 * Fetches the keyboard download list, sending this app's package name as the query. Each load
 * builds a fresh Retrofit client from the base URL string resource and the shared Gson instance,
 * then enqueues the call so the supplied DataCallback receives the parsed ResultData.
 */
package app.loader;

import android.os.Handler;
import android.os.Looper;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.kikatech.theme.core.config.model.DownloadList;
import com.qisi.plugin.manager.App;
import com.qisi.plugin.manager.JsonParserManager;
import com.qisi.plugin.request.model.ResultData;

import app.network.request.RequestCallbacks.DataCallback;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Fetches the keyboard download list from the theme config server; results arrive on the main
 * thread.
 */
public enum ThemeListLoader {
    /**
     * Enum singleton; it keeps no state between loads.
     */
    INSTANCE;

    interface ThemeConfigApi {
        /**
         * Path resolved against the base URL; the package name goes in the package query
         * parameter.
         */
        @GET("theme/download_list")
        Call<ResultData<DownloadList>> downloadList(@Query("package") String packageName);
    }

    public void load(DataCallback<ResultData<DownloadList>> callback) {
        // Retrofit runs the request in the background; this executor posts its callback to the
        // main looper so the DataCallback may touch views.
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.download_list_base_url))
                .addConverterFactory(GsonConverterFactory.create(JsonParserManager.getInstance().getGson()))
                .callbackExecutor(main::post)
                .build();
        // enqueue returns at once; the result comes later through callback.
        retrofit.create(ThemeConfigApi.class).downloadList(App.getContext().getPackageName()).enqueue(callback);
    }
}
