/*
 * Base for presenters tied to a view and a context. Construction creates a BaseBroadCastHandler
 * with this presenter as listener, so connectivity changes reach the view through
 * onConnectionChanged. EventBus registration is opt-in through registerEventBus, while onDestroy
 * unregisters both the receiver and the bus. The other lifecycle hooks are empty for subclasses to
 * override, and getTag, initViews and loadData must be supplied.
 */
package com.sylarix.androidframe.framework.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dodola.rocoo.Hack;
import com.sylarix.androidframe.framework.model.StateHolder;
import com.sylarix.androidframe.framework.view.BaseMvpView;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<V extends BaseMvpView> extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<V>
        implements BaseBroadCastHandler.BroadCastListener {

    protected Context context;

    private BaseBroadCastHandler broadCastHandler;

    public BasePresenter(@NonNull Context context) {
        this.context = context;
        this.broadCastHandler = new BaseBroadCastHandler(context, this);
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final void addBroadcastAction(String action) {
        // Re-registers the receiver with the extra action. Matching broadcasts arrive in
        // onReceiveBroadCast, which subclasses must implement.
        broadCastHandler.addAction(action);
    }

    /**
     * Final, so every connectivity change is passed on through getView() without subclass changes.
     */
    @Override
    public final void onConnectionChanged() {
        getView().onConnectionChanged();
    }

    public final void addIntentFilter(IntentFilter filter) {
        broadCastHandler.addIntentFilter(filter);
    }

    public final void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Overrides should call super, or the receiver and the bus registration outlive the presenter.
     */
    public void onDestroy() {
        broadCastHandler.unregister();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts to the default bus, so every registered subscriber for this event type receives it,
     * not only this presenter.
     */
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

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    public abstract String getTag();

    public abstract void initViews();

    public abstract void loadData();

}
