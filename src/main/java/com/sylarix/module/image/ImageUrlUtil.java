/*
 * Appends a width hint to image urls.
 */
package com.sylarix.module.image;

import android.content.Context;

public class ImageUrlUtil {

    // Adds a width hint ("?imageView2/w/<size>", ignored by servers without resizing) to http(s) urls that have no query yet.
    public static String getResizedUrl(Context context, String url, int size) {
        // With size 300, a url ending "/a.jpg" comes back ending "/a.jpg?imageView2/w/300".
        return url == null || !url.startsWith("http") || url.contains("?") ? url : url + "?imageView2/w/" + size;
    }
}
