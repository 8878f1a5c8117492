/*
 * Every parser passes the text through one helper that keeps only digits, dots and minus signs and
 * reads the rest as a BigDecimal, so a bad price never throws and counts as zero. Formatting
 * rounds half up.
 */
package com.telnotix.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Prices come from the server as text, plain ("12.5") or formatted ("¥12.50"); these read and write them.
 */
public class PriceFormatter {

    /** The number in a price text, ignoring a currency sign or other letters; 0 when there is none. */
    public static float parseFloatPrice(String price) {
        return number(price).floatValue();
    }

    /** The whole-number part of a price or count text; 0 when there is none. */
    public static int parseIntPrice(String price) {
        // Truncates toward zero: "12.9" gives 12 and "-3.7" gives -3.
        return number(price).intValue();
    }

    /** The price with two decimals, e.g. "12.50". */
    public static String formatPrice(String price) {
        // "12.345" rounds to "12.35", and "abc" gives "0.00".
        return number(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The price with two decimals after the yuan sign, e.g. "¥12.50". */
    public static String formatYuanPrefix(String price) {
        return "¥" + formatPrice(price);
    }

    public static String formatTwoDecimals(float value) {
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.2f", value);
    }

    /** The sum of the prices, with the given number of decimals. */
    public static String sumPrices(ArrayList<String> prices, int scale) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String price : prices) {
            sum = sum.add(number(price));
        }
        // For example, ["1.5", "¥2.25"] with scale 2 gives "3.75".
        return sum.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Whether a user name holds only letters, digits, underscores and Chinese characters. */
    public static boolean isValidUserName(String userName) {
        // The + needs at least one character, so an empty name fails.
        return userName != null && userName.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]+");
    }

    private static BigDecimal number(String text) {
        if (text == null) {
            return BigDecimal.ZERO;
        }
        // "¥1,234.50" becomes "1234.50". Text left empty, or with two dots like "1.2.3", makes
        // BigDecimal throw and ends as zero.
        String digits = text.replaceAll("[^0-9.\\-]", "");
        try {
            return new BigDecimal(digits);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
