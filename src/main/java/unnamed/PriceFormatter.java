package unnamed;

import java.math.BigDecimal;

/**
 * Prices as the chat cards show them: at most two decimals, without trailing zeros
 * (12.50 shows as "12.5", 12.00 as "12").
 */
public class PriceFormatter {

    public static String format(double price) {
        BigDecimal value = BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
