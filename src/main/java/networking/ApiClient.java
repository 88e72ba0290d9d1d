/*
 * Builds a Retrofit RestApi on an OkHttp client with a disk cache, pointed at the configured
 * server URL.
 */
package networking;

import android.content.Context;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import utils.AppSettings;

public class ApiClient {


    private RestApi restApi;

    public ApiClient(Context context){

        // 10 * 1024 * 1024 = 10,485,760 bytes, kept in the app's cache directory.
        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(context.getCacheDir(), cacheSize);

        OkHttpClient client = new OkHttpClient();
        client.setCache(cache);

      // FULL logging writes request and response headers and bodies; the interceptor adds nothing
      // to requests.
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

        // Retrofit generates the implementation from the annotated RestApi interface.
        restApi=restAdapter.create(RestApi.class);
    }

    public RestApi getRestApi(){
        return restApi;
    }

}
