/*
 * A Fragment base whose subclasses must implement a no-argument onRefresh().
 */
package com.sylarix.module.base;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract void onRefresh();
}
