/*
 * Robolectric tests for the barcode scanner screen, run with native graphics so bitmaps hold real
 * pixels for decoding. Each test registers one shadow camera, grants camera and storage access,
 * launches the screen with or without an activityTag extra, and calls surfaceCreated itself to
 * open the camera. ZXing draws codes into synthetic NV21 preview frames fed through the shadow
 * camera's preview callback, or into PNG files returned as a picked image. Without a tag a decoded
 * code opens a goods page; with one the screen finishes and returns the code.
 */
package app.zalletix.a15424.view.productList;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import app.zalletix.a15424.R;
import app.zalletix.a15424.TestSupport;
import app.zalletix.a15424.view.WebPageActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ScannerCameraActivity decoding 640x480 camera frames (turned to portrait) and picked images; failure paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    /**
     * This is the landscape preview size, so portrait coordinates run 0 to 479 across and 0 to 639
     * down.
     */
    private static final int W = 640, H = 480;
    private ScannerCameraActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // Clearing first keeps cameras registered by an earlier test out, leaving camera 0 with
        // default info as the only one.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void launch(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannerCameraActivity.class);
        // The activityTag extra is added only when a tag is given, so null means the goods lookup
        // flow.
        activity = Robolectric.buildActivity(ScannerCameraActivity.class,
                tag == null ? intent : intent.putExtra("activityTag", tag)).setup().get();
    }

    /**
     * The preview holder is passed by hand, and the tests rely on this call to open the camera or
     * to ask for the permission.
     */
    private void surfaceCreated() {
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.activity_scanner_camera_capture_preview)).getHolder());
    }

    /**
     * getDeclaredField looks only at the object's own class, so the name must be declared there
     * and not in a superclass.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Reaches the camera held by the activity's camera manager; it is null when none was opened,
     * as after a refused permission.
     */
    private Camera camera() throws Exception {
        return (Camera) field(field(activity, "cameraManager"), "camera");
    }

    private static BitMatrix code(String text, BarcodeFormat format, int w, int h) throws Exception {
        return new MultiFormatWriter().encode(text, format, w, h);
    }

    /**
     * Builds a white NV21 frame: 307200 luma bytes of 255, then 153600 chroma bytes of neutral
     * 128, 460800 in all. A dark module at matrix (i, j) goes to landscape row H-1-left-i, column
     * top+j, which is x = left+i, y = top+j once the frame is turned a quarter clockwise to
     * portrait. For example, module (0, 0) with left 127 and top 200 lands at row 352, column 200.
     * left+i must stay below 480 and top+j below 640, or the write falls outside the frame.
     */
    private static byte[] frame(BitMatrix m, int left, int top) {
        byte[] f = new byte[W * H * 3 / 2];
        Arrays.fill(f, 0, W * H, (byte) 255);
        Arrays.fill(f, W * H, f.length, (byte) 128);
        for (int i = 0; i < m.getWidth(); i++) {
            for (int j = 0; j < m.getHeight(); j++) {
                if (m.get(i, j)) {
                    f[(H - 1 - left - i) * W + top + j] = 0;
                }
            }
        }
        return f;
    }

    /**
     * The same frame is delivered again on every poll until the condition holds, and waitFor's
     * result is returned for the caller to assert.
     */
    private boolean feedUntil(final byte[] frame, final TestSupport.Condition done) throws Exception {
        final Camera camera = camera();
        return TestSupport.waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return done.holds();
        });
    }

    // An EAN-13 inside the crop frame beeps and opens the goods detail page of item 101.
    @Test
    public void cameraCodeInFrameOpensGoodsDetailWithBeep() throws Exception {
        launch(null);
        surfaceCreated();
        // The 226×80 barcode at left 127 spans portrait x 127 to 352, centred on 240 of the 480
        // width, and y 200 to 279.
        assertTrue(feedUntil(frame(code("6901234567892", BarcodeFormat.EAN_13, 226, 80), 127, 200),
                () -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("item?id=101"));
        // The vibrator ran once for 200 ms, and the screen stays open after starting the goods
        // page.
        assertEquals(200L, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        assertFalse(activity.isFinishing());
    }

    // With activityTag a code outside the crop is ignored, the one inside (low in the frame) goes back as "code".
    @Test
    public void withActivityTagOnlyCodeInsideCropGoesBack() throws Exception {
        launch("order");
        surfaceCreated();
        // Fed once, with no wait. This 150-pixel QR at top 480 covers portrait rows 480 to 629;
        // had it been taken, the returned code below would be OUTSIDE.
        shadowOf(camera()).invokePreviewCallback(frame(code("OUTSIDE", BarcodeFormat.QR_CODE, 150, 150), 165, 480));
        // PAY-42 spans x 196 to 283 and y 345 to 432.
        assertTrue(feedUntil(frame(code("PAY-42", BarcodeFormat.QR_CODE, 88, 88), 196, 345), () -> activity.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("PAY-42", shadowOf(activity).getResultIntent().getStringExtra("code"));
        // With a tag nothing is started; the code goes back only in the result.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Clicking the photo button must start a chooser. Its result is then delivered with a file URI
     * pointing to a PNG of the matrix, black for set modules and white elsewhere, written into the
     * cache directory.
     */
    private String pick(BitMatrix m) throws Exception {
        activity.findViewById(R.id.photo_iv).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File f = File.createTempFile("pick", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The toast count is read before the result, so the wait ends on any new toast or on
        // finishing. The latest toast text is returned, which in the finishing case may be an
        // older toast.
        int shown = ShadowToast.shownToastCount();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown || activity.isFinishing()));
        return ShadowToast.getTextOfLatestToast();
    }

    // A picked image without a code shows the message; one with an unknown code the not-found toast; with activityTag the code goes back.
    @Test
    public void pickedImageIsDecodedAndLookedUp() throws Exception {
        launch(null);
        // An all-white 60×60 matrix holds no code and gives the no-code message. A valid EAN-13
        // that matches no goods gives the not-found toast.
        assertEquals("没有找到二维码或条形码", pick(new BitMatrix(60)));
        assertEquals("未找到该商品", pick(code("6900000000007", BarcodeFormat.EAN_13, 226, 80)));
        // The picked-image path needs no surfaceCreated. With a tag, the QR's text comes back as
        // the result and the screen finishes.
        launch("order");
        pick(code("PAY-7", BarcodeFormat.QR_CODE, 150, 150));
        assertTrue(activity.isFinishing());
        assertEquals("PAY-7", shadowOf(activity).getResultIntent().getStringExtra("code"));
    }

    // No camera: dialog whose OK closes the screen; CAMERA refused opens nothing, a later grant can.
    @Test
    public void missingCameraShowsDialogAndRefusalLeavesItClosed() throws Exception {
        // With no camera registered, opening in surfaceCreated fails and shows the error dialog,
        // whose positive button finishes the screen.
        ShadowCamera.clearCameraInfo();
        launch(null);
        surfaceCreated();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("相机打开出错!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> activity.isFinishing()));

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The camera is registered again but the permission is denied, so surfaceCreated must
        // request only CAMERA.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        launch(null);
        surfaceCreated();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the refusal no camera is opened, no new dialog appears (the latest is still the
        // earlier one), and the screen stays open.
        assertNull(camera());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
        // Once the permission is granted, a later surface callback opens the camera without a new
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        surfaceCreated();
        assertNotNull(camera());
    }
}
