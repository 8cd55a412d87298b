/*
 * Presenter for a view that shows data of type M. It has the same broadcast and EventBus plumbing
 * as BasePresenter but builds it itself, without inheriting from it. Construction registers a
 * broadcast receiver with this presenter as listener, and onDestroy unregisters both the receiver
 * and the bus. It adds an empty onRestoreInstanceState hook and an abstract handleAction.
 */
package com.sylarix.androidframe.framework.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dodola.rocoo.Hack;
import com.sylarix.androidframe.framework.model.StateHolder;
import com.sylarix.androidframe.framework.model.cache.BaseCache;
import com.sylarix.androidframe.framework.view.BaseMvpLceView;

import org.greenrobot.eventbus.EventBus;

/**
 * 带缓存的Presenter
 */

public abstract class CachePresenter<M, V extends BaseMvpLceView<M>> extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<V> implements BaseBroadCastHandler.BroadCastListener {

    private BaseCache<M> cache;

    protected Context context;

    private BaseBroadCastHandler broadCastHandler;

    public CachePresenter(@NonNull Context context) {
        this.context = context;
        this.broadCastHandler = new BaseBroadCastHandler(context, this);
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final void addBroadcastAction(String action) {
        // Re-registers the receiver with the extra action; matching broadcasts go to the
        // subclass's onReceiveBroadCast.
        broadCastHandler.addAction(action);
    }

    /**
     * Final, so subclasses cannot intercept connectivity changes; each one is passed on through
     * getView().
     */
    @Override
    public final void onConnectionChanged() {
        getView().onConnectionChanged();
    }

    public final void addIntentFilter(IntentFilter filter) {
        // Replaces the receiver's filter; connectivity is added back to it, so onConnectionChanged
        // still fires.
        broadCastHandler.addIntentFilter(filter);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Overrides should call super so that the receiver and the bus registration are released.
     */
    public void onDestroy() {
        broadCastHandler.unregister();
        EventBus.getDefault().unregister(this);
    }

    public final void registerEventBus() {
        // EventBus looks for subscriber methods on the runtime class, so a subclass needs at least
        // one, or registration throws.
        EventBus.getDefault().register(this);
    }

    public final void postEvent(StateHolder event) {
        EventBus.getDefault().post(event);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public abstract String getTag();

    public abstract void initViews();

    public abstract void loadData();

    /**
     * Subclasses decide what each action string means.
     */
    public abstract void handleAction(String action);
}
