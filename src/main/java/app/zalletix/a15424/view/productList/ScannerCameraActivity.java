/*
 * Scans QR codes and barcodes, either from the live camera preview or from an image picked in a
 * gallery chooser. Each code found is either searched as a product or returned to the calling
 * screen. initView picks the mode from the "activityTag" extra and sets up the photo scanner, the
 * inactivity timer, the beeper and the looping scan line. onResume builds a new CameraManager and
 * opens the camera at once if the surface still exists, or later in surfaceCreated once camera
 * permission is granted. initCamera computes the crop rectangle and creates the decode handler,
 * which reports to handleDecode. onPause shuts these down in reverse order. The gallery path runs
 * through photo, the chooser, onActivityResult and the photo scanner, and ends in getPhotoResult.
 */
package app.zalletix.a15424.view.productList;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.logic.scan.CodeSearchHelper;
import app.zalletix.a15424.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.utils.BeepManager;
import com.google.zxing.client.android.utils.CaptureActivityHandler;
import com.google.zxing.client.android.utils.InactivityTimer;
import com.google.zxing.client.android.utils.PhotoScanner;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.util.DisplayUtils;
import com.sylarix.module.util.PermissionCallBack;
import com.sylarix.module.util.PermissionManager;
import com.sylarix.module.util.StringUtils;

import java.io.IOException;
import java.lang.reflect.Field;

