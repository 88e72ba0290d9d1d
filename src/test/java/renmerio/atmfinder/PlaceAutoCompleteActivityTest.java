/*
 * Robolectric tests for PlaceAutoCompleteActivity. They type into the search field and wait until
 * both the shown rows and the adapter hold an exact count. They check that a picked prediction
 * starts MainActivity when AUTO_PLACE_VAL is 0 and MapActivity with PLACE_ACTION when it is 1,
 * with coordinates as strings. Picks are also kept in a history list, which is read back in a
 * later launch.
 */
package renmerio.atmfinder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaceAutoCompleteActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * AUTO_PLACE_VAL picks the destination: 0 leads to the list and 1 to the map, as the second
     * test shows.
     */
    private PlaceAutoCompleteActivity open(int autoPlaceVal) {
        return app.launch(PlaceAutoCompleteActivity.class, new Intent().putExtra("AUTO_PLACE_VAL", autoPlaceVal));
    }

    private RecyclerView type(PlaceAutoCompleteActivity activity, String text, final int rows) throws Exception {
        ((EditText) activity.findViewById(R.id.place_search)).setText(text);
        final RecyclerView predictions = (RecyclerView) activity.findViewById(R.id.prediction_list);
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both counts must match exactly, so the wait ends only once the rows are laid out
                // as well as in the adapter. Waiting for 0 passes only when both are empty.
                return predictions.getChildCount() == rows && predictions.getAdapter().getItemCount() == rows;
            }
        });
        return predictions;
    }

    private static String row(RecyclerView list, int position) {
        // A child index equals its adapter position only while every row is on screen, as with
        // these short lists.
        return ((TextView) list.getChildAt(position).findViewById(R.id.address)).getText().toString();
    }

    @Test
    public void typingAPlaceShowsItsPredictions() throws Exception {
        PlaceAutoCompleteActivity activity = open(0);
        type(activity, "nowhere at all", 0);

        // "bengaluru" gives three predictions with MG Road first, and the capitalised "Delhi"
        // below gives two.
        RecyclerView predictions = type(activity, "bengaluru", 3);
        assertEquals("MG Road, Bengaluru", row(predictions, 0));
        // a query that finds nothing empties the rows
        assertEquals(0, type(activity, "paris", 0).getChildCount());
        predictions = type(activity, "Delhi", 2);
        assertEquals("Connaught Place, New Delhi", row(predictions, 0));
        assertEquals("Janpath, New Delhi", row(predictions, 1));
    }

    @Test
    public void aPickedPredictionOpensTheListOrTheMapAroundIt() throws Exception {
        PlaceAutoCompleteActivity activity = open(0);
        type(activity, "connaught", 1).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The coordinates travel as strings, exactly as the prediction holds them.
        assertEquals("28.6315", opened.getStringExtra("PLACE_LATITUDE"));
        assertEquals("77.2167", opened.getStringExtra("PLACE_LONGITUDE"));

        activity = open(1);
        type(activity, "andheri", 1).getChildAt(0).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), opened.getComponent().getClassName());
        // The map is opened with PLACE_ACTION as well as by class.
        assertEquals("PLACE_ACTION", opened.getAction());
        assertEquals("19.1364", opened.getStringExtra("PLACE_LATITUDE"));
        assertEquals("72.8296", opened.getStringExtra("PLACE_LONGITUDE"));
    }

    @Test
    public void pickedPlacesAreListedInTheHistoryAndOpenAgain() throws Exception {
        PlaceAutoCompleteActivity activity = open(0);
        type(activity, "koramangala", 1).getChildAt(0).performClick();
        activity = open(0);
        type(activity, "janpath", 1).getChildAt(0).performClick();

        activity = open(1);
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.history_list);
        int last = history.getAdapter().getItemCount() - 1; // the database outlives a test's app
        assertEquals(last + 1, history.getChildCount());
        // The two picks are the last entries, oldest first, whatever earlier tests left above
        // them.
        assertEquals("Koramangala, Bengaluru", ((TextView) history.getChildAt(last - 1)).getText().toString());
        assertEquals("Janpath, New Delhi", ((TextView) history.getChildAt(last)).getText().toString());

        // Tapping a history entry opens PLACE_ACTION with its stored coordinates. The longitude
        // reads 77.219, with no trailing zero.
        history.getChildAt(last).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("PLACE_ACTION", opened.getAction());
        assertEquals("28.6254", opened.getStringExtra("PLACE_LATITUDE"));
        assertEquals("77.219", opened.getStringExtra("PLACE_LONGITUDE"));
    }
}
