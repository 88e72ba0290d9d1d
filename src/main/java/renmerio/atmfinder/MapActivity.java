/*
 * Shows ATMs on a Google map in one of three modes, chosen in onMapReady from the launching
 * intent's action: one ATM with a route from the stored current location, a list of ATMs passed in
 * the intent, or a search around a chosen place. onCreate binds the views, creates the API clients
 * and the interstitial ad, and requests the map; mode setup waits until onMapReady stores the map,
 * and runs only when fine or coarse location permission is granted. loadAtms queries nearby
 * places, adds them to atms sorted by distance, and rebuilds the bank name list behind the
 * spinner, whose selection filters atms into filteredAtms. The single-ATM route runs through two
 * AsyncTasks in turn: one downloads the directions JSON, the next parses it and draws a polyline.
 * The fields atms, bankNames, pageToken, bankFilterActive and customLocation carry state between
 * these paths and the range bar.
 */
package renmerio.atmfinder;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.wang.avi.AVLoadingIndicatorView;

import directions.DirectionsParser;
import networking.ApiClient;
import networking.TimeoutApiClient;
import utils.Analytics;
import utils.AppSettings;
import utils.PreferenceStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import models.ATMInfo;
import models.NearPlace;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import views.CustomTextView;

/**
 * The activity is its own drawer item listener and its own map-ready callback; onCreate registers
 * it for both.
 */
