/*
 * Turns discount text into the figure shown with 折, using BigDecimal so no floating-point rounding
 * appears.
 */
package app.zalletix.a15424.utils;

import java.math.BigDecimal;

public class DiscountFormatter {

    /**
     * The 折 figure to show ("8.50" -> "8.5", "8.0" -> "8"; the caller appends 折);
     * "" when there is no discount (0, 10 and above, or not a number).
     */
    public static String format(String discount) {
        try {
            // trim allows spaces around the number, so " 9.5 " gives "9.5".
            BigDecimal value = new BigDecimal(discount.trim());
            if (value.signum() <= 0 || value.compareTo(BigDecimal.TEN) >= 0) {
                return "";
            }
            // toPlainString keeps the result out of exponent form, which stripTrailingZeros alone
            // can produce.
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
