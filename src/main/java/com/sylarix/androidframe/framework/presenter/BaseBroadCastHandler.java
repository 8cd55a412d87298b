/*
 * Registers one BroadcastReceiver on a context as soon as it is built, at first for connectivity
 * changes only, and forwards each broadcast to a listener. Every broadcast goes to
 * onReceiveBroadCast, and connectivity ones also trigger onConnectionChanged. Adding an action or
 * a new filter unregisters and re-registers the same receiver. unregister ends the registration.
 */
package com.sylarix.androidframe.framework.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dodola.rocoo.Hack;

/**
 * 注册广播接收的处理对象
 */
public class BaseBroadCastHandler {

    private BroadcastReceiver receiver;

    private IntentFilter intentFilter;

    private Context context;

    private BroadCastListener listener;

    /**
     * Registration happens inside the constructor, so the receiver is live before the caller gets
     * the object back.
     */
    public BaseBroadCastHandler(Context context, BroadCastListener listener) {
        this.context = context;
        this.listener = listener;
        registerReceiver();
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            {
                // 从不执行，仅保留对Hack类的引用
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // With a null listener the receiver ignores every broadcast.
                if (listener != null) {
                    listener.onReceiveBroadCast(context, intent);
                    // Runs after the general callback, so a connectivity broadcast reaches the
                    // listener twice: first in onReceiveBroadCast, then in onConnectionChanged.
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        listener.onConnectionChanged();
                    }
                }
            }
        };

        // The filter is kept in a field so that later addAction calls can widen it.
        intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Registers the same receiver again with the widened filter, in place of the old registration.
     */
    public final void addAction(String action) {
        intentFilter.addAction(action);
        context.unregisterReceiver(receiver);
        context.registerReceiver(receiver, intentFilter);
    }

    public final void addIntentFilter(IntentFilter filter) {
        // A null filter is ignored, and the current registration stays as it is.
        if (filter != null) {
            // Replaces the stored filter, so actions added earlier through addAction are dropped
            // unless the new filter also has them.
            intentFilter = filter;
            // Changes the caller's filter in place so that connectivity broadcasts, and with them
            // onConnectionChanged, keep arriving.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.unregisterReceiver(receiver);
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * BasePresenter and CachePresenter implement this and pass themselves in.
     */
    public interface BroadCastListener {

        /**
         * 接收到广播时调用。
         */
        void onReceiveBroadCast(Context context, Intent intent);

        /**
         * 网络发生变化的时候调用
         */
        void onConnectionChanged();

    }
}
