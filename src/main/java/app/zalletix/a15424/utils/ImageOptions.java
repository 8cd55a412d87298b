/*
 * Builds Universal Image Loader options that show one placeholder drawable for every not-yet-shown
 * state and cache images both in memory and on disk.
 */
package app.zalletix.a15424.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

    /**
     * drawableRes shows while loading, for an empty address and on failure.
     */
    public static DisplayImageOptions createOptions(int drawableRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableRes)
                .showImageForEmptyUri(drawableRes)
                .showImageOnFail(drawableRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
