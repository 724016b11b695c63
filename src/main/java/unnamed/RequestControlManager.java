/*
 * Singleton that tracks the current page and navigation state, sets a priority for each outgoing
 * request by channel, and writes control and timing data into request extras. init must run first:
 * it stores the context, marks the page as "launch", schedules a delayed page reset, and registers
 * navigation, network-quality and traffic hooks. For "cronet"/"okhttp" channels,
 * getRequestPriority works out the priority from request tags and the short-link config. For
 * "shark" channels, it annotates extras, rebuilds a state bitmask in updateStrategy, and asks
 * ConcurrencyPriorityURLManager for the priority. Page, URL list and lastState are read and
 * written under the instance lock, so strategy dispatches are serialized.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.common.net.request.NetControllerCenterService;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;
import com.sankuai.meituan.kernel.net.controller.strategy.StrategyManager;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RequestControlManager {

    public static volatile RequestControlManager instance;

    /**
     * Double-checked locking on the volatile field creates the instance lazily, and only once even
     * under concurrent first calls.
     */
    public static RequestControlManager getInstance() {
        if (instance == null) {
            synchronized (RequestControlManager.class) {
                if (instance == null)
                    instance = new RequestControlManager();
            }
        }

        return instance;
    }

    public RequestControlManager() {
        pageUrls = new ArrayList<>();
        lastState = 0;
        currentPage = "";
        // Keys are hash codes of host+path, so entries stay small; isFirstRequest empties the map
        // once it reaches 4000 entries.
        firstRequestHashes = new ConcurrentHashMap<>(1000);
        pageOpenTime = System.currentTimeMillis();
        pageParams = new HashMap<>();
    }

    /**
     * Reset on every navigation; addTimingInfo subtracts it from the current time to get
     * timeFromPageOpen.
     */
    public volatile long pageOpenTime;

    public Context context;

    // 当前页面
    public String currentPage;

    public List<String> pageUrls;

    /**
     * Bitmask last passed to StrategyManager; updateStrategy compares against it to decide whether
     * to dispatch again.
     */
    public int lastState;

    public Map<Integer, Boolean> firstRequestHashes;
    public Map<String, String> pageParams;

    /**
     * 根据请求确定优先级
     * @param request
     * @param bundle
     * @return
     */
    private RequestPriority computePriority(RequestInfo request, String bundle)
    {
        // Example: tags ["red", "bundle=foo"], the colour list for the bundle holds "red", and
        // bundleWhiteList holds "foo": "red" sets Low, then the whitelisted bundle tag restores
        // Medium. Without the whitelist entry the result stays Low.
        List<String> tags = request.getTags();

        // 没有tag，默认Medium
        if(tags == null || tags.isEmpty()) return RequestPriority.Medium;

        String matchedBundle = null;
        TunnelConfigManager.ShortLinkConfig shortLinkConfig = TunnelConfigManager.getShortLinkConfig();

        if(shortLinkConfig == null)
            return RequestPriority.Medium;

        List<String> bundleColorList = null;
        Map<String, List<String>> mp = shortLinkConfig.limitColorList;

        if(mp != null && mp.isEmpty() == false)
            bundleColorList = mp.get(bundle);

        // 返回Medium
        if(bundleColorList == null || bundleColorList.isEmpty())
            return RequestPriority.Medium;

        List<String> bundleWhiteList = shortLinkConfig.bundleWhiteList;
        RequestPriority priority = RequestPriority.Medium;
        for(String tag : tags)
        {
            if(TextUtils.isEmpty(tag) == false)
            {
                if(bundleColorList.contains(tag))
                    priority = RequestPriority.Low;

                if(tag.startsWith("bundle="))
                {
                    // 7 is the length of the "bundle=" prefix, so "bundle=foo" yields "foo".
                    String bundleName = tag.substring(7);
                    if(bundleWhiteList != null && bundleWhiteList.contains(bundleName))
                        matchedBundle = bundleName;
                }
            }
        }

        // Applied after the loop, so a whitelisted bundle tag wins over a colour match whatever
        // order the tags come in.
        if(TextUtils.isEmpty(matchedBundle) == false)
            priority = RequestPriority.Medium;

        return priority;
    }

    private void scheduleDelayedReset() {
        // The timeout is in seconds; zero or a negative value falls back to 6.
        int seconds = TunnelConfigManager.getStrategyLimitConfig().strategyTimeout;
        if (seconds <= 0) {
            seconds = 6; //default interval
        }
        // Each call builds its own executor, and that executor's single task shuts it down after
        // clearing the page.
        final ScheduledExecutorService schedule = Jarvis.newSingleThreadScheduledExecutor("net-controller");
        schedule.schedule(new Runnable() {
            @Override
            public void run() {
                resetAndShutdown(schedule);
            }
        }, seconds, TimeUnit.SECONDS);
    }

    private boolean isFirstRequest(RequestInfo requestInfo){
        if(requestInfo == null || TextUtils.isEmpty(requestInfo.getUrl()))
            return false;
        String url = requestInfo.getUrl();
        int hashKey;
        try{
            Uri uri = Uri.parse(url);
            if(uri == null)
                return false;
            String host = uri.getHost();
            String path = uri.getPath();
            if(TextUtils.isEmpty(host))
                return false;

            if(TextUtils.isEmpty(path))
                path = "/";

            hashKey = (host + path).hashCode();
        } catch (Throwable ignore){
            return false;
        }

        // The lock makes the contains-then-put step atomic, so two threads sending the same URL
        // cannot both get true.
        synchronized (firstRequestHashes) {
            if(firstRequestHashes.containsKey(hashKey))
                return false;

            // 保护，防止内存泄漏
            if(firstRequestHashes.size() >= 4000)
                firstRequestHashes.clear();

            // 记录这个请求的哈希值
            firstRequestHashes.put(hashKey, true);
        }

        // 新哈希值返回true
        return true;
    }

    private void resetAndShutdown(ScheduledExecutorService schedule) {
        // setCurrentPage calls updateStrategy, which also locks this; Java monitors are reentrant,
        // so this does not deadlock.
        synchronized (this) {
            setCurrentPage("");
        }
        // Called from the executor's own task; shutdown lets that task finish and accepts no new
        // ones.
        schedule.shutdown();
    }

    private String getHostTag(RequestInfo info) {
        if (info == null) {
            return "";
        }
        try {
            TunnelConfigManager.ShortLinkConfig shortLinkConfig = TunnelConfigManager.getShortLinkConfig();
            if (shortLinkConfig == null) {
                return "";
            }
            Map<String, String> hosts = shortLinkConfig.queueTypeMap;
            if (hosts == null || hosts.isEmpty()) {
                return "";
            }
            Uri uri = info.getUri();
            if (uri == null) {
                return "";
            }
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return "";
            }
            // Returns null, not "", when the host has no mapping, so the bundle passed to
            // computePriority and stored in RequestControlInfo can be null.
            return hosts.get(host);
        } catch (Throwable ignore) {}

        return "";
    }

    private void updateStrategy(Uri uri) {
        // The bits are merged in order: 8 for short link enabled with a BAD network, 1 for a
        // non-empty current page, 2 for a non-empty pageUrls, and 32 when a navigation URI is
        // given.
        final int state;
        final boolean refresh;
        int flags = 0;
        if (TunnelConfigManager.isShortLinkEnabled() && NetMonitorController.getNetStatus() == NetMonitorStatus.BAD) {
            flags = BitMaskUtils.merge(flags, 8);
        }
        synchronized (this) {
            if (currentPage != null && !currentPage.isEmpty()) {
                flags = BitMaskUtils.merge(flags, 1);
            }
            if (!pageUrls.isEmpty()) {
                flags = BitMaskUtils.merge(flags, 2);
            }
            if (uri != null) {
                flags = BitMaskUtils.merge(flags, 32);
                refresh = true;
            } else {
                refresh = false;
            }
            state = flags;
            // lastState is passed as the previous state before it is overwritten; a navigation
            // always dispatches, even when the bitmask is unchanged.
            if (lastState != state || refresh) { // 状态改变或有页面导航时重新下发策略
                StrategyManager.NavigationEvent event = null;
                if (refresh) {
                    event = new StrategyManager.NavigationEvent(uri);
                }
                StrategyManager.getInstance().dispatch(lastState, state, event);
                lastState = state;
            }
        }
    }

    private void syncPageState() {
        // Clears the page only when PageMonitor reports a top page it does not track; an empty
        // page or an unknown top page leaves the state as is.
        if (TextUtils.isEmpty(currentPage)) {
            return;
        }
        String topPage = PageMonitor.getTopPage();
        if (TextUtils.isEmpty(topPage)) {
            return;
        }
        if (!PageMonitor.isTracked(topPage)) {
            synchronized (this) {
                setCurrentPage("");
            }
        }
    }

    private void addRequestControlInfo(RequestInfo info) {
        // Keys are written only when reporting is enabled and the request carries an extras map.
        if (info != null && TunnelConfigManager.isReportControlWithRequest()) {
            Map<String, Object> extras = info.getExtras();
            if(extras != null){
                extras.put("reqInControl", ConcurrencyPriorityURLManager.getInstance(context).isControlActive());
                extras.put("reqEnterControlTimeStamp", ControlTimeTracker.getInstance(context).getEnterControlTime());
                extras.put("enterPageControlTimes", ControlTimeTracker.getInstance(context).getEnterPageControlTimes());
            }
        }
    }

    private void addResponseControlInfo(RequestInfo info) {
        if (info != null && TunnelConfigManager.isReportControlWithRequest()) {
            Map<String, Object> extras = info.getExtras();
            if(extras != null){
                extras.put("rspInControl", ConcurrencyPriorityURLManager.getInstance(context).isControlActive());
                extras.put("rspEnterControlTimeStamp", ControlTimeTracker.getInstance(context).getEnterControlTime());
                extras.put("rspLeaveControlTimeStamp", ControlTimeTracker.getInstance(context).getLeaveControlTime());
            }
        }
    }

    private void addTimingInfo(RequestInfo info){
        if(info != null && TunnelConfigManager.isStatisticThreadFirstLabelLongLinkEnabled()){
            Map<String, Object> extras = info.getExtras();
            if(extras != null){
                extras.put("timeFromPageOpen", System.currentTimeMillis() - pageOpenTime);
                // This call records the URL's hash, so a second call for the same request would
                // return false.
                boolean isFirstRequest = isFirstRequest(info);
                extras.put("isPageFirstRequest", isFirstRequest);

                // Metric entries are added last, so any metric key matching a key set above
                // replaces that value.
                Map<String, Object> apiTiming = NetControllerCenterService.getInstance().getMetrics("api", 0L, 0L);
                if(apiTiming != null && apiTiming.isEmpty() == false)
                    extras.putAll(apiTiming);
            }
        }
    }

    /**
     * Needed before any shark-channel request, because ConcurrencyPriorityURLManager and
     * ControlTimeTracker are built from the context stored here.
     */
    public void init(Application application) {
        context = application;
        StrategyManager.getInstance().init(application);
        // 设置当前页面为启动页
        setCurrentPage("launch");

        scheduleDelayedReset();
        if (TunnelConfigManager.isStatisticThreadFirstLabelLongLinkEnabled() || TunnelConfigManager.isPageStrategyLvcEnabled()) {
            ArbiterHook.addMTInstrumentation(new RouteInstrumentation());
        }
        if(TunnelConfigManager.isShortLinkEnabled()) {
            NetStatusMonitor.getInstance().addQualityListener(new NetQualityListener() {
                @Override
                public void onStatusChanged(NetMonitorStatus status) {
                    RequestControlManager.this.onNetStatusChanged(status);
                }
            });
        }

        if(TunnelConfigManager.isFfpTrafficReportEnabled()){
            // 注册
            TrafficReportManager.getInstance().register(application);
        }
    }

    public static volatile UriListener listener;

    public void onUriNavigated(Uri uri) {
        // Resetting the clock and the hash set makes "first request" and "time from page open"
        // count per page.
        pageOpenTime = System.currentTimeMillis();
        firstRequestHashes.clear();
        if (TunnelConfigManager.isPageStrategyLvcEnabled()) {
            updateStrategy(uri);
        }
        // The volatile field is read once, so the null check and the call see the same listener.
        UriListener uriListener = listener;
        if(uriListener != null) {
            uriListener.onUriChanged(uri);
        }
    }

    public interface UriListener {
        void onUriChanged(Uri uri);
    }

    /**
     * 设置当前页面
     * @param pageName
     */
    public void setCurrentPage(String pageName) {
        if (pageName == null) {
            return;
        }
        // An unchanged name causes no strategy update; a null name is ignored.
        if (!pageName.equals(currentPage)) {
            currentPage = pageName;
            updateStrategy(null);
        }
    }

    /**
     * 短长链rsp处理
     * @param info
     * @param channel
     */
    public void handleResponse(final RequestInfo info, final String channel)
    {
        if (TextUtils.isEmpty(channel))
            return;
        // Channels are matched by substring, so any name containing "shark" takes this path.
        if (channel.contains("shark")) {
            addResponseControlInfo(info);
            if (StrategyManager.getInstance().isEmpty()) {
                return;
            }
            ConcurrencyPriorityURLManager.getInstance(context).notifyRequestEnded(info);
        }
    }

    public RequestControlInfo getRequestPriority(RequestInfo requestInfo, String channel) {
        if(requestInfo == null)
            return null;

        if(TextUtils.isEmpty(channel))
            return null;

        // Checked before the shark branch, so a channel containing both "okhttp" and "shark" gets
        // the short-link priority when short link is enabled.
        if(TunnelConfigManager.isShortLinkEnabled() &&
                (channel.contains("cronet") || channel.contains("okhttp"))) {
            String bundle = getHostTag(requestInfo);
            RequestPriority priority = computePriority(requestInfo, bundle);
            RequestControlInfo res = new RequestControlInfo(priority);
            res.bundle = bundle;
            return res;
        }

        if(channel.contains("shark")){
            // Extras are filled before the empty-strategy check, so reporting still happens when
            // no strategies are loaded.
            addTimingInfo(requestInfo);
            addRequestControlInfo(requestInfo);
            if (StrategyManager.getInstance().isEmpty()) {
                return null;
            }
            // The page is synced before the bitmask is rebuilt, so the priority lookup sees the
            // current page state.
            syncPageState();
            updateStrategy(null);
            RequestPriority priority = ConcurrencyPriorityURLManager.getInstance(context).getPriority(requestInfo);
            return new RequestControlInfo(priority);
        }

        return null;
    }

    private void onNetStatusChanged(NetMonitorStatus status) {
        // The status argument is unused; updateStrategy rereads the network status itself.
        updateStrategy(null);
    }

}
