// Stand-in for the scanner client's camera manager, written for this app's scanner on android.hardware.Camera.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public class CameraManager {
    private Camera camera;
    private Point resolution;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    // Hands the next preview frame (NV21) to the waiting handler: what, arg1 width, arg2 height, obj data.
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera c) {
            Handler h = previewHandler;
            previewHandler = null;
            if (h != null && data != null) {
                h.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
            }
        }
    };

    /**
     * The context is ignored here, whereas zxing's camera manager keeps it to read settings and
     * the display.
     */
    public CameraManager(Context context) {
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (Camera.getNumberOfCameras() == 0) {
            throw new IOException("No camera on this device");
        }
        Camera c = Camera.open();
        if (c == null) {
            c = Camera.open(0); // no back camera: take the first one
        }
        camera = c;
        try {
            c.setPreviewDisplay(holder);
            Camera.Parameters p = c.getParameters();
            // Largest preview size up to 1920x1080 pixels.
            Camera.Size best = null;
            for (Camera.Size s : p.getSupportedPreviewSizes()) {
                int area = s.width * s.height;
                if (area <= 1920 * 1080 && (best == null || area > best.width * best.height)) {
                    best = s;
                }
            }
            if (best != null) {
                p.setPreviewSize(best.width, best.height);
            }
            List<String> focus = p.getSupportedFocusModes();
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            c.setParameters(p);
            Camera.Size size = c.getParameters().getPreviewSize();
            resolution = new Point(size.width, size.height);
            // The rotation is fixed at 90 degrees here, whereas zxing's client works it out from
            // the display and camera orientation.
            c.setDisplayOrientation(90); // portrait screen
            c.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            closeDriver();
            throw e;
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Preview size in the camera's own (landscape) orientation: x width, y height. */
    public Point getCameraResolution() {
        return resolution;
    }

    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void stopPreview() {
        previewHandler = null;
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }
}
