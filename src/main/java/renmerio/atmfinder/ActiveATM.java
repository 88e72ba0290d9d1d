/*
 * Shows a map screen with a toolbar and, once the map is ready, turns on the location and traffic
 * layers if location access has been granted. onCreate inflates the layout, sets up the action bar
 * and an ApiClient, and then asks the map fragment for its map asynchronously. onMapReady is the
 * callback that receives that map and keeps it in map.
 */
package renmerio.atmfinder;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.wang.avi.AVLoadingIndicatorView;

import networking.ApiClient;

import views.CustomTextView;

public class ActiveATM extends AppCompatActivity implements OnMapReadyCallback {

    @Bind(R.id.bankname)
    CustomTextView tvBankName;

    @Bind(R.id.bankaddress)
    CustomTextView tvBankAddress;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.avi)
    AVLoadingIndicatorView progressBar;

    ApiClient apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_atm);

        // getSupportActionBar can return null when no action bar is present, hence the check
        // below; when it exists, it shows only an up arrow, with no icon or title.
        ActionBar actionbar = getSupportActionBar();
        apiService = new ApiClient(this);

        if(actionbar != null){
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(false);
            actionbar.setDisplayShowTitleEnabled(false);
        }

        // The cast assumes the layout holds a MapFragment with this id; getMapAsync later hands
        // the map to onMapReady through this activity.
        MapFragment mapFragment  = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Assigned only in onMapReady, so it is null until the map has loaded.
     */
    private GoogleMap map;

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;

        // Either fine or coarse location permission is enough to turn on the my-location layer,
        // its button, traffic and zoom controls; with neither granted, the map keeps its default
        // settings.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            map.setMyLocationEnabled(true);
            map.setTrafficEnabled(true);

            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);

            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

    }
}
