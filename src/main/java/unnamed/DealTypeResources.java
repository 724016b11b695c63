/*
 * Maps a deal type code to a background mipmap and a description string resource. Code 10 and code
 * 2 each have their own pair, and every other value, including unknown codes, falls back to the
 * coupon resources.
 */
package unnamed;

import com.sankuai.meituan.merchant.R;

public class DealTypeResources {

    public static int getBackgroundRes(int dealType) {
        switch (dealType) {
        case 10:
            return R.mipmap.deal_projectmanager_maidan_bg;
        case 2:
            return R.mipmap.deal_projectmanager_voucher_bg;
        default:
            return R.mipmap.deal_projectmanager_coupon_bg;
        }
    }

    public static int getDescriptionRes(int dealType) {
        switch (dealType) {
        case 10:
            return R.string.deal_projectmanager_maidan_des;
        case 2:
            return R.string.deal_projectmanager_voucher_des;
        default:
            return R.string.deal_projectmanager_coupon_des;
        }
    }
}
