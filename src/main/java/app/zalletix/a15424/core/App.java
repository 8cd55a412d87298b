/*
 * Application entry that sets up process-wide state before any screen runs. onCreate publishes the
 * instance for getContext and initialises the image loader. It then restores the session, asks for
 * one location fix whose result fills the customer fields, and registers lifecycle callbacks that
 * keep ActivityStack's list current.
 */
package app.zalletix.a15424.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.zalletix.a15424.api.ActivityStack;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sylarix.androidframe.common.location.LocationData;
import com.sylarix.androidframe.common.location.OnceLocationBusiness;

public class App extends Application {

    /**
     * Set in onCreate. Anything calling getContext before then gets null.
     */
    private static App instance;
    /**
     * The customer's last known place; 0,0 while unknown.
     */
    public double customerLat, customerLng;
    /**
     * Null until the location fix arrives.
     */
    public String customerCity;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the calls below, and anything they trigger, can already use
        // getContext.
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Runs before any activity is created, so screens can read AppConfig.customer from their
        // first moment.
        AppConfig.startSession(this);
        // The customer's place from one fix at start (when location is already permitted).
        OnceLocationBusiness location = new OnceLocationBusiness(this);
        location.setLocationInfoListener(new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationData locationData) {
                // Written from the listener when the fix arrives. Readers before that see 0, 0 and
                // a null city.
                customerLat = locationData.getLatitude();
                customerLng = locationData.getLongitude();
                customerCity = locationData.getCity();
            }
        });
        location.startLocation();
        // Only create and destroy are used, to keep ActivityStack's list matching the live
        // screens.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { ActivityStack.getInstance().addActivity(a); }
            public void onActivityDestroyed(Activity a) { ActivityStack.getInstance().removeActivity(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
    }
}
