/*
 * Shared helpers for the Robolectric tests and AppStart. startBackend and signIn prepare the
 * server side and the session, and setLocation prepares the device. text and findText read views.
 * waitFor is how tests let the main looper deliver network answers.
 */
package app.zalletix.a15424;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.android.volley.RequestQueue;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.zalletix.a15424.api.ActivityStack;
import app.zalletix.a15424.core.AppConfig;
import app.zalletix.a15424.core.Customer;
import app.zalletix.a15424.core.GuideBean;
import app.zalletix.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What a run under Robolectric needs: the backend stand-in, a signed-in user, a location fix, and waiting for answers. */
public class TestSupport {

    /**
     * Kept in a static field, so it is started once for all tests loaded with this class.
     */
    private static BackendServer server;

    /**
     * Starts the backend stand-in once, and gives the app a new request queue: Robolectric drops the main looper's
     * messages after each test, among them the answer to a request still under way, and Volley releases the later
     * requests to the same address, which it holds back, only when that answer is handed over.
     */
    public static void startBackend() throws Exception {
        if (server == null) {
            try {
                // A fixed port. A BindException means another server already holds it, and this
                // field stays null, so the next call tries again.
                server = new BackendServer(18424);
            } catch (java.net.BindException alreadyRunning) {
                // started by a test class of another Robolectric sandbox in this JVM
            }
        }
        // The queue is private in ActivityStack and read by reflection, so renaming that field
        // breaks this.
        Field queue = ActivityStack.class.getDeclaredField("queue");
        queue.setAccessible(true);
        RequestQueue old = (RequestQueue) queue.get(ActivityStack.getInstance());
        if (old != null) {
            // Stopping ends the old queue's dispatcher threads before the field is cleared.
            old.stop();
        }
        queue.set(ActivityStack.getInstance(), null);
    }

    public static void signIn() {
        // Customer "1001" is the user id the tests also pass to their own requests.
        AppConfig.saveSession(RuntimeEnvironment.getApplication(), new Customer("1001", new GuideBean("1", "2", "3")));
    }

    /** Grants the location permissions and puts a last known GPS fix on the host's device. */
    public static void setLocation(double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, so permission checks for either return granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The provider is enabled and then given a fix stamped with the current time, both on the
        // shadow LocationManager.
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The text of the TextView with that id under view. */
    public static String text(android.view.View view, int id) {
        // Throws NullPointerException when no view has that id and ClassCastException when it is
        // not a TextView.
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** The first visible TextView under root whose text is the given one, or null. */
    public static android.widget.TextView findText(android.view.View root, String text) {
        // Depth first in child order, the root before its children; the text must match exactly.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), for at most ten seconds. */
    public static boolean waitFor(Condition condition) throws InterruptedException {
        // Wall-clock deadline, so time spent in idle() counts too.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round first runs what is queued, then checks, so a condition met by the first
            // idle returns at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            // The pause gives background threads, such as the backend and network dispatchers,
            // time to answer.
            Thread.sleep(20);
        }
        // Callers assert the result; some ignore it and check afterwards.
        return false;
    }
}
