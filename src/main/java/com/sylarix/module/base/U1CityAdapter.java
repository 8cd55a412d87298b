/*
 * A BaseAdapter over the datas list that uses each position as its id; clear and addData change
 * the list and notify the view. Subclasses write getView and use inflater and context.
 */
package com.sylarix.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over datas; subclasses write getView.
 */
public abstract class U1CityAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> datas = new ArrayList<T>();

    /**
     * The no-argument form leaves context and inflater null until setContext is called.
     */
    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // A null list adds nothing but still notifies.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list; changes made through it bypass notifyDataSetChanged.
        return datas;
    }
}