public class MapActivity extends NavigationDrawerActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.bankname)
    CustomTextView bankName;
    @Bind(R.id.bankaddress)
    CustomTextView bankAddress;
    @Bind(R.id.atmdistance)
    CustomTextView atmDistanceText;
    @Bind(R.id.rangeheader)
    CustomTextView rangeHeader;
    @Bind(R.id.rangeseekbar)
    SeekBar rangeSeekBar;
    @Bind(R.id.bank_spinner)
    Spinner bankSpinner;
    @Bind(R.id.app_title)
    CustomTextView appTitle;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.avi)
    AVLoadingIndicatorView progressBar;

    /**
     * Assigned only in onMapReady, so it is null until the map has loaded.
     */
    private GoogleMap map;
    /**
     * Backing list of bankAdapter, so edits reach the spinner after notifyDataSetChanged or
     * setAdapter; once filled, index 0 holds the "Choose Bank" placeholder.
     */
    List<String> bankNames = new ArrayList<>();
    /**
     * Passed to each ATM query; the range bar resets it to empty before starting a new search.
     */
    String pageToken = "";
    /**
     * Every ATM currently known to the screen; loadAtms appends to it and sorts it by distance,
     * while showMultiAtms replaces it with the intent's list.
     */
    List<ATMInfo> atms = new ArrayList<>();
    /**
     * Rebuilt from atms each time the spinner selects a bank.
     */
    List<ATMInfo> filteredAtms = new ArrayList<>();
    ArrayAdapter<String> bankAdapter;
    /**
     * Decimal strings from the intent that centre the list's searches; handlePlaces parses them
     * with Double.parseDouble when no place is set.
     */
    String originLat, originLng;
    ApiClient directionsHelper;
    String atmId;
    String selectedBank;
    /**
     * When true, addMarker centres the camera on each marker it adds instead of on the stored
     * current location.
     */
    boolean bankFilterActive;
    TimeoutApiClient atmApi;
    InterstitialAd interstitialAd;
    /**
     * Seek bar progress in km, kept in step with AppSettings.searchRange in metres.
     */
    int rangeKm;
    /**
     * Coordinates from a PLACE_ACTION intent; when both are null, handlePlaces measures distances
     * from originLat/originLng instead.
     */
    String placeLat,placeLng;

    /**
     * Static, so the value outlives this activity. A place search sets it to true, so that markers
     * are centred on and the range bar searches around placeLat/placeLng; the list's map view sets
     * it back to false.
     */
    public static boolean customLocation;

    /**
     * Orders case-insensitively and breaks ties with case-sensitive order, so equal-looking names
     * still get a fixed order: "ABC" and "abc" tie at first, then compareTo puts "ABC" first
     * because 'A' is 65 and 'a' is 97.
     */
    private static Comparator<String> bankNameComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            return compareNames(lhs, rhs);
        }

        public int compareNames(String lhs, String rhs) {
                final int result = String.CASE_INSENSITIVE_ORDER.compare(lhs, rhs);
                if (result == 0) {
                    return lhs.compareTo(rhs);
                }
                return result;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        atmApi = new TimeoutApiClient(this);

        // setContentView must run first because bind looks views up in the inflated layout, and
        // bind must run before setSupportActionBar since toolbar is null until then.
        ButterKnife.bind(MapActivity.this);
        setSupportActionBar(toolbar);
        directionsHelper = new ApiClient(this);

        ActionBar actionBar = getSupportActionBar();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));

        // The adapter wraps bankNames itself, so later changes to that list show in the spinner
        // without building a new adapter.
        bankAdapter = new ArrayAdapter<String>(MapActivity.this,R.layout.cell_spinner,R.id.banknamespinneritem,bankNames);

        // getSupportActionBar can return null; the up arrow enabled here is handled in
        // onOptionsItemSelected.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }


        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Requesting a new ad as each one closes keeps one ready for the next showInterstitial;
        // showMultiAtms replaces this listener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });

        loadInterstitial();

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // getMapAsync returns at once and calls onMapReady later, which is where the mode chosen
        // by the intent is set up.
        mapFragment.getMapAsync(this);

        rangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in km. For example, progress 3 gives searchRange 3000.
                rangeKm =progress;
                AppSettings.searchRange = rangeKm * 1000;
                // The header updates for every change, including progress set by showMultiAtms or
                // onMapReady.
                rangeHeader.setText("ATMs within the range of " + progress+" Kms.");

                // A range of 0, or a progress set by the screen itself, skips the search. Otherwise
                // the map, the list, the bank names and the paging token are all reset before a
                // new query, so results from different ranges are not mixed.
                if(AppSettings.searchRange > 0 && fromUser) {
                    Analytics.logEvent(MapActivity.this, "", "", "Map Activity Seekbar");
                    map.clear();
                    atms.clear();
                    bankNames.clear();
                    bankAdapter.notifyDataSetChanged();
                    pageToken = "";
                    // A place search centres the new query on the chosen place; otherwise the
                    // origin from the intent is used.
                    if(customLocation){
                        loadAtms(placeLat+","+placeLng, AppSettings.searchRange, pageToken);
                    } else {
                        loadAtms(originLat + "," + originLng, AppSettings.searchRange, pageToken);
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Filtering works on atms as already loaded and issues no new query.
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "Choose Bank" placeholder, so selecting it leaves the map and
                // markers unchanged.
                if (position > 0) {
                    map.clear();
                    filteredAtms.clear();
                    // Turning the filter on makes addMarker centre the camera on each filtered
                    // marker, so the view ends on the last one.
                    bankFilterActive = true;
                    // The name is trimmed and lowercased, and the match below uses
                    // equalsIgnoreCase, so a difference in case alone still matches.
                    selectedBank = parent.getItemAtPosition(position).toString().trim().toLowerCase();

                    for (ATMInfo info : atms) {
                        if (info.getBankName().equalsIgnoreCase(selectedBank)) {
                            // Each match is added as a new ATMInfo built from the same fields,
                            // with false as the seventh argument.
                            filteredAtms.add(new ATMInfo(info.getLatitude(),
                                    info.getLongitude(), info.getBankName(),
                                    info.getBankAddress(), info.getPlaceReference(),
                                    info.getPlaceId(), false,
                                    info.getDistance()));
                        }
                    }

                    showAtms(filteredAtms);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    /**
     * Adds one marker with the shared icon and then moves the camera to the given zoom. When
     * MainActivity.usingCustomLocation, the bank filter or a place search is on, the camera
     * centres on this marker, so over several calls it ends on the last one; otherwise it centres
     * on CURRENT_LAT/CURRENT_LNG read from PreferenceStore.
     */
    private void addMarker(double lat, double lng,String title,String snippet , float zoom) {

        Marker marker = map.addMarker(
                new MarkerOptions()
                        .position(new LatLng(lat, lng)));

        marker.setTitle(title);
        marker.setSnippet(snippet);
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon));

        if(MainActivity.usingCustomLocation || bankFilterActive || customLocation){
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        } else {
            double currentLat = Double.parseDouble(PreferenceStore.getString("CURRENT_LAT", ""));
            double currentLng = Double.parseDouble(PreferenceStore.getString("CURRENT_LNG", ""));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLat, currentLng), zoom));
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow is routed through onBackPressed, so it passes the same interstitial step as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            MapActivity.this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts an asynchronous nearby-places query; the progress bar shows until success or failure
     * hides it. Results are appended to atms, not swapped in, so a caller that wants a fresh list
     * clears atms and bankNames first, as the range bar and the place search do. The analytics
     * event below is logged when the request is sent, before any answer.
     */
    public void loadAtms(String location, int radius, String pageToken) {

        progressBar.setVisibility(View.VISIBLE);

        atmApi.getRestApi().getAllAtms(location, radius, pageToken, new Callback<NearPlace>() {

            @Override
            public void success(NearPlace place, Response response) {
                handlePlaces(place, response);
            }

            public void handlePlaces(NearPlace place, Response response) {


                progressBar.setVisibility(View.GONE);
                // Resetting the spinner to the placeholder keeps an earlier bank choice from
                // appearing to filter the new results.
                bankSpinner.setSelection(0);



                // With any status other than OK nothing is added, but the loop further down still
                // draws markers for whatever atms already holds.
                if (place.getStatus().equalsIgnoreCase("OK")) {
                    for (NearPlace.Result result : place.getResults()) {

                            String resultLatitude = String.valueOf(result.getGeometry().getLocation().getLat());

                            String resultLongitude = String.valueOf(result.getGeometry().getLocation().getLng());


                            // A comma decimal separator becomes a dot so Double.parseDouble
                            // accepts it, for example "12,5" becomes "12.5".
                            if (resultLatitude.contains(",")) {
                                resultLatitude = resultLatitude.replace(",", ".");
                            }

                            if (resultLongitude.contains(",")) {
                                resultLongitude = resultLongitude.replace(",", ".");
                            }

                            double distance;

                            // Distances run from the chosen place when one is set; otherwise from
                            // the list's origin.
                            if(placeLat == null && placeLng == null) {
                                distance = MainActivity.distanceBetween(Double.parseDouble(originLat),
                                        Double.parseDouble(originLng),
                                        Double.parseDouble(resultLatitude),
                                        Double.parseDouble(resultLongitude), "K");

                            } else {
                                distance = MainActivity.distanceBetween(Double.parseDouble(placeLat),
                                        Double.parseDouble(placeLng),
                                        Double.parseDouble(resultLatitude),
                                        Double.parseDouble(resultLongitude), "K");
                            }


                            // The raw coordinates are stored; the normalised strings serve only
                            // the distance calculation.
                            atms.add(new ATMInfo(result.getGeometry().getLocation().getLat(),
                                    result.getGeometry().getLocation().getLng(), result.getName(),
                                    result.getVicinity(), result.getReference(),
                                    result.getPlaceId(), false, distance));

                            // Bank names are de-duplicated ignoring case, so the first spelling
                            // seen is the one kept.
                            if (!containsBank(result.getName(), bankNames)) {
                                bankNames.add(result.getName());
                            }
                    }


                    // Ascending distance makes atms.get(0) the nearest ATM; distances 0.8, 2.1 and
                    // 1.3 sort to 0.8, 1.3, 2.1.
                    Collections.sort(atms, new Comparator<ATMInfo>() {
                        @Override
                        public int compare(ATMInfo lhs, ATMInfo rhs) {
                            return compareDistance(lhs, rhs);
                        }


                        public int compareDistance(ATMInfo lhs, ATMInfo rhs) {
                            return Double.valueOf(lhs.getDistance()).compareTo(Double.valueOf(rhs.getDistance()));
                        }
                    });


                    // As in showMultiAtms, the "Choose Bank" placeholder goes on top after the sort,
                    // so that onItemSelected can filter by every real bank.
                    bankNames.remove("Choose Bank");
                    Collections.sort(bankNames,bankNameComparator);
                    bankNames.add(0, "Choose Bank");

                    // Setting the adapter again after rebuilding bankNames makes the spinner show
                    // the new names.
                    bankSpinner.setAdapter(bankAdapter);
                    bankAdapter.notifyDataSetChanged();

                }


                String nearestDistance = null;

                if (atms != null) {
                    for (int i = 0; i < atms.size(); i++) {
                        // Markers are drawn for every entry in atms, including entries from
                        // earlier queries that were not cleared, and the camera is placed on the
                        // nearest one at zoom 14.
                        map.addMarker(new MarkerOptions()
                                .position((new LatLng(atms.get(i).getLatitude(), atms.get(i).getLongitude())))
                                .title(atms.get(i).getBankName()).snippet(atms.get(i).getBankAddress()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon)));

                        LatLng ll = new LatLng(atms.get(0).getLatitude(),
                                atms.get(0).getLongitude());
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 14f));
                        nearestDistance = String.valueOf(atms.get(0).getDistance());

                    }

                    bankName.setText(atms.size() + " ATMs Found Around You");
                    bankAddress.setText("Nearest ATM is " + nearestDistance + " Kms. Away From You");

                }

            }

            // A failed query leaves atms, the bank names and the markers as they were.
            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }

        });

        Analytics.logEvent(this, "", "", "getALlAtms API Call");

    }

    /**
     * Shows the given list with addMarker at zoom 16 and updates the count and nearest texts. The
     * nearest distance comes from index 0, which is the nearest when the list keeps the order of a
     * distance-sorted atms, as the spinner filter does after loadAtms.
     */
    public void showAtms(List<ATMInfo> atmsForBank) {


        String nearestDistance = null;

        bankName.setText(atmsForBank.size() + " ATMs Found Around You");

        for (ATMInfo info : atmsForBank) {
            nearestDistance = String.valueOf(atmsForBank.get(0).getDistance());
            addMarker(info.getLatitude(), info.getLongitude(), info.getBankName(), info.getBankAddress(), 16f);
        }

        bankAddress.setText("Nearest ATM is " + nearestDistance + " Kms. Away From You");

    }

    /**
     * Case-insensitive linear search: "Bank A" matches "bank a". The placeholder is also in the
     * list, so a name equal to "Choose Bank" in any case counts as present.
     */
    public boolean containsBank(String name, List<String> bankNames) {
        for (String bn : bankNames) {
            if (bn.equalsIgnoreCase(name))
                return true;
        }

        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            case R.id.atmnearme:
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                break;

            case R.id.searchbylocation:
                Intent placeIntent = new Intent(this, PlaceAutoCompleteActivity.class);
                placeIntent.putExtra("AUTO_PLACE_VAL", 1);
                startActivity(placeIntent);
                break;
            case R.id.about_us:
                showAboutDialog();
                break;
            case R.id.share_app:
                shareApp();
                break;

            case R.id.rate_us:
                // A market: link needs an app that handles it; without one,
                // ActivityNotFoundException is caught and the tap does nothing.
                try {
                    final String marketId = "com.example.atmfinder";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketId));
                    MapActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {


                }
                break;

            case R.id.more:
                try {
                    final String marketId = "com.example.activeatmfinder";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketId));
                    MapActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {


                }
                break;

            case R.id.exit:
                finish();
                break;

        }

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        return false;
    }

    /**
     * Offers a plain-text message through the system chooser, with the body taken from
     * AppSettings.shareText.
     */
    public void shareApp() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hey! Checkout new ATM Finder App by Sample Studio available on a single click ");
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppSettings.shareText);
        startActivity(Intent.createChooser(sendIntent, "Share ATM Finder"));

    }

    /**
     * The dialog cannot be cancelled, so only OK closes it; the positive button dismisses it on
     * its own, hence the empty handler.
     */
    void showAboutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.about_us)
                .setTitle("About")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

        AlertDialog alert = builder.create();

        alert.show();

    }

    /**
     * Fills the screen from an ATM list in the intent. The range values shown come from
     * AppSettings.searchRange, in km, for example 5000 shows 5.
     */
    private void showMultiAtms() {


        // Clearing both flags makes addMarker centre on the stored current location, unless
        // MainActivity.usingCustomLocation is set.
        bankFilterActive = false;
        customLocation = false;
        rangeHeader.setVisibility(View.VISIBLE);
        rangeHeader.setText("ATMs within the range of " + AppSettings.searchRange / 1000 + " Kms.");
        rangeSeekBar.setVisibility(View.VISIBLE);
        // Example: a searchRange of 5000 m sets progress 5; setting progress from code reaches
        // onProgressChanged with fromUser false, so no new search starts.
        rangeSeekBar.setProgress(AppSettings.searchRange / 1000);

        // Replaces atms with the intent's list by an unchecked cast; the result may be null, which
        // the check below handles.
        atms = (List<ATMInfo>) getIntent().getSerializableExtra("ATMINFO_LIST");
        // Kept for later range-bar searches and for distances in handlePlaces.
        originLat = getIntent().getStringExtra("RANGE_LATITUDE");
        originLng = getIntent().getStringExtra("RANGE_LONGITUDE");






        appTitle.setVisibility(View.GONE);
        bankSpinner.setVisibility(View.VISIBLE);


        if (atms != null) {
            String nearestDistance = null;
            bankName.setText(atms.size() + " ATMs Found Around You");

            for (ATMInfo info : atms) {

                if (!containsBank(info.getBankName(), bankNames)) {
                    bankNames.add(info.getBankName());
                }

                // The nearest distance is read from index 0 on each pass, so it holds only when
                // the intent's list is sorted by distance.
                nearestDistance = String.valueOf(atms.get(0).getDistance());
                addMarker(info.getLatitude(), info.getLongitude(), info.getBankName(), info.getBankAddress(), 16f);
            }

            bankAddress.setText("Nearest ATM is " + nearestDistance + " Kms. Away From You");

            Collections.sort(bankNames, bankNameComparator);
            bankNames.add(0, "Choose Bank");
            bankSpinner.setAdapter(bankAdapter);

            // This replaces the listener set in onCreate, so from now on a loaded ad is shown at
            // once, and closing one no longer loads the next.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    showInterstitial();
                }
            });
        }

    }

    /**
     * Sets up the single-ATM mode from intent extras: the ATM's marker and texts, a marker for the
     * stored current location, and a route between them. A current location that was never stored
     * falls back to "0", and missing LAT/LONG extras default to 0.
     */
    private void showSingleAtm() {


        atmDistanceText.setVisibility(View.VISIBLE);


        bankName.setText(getIntent().getStringExtra("BANKNAME"));
        bankAddress.setText(getIntent().getStringExtra("ADDRESS"));

        // Setting the filter flag makes addMarker centre the camera on the ATM rather than on the
        // current location.
        bankFilterActive = true;
        atmId = getIntent().getStringExtra("ATM_ID");
        Log.d("atmid", "" + atmId);

        atmDistanceText.setText(getIntent().getStringExtra("DISTANCE") + " Kms.");


        addMarker(getIntent().getDoubleExtra("LAT", 0), getIntent().getDoubleExtra("LONG", 0), getIntent().getStringExtra("BANKNAME"), getIntent().getStringExtra("ADDRESS"), 16f);
        appTitle.setVisibility(View.VISIBLE);
        bankSpinner.setVisibility(View.GONE);

        MarkerOptions options = new MarkerOptions();

        options.position(new LatLng(Double.valueOf(PreferenceStore.getString("CURRENT_LAT","0")),
                        Double.valueOf(PreferenceStore.getString("CURRENT_LNG","0"))));
        options.title("Current Location");

        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon));

        map.addMarker(options);

        // The route starts at the same stored location used for the "Current Location" marker
        // above.
        String url = buildDirectionsUrl(new LatLng(Double.valueOf(PreferenceStore.getString("CURRENT_LAT","0")),
                Double.valueOf(PreferenceStore.getString("CURRENT_LNG","0"))),
                new LatLng(getIntent().getDoubleExtra("LAT", 0), getIntent().getDoubleExtra("LONG", 0)));

        // An AsyncTask can be executed only once, so each route download gets a new instance.
        DownloadUrlTask downloadUrlTask = new DownloadUrlTask();

