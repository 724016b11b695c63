package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * The text helpers of the older merchant screens: empty checks, and the forms in which scores,
 * percentages, prices, money amounts and file sizes are shown.
 */
public class StringUtils {
    protected StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static String defaultIfEmpty(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }

    /** A score with one decimal, "4.5"; a whole score keeps its ".0". */
    public static String formatScore(double score) {
        return new DecimalFormat("0.0").format(score);
    }

    /** A ratio as a percentage with at most one decimal: 0.125 gives "12.5%". */
    public static String formatPercent(double ratio) {
        return new DecimalFormat("0.#").format(ratio * 100) + "%";
    }

    /** A byte count in B, KB, MB or GB with at most one decimal. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.#").format(size) + units[unit];
    }

    /** A price without trailing zeros: 12.50 gives "12.5", 12.00 gives "12". */
    public static String formatPrice(double price) {
        return formatDecimal(price);
    }

    /** A price given as text, shown the same way; text that is no number is shown as it is. */
    public static String formatPrice(String price) {
        if (isBlank(price)) {
            return price;
        }
        try {
            return formatPrice(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** A money amount with two decimals. */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    /** A money amount with two decimals, grouped by thousands when asked ("1,234.50"). */
    public static String formatMoney(double money, boolean grouping) {
        return new DecimalFormat(grouping ? "#,##0.00" : "0.00").format(money);
    }

    public static String formatMoneyAmount(double money, boolean grouping) {
        return formatMoney(money, grouping);
    }

    public static String formatBalance(double balance) {
        return formatMoney(balance, true);
    }

    public static String formatBalance(String balance) {
        Double value = parse(balance);
        return value == null ? balance : formatBalance(value);
    }

    public static String formatMoney(String money) {
        Double value = parse(money);
        return value == null ? money : formatMoney(value);
    }

    public static String formatMoney(String money, boolean grouping) {
        Double value = parse(money);
        return value == null ? money : formatMoney(value, grouping);
    }

    public static String formatMoneyAmount(String money, boolean grouping) {
        return formatMoney(money, grouping);
    }

    /** The number a text holds, or null when it holds none. */
    private static Double parse(String text) {
        if (isBlank(text)) {
            return null;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An amount given as text, with two decimals; text that is no number is shown as it is. */
    public static String formatAmountString(String amount) {
        if (isBlank(amount)) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** A number with at most two decimals and no trailing zeros. */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static String formatNumber(double value) {
        return formatDecimal(value);
    }

    /** A title on one line: line breaks and runs of blanks become one space. */
    public static String formatTitle(String title) {
        return normalize(title);
    }

    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }

    /** At most maxLength characters, the cut marked with "...". */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /** A url for a log: its query (which may carry tokens) is left out. */
    public static String sanitize(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }

    /** The host a push opens: its jump url, or else its type. */
    public static String buildHost(String jumpUrl, String type) {
        return TextUtils.isEmpty(jumpUrl) ? type : jumpUrl;
    }

}
