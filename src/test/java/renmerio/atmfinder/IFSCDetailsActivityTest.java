/*
 * Robolectric tests of the branch search screen: how the filter dialog changes the two input
 * fields, searches answered by the test server under each filter, and the bank list adapter's rows
 * and clicks. The screen opens with a bank name extra. chooseFilter picks a dialog row and presses
 * a button. search types into the fields, taps done, and waits until one more entry is logged
 * under the size tag.
 */
package renmerio.atmfinder;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import app.adapters.BankChooseAdapter;
import models.BankLogoModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IFSCDetailsActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private IFSCDetailsActivity activity;

    private void open(String bank) {
        activity = app.launch(IFSCDetailsActivity.class, new Intent().putExtra("bankname", bank));
    }

    private void chooseFilter(int option) {
        // Presses the positive button by default, so the picked row takes effect.
        chooseFilter(option, DialogInterface.BUTTON_POSITIVE);
    }

    private void chooseFilter(int option, int button) {
        shadowOf(activity).clickMenuItem(R.id.filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the row by its position; no row view is passed, since only the position is
        // needed.
        dialog.getListView().performItemClick(null, option, option);
        dialog.getButton(button).performClick();
        // Runs posted work so the hint and visibility changes are in place before the assertions.
        AppRule.idle();
    }

    /** Types into the fields, taps done and waits for the answer; returns the rows it holds. */
    private int search(String first, String second) throws Exception {
        // Counted before searching, so a log entry left by an earlier search isn't taken for this
        // answer.
        final int answers = ShadowLog.getLogsForTag("size").size();
        activity.firstAutoComplete.setText(first);
        activity.secondAutoComplete.setText(second);
        shadowOf(activity).clickMenuItem(R.id.done);
        // Gives up after 10 s; the returned size would then still reflect the previous answer.
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowLog.getLogsForTag("size").size() > answers;
            }
        });
        return activity.bankDetails.size();
    }

    @Test
    public void filterDialogSetsTheHintsAndTheSecondField() {
        open("STATE BANK OF INDIA");

        // Row 4 asks for a state and a branch, so it sets two hints and shows the second field.
        chooseFilter(4);
        assertEquals("State Name", activity.firstAutoComplete.getHint().toString());
        assertEquals("Branch Name", activity.secondAutoComplete.getHint().toString());
        assertEquals(View.VISIBLE, activity.secondAutoComplete.getVisibility());

        // Row 1 asks for a MICR code alone, which hides the second field again.
        chooseFilter(1);
        assertEquals("Enter MICR Code", activity.firstAutoComplete.getHint().toString());
        assertEquals(View.GONE, activity.secondAutoComplete.getVisibility());
    }

    @Test
    public void doneFindsTheBranchTheChosenFieldsName() throws Exception {
        open("HDFC BANK");

        // No filter has been chosen yet; the default search uses only the first field and gets one
        // branch back.
        assertEquals(1, search("sbin0000813", ""));
        assertEquals("MG ROAD BANGALORE", activity.bankDetails.get(0).getBranch());

        chooseFilter(1);
        assertEquals(1, search("400229012", ""));
        assertEquals("ICIC0000041", activity.bankDetails.get(0).getIfsc());
        chooseFilter(0, DialogInterface.BUTTON_NEGATIVE); // a cancelled pick keeps the MICR search
        assertEquals("Enter MICR Code", activity.firstAutoComplete.getHint().toString());
        // Repeating the MICR query shows the search kind survived the cancelled pick.
        assertEquals(1, search("400229012", ""));

        // Row 2 takes a street text in the first field.
        chooseFilter(2);
        assertEquals(1, search("Kasturba Gandhi Marg", ""));
        assertEquals("HDFC0000003", activity.bankDetails.get(0).getIfsc());

        chooseFilter(4);
        // Row 4 needs both fields: the state first, the branch second.
        assertEquals(1, search("Karnataka", "MG Road"));
        assertEquals("560240002", activity.bankDetails.get(0).getMicr());

        // The same branch name in another state matches nothing, so the state takes part in the
        // match, and an empty answer gives size 0.
        assertEquals(0, search("Delhi", "MG Road"));
    }

    @Test
    public void bankListShowsTheNamesAndHandsOnTheClickedPosition() {
        // The adapter only needs a context, so no bank name is given.
        open("");
        BankChooseAdapter adapter = new BankChooseAdapter(activity, Arrays.asList(new BankLogoModel("Axis Bank"), new BankLogoModel("Canara Bank")));
        final int[] clicked = {-1};
        adapter.setClickListener(new BankChooseAdapter.BankClickListener() {
            public void onItemClick(View v, int position) {
                clicked[0] = position;
            }
        });
        // A RecyclerView that is not attached to a window must be measured and laid out by hand
        // before it has child rows.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // An exact 480 by 800 size is tall enough to lay out both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("Canara Bank", ((TextView) list.getChildAt(1).findViewById(R.id.bankname)).getText().toString());
        // Clicking the second row must pass position 1 to the listener.
        list.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }
}
