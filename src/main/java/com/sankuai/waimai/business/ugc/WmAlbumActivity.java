/*
 * Hosts a mixed media preview built on a MixedMediaPreviewAbilityBlock and, on resume, reports the
 * wmAlbum page id with a map of media counts when HornConfigCenter enables the new Judas tracking.
 * buildMediaCounts reads the media list from the intent, either as a parcelable list or as a
 * string parsed by MediaDataHelper, and tallies it by type; it is called from onResume, so the
 * counts are rebuilt from the intent on every resume.
 */
package com.sankuai.waimai.business.ugc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.base.BaseUGCActivity;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;
import com.sankuai.waimai.ugc.creator.utils.MediaDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig6;
import unnamed.FragmentRootBlock;
import unnamed.PageRouter;
import unnamed.MixedMediaPreviewAbilityBlock;
import unnamed.ExportReporter;

public class WmAlbumActivity extends BaseUGCActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2500567447376985170L);
    }

    /**
     * Returns a map of four string values: mediaCount is the list size, videoCount counts
     * VideoData entries, and ImageData entries go to liveCount when selected and to photoCount
     * otherwise. An entry matching VideoData is counted as video before the ImageData check, and
     * an entry of neither type raises only mediaCount. Example: VideoData, selected ImageData,
     * unselected ImageData, selected ImageData gives mediaCount 4, videoCount 1, liveCount 2,
     * photoCount 1.
     */
    private Map<String, Object> buildMediaCounts() {
        ChangeQuickRedirect changeQuickRedirect = WmAlbumActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14409213)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14409213);
        }
        HashMap hashMap = new HashMap();
        ArrayList<MediaData> mediaList = PageRouter.getParcelableArrayListExtra(getIntent(), "media_data");
        if (mediaList == null) {
            // fall back to the serialized form of the same extra
            mediaList = MediaDataHelper.parseMediaList(PageRouter.getStringExtra(getIntent(), "media_data", ""));
        }
        // When neither form of the extra yields a list, every count is 0.
        int size = mediaList != null ? mediaList.size() : 0;
        int photoCount = 0;
        int videoCount = 0;
        int liveCount = 0;
        if (mediaList != null) {
            for (MediaData mediaData : mediaList) {
                if (mediaData instanceof VideoData) {
                    videoCount++;
                } else if (mediaData instanceof ImageData) {
                    if (((ImageData) mediaData).selected) {
                        liveCount++;
                    } else {
                        photoCount++;
                    }
                }
            }
        }
        hashMap.put("mediaCount", String.valueOf(size));
        hashMap.put("photoCount", String.valueOf(photoCount));
        hashMap.put("videoCount", String.valueOf(videoCount));
        hashMap.put("liveCount", String.valueOf(liveCount));
        return hashMap;
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect = WmAlbumActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8854944)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8854944);
        } else {
            if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                ExportReporter.reportPage(this, AppConfig6.getPageConfigs().wmAlbumPageId, buildMediaCounts());
            }
            super.onResume();
        }
    }

    @Override
    public FragmentRootBlock createRootBlock() {
        ChangeQuickRedirect changeQuickRedirect = WmAlbumActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11916050)) {
            return (FragmentRootBlock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11916050);
        }
        return new MixedMediaPreviewAbilityBlock();
    }
}
