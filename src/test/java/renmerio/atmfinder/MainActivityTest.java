/*
 * Robolectric tests for MainActivity's ATM list. Each test launches the activity through AppRule,
 * with or without place coordinates as string extras. It then hands it a device fix and polls
 * until the adapter holds rows, and checks order, search, sorting, range, offline and
 * server-failure behaviour. The helpers' callables read the shared activity field on every poll,
 * so a test must assign it before waiting. Web calls are counted from the log lines written under
 * the Analytics tag.
 */
package renmerio.atmfinder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import models.ATMInfo;
import utils.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Supplies launch, feedFix, idle and idleUntil, the text finder and the local server that
     * every test here relies on.
     */
    @Rule
    public AppRule app = new AppRule();

    private MainActivity activity;

    /**
     * The empty intent carries no place, so the list comes from the device fix. Waiting for one
     * row returns as soon as the first fetch begins filling the adapter.
     */
    private void startAt(double latitude, double longitude) throws Exception {
        activity = app.launch(MainActivity.class, new Intent());
        app.feedFix(latitude, longitude);
        waitForRows(1);
    }

    /**
     * The check is at least, not exactly, so it also passes once more rows than asked for have
     * arrived.
     */
    private void waitForRows(final int rows) throws Exception {
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.atmAdapter.getItemCount() >= rows;
            }
        });
    }

    /**
     * Equal neighbouring distances pass, and a list of zero or one entries checks nothing.
     */
    private void assertNearestFirst(List<ATMInfo> atms) {
        for (int i = 1; i < atms.size(); i++) {
            assertTrue(atms.get(i - 1).getDistance() <= atms.get(i).getDistance());
        }
    }

    /**
     * Fires the navigation menu item by id without opening the drawer, then idles so its dialog is
     * shown. The return value is whatever dialog was shown last.
     */
    private AlertDialog drawerDialog(int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        AppRule.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fails unless the message text sits somewhere under the coordinator layout. With a null
     * action it returns null, so callers passing null must not click the result.
     */
    private View snackbarAction(String message, String action) {
        AppRule.idle();
        assertNotNull(message, AppRule.findText(activity.coordinatorLayout, message));
        return action == null ? null : AppRule.findText(activity.coordinatorLayout, action);
    }

    @Test
    public void deviceFixListsTheAtmsTheServerFoundNearestFirst() throws Exception {
        startAt(12.9756, 77.6050);

        // The first fetch at this fix gives a full page of 20 rows.
        assertEquals(20, activity.atmAdapter.getItemCount());
        assertNearestFirst(activity.atmList);
        View row = activity.atmRecyclerView.getChildAt(0);
        assertEquals(activity.atmList.get(0).getBankName(), ((TextView) row.findViewById(R.id.bankname)).getText().toString());
        // The distance is joined as a double, so 1.2 reads "1.2 Kms. Away from You".
        assertEquals(activity.atmList.get(0).getDistance() + " Kms. Away from You", ((TextView) row.findViewById(R.id.dist)).getText().toString());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageOfThePlaceThenSaysUpToDate() throws Exception {
        activity = app.launch(MainActivity.class, new Intent()
                .putExtra("PLACE_LATITUDE", "12.9756").putExtra("PLACE_LONGITUDE", "77.6050"));
        // Waits for the place's full first page before the device fix arrives, so the later fix
        // cannot be the list's source.
        waitForRows(20);
        app.feedFix(28.6315, 77.2167); // the device is elsewhere

        // An offset far past the content reaches the end and asks for the next page.
        activity.atmRecyclerView.scrollBy(0, 100000);
        waitForRows(21);
        // The next page adds six to the first 20, and the merged list stays sorted by distance.
        assertEquals(26, activity.atmList.size());
        assertNearestFirst(activity.atmList);
        for (ATMInfo atm : activity.atmList) {
            assertTrue(atm.getBankAddress(), atm.getBankAddress().endsWith("Bengaluru"));
        }

        // Lets the appended page settle before the second scroll, which finds nothing more, shows
        // the snackbar and leaves the list at 26.
        AppRule.idle();
        activity.atmRecyclerView.scrollBy(0, 100000);
        snackbarAction("Results Up to Date", null);
        assertEquals(26, activity.atmList.size());
    }

    @Test
    public void searchKeepsTheMatchingBanksAndOpensTheRowShown() throws Exception {
        startAt(12.9756, 77.6050);

        // Called directly, as the search view would call it. The filtered count is polled because
        // it may drop after the call returns.
        activity.onQueryTextChange("hdfc");
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.atmAdapter.getItemCount() < 20;
            }
        });
        List<ATMInfo> shown = activity.atmAdapter.getFilteredAtms();
        assertTrue(shown.size() > 0);
        for (ATMInfo atm : shown) {
            // The query is lower case but the names hold "HDFC", so the match ignores case.
            assertTrue(atm.getBankName().contains("HDFC"));
        }

        // Clicks the second row on screen, which must be shown.get(1) for the checks below to
        // hold.
        activity.atmRecyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("SINGLE_ATM", opened.getAction());
        assertEquals(shown.get(1).getBankName(), opened.getStringExtra("BANKNAME"));
        String selected = "";
        // Keeps the last select_content event logged, so an earlier selection cannot satisfy the
        // check.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            selected = item.msg.startsWith("event select_content") ? item.msg : selected;
        }
        assertTrue(selected, selected.contains("item_name=" + shown.get(1).getBankName()));
        assertTrue(selected, selected.contains("character=" + shown.get(1).getBankAddress()));

        // An empty query restores every row of the full list.
        activity.onQueryTextChange("");
        waitForRows(20);
        assertEquals(activity.atmList.size(), activity.atmAdapter.getItemCount());
    }

    @Test
    public void sortDialogOrdersTheListOnOk() throws Exception {
        startAt(12.9756, 77.6050);

        // Option 0 sorts by name ascending, 1 by name descending, 2 by distance ascending and 3 by
        // distance descending.
        for (int option = 0; option < 4; option++) {
            AlertDialog dialog = drawerDialog(R.id.sort);
            if (option > 0) { // the options item opens the same dialog
                dialog.dismiss();
                shadowOf(activity).clickMenuItem(R.id.filter);
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            }
            // Selects the option by its list position before OK applies it.
            dialog.getListView().performItemClick(null, option, option);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRule.idle();

            List<ATMInfo> list = activity.atmList;
            for (int i = 1; i < list.size(); i++) {
                ATMInfo a = list.get(i - 1), b = list.get(i);
                int order = option == 0 ? a.getBankName().compareTo(b.getBankName())
                        : option == 1 ? b.getBankName().compareTo(a.getBankName())
                        : option == 2 ? Double.compare(a.getDistance(), b.getDistance())
                        : Double.compare(b.getDistance(), a.getDistance());
                // Each adjacent pair must be in order for the option chosen, and ties pass.
                assertTrue("option " + option, order <= 0);
            }
        }
    }

    @Test
    public void rangeDialogFetchesAgainWithTheNewRadiusButRefusesZero() throws Exception {
        // a place listed earlier leaves the device's list its own source
        app.launch(MainActivity.class, new Intent().putExtra("PLACE_LATITUDE", "28.6315").putExtra("PLACE_LONGITUDE", "77.2167"));
        startAt(12.9756, 77.6050);

        AlertDialog dialog = drawerDialog(R.id.range);
        ((SeekBar) dialog.findViewById(R.id.rangeseekbar)).setProgress(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.idle();
        assertEquals("Distance cannot be 0 Kms.", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, AppSettings.searchRange);
        assertEquals(20, activity.atmList.size());

        dialog = drawerDialog(R.id.range);
        ((SeekBar) dialog.findViewById(R.id.rangeseekbar)).setProgress(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the new range and a non-empty list together, so it does not stop between
        // setting the range and the rows arriving.
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return AppSettings.searchRange == 1000 && activity.atmList.size() > 0;
            }
        });
        assertEquals(1000, AppSettings.searchRange);
        // Only seven ATMs lie within 1 km of the fix.
        assertEquals(7, activity.atmList.size());
        for (ATMInfo atm : activity.atmList) {
            assertTrue(atm.getDistance() <= 1.0);
        }
    }

    @Test
    public void aChosenPlaceIsListedAndTheFirstDeviceFixStartsNoSecondList() throws Exception {
        activity = app.launch(MainActivity.class, new Intent()
                .putExtra("PLACE_LATITUDE", "28.6315").putExtra("PLACE_LONGITUDE", "77.2167"));
        waitForRows(1);
        // The Connaught Place coordinates give seven ATMs.
        assertEquals(7, activity.atmList.size());

        // A device fix in Bengaluru after a place list is shown starts no second fetch, so the
        // seven New Delhi rows stay.
        app.feedFix(12.9756, 77.6050);
        AppRule.idle();
        assertEquals(7, activity.atmList.size());
        for (ATMInfo atm : activity.atmList) {
            assertTrue(atm.getBankAddress().endsWith("New Delhi"));
        }
    }

    @Test
    public void offlineShowsSettingsAndTheEmptyStateWhoseTapTriesAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Keeps the real network info so it can be restored, then sets none so the app sees no
        // connection.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = app.launch(MainActivity.class, new Intent());
        app.feedFix(12.9756, 77.6050);

        // The SETTINGS action opens the system settings screen, and the empty state shows over an
        // empty list.
        snackbarAction("No Internet Connection", "SETTINGS").performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, activity.emptySpaceTextView.getVisibility());
        assertEquals(0, activity.atmList.size());

        // With the network back, tapping the empty state fetches again and fills 20 rows.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.emptySpaceTextView.performClick();
        waitForRows(20);
        assertEquals(20, activity.atmList.size());
    }

    @Test
    public void aFailingServerOffersOkWhichTriesAgain() throws Exception {
        // Stopping the server before launch makes the web calls fail.
        app.server.stop();
        activity = app.launch(MainActivity.class, new Intent());
        // The tap comes before any fix, and the failure snackbar is polled for since it arrives
        // later.
        activity.emptySpaceTextView.performClick();
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return AppRule.findText(activity.coordinatorLayout, "Oops Please Try Again") != null;
            }
        });
        // Counts are compared before and after, because the log holds every call made earlier in
        // the test. OK must add exactly one web call.
        int calls = webCalls();
        snackbarAction("Oops Please Try Again", "OK").performClick();
        assertEquals(calls + 1, webCalls());

        app.feedFix(12.9756, 77.6050);
        calls = webCalls();
        // Called directly with a null view once a fix exists, and it must add exactly one web call
        // too.
        activity.retryClickListener.onClick(null);
        assertEquals(calls + 1, webCalls());
    }

    /**
     * Counts every Analytics log line containing "Current Location Web Call"; lines without it add
     * zero.
     */
    private static int webCalls() {
        int calls = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            calls += item.msg.contains("Current Location Web Call") ? 1 : 0;
        }
        return calls;
    }
}
