/*
 * Fragment showing a ListView of MapInfoBean entries through a MapAdapter in type 1 mode, where
 * the first row is tagged as the current location. Views are bound with ButterKnife, and the owner
 * swaps the list contents through onRefresh(List).
 */
package app.zalletix.a15424.view.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.found.MapInfoBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.base.BaseFragment;

import java.util.List;

public class MapsFragment extends BaseFragment {

    @Bind(R.id.fragment_map_lv)
    ListView mapValueLv;
    private MapAdapter mapAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, null);
        ButterKnife.bind(this, view);
        initLv();
        return view;
    }

    private void initLv() {
        // Guard so a recreated view reuses the existing adapter instead of building a new one.
        if (mapAdapter == null) {
            mapAdapter = new MapAdapter(getActivity(), 1);
            mapValueLv.setAdapter(mapAdapter);
        }
    }


    @Override
    public void onRefresh() {

    }

    /**
     * Replaces the whole list. Calls made before onCreateView has built the adapter are ignored.
     */
    public void onRefresh(List<MapInfoBean> values) {
        if (mapAdapter != null) {
            mapAdapter.clear();
            mapAdapter.addData(values);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife-bound view field when the fragment is destroyed.
        ButterKnife.unbind(this);
    }
}
