/*
 * PhoneWithLocation prepares the location fix before the app's own start-up. start() then drives a
 * fixed order: backend, session, looper drain, activity, a three-second wait with the looper
 * running, a fixed-size layout, and finally the text dump and picture. collectTexts walks the
 * laid-out view tree.
 */
package app.zalletix.a15424;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.zalletix.a15424.core.App;

/**
 * The start, not a test: mvn test -Dtest=AppStart [-Dscreen=app.zalletix.a15424.view.found.MoreSubbranchActivity]
 * starts the app on a phone with a location fix, starts the backend stand-in, signs a user in, launches the screen, waits for its data, prints its texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStart.PhoneWithLocation.class)
public class AppStart {

    /** The app on a phone whose location is on: the device has its fix before the app starts. */
    public static class PhoneWithLocation extends App {
        @Override
        public void onCreate() {
            // Set before super.onCreate so start-up work that reads the location finds the fix.
            TestSupport.setLocation(22.5431, 114.0579);
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        TestSupport.signIn();
        // the app's start-up work (its one fix) runs before the screen opens
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without -Dscreen the home screen is opened.
        String screen = System.getProperty("screen", "app.zalletix.a15424.view.homepage.HomeActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
        // setup() takes the activity through create, start and resume and makes it visible.
        final Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
        final long shown = System.currentTimeMillis();
        // The condition only turns true after 3 s, so this keeps idling the main looper for three
        // seconds and handles answers that arrive meanwhile; the 10 s limit is not reached.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return System.currentTimeMillis() - shown > 3000;
            }
        });
        View root = activity.getWindow().getDecorView();
        // Measured and laid out by hand at 1080 by 1920 px, the bitmap's size, so the picture does
        // not depend on the test display's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + screen + " shows:\n" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target directory must already exist,
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture written to target/screen.png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden or gone views and everything under them are skipped; texts follow depth-first
        // child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
