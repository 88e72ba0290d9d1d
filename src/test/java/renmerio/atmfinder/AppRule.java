package renmerio.atmfinder;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import utils.AppSettings;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests and the start: the stand-in server on 127.0.0.1 with the settings
 * pointed at it, the location permissions granted, device fixes fed through the LocationManager,
 * and the main looper run until the app's answer has arrived.
 */
public class AppRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer();
        AppSettings.serverUrl = server.url();
        AppSettings.directionsUrl = server.url() + "maps/api/directions/json?";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // static state that one sandbox keeps from test to test
        AppSettings.searchRange = 5000;
        MainActivity.usingCustomLocation = false;
        MainActivity.searchActive = false;
        MapActivity.customLocation = false;
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : launched) {
            controller.pause(); // leaves the EventBus
        }
        server.stop();
    }

    private final List<ActivityController<?>> launched = new ArrayList<>();

    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    /** The first view under root that shows exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void feedFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
