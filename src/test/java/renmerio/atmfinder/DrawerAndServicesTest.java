/*
 * Robolectric tests of the drawer menu on the list and map screens, the map layers on the
 * active-ATM screen, the instance-id service, and the ad and analytics calls. Each test gets a
 * fresh AppRule, which points the settings at the test server and grants location permissions.
 * choose and settle drive the drawer, and mapOf fetches a fragment's map by idling the looper.
 */
package renmerio.atmfinder;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import fcm.MyFirebaseInstanceIdService;
import utils.AppSettings;
import utils.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndServicesTest {

    @Rule
    public AppRule app = new AppRule();

    /** Opens the drawer, chooses the item, and checks that the drawer closed; returns what was started. */
    private static Intent choose(NavigationDrawerActivity activity, int itemId) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // Closing is animated, so frames must be drawn before the drawer can report itself closed.
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // choice started. It returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the drawer's slide: Robolectric draws no frames by itself. */
    private static void settle(android.app.Activity activity) {
        // Any canvas will do; only the draw pass matters, not what gets painted.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 40 frames of 20 ms give 800 ms for the slide to finish.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void assertDrawerItems(NavigationDrawerActivity activity, String rateId, String moreId) {
        // About opens a dialog rather than an activity, so nothing is started.
        assertNull(choose(activity, R.id.about_us));
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.about_us), ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        // Share wraps a text/plain send intent in a chooser, and the inner intent is found under
        // EXTRA_INTENT.
        Intent share = choose(activity, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        assertEquals(AppSettings.shareText, shared.getStringExtra(Intent.EXTRA_TEXT));

        // The store ids differ between screens, which is why rateId and moreId are parameters.
        assertEquals("market://details?id=" + rateId, choose(activity, R.id.rate_us).getDataString());
        assertEquals("market://details?id=" + moreId, choose(activity, R.id.more).getDataString());

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open only closes the drawer; the activity keeps running.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // Exit comes last because it finishes the activity the other checks need.
        choose(activity, R.id.exit);
        assertTrue(activity.isFinishing());
    }

    private static GoogleMap mapOf(android.app.Activity activity) {
        // A one-element array, because the anonymous callback can only write through an
        // effectively final variable.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Idling delivers onMapReady, so map[0] is set before the return. It stays null if the
        // callback never runs.
        AppRule.idle();
        return map[0];
    }

    @Test
    public void listDrawerItemsDoWhatTheySay() {
        MainActivity activity = app.launch(MainActivity.class, new Intent());
        assertDrawerItems(activity, "samplelabs.atmfinder", "samplelabs.activeatmfinder");
    }

    @Test
    public void mapDrawerItemsDoWhatTheySayAndBackStillClosesTheMap() throws Exception {
        app.feedFix(12.9756, 77.6050); // the device stands still from here on
        Intent place = new Intent("PLACE_ACTION").putExtra("PLACE_LATITUDE", "28.6315").putExtra("PLACE_LONGITUDE", "77.2167");
        // Same intent shape that PlaceAutoCompleteActivity.openPlace builds for the map.
        MapActivity activity = app.launch(MapActivity.class, place);
        // The near-me item must start MainActivity; that intent is launched below to see what it
        // brings up.
        Intent nearMe = choose(activity, R.id.atmnearme);
        assertEquals(MainActivity.class.getName(), nearMe.getComponent().getClassName());
        final MainActivity list = app.launch(MainActivity.class, nearMe);
        // Fed again after launch so the new MainActivity receives a fix while it is listening.
        app.feedFix(12.9756, 77.6050);
        // Waits up to 10 s for the server's answer to fill the adapter.
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.atmAdapter.getItemCount() > 0;
            }
        });
        assertEquals(20, list.atmList.size());
        // The drawer is checked on the map screen, which has its own store ids.
        assertDrawerItems(activity, "com.example.atmfinder", "com.example.activeatmfinder");

        // A new map activity is launched because exit finished the previous one.
        activity = app.launch(MapActivity.class, place);
        // Read before back, so the check counts only the request that back adds.
        int requests = activity.interstitialAd.requests;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(requests + 1, activity.interstitialAd.requests);
    }

    @Test
    public void activeAtmTurnsOnTheLocationLayerAndControlsOnlyWithAPermission() {
        // With the permissions AppRule granted, the location layer, traffic and both controls are
        // on.
        GoogleMap map = mapOf(app.launch(ActiveATM.class, new Intent()));
        assertTrue(map.myLocationEnabled && map.trafficEnabled);
        assertTrue(map.getUiSettings().myLocationButtonEnabled && map.getUiSettings().zoomControlsEnabled);

        // Denied for the whole application, so the next launch sees neither the location layer nor
        // the zoom controls.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        map = mapOf(app.launch(ActiveATM.class, new Intent()));
        assertFalse(map.myLocationEnabled || map.getUiSettings().zoomControlsEnabled);
    }

    @Test
    public void aRefreshedTokenIsStoredAndLoggedAtStart() {
        // Resolving the instance-id action through the package manager shows the service is
        // declared for it and exported.
        ServiceInfo service = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(new Intent("com.google.firebase.INSTANCE_ID_EVENT"), 0).serviceInfo;
        assertEquals(MyFirebaseInstanceIdService.class.getName(), service.name);
        assertTrue(service.exported);
        // create() then startCommand() drive the service's lifecycle the way the system would.
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, PreferenceStore.getString("GCM_ID", ""));

        app.launch(MainActivity.class, new Intent());
        // MainActivity must log the same stored id under the gcmid tag at start; the first entry
        // is checked.
        assertEquals(token, ShadowLog.getLogsForTag("gcmid").get(0).msg);
    }

    @Test
    public void adsAreAskedForOnceAndEventsReachTheAnalytics() throws Exception {
        MainActivity activity = app.launch(MainActivity.class, new Intent());
        // Launching alone must request exactly one interstitial ad; any repeated request would
        // raise the count.
        assertEquals(1, activity.interstitialAd.requests);

        app.feedFix(12.9756, 77.6050);
        // The event is read back from the log under the Analytics tag. The double 77.6050 equals
        // 77.605, so its text has no trailing zero.
        String event = ShadowLog.getLogsForTag("Analytics").get(0).msg;
        assertTrue(event, event.startsWith("event Current Location Web Call"));
        assertTrue(event, event.contains("latitude=12.9756") && event.contains("longitude=77.605"));
    }
}
