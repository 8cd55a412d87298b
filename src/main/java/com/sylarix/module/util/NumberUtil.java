/*
 * Parses integers leniently.
 */
package com.sylarix.module.util;

public class NumberUtil {

    /**
     * 0 for null or text that is no integer.
     */
    public static int parseInt(String s) {
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12; values beyond the int range give
            // 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
