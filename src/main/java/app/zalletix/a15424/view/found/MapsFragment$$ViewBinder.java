/*
 * ButterKnife binder for MapsFragment: bind finds the required ListView by id and assigns it to
 * mapValueLv, and unbind clears that field.
 */
package app.zalletix.a15424.view.found;

import android.view.View;
import android.widget.ListView;

import app.zalletix.a15424.R;

import butterknife.ButterKnife;

public class MapsFragment$$ViewBinder<T extends MapsFragment> implements ButterKnife.ViewBinder<T> {
    public MapsFragment$$ViewBinder() {
        // The condition is always false, so nothing is printed. The statement only refers to the
        // class.
        if (Boolean.FALSE) System.out.println(com.dodola.rocoo.Hack.class);
    }

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mapValueLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_map_lv, "field 'mapValueLv'"), R.id.fragment_map_lv, "field 'mapValueLv'");
    }

    @Override
    public void unbind(T target) {
        target.mapValueLv = null;
    }
}
