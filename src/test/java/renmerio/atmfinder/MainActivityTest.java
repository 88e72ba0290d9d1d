package renmerio.atmfinder;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void deviceFixListsTheAtmsTheServerFoundNearestFirst() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.feedFix(12.9756, 77.6050);
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.atmAdapter.getItemCount() > 0;
            }
        });

        assertEquals(20, activity.atmAdapter.getItemCount());
        double last = 0;
        for (int i = 0; i < 20; i++) {
            assertTrue(activity.atmList.get(i).getDistance() >= last);
            last = activity.atmList.get(i).getDistance();
        }
        TextView first = (TextView) activity.atmRecyclerView.getChildAt(0).findViewById(R.id.dist);
        assertEquals(activity.atmList.get(0).getDistance() + " Kms. Away from You", first.getText().toString());
    }
}
