package app.zalletix.a15424.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.zalletix.a15424.api.ActivityStack;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

    private static App instance;
    /**
     * The customer's last known place; 0,0 while unknown.
     */
    public double customerLat, customerLng;
    public String customerCity;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AppConfig.startSession(this);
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
