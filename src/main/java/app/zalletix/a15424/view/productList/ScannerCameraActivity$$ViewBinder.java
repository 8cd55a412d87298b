/*
 * Binds the views of a ScannerCameraActivity to its fields by resource id and wires its three
 * click targets to the activity's onClick. bind looks up each required view in the given source,
 * casts it to the field's type and stores it on the target. For the back image, the photo image
 * and the back button, it also installs a click listener. unbind clears every field that bind set,
 * so the views can be released once the activity no longer needs them.
 */
package app.zalletix.a15424.view.productList;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15424.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScannerCameraActivity$$ViewBinder<T extends ScannerCameraActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with a message naming the field if the id is absent from the source,
     * and castView reports the same field name if the view has the wrong type. The local view is
     * reused for each of the three clickable views, so the listener must be set right after each
     * lookup.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = (ImageView) finder.castView(view, R.id.back_iv, "field 'backIv'");
        // The debouncing listener filters rapid repeat clicks. It forwards the clicked view to
        // target.onClick, whose switch on the view id tells the three targets apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onClick'");
        target.photoIv = (ImageView) finder.castView(view, R.id.photo_iv, "field 'photoIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scanPreviewSv = (SurfaceView) finder.castView((View) finder.findRequiredView(
                source, R.id.activity_scanner_camera_capture_preview, "field 'scanPreviewSv'"), R.id
                .activity_scanner_camera_capture_preview, "field 'scanPreviewSv'");
        target.scanContainerRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.activity_scanner_camera_container_rl, "field 'scanContainerRl'"), R.id
                .activity_scanner_camera_container_rl, "field 'scanContainerRl'");
        target.scanCropViewRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.activity_scanner_camera_crop_rl, "field 'scanCropViewRl'"), R.id
                .activity_scanner_camera_crop_rl, "field 'scanCropViewRl'");
        target.scanLineIv = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.capture_scan_line, "field 'scanLineIv'"), R.id.capture_scan_line, "field 'scanLineIv'");
        // titleRl and defaultTitle are declared as plain View, so they need no cast.
        target.titleRl = (View) finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
        target.defaultTitle = (View) finder.findRequiredView(
                source, R.id.activity_scanner_camera_default_title, "field 'defaultTitle'");
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title,
                "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
        target.codeToastTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.activity_scanner_camera_tips_tv, "field 'codeToastTv'"), R.id
                .activity_scanner_camera_tips_tv, "field 'codeToastTv'");
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'backIb' and method 'onClick'");
        target.backIb = (ImageButton) finder.castView(view, R.id.ibt_back, "field 'backIb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here. The click listeners set in bind stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.backIv = null;
        target.photoIv = null;
        target.scanPreviewSv = null;
        target.scanContainerRl = null;
        target.scanCropViewRl = null;
        target.scanLineIv = null;
        target.titleRl = null;
        target.defaultTitle = null;
        target.titleTv = null;
        target.codeToastTv = null;
        target.backIb = null;
    }
}