public class ScannerCameraActivity extends RealBaseActivity implements SurfaceHolder.Callback,
        CaptureActivityHandler.QrResult, PhotoScanner.PhotoScanResult {
    private static final String TAG = ScannerCameraActivity.class
            .getSimpleName();
    /**
     * Marks the image chooser's result so onActivityResult can hand it to the photo scanner.
     */
    private static final int REQUEST_CODE = 234;
    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.photo_iv)
    ImageView photoIv;
    @Bind(R.id.activity_scanner_camera_capture_preview)
    SurfaceView scanPreviewSv;
    @Bind(R.id.activity_scanner_camera_container_rl)
    RelativeLayout scanContainerRl;
    @Bind(R.id.activity_scanner_camera_crop_rl)
    RelativeLayout scanCropViewRl;
    @Bind(R.id.capture_scan_line)
    ImageView scanLineIv;
    @Bind(R.id.title_rl)
    View titleRl;
    @Bind(R.id.activity_scanner_camera_default_title)
    View defaultTitle;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.activity_scanner_camera_tips_tv)
    TextView codeToastTv;
    @Bind(R.id.ibt_back)
    ImageButton backIb;

    /**
     * Recreated on every onResume and closed in onPause, so it is never reused across a pause.
     */
    private CameraManager cameraManager;
    /**
     * Null whenever decoding is not running. restartPreviewAfterDelay and onPause both check it
     * before use.
     */
    private CaptureActivityHandler handler;
    /**
     * Stays null until initCrop runs inside initCamera, and is then passed to the decode handler.
     */
    private Rect mCropRect = null;
    /**
     * Set true only after the surface exists and camera permission is granted. It is cleared when
     * the surface is destroyed or permission is denied.
     */
    private boolean isHasSurface = false;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private boolean isContinuous = true; //识别成功后延时重新开始预览
    /**
     * Null or empty means product-search mode; any other value means the scanned code is returned
     * to the caller.
     */
    private String activityTag;
    private PhotoScanner photoScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_scanner_camera, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before any bound field below is used, or those fields are still null.
        ButterKnife.bind(this);

        // With no tag, the screen shows its own title bar. With a tag, it shows the default title
        // and a shorter hint, and stops the loading indicator.
        activityTag = getIntent().getStringExtra("activityTag");
        if (StringUtils.isEmpty(activityTag)) {
            titleRl.setVisibility(View.VISIBLE);
            defaultTitle.setVisibility(View.GONE);
            codeToastTv.setText("将商家的商品二维码/条形码放入框中");
        } else {
            titleTv.setText("扫码");
            titleRl.setVisibility(View.GONE);
            defaultTitle.setVisibility(View.VISIBLE);
            codeToastTv.setText("请将二维码放入框中");
            // Posting queues stopLoading on the UI thread, so it runs after initView returns
            // rather than during it.
            titleTv.post(new Runnable() {
                @Override
                public void run() {
                    //关闭进度条
                    stopLoading();
                }
            });
        }
        // Decoded results from picked images come back through getPhotoResult, registered on the
        // next line.
        photoScanner = PhotoScanner.getInstance(this, "没有找到二维码或条形码");
        photoScanner.setPhotoScanResult(this);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        //移动动画
        TranslateAnimation scanLineAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        // The line slides from the parent's top edge to 90% of its height in 2500 ms. A repeat
        // count of INFINITE repeats forever, and RESTART jumps it back to the top each cycle.
        scanLineAnimation.setDuration(2500);
        scanLineAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        scanLineAnimation.setRepeatMode(Animation.RESTART);//设置反复模式
        scanLineIv.startAnimation(scanLineAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());
        // Cleared so initCamera builds a new handler for the new CameraManager.
        handler = null;
        if (isHasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(scanPreviewSv.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            scanPreviewSv.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
        StatService.onPageStart(this, "商品扫码查询");
    }

    @Override
    protected void onPause() {
        // Decoding is stopped synchronously before closeDriver below, so the handler is no longer
        // working with the camera when it closes.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // The callback was only added in onResume when there was no surface, so only then is it
        // removed, which keeps onResume from stacking duplicates. When a surface exists the
        // callback stays, so surfaceDestroyed can still clear the flag.
        if (!isHasSurface) {
            scanPreviewSv.getHolder().removeCallback(this);
        }
        super.onPause();
        StatService.onPageEnd(this, "商品扫码查询");
    }

    @Override
    protected void onDestroy() {
        // The timer is shut down before the base class tears down. Unbinding comes last, after
        // super.onDestroy.
        inactivityTimer.shutdown();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // A null holder is only logged. If permission is then granted, initCamera throws
        // IllegalStateException.
        if (holder == null) {
            LogUtils.error(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Permission is requested only while no surface is recorded. Success records the surface
        // and opens the camera; denial leaves the camera closed.
        if (!isHasSurface) {
            PermissionManager.getInstance().requestPermission(this, new PermissionCallBack() {
                @Override
                public void onSuccess(String authorizedPermission) {
                    isHasSurface = true;
                    initCamera(holder);
                }

                @Override
                public void onfail(String noAuthorizedPermission) {
                    isHasSurface = false;
                }
            }, "android.permission.CAMERA");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isHasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Rejects a null holder. It returns early if the camera is already open, which happens when
     * the onResume path and a late surfaceCreated both arrive. initCrop reads the camera
     * resolution, so it must follow openDriver.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            LogUtils.debug(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            initCrop();
            if (handler == null) {
                // The handler gets the camera, a fixed int and the crop rectangle, and reports
                // decoded codes to this activity through setQrRsult.
                handler = new CaptureActivityHandler(this, cameraManager, 0x00000300,mCropRect);
                handler.setQrRsult(this);
            }
        } catch (IOException ioe) {
            LogUtils.debug(TAG, "" + ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            LogUtils.debug(TAG, "Unexpected error initializing camera" + e);
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Both the OK button and cancelling the dialog finish the activity, so the user cannot stay on
     * a screen whose camera failed to open.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错!");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Sends the restart_preview message after the delay. This does nothing while paused, because
     * the handler is null then.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    @OnClick({R.id.back_iv, R.id.photo_iv, R.id.ibt_back})
    void onClick(View v) {
        // Both back views close the screen with its exit animation. The photo view starts the
        // gallery path. Any other id is ignored.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.photo_iv:
                photo();
                break;
            default:

        }
    }

    // 将扫描框在界面上的位置换算为相机预览分辨率下的裁剪区域
    private void initCrop() {
        // The resolution's x and y are swapped, so y pairs with the container's width and x with
        // its height.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        int[] location = new int[2];
        scanCropViewRl.getLocationInWindow(location);

        int cropLeft = location[0];
        // getLocationInWindow measures from the window's top, so the status bar height is
        // subtracted. If that height lookup fails it returns 0, and the top stays in window
        // coordinates.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropViewRl.getWidth();
        int cropHeight = scanCropViewRl.getHeight();

        // These sizes are divisors below, so the container must already be laid out with a
        // non-zero size, or the integer division throws ArithmeticException.
        int containerWidth = scanContainerRl.getWidth();
        int containerHeight = scanContainerRl.getHeight();

        // Scales view pixels to preview pixels, multiplying before dividing so integer division
        // loses little. Example: resolution 1920x1080 gives cameraWidth 1080, cameraHeight 1920.
        // With a 720x1280 container and cropLeft 120, the result is 120*1080/720 = 180. cropTop
        // 300 becomes 300*1920/1280 = 450.
        cropLeft = cropLeft * cameraWidth / containerWidth;
        cropTop = cropTop * cameraHeight / containerHeight;

        cropWidth = cropWidth * cameraWidth / containerWidth;
        cropHeight = cropHeight * cameraHeight / containerHeight;

        LogUtils.info(TAG, "handleDecode cropHeight=" + scanCropViewRl.getHeight() + ";cameraHeight=" + cameraHeight
                + ";containerHeight=" + containerHeight + ";demain=" + DisplayUtils.getDisplayInfo(this));

        // Right and bottom are the scaled left and top plus the scaled width and height. For
        // example, left 180 with a scaled width of 600 gives right 780.
        mCropRect = new Rect(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
    }

    // 通过反射读取系统状态栏高度，失败时返回0
    private int getStatusBarHeight() {

        int result = 0;

        try {
            // Reads the status_bar_height resource id from the internal R$dimen class by
            // reflection, then resolves it to pixels. Any exception along the way is printed, and
            // the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setResultValue(int requestType, Intent intent) {
        setResult(RESULT_OK, intent);
        LogUtils.info(TAG, "handleDecode ---------直接扫码---setResultValue----->" + intent.toString());
        finishAnimation();
    }

    public void photo() {
        // Gallery scanning needs storage read permission. On denial nothing happens and no message
        // is shown.
        PermissionManager.getInstance().requestPermission(this, new PermissionCallBack() {
            @Override
            public void onSuccess(String authorizedPermission) {
                startPhotoScanter();
            }

            @Override
            public void onfail(String noAuthorizedPermission) {
            }
        }, "android.permission.READ_EXTERNAL_STORAGE");
    }

    private void startPhotoScanter() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setType("image/*");
        /* 取得相片后返回本画面 */
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with REQUEST_CODE reaches the photo scanner. A cancelled chooser
        // is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    photoScanner.photoResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     */
    @Override
    public void handleDecode(Result rawResult, Bundle barcode) {
        // Resets the inactivity timer and gives sound and vibration feedback before handling the
        // code.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        LogUtils.info(BaseActivity.TAG, "handleDecode rawResult=" + rawResult.getText());
        // Because isContinuous starts true, the preview restarts 2000 ms after each decode, so
        // scanning can continue after a product search.
        if (isContinuous) {
            restartPreviewAfterDelay(2000L);
        }
        // With no tag, the code is searched as a product. With a tag, it is returned under the
        // "code" extra and the screen finishes.
        if (StringUtils.isEmpty(activityTag)) {
            CodeSearchHelper.getInstance(this).searchByCode(rawResult.getText());
        } else {
            Intent intent = new Intent();
            intent.putExtra("code", rawResult.getText());
            setResult(RESULT_OK, intent);
            finishAnimation();
        }
    }

    @Override
    public void getPhotoResult(int requestType, String resultValue) {
        LogUtils.info(TAG, "handleDecode ---------相册扫码-------->" + resultValue);
        // As with the camera: empty activityTag searches the product, else the code goes back.
        if (StringUtils.isEmpty(activityTag)) {
            CodeSearchHelper.getInstance(this).searchByCode(resultValue);
        } else {
            Intent intent = new Intent();
            intent.putExtra("code", resultValue);
            // Goes through setResultValue, which sets RESULT_OK and finishes the screen, just like
            // the camera path.
            setResultValue(requestType, intent);
        }
    }
}
