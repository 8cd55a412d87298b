// Stand-in for the scanner client's photo scanner, written for this app's scanner: decodes a picked image with zxing core.
package com.google.zxing.client.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class PhotoScanner {
    /** requestType of every result: the picked-image request (the screen's chooser request code). */
    private static final int REQUEST_PHOTO = 234;
    private static final int MAX_SIDE = 1024;
    private final Activity activity;
    private final String notFoundMessage;
    private PhotoScanResult photoScanResult;

    public interface PhotoScanResult {
        void getPhotoResult(int requestType, String resultValue);
    }

    private PhotoScanner(Activity activity, String notFoundMessage) {
        this.activity = activity;
        this.notFoundMessage = notFoundMessage;
    }

    public static PhotoScanner getInstance(Activity activity, String notFoundMessage) {
        return new PhotoScanner(activity, notFoundMessage);
    }

    public void setPhotoScanResult(PhotoScanResult photoScanResult) {
        this.photoScanResult = photoScanResult;
    }

    /** data: the chooser's answer; its Uri is the picked image. */
    public void photoResult(Intent data) {
        Result result = null;
        Bitmap bitmap = data == null || data.getData() == null ? null : load(data.getData());
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            } catch (ReaderException e) {
                // no code in the image
            }
        }
        if (result == null) {
            Toast.makeText(activity, notFoundMessage, Toast.LENGTH_SHORT).show();
        } else if (photoScanResult != null) {
            photoScanResult.getPhotoResult(REQUEST_PHOTO, result.getText());
        }
    }

    // Reads the image, sampled down so that its longer side is at most MAX_SIDE pixels.
    private Bitmap load(Uri uri) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            decode(uri, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) {
                o.inSampleSize *= 2;
            }
            return decode(uri, o);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options o) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, o);
        } finally {
            in.close();
        }
    }
}
