package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The number formats the metric events write their values with. The separators are fixed to
 * Locale.US, so a report reads "0.25" on every device. DecimalFormat is not thread-safe: the
 * events format on the reporting thread only.
 */
public class DisplayMetricsHolder2 {

    /** Ratios and rates: up to four decimals, 0.25 gives "0.25". */
    public static final DecimalFormat formatter = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));

    /** Sizes and counts: up to two decimals. */
    public static final DecimalFormat valueFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
}
