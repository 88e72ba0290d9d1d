/*
 * Declares the server calls as Retrofit interface methods. Each method has a void return and ends
 * with a Callback, so Retrofit runs it asynchronously and reports success or failure through that
 * callback.
 */
package networking;

import models.APIResponseModel;
import models.BankModel;
import models.NearPlace;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface RestApi {
    //{URL}/api/launch/atm?location=28.53,77.34

    @GET("/api/launch/atm")
    void getApi(@Query("location") String latlong, Callback<APIResponseModel> callback);

    /**
     * Takes the location, search radius and a page token for fetching further result pages.
     */
    @GET("/api/atm")
    void getAllAtms(@Query("location") String latlong,@Query("radius") int rad,@Query("pagetoken") String pagetoken, Callback<NearPlace> callback);

    /**
     * Resolved against the same endpoint as the other calls; every search field goes in as a query
     * parameter.
     */
    @GET("/getbankdetails.php/")
    void getIfscInformation(@Query("bank") String bank,@Query("state") String state,@Query("branch") String branch
    ,@Query("ifsc") String ifsc,@Query("micr") String micr,@Query("address") String address,@Query("optionval") int option,Callback<BankModel> callback);

}
