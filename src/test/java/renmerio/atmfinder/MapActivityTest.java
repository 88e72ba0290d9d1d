/*
 * Robolectric tests for MapActivity, opened with the intent MainActivity starts or with a place
 * intent. openMap launches the activity, registers a callback that stores the GoogleMap in a
 * field, then idles so it runs. The tests read the map's markers, polylines and camera target
 * directly, and wait through markers() for an exact marker count with the progress bar gone. Range
 * changes are made by synthetic taps on the seek bar, and toasts are checked after a short sleep
 * so late replies are counted.
 */
package renmerio.atmfinder;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import models.ATMInfo;
import utils.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * The list activity that starts the map, the map activity under test and the map it was
     * handed.
     */
    private MainActivity list;
    private MapActivity activity;
    private GoogleMap map;

    /** The ATM list around MG Road, Bengaluru, as the device there sees it. */
    private void startList() throws Exception {
        list = app.launch(MainActivity.class, new Intent());
        app.feedFix(12.9756, 77.6050);
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.atmAdapter.getItemCount() > 0;
            }
        });
        // An extra idle after the first row, so work still queued after it runs before the row is
        // clicked.
        AppRule.idle();
    }

    /**
     * The map field keeps its earlier value until the callback runs during idle().
     */
    private void openMap(Intent intent) {
        activity = app.launch(MapActivity.class, intent);
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        AppRule.idle();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        AppRule.idleUntil(condition);
    }

    /** Once any answer still on its way has arrived, no "Please try again" was shown. */
    private static void assertNoToast() throws Exception {
        // Sleeps 200 ms so a reply still arriving off the main thread can post its work before
        // idle() runs it. Null means no toast was shown at all.
        Thread.sleep(200);
        AppRule.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The user taps the range bar where it reads this many km. */
    private void slideTo(int km) {
        SeekBar bar = activity.rangeSeekBar;
        // The x position is the left padding plus the km share of the track width. For a width of
        // 540, paddings of 20 and a max of 10, km 1 gives 20 + 500/10 = 70.
        float x = bar.getPaddingLeft() + km * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / (float) bar.getMax();
        // A down then an up at the same point makes one tap at the bar's vertical middle.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    private Callable<Boolean> markers(final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Requires the exact count and the progress bar gone, so a passing count seen
                // during loading does not end the wait.
                return map.markers.size() == count && activity.progressBar.getVisibility() == View.GONE;
            }
        };
    }

    @Test
    public void aTappedRowShowsItsAtmTheDeviceAndTheRouteBetween() throws Exception {
        startList();
        // The row clicked next is row 1, so this is the ATM it opens.
        ATMInfo atm = list.atmList.get(1);
        list.atmRecyclerView.getChildAt(1).performClick();
        openMap(shadowOf(list).getNextStartedActivity());
        // Waits for a route, which arrives after the markers.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !map.polylines.isEmpty();
            }
        });

        assertEquals(atm.getBankName(), activity.bankName.getText().toString());
        assertEquals(atm.getBankAddress(), activity.bankAddress.getText().toString());
        assertEquals(atm.getDistance() + " Kms.", activity.atmDistanceText.getText().toString());
        // One marker for the ATM, and the second one, titled "Current Location", for the device.
        assertEquals(2, map.markers.size());
        assertEquals("Current Location", map.markers.get(1).title);
        // The route runs from the device fix to the ATM, each end within 1e-5 degrees.
        List<LatLng> route = map.polylines.get(0).points;
        assertEquals(12.9756, route.get(0).latitude, 1e-5);
        assertEquals(77.6050, route.get(0).longitude, 1e-5);
        assertEquals(atm.getLatitude(), route.get(route.size() - 1).latitude, 1e-5);
        assertEquals(atm.getLongitude(), route.get(route.size() - 1).longitude, 1e-5);
    }

    @Test
    public void anUnreadableDirectionsAnswerDrawsNoRoute() throws Exception {
        startList();
        // Points the directions request at the bank details endpoint, so the answer is not a
        // directions reply.
        AppSettings.directionsUrl = app.server.url() + "getbankdetails.php/?optionval=0&";
        list.atmRecyclerView.getChildAt(0).performClick();
        openMap(shadowOf(list).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.progressBar.getVisibility() == View.GONE;
            }
        });
        // As in assertNoToast, this gives a late reply time to land before checking that nothing
        // was drawn.
        Thread.sleep(200);
        AppRule.idle();

        // No route is drawn, but both markers and the ATM's details still show.
        assertTrue(map.polylines.isEmpty());
        assertEquals(2, map.markers.size());
        assertEquals(list.atmList.get(0).getBankName(), activity.bankName.getText().toString());
    }

    @Test
    public void mapViewShowsEveryAtmFiltersByBankAndFetchesAgainForARange() throws Exception {
        openMap(new Intent("PLACE_ACTION").putExtra("PLACE_LATITUDE", "28.6315").putExtra("PLACE_LONGITUDE", "77.2167"));
        waitFor(markers(7)); // a place map seen earlier leaves the list's map its own origin
        startList();
        ((NavigationView) list.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mapview, 0);
        openMap(shadowOf(list).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.progressBar.getVisibility() == View.GONE;
            }
        });
        assertNoToast();

        // Positions are compared as "lat,lon" strings in sets, so each listed ATM must have a
        // marker and no marker may lack an ATM.
        Set<String> listed = new HashSet<>(), marked = new HashSet<>();
        for (ATMInfo atm : list.atmList) {
            listed.add(atm.getLatitude() + "," + atm.getLongitude());
        }
        for (Marker marker : map.markers) {
            marked.add(marker.position.latitude + "," + marker.position.longitude);
        }
        assertEquals(listed, marked);
        assertEquals("20 ATMs Found Around You", activity.bankName.getText().toString());
        assertEquals("Nearest ATM is " + list.atmList.get(0).getDistance() + " Kms. Away From You", activity.bankAddress.getText().toString());
        // Entry 0 is the prompt. From entry 1 on the bank names rise strictly, so each bank
        // appears once.
        assertEquals("Choose Bank", activity.bankSpinner.getItemAtPosition(0));
        for (int i = 2; i < activity.bankSpinner.getCount(); i++) {
            assertTrue(activity.bankSpinner.getItemAtPosition(i - 1).toString().compareTo(activity.bankSpinner.getItemAtPosition(i).toString()) < 0);
        }

        // Picks the first bank and counts its ATMs in the list, which is how many markers the
        // filter must leave.
        String bank = activity.bankSpinner.getItemAtPosition(1).toString();
        int ofBank = 0;
        for (ATMInfo atm : list.atmList) {
            ofBank += atm.getBankName().equals(bank) ? 1 : 0;
        }
        activity.bankSpinner.setSelection(1);
        waitFor(markers(ofBank));
        for (Marker marker : map.markers) {
            assertEquals(bank, marker.title);
        }

        // Tapping 1 km fetches again around the same origin: seven ATMs, a new header and the
        // spinner rebuilt with its prompt.
        slideTo(1);
        waitFor(markers(7));
        assertEquals("7 ATMs Found Around You", activity.bankName.getText().toString());
        assertEquals("ATMs within the range of 1 Kms.", activity.rangeHeader.getText().toString());
        assertEquals("Choose Bank", activity.bankSpinner.getItemAtPosition(0));

        // around Koramangala, with no ATM within 1 km: 5 km, a bank picked, then 1 km again
        list = app.launch(MainActivity.class, new Intent().putExtra("PLACE_LATITUDE", "12.9352").putExtra("PLACE_LONGITUDE", "77.6245"));
        // Waits for loading to end rather than for rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.progressBar.getVisibility() == View.GONE;
            }
        });
        ((NavigationView) list.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mapview, 0);
        openMap(shadowOf(list).getNextStartedActivity());
        // Five km finds 11 ATMs here, and a bank is picked before the range drops back to 1 km.
        slideTo(5);
        waitFor(markers(11));
        activity.bankSpinner.setSelection(1);
        AppRule.idle();
        slideTo(1);
        // With no ATM in range the count reads 0 and the spinner has no entries, not even the
        // prompt.
        waitFor(markers(0));
        assertEquals("0 ATMs Found Around You", activity.bankName.getText().toString());
        assertEquals(0, activity.bankSpinner.getCount());
    }

    @Test
    public void aChosenPlaceShowsTheAtmsAroundItAndItsRangeFetchesAgain() throws Exception {
        openMap(new Intent("PLACE_ACTION").putExtra("PLACE_LATITUDE", "28.6315").putExtra("PLACE_LONGITUDE", "77.2167"));
        // The place intent alone gives seven markers, each snippet ending in New Delhi, and no
        // toast.
        waitFor(markers(7));
        assertNoToast();
        assertEquals("7 ATMs Found Around You", activity.bankName.getText().toString());
        for (Marker marker : map.markers) {
            assertTrue(marker.snippet.endsWith("New Delhi"));
        }

        // One km around the place leaves between one and six markers, and the header shows that
        // count.
        slideTo(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return map.markers.size() > 0 && map.markers.size() < 7;
            }
        });
        assertEquals(map.markers.size() + " ATMs Found Around You", activity.bankName.getText().toString());
        // The camera stays within 0.02 degrees of the place's latitude after the range change.
        assertEquals(28.6315, map.camera.target.latitude, 0.02);
    }
}
