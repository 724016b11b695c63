package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.merchant.home.model.Badge;
import com.sankuai.merchant.home.model.MerchantBadgesModel;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

/**
 * Badges of the bottom tabs and the operate tabs. A clickDisable badge that the user clicked is
 * remembered by its uniqueId in the merchant preferences and stays hidden after that. The bottom
 * tab badges come from the server and reach the tabs through PlatformViewModel.bottomBadge.
 */
public final class BadgeUtils {
    /** The tabs whose badges are asked for, in the order HomeTabHost.updateBadges reads them. */
    private static final String BOTTOM_TAB_NAMES = "tag_home,tag_message,tag_operate,tag_bz,tag_mine";

    private BadgeUtils() {
    }

    private static String clickedKey(Badge badge) {
        return "home_badge_clicked_" + badge.getUniqueId();
    }

    public static boolean isBadgeClicked(Badge badge) {
        if (badge == null || TextUtils.isEmpty(badge.getUniqueId())) {
            return false;
        }
        return SharedPrefsProvider.getMerchantPrefs().getBoolean(clickedKey(badge), false);
    }

    /**
     * Only a clickDisable badge is remembered; other badges stay until the server drops them.
     */
    public static void markBadgeClicked(Badge badge) {
        if (badge == null || !badge.isClickDisable() || TextUtils.isEmpty(badge.getUniqueId())) {
            return;
        }
        SharedPreferences.Editor editor = SharedPrefsProvider.getMerchantPrefsEditor();
        editor.putBoolean(clickedKey(badge), true).apply();
    }

    public static boolean isBadgeHidden(Badge badge) {
        return badge == null || (badge.isClickDisable() && isBadgeClicked(badge));
    }

    public static void onTabBadgeClicked(Badge badge) {
        markBadgeClicked(badge);
    }

    /**
     * A tab was clicked: the badges are shown again from the current model, so one just clicked
     * goes away.
     */
    public static void onTabClick(PlatformViewModel viewModel) {
        refreshBadges(viewModel);
    }

    public static void refreshBadges(PlatformViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        viewModel.updateBottomBadge(viewModel.getBottomBadge().getValue());
    }

    /**
     * Asks the server for the bottom tab badges of the current POI.
     */
    public static void reloadBadges(PlatformViewModel viewModel) {
        if (viewModel == null || ValueUtils.isEmptyValue(UiUtils2.getPoiId())) {
            return;
        }
        new MerchantRequest<MerchantBadgesModel>(null)
                .setCall(HomepageApiHolder.getService().getBadges(UiUtils2.getPoiId(), 0, BOTTOM_TAB_NAMES))
                .setSuccessListener(viewModel::updateBottomBadge)
                .execute();
    }

    public static void refreshBadge(PlatformViewModel viewModel) {
        reloadBadges(viewModel);
    }
}
