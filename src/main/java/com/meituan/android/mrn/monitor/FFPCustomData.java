/*
 * Supplies MRN-specific extra data to Weaver's first-frame performance reporting through a
 * callback that Weaver queries for each page. The callback answers only for pages of type "mrn"
 * whose page name equals the delegate's path, and returns null in every other case. Callers use
 * register and unregister as a pair; both do nothing unless full tracking was enabled in the
 * common config when the object was constructed.
 */
package com.meituan.android.mrn.monitor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.AttachDataCallback;
import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.horn.MRNDownloadHornConfig;
import com.meituan.android.mrn.config.horn.MRNReportHornConfig;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.paladin.a;

import java.util.HashMap;
import java.util.Map;

public class FFPCustomData {
    public MRNSceneCompatDelegate mDelegate;
    public boolean mEnableFullTrack;
    public AttachDataCallback mAttachDataCallback = new AttachDataCallback() {
        @Override
        public Map<String, Object> attachContainerDetails(@NonNull FFPPageInfo pageInfo) {
            if (!"mrn".equals(pageInfo.getPageType())) {
                return null;
            }

            if (mDelegate == null) {
                return null;
            }

            // Container details also require a live MRN instance, a check that attachTags does not
            // make.
            if (mDelegate.getMRNInstance() == null) {
                return null;
            }
            if (!TextUtils.equals(pageInfo.getPageName(), mDelegate.pathPath())) {
                return null;
            }
            Map<String, Object> originDetails = mDelegate.getFfpCustomContainerDetails();
            // A null or empty source map yields null rather than an empty map.
            if (originDetails == null || originDetails.isEmpty()) {
                return null;
            }

            Map<String, Object> attachedDetails = new HashMap<>();
            // Double values are turned into an offset from the page start time
            for (Map.Entry<String, Object> entry : originDetails.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Double) {
                    // The fraction is dropped before subtracting, so 1500.9 with a start time of
                    // 1000 gives 500 as a long. Values of any other type are copied unchanged.
                    long valueLong = ((Double) value).longValue() - pageInfo.getStartTimeMills();
                    attachedDetails.put(key, valueLong);
                } else {
                    attachedDetails.put(key, value);
                }
            }
            return attachedDetails;
        }

        @Override
        public Map<String, Object> attachSdkDetails(@NonNull FFPPageInfo pageInfo) {
            return null;
        }

        /**
         * 补充 MRN 容器特有的属性
         */
        @Override
        public Map<String, Object> attachTags(@NonNull FFPPageInfo pageInfo) {
            // Tags are attached only when at least one of the two switches is on. Both flags are
            // then reported with their current values, so one of them can be false.
            if (!(MRNDownloadHornConfig.INSTANCE.enableCheckListV4Optimize()
                    || MRNReportHornConfig.INSTANCE.enableCollectMSIAPIData()
            )) {
                return null;
            }

            if (!"mrn".equals(pageInfo.getPageType())) {
                return null;
            }

            if (mDelegate == null) {
                return null;
            }

            if (!TextUtils.equals(pageInfo.getPageName(), mDelegate.pathPath())) {
                return null;
            }

            Map<String, Object> attachedDetails = new HashMap<>();
            attachedDetails.put("enableCheckListV4Optimize", MRNDownloadHornConfig.INSTANCE.enableCheckListV4Optimize());
            attachedDetails.put("enableCollectMSIAPIData", MRNReportHornConfig.INSTANCE.enableCollectMSIAPIData());
            return attachedDetails;
        }

        @Override
        public Map<String, Object> attachBizDetails(@NonNull FFPPageInfo pageInfo) {
            return null;
        }
    };

    static {
        a.c(-2420656313629474879L);
    }

    public FFPCustomData(MRNSceneCompatDelegate delegate) {
        mDelegate = delegate;
        // The flag is read once here, so a later config change cannot make unregister skip a
        // listener that register added.
        mEnableFullTrack = MRNCommonConfig.getInstance().enableFullTrack();
    }

    public void register() {
        if (mEnableFullTrack) {
            Weaver.getWeaver().registerListener(mAttachDataCallback, AttachDataCallback.class);
        }
    }

    public void unregister() {
        if (mEnableFullTrack) {
            Weaver.getWeaver().unregisterListener(mAttachDataCallback, AttachDataCallback.class);
        }
    }
}
