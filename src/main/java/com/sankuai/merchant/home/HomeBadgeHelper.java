package com.sankuai.merchant.home;

import android.arch.lifecycle.MutableLiveData;

import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.home.api.HomepageApiHolder;
import com.sankuai.merchant.home.model.Badge;
import com.sankuai.merchant.home.model.MerchantBadgesModel;
import com.sankuai.merchant.home.util.PlatformViewModel;

/**
 * The red points of the store operation tabs: fetches them for the stores the screens show and
 * hands them to the shared view model; a badge the user opened counts as read (see BadgeHelper).
 */
public final class HomeBadgeHelper {
    private HomeBadgeHelper() {
    }

    /** Asks for the red points of the store, comment and marketing tabs; on an answer the model's redPoint changes. */
    public static void refreshRedPoint(final PlatformViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        String storePoiId = idOf(viewModel.storePoiId);
        String commentPoiId = idOf(viewModel.commentPoiId);
        ApiCaller.request(HomepageApiHolder.getHomepageApiService().getRedPoint(storePoiId, commentPoiId, storePoiId),
                new ResponseCallback<MerchantBadgesModel>() {
                    @Override
                    public void onSuccess(MerchantBadgesModel data) {
                        viewModel.updateRedBadge(data);
                    }
                });
    }

    public static void markBadgeRead(Badge badge) {
        BadgeHelper.consume(badge);
    }

    public static boolean isBadgeRead(Badge badge) {
        return BadgeHelper.isConsumed(badge);
    }

    private static String idOf(MutableLiveData<Long> poiId) {
        Long id = poiId != null ? poiId.getValue() : null;
        return id != null ? String.valueOf(id) : "";
    }
}