// Start downloading json data from Google Directions API
        downloadUrlTask.execute(url);

    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored first, because every mode handler below and the listeners set in onCreate use
        // this.map.
        this.map = map;


        // Without fine or coarse location permission none of the modes run, and the map stays
        // without markers.
        if ((ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            this.map.setMyLocationEnabled(true);
            this.map.setTrafficEnabled(true);
            this.map.getUiSettings().setMyLocationButtonEnabled(true);
            this.map.getUiSettings().setZoomControlsEnabled(true);

            if (((ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
                    && getIntent() != null) {
                if (getIntent().getAction().equalsIgnoreCase("SINGLE_ATM")) {

                        showSingleAtm();


                } else if (getIntent().getAction().equalsIgnoreCase("MULTI_ATM")) {
                    Analytics.logEvent(this, "", "", "Multi ATM  Opened");
                    showMultiAtms();
                } else if (getIntent().getAction().equalsIgnoreCase("PLACE_ACTION")) {
                    // Set before any search so the range bar and addMarker use the chosen place;
                    // the field is static, so the setting outlives this activity.
                    customLocation = true;
                    map.clear();
                    Analytics.logEvent(this, "", "", "Custom Location");
                    atms.clear();
                    bankNames.clear();
                    rangeHeader.setVisibility(View.VISIBLE);
                    rangeSeekBar.setVisibility(View.VISIBLE);

                    rangeHeader.setText("ATMs within the range of " + AppSettings.searchRange / 1000 + " Kms.");
                    // The 10 km limit is applied only in this mode.
                    rangeSeekBar.setMax(10);
                    rangeSeekBar.setProgress(AppSettings.searchRange / 1000);


                    placeLat = getIntent().getStringExtra("PLACE_LATITUDE");
                    placeLng = getIntent().getStringExtra("PLACE_LONGITUDE");

                    // A search starts only when both coordinates arrived in the intent.
                    if (placeLat != null && placeLng != null) {
                        loadAtms(placeLat+","+placeLng, AppSettings.searchRange, pageToken);
                    }


                }
            }
        }


    }


    private void loadInterstitial() {

        // Load a new ad unless one is already loading or loaded.
        if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs straight after show(), so leaving the screen does not wait for the ad to
        // close.
        showInterstitial();
        super.onBackPressed();
    }


    /**
     * Downloads the directions response off the main thread and hands the text to DrawRouteTask.
     * Any failure yields "", which makes the JSONObject constructor there throw; routes stays null
     * and no line is drawn, though the progress bar is still hidden.
     */
    private class DownloadUrlTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Shown here and hidden only in DrawRouteTask.onPostExecute, once the route has been
            // handled.
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {

            String data = "";

            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            DrawRouteTask drawRouteTask = new DrawRouteTask();


            drawRouteTask.execute(result);
        }
    }


    /**
     * Reads the whole response body as text. readLine drops line breaks, so lines are joined with
     * none between them, which JSON parsing does not need. Exceptions inside the try are logged
     * and turn into an empty result; only closing the stream in finally can throw IOException to
     * the caller.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            urlConnection = (HttpURLConnection) url.openConnection();


            urlConnection.connect();


            iStream = urlConnection.getInputStream();


            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();


            br.close();

        } catch (Exception e) {
            Log.d("Exception while url", e.toString());

        } finally {

            // Either may be null if openConnection or getInputStream threw.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }


    /**
     * Parses the directions JSON with DirectionsParser off the main thread; each route is a list
     * of points whose "lat" and "lng" values are strings.
     */
    private class DrawRouteTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {


        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            List<List<HashMap<String, String>>> routes = null;

            try {
                JSONObject jObject = new JSONObject(jsonData[0]);

                DirectionsParser parser = new DirectionsParser();

                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions lineOptions = null;
            MarkerOptions markerOptions = new MarkerOptions();

            // Hidden before the null check, so a failed download or parse still clears the
            // progress bar.
            progressBar.setVisibility(View.GONE);

            if (result == null) {
                return;
            }

            // A new PolylineOptions is built for each route, and only the one from the last route
            // is added to the map after the loop.
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<>();
                lineOptions = new PolylineOptions();


                List<HashMap<String, String>> path = result.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }


                lineOptions.addAll(points);
                lineOptions.width(4f);
                lineOptions.color(Color.parseColor("#007A6C"));


            }

            // lineOptions stays null when the parser returned no routes.
            if (lineOptions != null) {
                map.addPolyline(lineOptions);
            }

        }
    }

    /**
     * Builds the directions request from the two points and appends it to
     * AppSettings.directionsUrl with no separator added. Example: origin (12.5, 77.6) and
     * destination (12.6, 77.7) give "origin=12.5,77.6&destination=12.6,77.7&sensor=false" after
     * the base.
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {

        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        String sensor = "sensor=false";

        String parameters = str_origin + "&" + str_dest + "&" + sensor;

        String url = AppSettings.directionsUrl + parameters;

        return url;
    }


}
