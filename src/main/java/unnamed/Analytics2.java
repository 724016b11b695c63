/*
 * Static facade over the Statistics SDK that writes click, view, page-view and page-disappear
 * events and sets page info. Each writer resolves a channel name, turns the page object into a key
 * with pageKey, and passes its lab map through withCommonParams before handing it to the channel.
 * The writeClickTag and writeViewTag helpers funnel into writeMerchantClick or writeMerchantView
 * and from there into writeClick or writeView on the "merchant" channel. The deprecated
 * sendEventLog is the one writer that depends on initialize having set the static channel, and it
 * can also show the event as JSON.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点
 */
public class Analytics2 {
    /**
     * Pretty-printing Gson, used by sendEventLog to format the EventInfo shown as a toast and
     * written to the debug log.
     */
    public static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    static {
        com.meituan.android.paladin.a.c(-8236702025639316595L);
    }

    /**
     * Set only by initialize; until then sendEventLog returns at once. The other writers look up
     * their channel on each call and shadow this field with a local.
     */
    public static Channel channel;

    /**
     * 设置页面信息
     */
    public static void setPageInfo(String channelName, Object pageObject, String pageName) {
        // Registers the channel name and page name under the page key, then sets a lab that starts
        // from an empty map, so it holds only what withCommonParams adds.
        String pageKey = pageKey(pageObject);
        Statistics.setDefaultChannelName(pageKey, resolveChannelName(channelName));
        Statistics.resetPageName(pageKey, pageName);

        Statistics.setValLab(pageKey, withCommonParams(null));
    }

    /**
     * 设置页面Lab与pageName
     */
    public static void setPageParams(String channelName, Object pageObject, String pageName, Map<String, Object> labParams) {
        String pageKey = pageKey(pageObject);
        Statistics.setDefaultChannelName(pageKey, resolveChannelName(channelName));
        Statistics.resetPageName(pageKey, pageName);

        // Unlike setPageInfo, the caller's labParams become the page lab, and that map is changed
        // in place by withCommonParams.
        Statistics.setValLab(pageKey, withCommonParams(labParams));
    }

    /**
     * 初始化统计并获取merchant渠道
     */
    public static void initialize(Application application, IEnvironment environment) {
        Statistics.initStatistics(application, environment);
        // Needs a live Application; sendEventLog does nothing until this has run.
        channel = Statistics.getChannel("merchant");
    }

    /**
     * 写点击事件
     */
    public static void writeClick(String channelName,
                                  Object pageObject,
                                  String bidParams_clickTag,
                                  Map<String, Object> labParams,
                                  String cidParams_pageTag,
                                  View targetView
    ) {
        // If the SDK returns no channel for the name, the event is dropped without any signal to
        // the caller.
        Channel channel = Statistics.getChannel(resolveChannelName(channelName));
        if (channel != null) {
            channel.writeModelClick(pageKey(pageObject), bidParams_clickTag, withCommonParams(labParams), cidParams_pageTag);
        }
    }

    /**
     * 写点击事件
     */
    @Deprecated
    public static void sendEventLog(String bidParams_clickTag,
                                    String cidParams_pageTag,
                                    Map<String, Object> labParams,
                                    String cidParams_viewTag,
                                    Map<String, Object> additionalParams,
                                    View targetView
    ) {
        // Any Exception raised while building, writing or showing the event is caught and
        // discarded, so failures don't reach the caller.
        try {
            if (channel == null) {
                return;
            }
            // Without a page tag no event id can be built, so nothing is written.
            if (TextUtils.isEmpty(cidParams_pageTag)) return;
            Map<String, Object> params = withCommonParams(additionalParams);
            // Common params go in first and labParams are merged over them, so a lab key that
            // matches a common key wins, e.g. common {"a":1} plus lab {"a":2} gives {"a":2}.
            if (labParams != null) params.putAll(labParams);
            // 完整的event_bid
            String eventBid = TextUtils.isEmpty(bidParams_clickTag) ? "b_merchant_" + cidParams_pageTag + "_mc" : "b_merchant_" + bidParams_clickTag + "_mc";
            // The event id is built from the click tag, or from the page tag when the click tag is
            // empty. For example, click tag "save" on page "home" gives "b_merchant_save_mc", and
            // an empty click tag gives "b_merchant_home_mc". The write passes a null page object
            // down to writeClick.
            writeClickTagWithParams(eventBid, params, cidParams_pageTag);

            // 详细日志
            EventInfo eventInfo = new EventInfo();
            // Built only for display; the event already went out through writeClickTagWithParams.
            eventInfo.nm = EventName.MGE;
            eventInfo.val_bid = eventBid;
            eventInfo.val_cid = cidParams_pageTag;
            eventInfo.val_act = cidParams_viewTag;
            eventInfo.val_lab = params;

            // This check comes after the write, so turning the display off never stops the event
            // from being sent.
            if (!isEventEnabled()) return;
            String str = gson.toJson(eventInfo);
            ToastUtils8.show(AppContextHolder8.appContext, str);
            LogUtils8.debug(str);
        } catch (Exception e) {
        }


    }

