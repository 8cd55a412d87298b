/*
 * A GridView with the code and XML constructors and no behaviour of its own.
 */
package com.sylarix.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HeadableGridView extends GridView {

    public HeadableGridView(Context context) {
        super(context);
    }

    public HeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
