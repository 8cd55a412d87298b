/*
 * An MVP view contract that adds the network-change callback onConnectionChanged.
 */
package com.sylarix.androidframe.framework.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * 基础的MVP视图：网络变化时由Presenter通知。
 */
public interface BaseMvpView extends MvpView {

    void onConnectionChanged();
}
