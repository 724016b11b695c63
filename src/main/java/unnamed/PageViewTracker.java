/*
 * Reports page views and page disappearances to the Statistics library through one shared
 * instance. Each report is keyed by a page key derived from the page object. Extra values come
 * from a ContentInfo, or, for disappearances only, from values left on the page's PageInfo. The
 * content info's page name chooses a named Statistics channel; otherwise the default channel is
 * used. Page views also carry a first-view flag that is kept in the Activity intent or the
 * Fragment arguments, so that only the first view of a page instance reports "1".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dianping.diting.DTInfoKeys;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.pageinfo.PageInfo;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向 Statistics 上报 PV/PD 基础逻辑。
 */
public class PageViewTracker extends ResultCallback5<ContentInfo> {
    public static ResultCallback5 instance;
    public HashMap<String, Long> pageStartTimes;

    public PageViewTracker() {
        pageStartTimes = new HashMap<>();
    }

    /**
     * Lazily creates the shared tracker. The second null check inside the lock stops a thread that
     * waited on the lock from replacing an instance another thread has already created.
     */
    public static ResultCallback5 getInstance() {
        if (null == instance) {
            synchronized (ResultCallback5.class) {
                if (null == instance) {
                    instance = new PageViewTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onStateChanged(@NonNull Context pageContext, boolean enable) {
        // Switches automatic page-view and page-disappear reporting on or off together for this
        // page key.
        String key = AppUtil.generatePageInfoKey(pageContext);
        if (enable) {
            Statistics.enableAutoPV(key);
            Statistics.enableAutoPD(key);
        } else {
            Statistics.disableAutoPV(key);
            Statistics.disableAutoPD(key);
        }
    }

    @Override
    public void onNameChanged(@NonNull Context pageContext, String name) {
        final String key = AppUtil.generatePageInfoKey(pageContext);
        // A null or empty name is ignored, so any name already set for the page stays.
        if (!TextUtils.isEmpty(name)) {
            Statistics.resetPageName(key, name);
        }
    }

    @Override
    public void onPageDisappear(@NonNull final Object pageIdentity, final String pageName, final ContentInfo contentInfo) {
        final String pageKey = AppUtil.generatePageInfoKey(pageIdentity);
        PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(pageKey);
        HashMap<String, Object> valLab = new HashMap<>();
        String channel = null;
        // ContentInfo takes precedence. Without it, values stored on the PageInfo are copied out
        // and then cleared there, so they are reported only once. Their "channel" entry is removed
        // from the report and used to pick the channel.
        if (null != contentInfo) {
            contentInfo.appendTo(valLab);
            channel = contentInfo.getPageName();
        } else if (null != pageInfo) {
            valLab.putAll(pageInfo.getValLab());
            pageInfo.clearValLab();
            Object channelObj = valLab.remove("channel");
            if (null != channelObj) {
                channel = channelObj.toString();
            }
        }
        // A null or empty channel selects the default channel. If the channel lookup returns null,
        // nothing is written.
        Channel pdChannel = TextUtils.isEmpty(channel) ? Statistics.getChannel(): Statistics.getChannel(channel);
        if (null != pdChannel) {
            // Each consumer gets its own shallow copy of the values.
            pdChannel.writePageDisappear(pageKey, pageName, (HashMap<String, Object>) valLab.clone());
            if (EventDebugLogger.isDebugEnabled()) {
                EventDebugLogger.logDebugParams(false, "PD", pageKey, pageName, "", (HashMap<String, Object>) valLab.clone(), null, "forcePD");
            }

        }
    }

    @Override
    public void onPageView(@NonNull Object pageIdentity, @NonNull final String pageName, final ContentInfo contentInfo) {
        // An empty page name skips everything, including the page-name reset.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        final String pageKey = AppUtil.generatePageInfoKey(pageIdentity);
        Statistics.resetPageName(pageKey, pageName);
        HashMap<String, Object> valLab = new HashMap<>();
        String channel = null;
        if (null != contentInfo) {
            contentInfo.appendTo(valLab);
            channel = contentInfo.getPageName();
        }
        // For a page object that is neither an Activity nor a Fragment, hasFLAG stays false and no
        // first-view flag is added.
        boolean firstPV = true;
        boolean hasFLAG = false;
        // 读取首次 PV 标记，并在页面参数中将其置为 false
        if (pageIdentity != null) {
            if (pageIdentity instanceof Activity) {
                Intent intent = ((Activity) pageIdentity).getIntent();
                if (intent != null) {
                    // For an Activity, a missing extra reads as false, so the flag only reports
                    // "1" when the intent was given it explicitly. A true value is then reset to
                    // false, so the next view reports "0". With a null intent, firstPV stays true.
                    firstPV = intent.getBooleanExtra(DTInfoKeys.FIRST_PV.toString(), false);
                    if (firstPV) {
                        intent.putExtra(DTInfoKeys.FIRST_PV.toString(), false);
                    }
                }
                hasFLAG = true;
            } else {
                // If anything in this block throws, the flag is skipped whenever the throw comes
                // before hasFLAG is set.
                try {
                    if (pageIdentity instanceof Fragment) {
                        Bundle saa = ((Fragment) pageIdentity).getArguments();
                        if (saa != null) {
                            // A missing key defaults to true here, unlike the Activity case. A
                            // fragment without arguments gets a new bundle with the flag already
                            // false. Example: the first view of such a fragment reports "1" and
                            // the second reports "0".
                            firstPV = saa.getBoolean(DTInfoKeys.FIRST_PV.toString(), true);
                            if (firstPV) {
                                saa.putBoolean(DTInfoKeys.FIRST_PV.toString(), false);
                            }

                        } else {
                            saa = new Bundle();
                            saa.putBoolean(DTInfoKeys.FIRST_PV.toString(), false);
                            ((Fragment) pageIdentity).setArguments(saa);
                            firstPV = true;
                        }
                        hasFLAG = true;

                    } else if (pageIdentity instanceof android.app.Fragment) {
                        Bundle saa = ((android.app.Fragment) pageIdentity).getArguments();
                        if (saa != null) {
                            firstPV = saa.getBoolean(DTInfoKeys.FIRST_PV.toString(), true);
                            if (firstPV) {
                                saa.putBoolean(DTInfoKeys.FIRST_PV.toString(), false);
                            }

                        } else {
                            saa = new Bundle();
                            saa.putBoolean(DTInfoKeys.FIRST_PV.toString(), false);
                            ((android.app.Fragment) pageIdentity).setArguments(saa);
                            firstPV = true;
                        }
                        hasFLAG = true;
                    }
                } catch (Exception e) {
                }
            }


        }
        if (hasFLAG) {
            try {
                // An existing "custom" entry gets the flag added in place if it is a JSONObject or
                // a Map; any other type is left without it. With no "custom" entry, a new
                // JSONObject holds the flag.
                if (valLab.containsKey("custom")) {
                    Object obj = valLab.get("custom");
                    if (obj instanceof JSONObject) {
                        ((JSONObject) obj).put(DTInfoKeys.FIRST_PV.toString(), firstPV ? "1" : "0");
                    } else if (obj instanceof Map) {
                        ((Map) obj).put(DTInfoKeys.FIRST_PV.toString(), firstPV ? "1" : "0");
                    }
                } else {
                    JSONObject obj = new JSONObject();
                    obj.put(DTInfoKeys.FIRST_PV.toString(), firstPV ? "1" : "0");
                    valLab.put("custom", obj);
                }
            } catch (JSONException je) {
            }
        }
        Channel pvChannel = null;
        // Only a named channel adds a "channel" entry to the reported values.
        if (TextUtils.isEmpty(channel)) {
            pvChannel = Statistics.getChannel();
            if (null != pvChannel) {
                pvChannel.writePageView(pageKey, pageName, (HashMap<String, Object>) valLab.clone());
                if (EventDebugLogger.isDebugEnabled()) {
                    EventDebugLogger.logDebugParams(false, "PV", pageKey, pageName, "", (HashMap<String, Object>) valLab.clone(), null, "forcePV");
                }
            }
        } else {
            pvChannel = Statistics.getChannel(channel);
            if (null != pvChannel) {
                valLab.put("channel", channel);
                pvChannel.writePageView(pageKey, pageName, (HashMap<String, Object>) valLab.clone());
                if (EventDebugLogger.isDebugEnabled()) {
                    EventDebugLogger.logDebugParams(false, "PV", pageKey, pageName, "", (HashMap<String, Object>) valLab.clone(), null, "forcePV");
                }
            }
        }
        // Clears values left on the page info, then stores this view's values under the page key.
        // This happens even when no channel was found.
        PageInfo pageInfoVal = PageInfoManager.getInstance().getPageInfo(pageKey);
        if (null != pageInfoVal) {
            pageInfoVal.clearValLab();
        }
        Statistics.setValLab(pageKey, (HashMap<String, Object>) valLab.clone());
    }

    @Override
    public void updateValLab(@NonNull Context pageContext, ContentInfo contentInfo) {
        // A null contentInfo does nothing. Otherwise the content info's page name is stored under
        // "channel", the key onPageDisappear looks for to choose a channel.
        final String key = AppUtil.generatePageInfoKey(pageContext);
        if (null != contentInfo) {
            HashMap<String, Object> valLab = new HashMap<>();
            contentInfo.appendTo(valLab);
            if (!TextUtils.isEmpty(contentInfo.getPageName())) {
                valLab.put("channel", contentInfo.getPageName());
            }
            Statistics.setValLab(key, valLab);
        }
    }
}
