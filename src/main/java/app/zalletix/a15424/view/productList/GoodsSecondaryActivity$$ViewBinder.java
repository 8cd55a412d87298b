/*
 * Binds and releases the activity's scroll-to-top image. bind looks up the required view by its id
 * and casts it into the field, and unbind sets the field back to null so the target stops holding
 * the view.
 */
package app.zalletix.a15424.view.productList;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.a15424.R;

import butterknife.ButterKnife;

/**
 * 自动生成绑定类
 * 建议不要修改
 */
public class GoodsSecondaryActivity$$ViewBinder<T extends GoodsSecondaryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mScrollTopIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_top_iv, "field 'mScrollTopIv'"), R.id.scroll_top_iv, "field 'mScrollTopIv'");
    }

    @Override
    public void unbind(T target) {
        target.mScrollTopIv = null;
    }
}
