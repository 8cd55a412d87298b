// Stand-in for the AMap location SDK: once or every interval (the mode is kept; every mode reads the last known fix).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean once;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setOnceLocation(boolean once) {
        this.once = once;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
