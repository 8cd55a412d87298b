/*
 * Holds the items and the selected positions for a TagFlowLayout. Subclasses build each item's
 * view in getView. Every change to the selection calls the listener that the layout registers.
 */
package app.zalletix.a15424.view.productList;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private List<T> datas;
    /**
     * Being a set, it keeps each position only once.
     */
    private HashSet<Integer> selectedPositions =new HashSet<>();
    private OnDataChangedListener dataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        // Copies the array into an ArrayList.
        this.datas = new ArrayList<T>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        dataChangedListener = listener;
    }

    /**
     * Adds to the current selection without clearing it. For example, a selection of {1} followed
     * by setSelectedList(2, 2) becomes {1, 2}.
     */
    public void setSelectedList(int... poses) {
    	for (int i=0; i<poses.length; i++) {
            selectedPositions.add(poses[i]);
    	}
        notifyDataChanged();
    }

    /**
     * Replaces the whole selection. Passing null simply clears it.
     */
    public void setSelectedList(Set<Integer> set) {
        selectedPositions.clear();
        if (set != null) {
            selectedPositions.addAll(set);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * The listener must be registered before this runs, because it is called without a null check.
     */
    public void notifyDataChanged() {
        dataChangedListener.onChanged();
    }

    public abstract View getView(TagFlowLayout parent, int position, T model);

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Returns false for every item unless a subclass overrides it.
     */
    public boolean isEnabled(int position, T model) {
        return false;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

}