    /**
     * 写曝光事件
     */
    public static void writeView(String channelName,
                                 Object pageObject,
                                 String bidParams_viewTag,
                                 Map<String, Object> labParams,
                                 String cidParams_pageTag,
                                 View targetView
    ) {
        Channel channel = Statistics.getChannel(resolveChannelName(channelName));
        if (channel != null) {
            channel.writeModelView(pageKey(pageObject), bidParams_viewTag, withCommonParams(labParams), cidParams_pageTag);
        }
    }

    /**
     * 写页面消失事件
     */
    public static void writePageDisappear(String channelName,
                                          Object pageObject,
                                          String pageDisappearName,
                                          Map<String, Object> labMap
    ) {
        Channel channel = Statistics.getChannel(resolveChannelName(channelName));
        if (channel != null) {
            channel.writePageDisappear(pageKey(pageObject), pageDisappearName, withCommonParams(labMap));
        }
    }

    /**
     * 写页面曝光事件
     */
    public static void writePageView(String channelName,
                                     Object pageObject,
                                     String pvCid,
                                     Map<String, Object> labMap
    ) {
        Channel channel = Statistics.getChannel(resolveChannelName(channelName));
        if (channel != null) {
            channel.writePageView(pageKey(pageObject), pvCid, withCommonParams(labMap));
        }
    }

    /**
     * A null map becomes a new HashMap. Otherwise the caller's own map is given to the SharedState
     * handler, when one is set, and that same map is returned, so callers shouldn't reuse it
     * expecting it unchanged.
     */
    private static Map<String, Object> withCommonParams(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (SharedState.getHandler() != null) {
            SharedState.getHandler().onResult(params);
        }
        return params;
    }

    private static String pageKey(Object pageObject) {
        // A String is used as the key as is; any other object, null included, goes to
        // AppUtil.generatePageInfoKey.
        return pageObject instanceof String ? (String) pageObject : AppUtil.generatePageInfoKey(pageObject);
    }

    private static String resolveChannelName(String channelName) {
        // "merchant" is passed as the default, the same name initialize uses for the static
        // channel.
        return TextUtils2.defaultIfEmpty(channelName, "merchant");
    }

    private static boolean isEventEnabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder8.appContext);
        // Display is on only when SharedState reports it is initialized and the default
        // preferences hold "show_event" as true; the flag defaults to false.
        return SharedState.isInitialized() && preferences.getBoolean("show_event", false);
    }

    public static void writeMerchantClick(Object pageObject,
                                          String bidParams_clickTag,
                                          Map<String, Object> labParams,
                                          String cidParams_pageTag
    ) {
        writeClick("merchant", pageObject, bidParams_clickTag, labParams, cidParams_pageTag, null);
    }

    public static void writeClickTag(String bidParams_clickTag,
                                     String cidParams_pageTag
    ) {
        writeClickTagWithParams(bidParams_clickTag, null, cidParams_pageTag);
    }

    public static void writeClickTagWithParams(String bidParams_clickTag,
                                               Map<String, Object> labParams,
                                               String cidParams_pageTag
    ) {
        // The null page object means the key comes from AppUtil.generatePageInfoKey(null), not
        // from a page.
        writeMerchantClick(null, bidParams_clickTag, labParams, cidParams_pageTag);
    }

    public static void writeMerchantView(Object pageObject,
                                         String bidParams_viewTag,
                                         Map<String, Object> labParams,
                                         String cidParams_pageTag
    ) {
        writeView("merchant", pageObject, bidParams_viewTag, labParams, cidParams_pageTag, null);
    }

    public static void writeViewTag(String bidParams_viewTag,
                                    String cidParams_pageTag
    ) {
        writeViewTagWithParams(bidParams_viewTag, null, cidParams_pageTag);
    }

    public static void writeViewTagWithParams(String bidParams_viewTag,
                                              Map<String, Object> labParams,
                                              String cidParams_pageTag
    ) {
        // Same shape as the click chain: the tag pair goes to the "merchant" channel with a null
        // page object and a null view.
        writeMerchantView(null, bidParams_viewTag, labParams, cidParams_pageTag);
    }

    /**
     * 禁用页面的自动pv采集
     */
    public static void disableAutoPageView(Object pageObject) {
        // Turns off the SDK's automatic page-view and page-disappear collection for this page's
        // key.
        Statistics.disableAutoPVPD(pageKey(pageObject));
    }
}
