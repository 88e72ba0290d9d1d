/*
 * Shows ATMs near the device or near a chosen place as a scrollable, filterable list, with drawer
 * entries for the map, place search, range and sort. A location arrives either as a Location
 * posted on the default EventBus (onEvent) or as place coordinates in the starting intent. Either
 * one leads to loadCurrentLocationAtms or loadCustomLocationAtms, then fetchAtms, whose Retrofit
 * callback turns each result into an ATMInfo, appends it to atmList and re-sorts it. atmList is
 * the same list instance the adapter shows, so every change is followed by notifyDataSetChanged.
 * nextPageToken links successive pages, and onEvent receives fixes only between onResume and
 * onPause.
 */
package renmerio.atmfinder;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.adapters.AtmListAdapter;

import listeners.OnLoadMoreListener;

import models.ATMInfo;
import models.NearPlace;

import networking.TimeoutApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.AppSettings;
import utils.Analytics;
import utils.MainApplication;
import utils.NetworkUtils;
import utils.PreferenceStore;

import views.CustomTextView;

/**
 * This one instance is the click listener for list rows, for drawer items and for the toolbar
 * search box.
 */
public class MainActivity extends NavigationDrawerActivity implements AtmListAdapter.ClickAdapterListener, NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.atm_recyclerview)
    RecyclerView atmRecyclerView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.emptyspaceimage)
    ImageView emptySpaceImage;
    @Bind(R.id.emptyspacetext)
    CustomTextView emptySpaceTextView;
    @Bind(R.id.avi)
    AVLoadingIndicatorView progressBar;

    private Menu optionsMenu;
    /**
     * The single result list: the adapter is built on this instance and the map screen receives
     * it. Fetches append to it, sorts reorder it in place, and a range change clears it.
     */
    List<ATMInfo> atmList = new ArrayList<>();
    /**
     * Paging token from the last response. Empty or null means there is no further page. It is
     * sent with every fetch, so it must be set back to empty before a fresh search.
     */
    String nextPageToken = "";
    int savedRange;
    AtmListAdapter atmAdapter;
    /**
     * Device coordinates from the latest Location event. They stay 0.0 until one arrives, and
     * result distances are measured from them even when the search centre is a chosen place.
     */
    double currentLatitude;
    double currentLongitude;
    /**
     * True once a first load has started, from a device fix or from place coordinates. After that,
     * Location events only update the coordinates.
     */
    boolean locationReady;
    /**
     * Set just before a load-more fetch so that fetchAtms skips the full-screen progress
     * indicator.
     */
    boolean refreshing;
    /**
     * Index into the sort dialog's four choices. -1 preselects nothing, and the last choice is
     * kept for the next time the dialog opens.
     */
    int sortOption = -1;
    /**
     * Handed to the adapter by value when it is built. The later assignment in load-more does not
     * reach the adapter through this field.
     */
    int pageNumber = 1;
    /**
     * Range in km picked in the range dialog. It is applied only when OK is pressed and the value
     * is above 0.
     */
    int selectedRange;
    /**
     * Distance in km of the result being converted in fetchAtms.
     */
    double lastDistance;
    /**
     * Static, so the map screen opened from this list can read it. Each list sets it in onCreate.
     */
    static boolean usingCustomLocation;
    String customLatitude;
    String customLongitude;
    /**
     * Raised while the user types in the search box and cleared by any vertical scroll. It is
     * public and static, so it can be read without this instance.
     */
    public static boolean searchActive;

    TimeoutApiClient apiService;
    private FirebaseAnalytics analytics;
    /**
     * After a close, the ad listener requests the next ad, so one stays ready.
     */
    InterstitialAd interstitialAd;


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must come after setContentView, because the binder finds the seven views in the
        // layout just inflated.
        ButterKnife.bind(this);
        apiService = new TimeoutApiClient(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Hides the app icon and the title, leaving only the up indicator in the toolbar.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        this.analytics = FirebaseAnalytics.getInstance(this);

        MobileAds.initialize(this, " ca-app-pub-0000000000000000~0000000000");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
        loadAd();

        savedRange = AppSettings.searchRange;
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
        optionsMenu = navigationView.getMenu();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        atmRecyclerView.setLayoutManager(layoutManager);

        // The adapter is given atmList itself, not a copy made here, so list changes appear after
        // notifyDataSetChanged.
        atmAdapter = new AtmListAdapter(this, atmList, atmRecyclerView, pageNumber);
        atmRecyclerView.setAdapter(atmAdapter);

        if (atmList == null) {
            emptySpaceTextView.setVisibility(View.VISIBLE);
            emptySpaceImage.setVisibility(View.VISIBLE);
            Analytics.logEvent(this, "", "", "ATM List Null");
        } else {
            emptySpaceImage.setVisibility(View.GONE);
            emptySpaceTextView.setVisibility(View.GONE);
        }

        atmAdapter.setClickListener(this);

        // Another page is requested only when the last response gave a token. The request always
        // goes around the device coordinates, even when the list was first loaded around a chosen
        // place.
        atmAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (nextPageToken != null && !nextPageToken.equalsIgnoreCase("")) {
                    refreshing = true;
                    pageNumber = 0;
                    loadCurrentLocationAtms();
                } else {
                    Snackbar.make(coordinatorLayout, "Results Up to Date", Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        });

        // Reloads from whichever source usingCustomLocation selects.
        emptySpaceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!usingCustomLocation) {
                    loadCurrentLocationAtms();
                } else {
                    loadCustomLocationAtms();
                }
            }
        });

        // Any vertical movement, up or down, clears searchActive. A purely horizontal scroll
        // leaves it as it is.
        atmRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    searchActive = false;
                } else if (dy < 0) {
                    searchActive = false;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Coordinates from a place search arrive as two strings and are used only when both are
        // present. Without them this list is around the device, whatever an earlier list chose.
        usingCustomLocation = false;
        if (getIntent() != null) {
            customLatitude = getIntent().getStringExtra("PLACE_LATITUDE");
            customLongitude = getIntent().getStringExtra("PLACE_LONGITUDE");

            if (customLatitude != null && customLongitude != null) {
                // Setting this here stops the first device fix from starting a second load around
                // the device.
                locationReady = true;
                usingCustomLocation = true;
                loadCustomLocationAtms();
            }
        }

        // Retry does what a tap on the empty-state text does: it loads again with whichever
        // location source is active.
        retryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptySpaceTextView.callOnClick();
            }
        };

        // Opens the system settings screen. The no-connection snackbar uses it as its action.
        settingsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        };

        // Logs the stored messaging id, which is empty if none was stored.
        Log.d("gcmid", PreferenceStore.getString("GCM_ID", ""));
    }

    View.OnClickListener retryClickListener;
    View.OnClickListener settingsClickListener;

    /**
     * Each branch opens one screen or dialog, and then the drawer is closed. Returning false
     * leaves the tapped item unhighlighted.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mapview:
                Analytics.logEvent(this, "", "", "Nav Drawer MapView Clicked");
                Intent mapIntent = new Intent(this, MapActivity.class);
                // The results go to the map as one Serializable extra, so the list type must stay
                // serializable; ArrayList is.
                mapIntent.putExtra("ATMINFO_LIST", (Serializable) atmList);
                // Place coordinates are used when both are set. Otherwise the device coordinates
                // are sent as strings, and they are 0.0 before any fix.
                if (customLatitude != null && customLongitude != null) {
                    mapIntent.putExtra("RANGE_LATITUDE", customLatitude);
                    mapIntent.putExtra("RANGE_LONGITUDE", customLongitude);
                } else {
                    if (String.valueOf(currentLatitude) != null && String.valueOf(currentLongitude) != null) {
                        mapIntent.putExtra("RANGE_LATITUDE", String.valueOf(currentLatitude));
                        mapIntent.putExtra("RANGE_LONGITUDE", String.valueOf(currentLongitude));
                    }
                }
                mapIntent.setAction("MULTI_ATM");
                startActivity(mapIntent);
                // This screen ends once the map has started, so its results and paging state are
                // not kept.
                finish();
                break;
            case R.id.searchbylocation:
                Analytics.logEvent(this, "", "", "Nav Drawer SearchLocation Clicked");
                Intent placeIntent = new Intent(this, PlaceAutoCompleteActivity.class);
                placeIntent.putExtra("AUTO_PLACE_VAL", 0);
                startActivity(placeIntent);
                break;
            case R.id.about_us:
                Analytics.logEvent(this, "", "", "Nav Drawer Aboutus Clicked");
                showAboutDialog();
                break;
            case R.id.share_app:
                shareApp();
                Analytics.logEvent(this, "", "", "Nav Drawer Share Clicked");
                break;
            case R.id.rate_us:
                // If no app can open the store link, the exception is caught and nothing else
                // happens.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=samplelabs.atmfinder")));
                } catch (android.content.ActivityNotFoundException anfe) {
                }
                break;
            case R.id.more:
                Log.d("country", getApplicationContext().getResources().getConfiguration().locale.getISO3Country());
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "samplelabs.activeatmfinder")));
                    break;
                } catch (android.content.ActivityNotFoundException anfe) {
                }
                break;
            case R.id.exit:
                finish();
                break;
            case R.id.range:
                Analytics.logEvent(this, "", "", "Nav Drawer Range Dialog Clicked");
                showRangeDialog();
                break;
            case R.id.sort:
                Analytics.logEvent(this, "", "", "Nav Drawer Sort Dialog Clicked");
                showSortDialog();
                break;
        }
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        return false;
    }


    @Override
    protected void onResume() {
        // onEvent gets Location posts only while this screen is registered, from here until
        // onPause.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Each fix replaces the coordinates and saves them as strings under CURRENT_LAT and
     * CURRENT_LNG. Only the first fix starts a load, because locationReady stays true afterwards.
     */
    public void onEvent(Location event) {

        currentLatitude = event.getLatitude();
        currentLongitude = event.getLongitude();

        PreferenceStore.put("CURRENT_LAT", String.valueOf(currentLatitude));
        PreferenceStore.put("CURRENT_LNG", String.valueOf(currentLongitude));
        Log.d("firstimevalue", "" + locationReady);
        if (!locationReady) {
            loadCurrentLocationAtms();
            locationReady = true;
        }
    }

    /**
     * Sends one nearby search. location is "lat,lng" text, range is AppSettings.searchRange in
     * metres (5 km is 5000), and a non-empty pageToken asks for the next page. Results are added
     * to what atmList already holds, so a fresh search needs the list cleared first, as the range
     * dialog does.
     */
    public void fetchAtms(String location, int range, String pageToken) {
        if (!refreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Cleared at once, so only the one fetch that load-more asked for skips the spinner.
        refreshing = false;
        apiService.getRestApi().getAllAtms(location, range, pageToken, new Callback<NearPlace>() {
            @Override
            public void success(NearPlace nearPlace, Response response) {
                // Any exception while handling the response is caught and ignored. Rows added
                // before it stay in the list.
                try {
                    progressBar.setVisibility(View.GONE);
                    emptySpaceImage.setVisibility(View.GONE);
                    emptySpaceTextView.setVisibility(View.GONE);
                    // The token is saved before the status check, so a reply that is not OK also
                    // replaces it. A null token makes load-more report that results are up to
                    // date.
                    nextPageToken = nearPlace.getNextPageToken();
                    atmAdapter.stopLoading();
                    atmAdapter.notifyDataSetChanged();
                    // Only status OK adds rows. OVER_QUERY_LIMIT shows a toast, and any other
                    // status adds nothing.
                    if (nearPlace.getStatus().equalsIgnoreCase("OK")) {
                        for (NearPlace.Result result : nearPlace.getResults()) {
                            try {
                                String atmLatitude = String.valueOf(result.getGeometry().getLocation().getLat());
                                String atmLongitude = String.valueOf(result.getGeometry().getLocation().getLng());

                                // Commas are turned into dots so that Double.valueOf can parse the
                                // text; for example, 12,97 becomes 12.97.
                                if (atmLatitude.contains(",")) {
                                    atmLatitude = atmLatitude.replace(",", ".");
                                }
                                if (atmLongitude.contains(",")) {
                                    atmLongitude = atmLongitude.replace(",", ".");
                                }

                                // Distance in km from the device coordinates to this ATM, rounded
                                // to two places.
                                lastDistance = distanceBetween(currentLatitude, currentLongitude, Double.valueOf(atmLatitude), Double.valueOf(atmLongitude), "K");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The ATM is built even if the distance step threw. In that case it
                            // carries the previous result's lastDistance.
                            ATMInfo info = new ATMInfo(result.getGeometry().getLocation().getLat(),
                                    result.getGeometry().getLocation().getLng(),
                                    result.getName(),
                                    result.getVicinity(),
                                    result.getReference(),
                                    result.getPlaceId(),
                                    false,
                                    lastDistance);

                            atmList.add(info);

                            Log.d("DETAILS", result.getName() + "---" + result.getVicinity());
                        }

                        // After each page the whole list, earlier pages included, is sorted
                        // nearest first. This replaces any order picked in the sort dialog.
                        Collections.sort(atmList, new Comparator<ATMInfo>() {
                            @Override
                            public int compare(ATMInfo lhs, ATMInfo rhs) {
                                return compareByDistance(lhs, rhs);
                            }

                            public int compareByDistance(ATMInfo info1, ATMInfo info2) {
                                return ((Double) info1.getDistance()).compareTo(info2.getDistance());
                            }
                        });

                        atmAdapter.notifyDataSetChanged();
                        Log.d("LISTSIZE", "" + atmList.size());
                    } else if (nearPlace.getStatus().equalsIgnoreCase("OVER_QUERY_LIMIT")) {
                        Toast.makeText(MainActivity.this, "Heavy Load on server at this time", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }


            // On a network or HTTP error the empty-state views are shown again, and the snackbar's
            // OK action retries through the empty-state text's click handler. atmList is left
            // unchanged.
            @Override
            public void failure(RetrofitError error) {
                emptySpaceImage.setVisibility(View.VISIBLE);
                emptySpaceTextView.setVisibility(View.VISIBLE);
                atmAdapter.stopLoading();
                atmAdapter.notifyDataSetChanged();
                Snackbar.make(coordinatorLayout, "Oops Please Try Again", Snackbar.LENGTH_LONG)
                        .setAction("OK", retryClickListener).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uses the spherical law of cosines. The central angle in degrees times 60 gives nautical
     * miles, and the factor 1.1515 turns that into statute miles. "K" then scales to km and "N" to
     * nautical miles; any other unit leaves statute miles. For example, points one degree of
     * latitude apart on one meridian give 1 × 60 × 1.1515 = 69.09 miles, and 69.09 × 1.609344 is
     * about 111.19 km.
     */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2, String selectUnits) {
        double theta = lng1 - lng2;
        double dist = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(theta));
        dist = Math.acos(dist);
        dist = toDegrees(dist);
        dist = dist * 60 * 1.1515;

        if (selectUnits == "K") {
            dist = dist * 1.609344;
        } else if (selectUnits == "N") {
            dist = dist * 0.8684;
        }
        String dis = String.valueOf(dist);
        if (dis.contains(",")) {
            dis = dis.replace(",", ".");
        }
        dist = Double.parseDouble(dis);

        // Two decimals: for example, 111.1896 becomes 111.19.
        return MainActivity.round(dist, 2);
    }

    private static double toRadians(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double toDegrees(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * position indexes the adapter's filtered list, not atmList, because a search can hide rows.
     * The map opens in SINGLE_ATM mode with that entry's fields as extras, and IS_COACH_SHOWN is
     * stored as true on every tap.
     */
    @Override
    public void onItemClick(View view, int position) {

        PreferenceStore.put("IS_COACH_SHOWN", true);


        Intent mapDetailIntent = new Intent(this, MapActivity.class);
        mapDetailIntent.putExtra("LAT", (atmAdapter.getFilteredAtms()).get(position).getLatitude());
        mapDetailIntent.putExtra("LONG", (atmAdapter.getFilteredAtms()).get(position).getLongitude());
        mapDetailIntent.putExtra("ADDRESS", (atmAdapter.getFilteredAtms()).get(position).getBankAddress());
        mapDetailIntent.putExtra("BANKNAME", (atmAdapter.getFilteredAtms()).get(position).getBankName());
        mapDetailIntent.putExtra("REFERENCE", (atmAdapter.getFilteredAtms()).get(position).getPlaceReference());
        mapDetailIntent.putExtra("DISTANCE", String.valueOf(atmAdapter.getFilteredAtms().get(position).getDistance()));
        mapDetailIntent.putExtra("ATM_ID", atmAdapter.getFilteredAtms().get(position).getPlaceId());

        mapDetailIntent.setAction("SINGLE_ATM");
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", 1);
        bundle.putString("item_name", atmAdapter.getFilteredAtms().get(position).getBankName());
        bundle.putString("character", atmAdapter.getFilteredAtms().get(position).getBankAddress());

        // Logs select_content with the ATM's name and address. Each tap then also sets collection
        // enabled, a 200 ms minimum session and a 200 ms session timeout.
        analytics.logEvent("select_content", bundle);

        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setMinimumSessionDuration(200L);
        analytics.setSessionTimeoutDuration(200L);
        analytics.setUserProperty("Atm item clicked", "atm item clicked");

        startActivity(mapDetailIntent);
    }


    /**
     * Filtering already runs on every keystroke, so submit only consumes the event.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchActive = true;
        // The adapter's Filter runs on every change, and an empty string is passed on like any
        // other text.
        atmAdapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);

        // The search box is the action view of the menu_search item, and this activity receives
        // its text events.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter:
                Analytics.logEvent(this, "", "", "On Options Item Filter Clicked");
                // The toolbar filter button opens the same sort dialog as the drawer's sort entry.
                showSortDialog();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Tapping a choice only records its index. The list is sorted in place when OK is pressed.
     * Cancel keeps the old order, but the new index stays, so the dialog shows it next time.
     */
    public void showSortDialog() {
        final String[] sortingOptions = {"Alphabetical Order", "Reverse Alphabetical Order", "Distance Ascending", "Distance Descending"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Filter your Search");

        builder.setSingleChoiceItems(sortingOptions, sortOption, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sortOption = which;
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With -1, when nothing has ever been picked, no case matches and OK changes
                // nothing.
                switch (sortOption) {
                    case 0:
                        Collections.sort(atmList, new Comparator<ATMInfo>() {
                            @Override
                            public int compare(ATMInfo lhs, ATMInfo rhs) {
                                return compareByName(lhs, rhs);
                            }

                            public int compareByName(ATMInfo info1, ATMInfo info2) {
                                // Uses String.compareTo, which is case-sensitive, so every
                                // uppercase letter sorts before every lowercase one.
                                return info1.getBankName().compareTo(info2.getBankName());
                            }
                        });
                        atmAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        Collections.sort(atmList, new Comparator<ATMInfo>() {
                            @Override
                            public int compare(ATMInfo lhs, ATMInfo rhs) {
                                return compareByNameReversed(lhs, rhs);
                            }

                            public int compareByNameReversed(ATMInfo info1, ATMInfo info2) {
                                // The arguments are swapped, which gives descending name order.
                                return info2.getBankName().compareTo(info1.getBankName());
                            }
                        });
                        atmAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        Collections.sort(atmList, new Comparator<ATMInfo>() {
                            @Override
                            public int compare(ATMInfo lhs, ATMInfo rhs) {
                                return compareByDistance(lhs, rhs);
                            }

                            public int compareByDistance(ATMInfo info1, ATMInfo info2) {
                                return ((Double) info1.getDistance()).compareTo(info2.getDistance());
                            }
                        });
                        atmAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        Collections.sort(atmList, new Comparator<ATMInfo>() {
                            @Override
                            public int compare(ATMInfo lhs, ATMInfo rhs) {
                                return compareByDistanceDescending(lhs, rhs);
                            }

                            public int compareByDistanceDescending(ATMInfo info1, ATMInfo info2) {
                                // The arguments are swapped, which gives farthest first.
                                return ((Double) info2.getDistance()).compareTo(info1.getDistance());
                            }
                        });
                        atmAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();
        builder.show();

    }

    /**
     * AppSettings.searchRange is kept in metres, and integer division turns it into whole km for
     * the label and the bar: 5000 gives 5, and 2500 gives 2.
     */
    private void showRangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Range");

        LayoutInflater layoutInflater = getLayoutInflater();
        View rangeView = layoutInflater.inflate(R.layout.seekbar_layout, null);
        final CustomTextView rangeText = (CustomTextView) rangeView.findViewById(R.id.rangetext);
        final SeekBar range = (SeekBar) rangeView.findViewById(R.id.rangeseekbar);
        rangeText.setTypeface(MainApplication.getTypeface());
        builder.setView(rangeView);

        rangeText.setText("ATMs within the range of " + AppSettings.searchRange / 1000 + " Kms.");
        range.setMax(10);

        // The bar runs from 0 to 10 km. This call runs before the listener is attached, so
        // selectedRange is set to the same value here.
        range.setProgress(AppSettings.searchRange / 1000);
        selectedRange = AppSettings.searchRange / 1000;

        range.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // selectedRange follows the bar. If the bar is untouched, OK uses the range shown
                // when the dialog opened.
                selectedRange = progress;
                rangeText.setText("ATMs within range of " + progress + " Kms.");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Zero is rejected. Any other value is stored in metres (7 becomes 7000), then the
                // list and paging token are cleared and the list reloads from the active location
                // source.
                if (selectedRange > 0) {
                    AppSettings.searchRange = selectedRange * 1000;
                    atmList.clear();
                    nextPageToken = "";
                    if (!usingCustomLocation) {
                        loadCurrentLocationAtms();
                    } else {
                        loadCustomLocationAtms();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Distance cannot be 0 Kms.", Toast.LENGTH_LONG).show();
                }
                // The dialog closes whether or not the range was accepted.
                dialog.cancel();

            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds "lat,lng" text from the device fields and requests the page that nextPageToken names.
     * With no network it shows a settings snackbar that stays until dismissed, shows the empty
     * state and clears the list. The analytics event is logged in both cases.
     */
    private void loadCurrentLocationAtms() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                fetchAtms(String.valueOf(currentLatitude) + ',' + String.valueOf(currentLongitude), AppSettings.searchRange, nextPageToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Snackbar.make(coordinatorLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("SETTINGS", settingsClickListener).show();
            emptySpaceTextView.setVisibility(View.VISIBLE);
            emptySpaceImage.setVisibility(View.VISIBLE);
            atmList.clear();
            atmAdapter.notifyDataSetChanged();
        }
        Analytics.logEvent(this, "" + currentLatitude, "" + currentLongitude, "Current Location Web Call");
    }

    /**
     * Works like loadCurrentLocationAtms but uses the place strings. When offline it clears the
     * list without showing the empty-state views.
     */
    private void loadCustomLocationAtms() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                fetchAtms(customLatitude + ',' + customLongitude, AppSettings.searchRange, nextPageToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Snackbar.make(coordinatorLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("SETTINGS", settingsClickListener).show();
            atmList.clear();
            atmAdapter.notifyDataSetChanged();
        }

        Analytics.logEvent(this, "" + customLatitude, "" + customLongitude, "Custom  Location Web Call");
    }

    /**
     * Shares plain text through the system chooser, with the body taken from
     * AppSettings.shareText.
     */
    public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hey! Checkout new ATM Finder App by Sample Labs available on a single click ");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppSettings.shareText);
        startActivity(Intent.createChooser(shareIntent, "Share ATM Finder"));
        Analytics.logEvent(this, "", "", "Share Clicked");
    }

    void showAboutDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so only OK closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        // set dialog message
        alertDialogBuilder
                .setMessage(R.string.about_us)
                .setTitle("About")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
        Analytics.logEvent(this, "", "", "About");
    }

    /**
     * Requests an ad only when none is loading or loaded, since both onCreate and the close
     * listener call this.
     */
    private void loadAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Scales by 10^places, rounds halves up with Math.round, then scales back: 3.14159 with 2
     * places becomes 314.159, then 314, then 3.14. A negative places throws, and values too large
     * for a long after scaling are clamped by Math.round.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
}
