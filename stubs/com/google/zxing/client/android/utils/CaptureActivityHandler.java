// Stand-in for the scanner client's capture handler, written for this app's scanner: decodes preview frames inside the crop rect with zxing core.
package com.google.zxing.client.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.zalletix.a15424.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Lives on the main thread. Preview frames go to a decode thread; a decoded code comes back as
 * QrResult.handleDecode, a frame without one asks for the next frame (R.id.restart_preview).
 */
public class CaptureActivityHandler extends Handler {
    private static final int BAR_CODE = 0x100, QR_CODE = 0x200;
    private static final int DECODE = 1;

    private final CameraManager cameraManager;
    private final Rect cropRect;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private volatile boolean running = true;
    private QrResult qrResult;

    public interface QrResult {
        void handleDecode(Result rawResult, Bundle barcode);

        void setResultValue(int requestType, Intent intent);
    }

    /** cropRect is in the portrait frame (the preview turned 90 degrees clockwise), in preview pixels. */
    public CaptureActivityHandler(Activity activity, CameraManager cameraManager, int decodeMode, Rect cropRect) {
        // The activity is not kept here, unlike zxing's capture handler, which calls back into its
        // activity.
        super(Looper.getMainLooper());
        this.cameraManager = cameraManager;
        this.cropRect = cropRect;
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((decodeMode & BAR_CODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));
        }
        if ((decodeMode & QR_CODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    public void setQrRsult(QrResult qrResult) {
        this.qrResult = qrResult;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.restart_preview && running) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    // On the decode thread. width x height is the landscape frame; its luminance is the first width*height bytes.
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        if (data.length >= width * height) {
            // Turn the frame 90 degrees clockwise so it matches the portrait screen.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            Rect r = new Rect(0, 0, height, width);
            if (cropRect != null) {
                r.intersect(cropRect); // clamped to the frame; no overlap keeps the whole frame
            }
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                        rotated, height, width, r.left, r.top, r.width(), r.height(), false))));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        if (result == null) {
            sendEmptyMessage(R.id.restart_preview);
            return;
        }
        final Result found = result;
        post(new Runnable() {
            @Override
            public void run() {
                if (running && qrResult != null) {
                    // The bundle is always empty here, whereas zxing's decoder fills it with a
                    // thumbnail of the decoded frame.
                    qrResult.handleDecode(found, new Bundle());
                }
            }
        });
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeCallbacksAndMessages(null);
    }
}
