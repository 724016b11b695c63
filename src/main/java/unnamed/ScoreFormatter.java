package unnamed;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Score, number and text helpers of the older merchant screens.
 */
public class ScoreFormatter {

    private ScoreFormatter() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** A score with one decimal: "4.5". */
    public static String format(double score) {
        return new DecimalFormat("0.0").format(score);
    }

    /** The number in the given DecimalFormat pattern, e.g. "#,###". */
    public static String format(double number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }

    /** The parts joined by the separator: format(" ", "a", "b") is "a b". */
    public static String format(String separator, String... parts) {
        return android.text.TextUtils.join(separator, parts);
    }

    /** Text from the server without its outer blanks; null stays null. */
    public static String format(String text) {
        return text == null ? null : text.trim();
    }

    /** Up to one decimal: 4.0 shows as "4", 4.5 as "4.5". */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.#").format(number);
    }

    /** Up to two decimals: 30.00 shows as "30", 12.50 as "12.5". */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.##").format(price);
    }

    /** A price given as text, shown as formatPrice does; text that is no number stays as it is. */
    public static String formatPrice(String price) {
        try {
            return formatPrice(Double.parseDouble(price.trim()));
        } catch (RuntimeException e) {
            return price;
        }
    }

    /** An amount given as text, with two decimals; text that is no number stays as it is. */
    public static String formatAmount(String amount) {
        return StringUtils.formatAmountString(amount);
    }

    /** The text as a float, or defaultValue when it is missing or no number. */
    public static float parseFloat(String text, float defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
