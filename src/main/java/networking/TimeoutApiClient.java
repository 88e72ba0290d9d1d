/*
 * Builds the same cached Retrofit RestApi as ApiClient, but on an OkHttp client with long connect,
 * read and write timeouts, for calls that may take a long time to answer.
 */
package networking;

import android.content.Context;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import utils.AppSettings;

public class TimeoutApiClient {


    private RestApi restApi;

    public TimeoutApiClient(Context context){

        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(context.getCacheDir(), cacheSize);

        OkHttpClient client = new OkHttpClient();
        // All three timeouts are 120 seconds, so a stalled connect, read or write only fails after
        // two minutes.
        client.setConnectTimeout(120, TimeUnit.SECONDS);
        client.setReadTimeout(120,TimeUnit.SECONDS);
        client.setWriteTimeout(120,TimeUnit.SECONDS);
        // The cache goes in the same cache directory and has the same 10 MiB size as in ApiClient.
        client.setCache(cache);

      RestAdapter  restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(AppSettings.serverUrl)
                .setClient(new OkClient(client))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                    }
                })
                .build();
        // Callers get this RestApi through getRestApi(); the timeout settings apply to every call
        // made through it.
        restApi=restAdapter.create(RestApi.class);


    }

    public RestApi getRestApi(){
        return restApi;
    }

}
