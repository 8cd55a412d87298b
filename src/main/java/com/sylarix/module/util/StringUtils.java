/*
 * Text helpers for empty checks, null-free TextView text and coloured spans.
 */
package com.sylarix.module.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class StringUtils {

    /**
     * Null, blank and the text "null" (a null number joined with "") count as empty.
     */
    public static boolean isEmpty(String s) {
        // Only the exact text "null" counts; "NULL" and " null " do not.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    public static CharSequence colorSpan(SpannableStringBuilder builder, int color, int start, int end) {
        // Colours characters start to end-1; the exclusive flags keep text inserted at either edge
        // uncoloured.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static CharSequence getColorSpannable(String text, int color, int start, int end) {
        // ("4.0km", color, 0, 3) colours "4.0".
        return colorSpan(new SpannableStringBuilder(text), color, start, end);
    }
}
