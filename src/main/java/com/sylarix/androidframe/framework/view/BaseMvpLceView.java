package com.sylarix.androidframe.framework.view;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

/**
 * 加载-内容-错误（LCE）视图，M为内容的数据类型。
 */
public interface BaseMvpLceView<M> extends MvpLceView<M>, BaseMvpView {
}
