/*
 * Caches child view lookups on list rows.
 */
package com.sylarix.module.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {

    /**
     * Finds a child of a list row once; the found views are kept in a SparseArray as the row's tag.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        Object tag = convertView.getTag();
        SparseArray<View> holder;
        // Any other tag on the row is replaced by the cache.
        if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            // A missing id stores null, so the lookup repeats on every call.
            holder.put(id, child);
        }
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller.
        return (T) child;
    }
}
