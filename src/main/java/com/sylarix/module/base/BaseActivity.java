/*
 * Screen base. Subclasses call the three-argument onCreate, which stacks an optional title layout
 * above the content in a vertical LinearLayout and then calls initView and initData synchronously.
 * A single loading dialog is created lazily and reused. The broadcast handler is made in onCreate
 * and unregistered in onDestroy, and permission results are forwarded to PermissionManager.
 */
package com.sylarix.module.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarix.androidframe.framework.presenter.BaseBroadCastHandler;
import com.sylarix.module.util.PermissionManager;

/**
 * Screen base: title layout above the content layout, broadcasts through BaseBroadCastHandler.
 */
public class BaseActivity extends Activity implements BaseBroadCastHandler.BroadCastListener {

    public static String TAG = "BaseActivity";

    private BaseBroadCastHandler broadCastHandler;
    private ProgressDialog progressDialog;

    /**
     * titleLayoutId 0 means no title; initView() then initData() run once the content is set.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        super.onCreate(savedInstanceState);
        // The handler exists before initView, so setIntentFilter can be called from initView or
        // initData.
        broadCastHandler = new BaseBroadCastHandler(this, this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (titleLayoutId != 0) {
            // Inflating with the root attaches the title as the first child, above the content.
            inflater.inflate(titleLayoutId, root);
        }
        View content = inflater.inflate(layoutId, root, false);
        // A height of 0 with weight 1 makes the content fill whatever height the title leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Views are looked up before data is loaded, since subclasses fill those views in
        // initData.
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void finishAnimation() {
        finish();
    }

    public void showLoading() {
        // One dialog per activity, created on first use; later calls show the same one again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中…");
        }
        progressDialog.show();
    }

    public void stopLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setIntentFilter(IntentFilter filter) {
        broadCastHandler.addIntentFilter(filter);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    @Override
    public void onConnectionChanged() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so it is not left attached to a
        // closing window.
        stopLoading();
        // The handler is null when the three-argument onCreate never ran.
        if (broadCastHandler != null) {
            broadCastHandler.unregister();
        }
        super.onDestroy();
    }
}
