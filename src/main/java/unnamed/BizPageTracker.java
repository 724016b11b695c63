/*
 * Records touch gestures on an activity window and tags each gesture with the business page it
 * landed in. It also serves per-page tag maps built from the support fragments of that activity.
 * recordAndFindTouchView walks the chain of views that currently own the touch stream, reading
 * hidden ViewGroup fields by reflection. Along the way it fills the response queue or the current
 * scroll-hit map, and learns parent links between page tags. getBizPageTags scans the fragment
 * tree into a cache that stays until cleanBizPageTagsMap resets it. The JSON builders later turn
 * the recorded response gesture, or the archived scroll-hit snapshots, into report objects.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.lifecycle.MSCPageRouteManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single process-wide instance shared by all callers, so all maps, queues and the init flag are
 * shared state.
 */
public class BizPageTracker {
    static {
        Paladin.register(-8536646965581505868L);
    }
    /**
     * Log tags: TAG for page-tag lookups and the touch walk, TAG_RESPONSE for response recording,
     * TAG_FPS for scroll-hit recording.
     */
    private static final String TAG = "RCF";
    private static final String TAG_RESPONSE = "RCF_R";
    private static final String TAG_FPS = "RCF_F";

    /**
     * Reflection handles resolved once by the constructor; if a lookup fails they stay null and
     * getFirstTouchTarget returns null, so the touch walk stops at the decor view.
     */
    private static Field firstTouchTargetField;
    private static Field childField;
    /**
     * Set by the first getBizPageTags call that passes its checks; cleared only by
     * cleanBizPageTagsMap, which makes the next call rescan all fragments.
     */
    private boolean bizPageTagsInitialized;
    /**
     * Cache from biz page tag to a map holding pageNickname, techStack and, when provided, the
     * nested response_tags and scroll_hitch_tags maps.
     */
    private Map<String, Map<String, Object>> bizPageTags;
    /**
     * Child page tag to parent page tag, learned during touch walks; a page with no tagged
     * ancestor maps to the empty string.
     */
    private Map<String, String> pageParentMap;

    /**
     * Records of the latest response gesture only: the touch-up point record, then each scroll
     * container on the path, then the innermost hit view.
     */
    private Queue<TouchEventRecord> responseEvents;
    /**
     * Current scroll gesture: the window touch points live under the fixed key 1001, and each
     * scroll container's record lives under its view hashCode.
     */
    private Map<Integer, TouchEventRecord> scrollHitEvents;
    /**
     * Snapshots of earlier scroll gestures, oldest first, appended by archiveScrollHitEvents.
     */
    private Queue<Map<Integer, TouchEventRecord>> scrollHitHistory;

    private static final int maxHistorySize;

    static {
        // Read once when the class loads, so later config changes do not affect the history limit.
        maxHistorySize = MetricsConfig.getInstance().getScrollHitHistoryMaxSize();
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final BizPageTracker instance = new BizPageTracker();

        static BizPageTracker getInstance() {
            return instance;
        }
    }

    private BizPageTracker() {
        responseEvents = new ConcurrentLinkedQueue<>();
        scrollHitHistory = new ConcurrentLinkedQueue<>();
        scrollHitEvents = new ConcurrentHashMap<>();
        bizPageTags = new ConcurrentHashMap<>();
        pageParentMap = new ConcurrentHashMap<>();
        // Runs for the single instance only, but writes the static reflection fields.
        initReflectFields();
    }

    public static BizPageTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    // Resolves ViewGroup.mFirstTouchTarget and its TouchTarget.child field
    private void initReflectFields() {
        try {
            Class<?> viewGroupClass = Class.forName("android.view.ViewGroup");
            Class<?> touchTargetClass;
            // mFirstTouchTarget is the head of the list of children that a ViewGroup is sending
            // the current touch stream to.
            firstTouchTargetField = viewGroupClass.getDeclaredField("mFirstTouchTarget");
            firstTouchTargetField.setAccessible(true);
            // The TouchTarget type is taken from the field's declared type, so its class name is
            // never written out.
            touchTargetClass = firstTouchTargetField.getType();
            childField = touchTargetClass.getDeclaredField("child");
            childField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Moves the current scroll hit records into the history, or drops the oldest entry when the history is full
    public void archiveScrollHitEvents() {
        // The history can grow to maxHistorySize + 1 entries; with a limit of 5, sizes 0 through 5
        // append a snapshot, and at size 6 the oldest entry is polled instead of appending.
        if (scrollHitHistory.size() > maxHistorySize) {
            scrollHitHistory.poll();
        } else {
            // A shallow copy: the history holds the same TouchEventRecord objects, but later puts
            // into the live map do not reach it.
            Map<Integer, TouchEventRecord> scrollEventRecords = new ConcurrentHashMap<>(scrollHitEvents);
            scrollHitHistory.offer(scrollEventRecords);
        }
        // Both branches start a new live map for the next gesture, so the records of the gesture
        // just ended are gone from scrollHitEvents.
        scrollHitEvents = new ConcurrentHashMap<>();
    }

    /**
     * Forgets cached tags and learned parent links, so the next getBizPageTags call rebuilds the
     * cache with a full scan.
     */
    public void cleanBizPageTagsMap() {
        XLog.d(TAG, "--cleanBizPageTagsMap");
        bizPageTags.clear();
        pageParentMap.clear();
        bizPageTagsInitialized = false;
    }

    public void clearAllScrollHitEvents() {
        scrollHitHistory.clear();
        scrollHitEvents.clear();
    }

    /**
     * Returns null unless the activity is both a BizPage and a FragmentActivity with a window, and
     * the tag is non-empty. Cached tags are answered from bizPageTags; any other tag triggers a
     * targeted fragment scan.
     */
    public Map<String, Object> getBizPageTags(Activity activity, String pageBizTag, String tagType) {
        XLog.d(TAG, "--getBizPageTagsMap:  biz_page_tag=", pageBizTag, " type=", tagType);
        if (!(activity instanceof BizPage)
                || !(activity instanceof FragmentActivity)
                || activity.getWindow() == null
                || TextUtils.isEmpty(pageBizTag)) {
            return null;
        }
        if (!bizPageTagsInitialized) {
            // The flag is set before the scan, so a scan that throws is not retried until
            // cleanBizPageTagsMap runs.
            bizPageTagsInitialized = true;
            traverseFragments(activity, true, null, null);
            XLog.d(TAG, "--initBizPageTagsMap: bizPageTagsMap=", bizPageTags);
        }
        if (bizPageTags.containsKey(pageBizTag)) {
            return filterTagsByType(bizPageTags.get(pageBizTag), tagType);
        }
        // Reached for pages not cached by the first scan, such as fragments added later; returns
        // null if no fragment carries the requested tag.
        return traverseFragments(activity, false, pageBizTag, tagType);
    }

    // Walks up the recorded page parent chain until a tag contained in the set is found
    public String findAncestorInSet(String start, Set<String> set) {
        if (start == null || set == null) {
            return start;
        }
        String currentTag = start;
        while (!TextUtils.isEmpty(currentTag)) {
            if (set.contains(currentTag)) {
                return currentTag;
            }
            currentTag = pageParentMap.get(currentTag);
        }
        return currentTag;
    }

    /**
     * Breadth-first walk over the fragment tree. In init mode it caches every new biz page and
     * returns null; otherwise it returns the filtered tags of the first fragment whose tag
     * matches. Any Throwable is logged and yields null.
     */
    private Map<String, Object> traverseFragments(final Activity activity, boolean isInit, String pageBizTag, String tagType) {
        try {
            View decorView = activity.getWindow().getDecorView();
            View rootView = decorView.getRootView();
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
            if (fragments == null) {
                return null;
            }
            Queue<Fragment> queue = new LinkedList<>(fragments);
            while (!queue.isEmpty()) {
                Fragment fragment = queue.poll();
                if (fragment != null) {
                    View fragmentView = fragment.getView();
                    // The tag is looked up from the fragment's view relative to the window's root
                    // view; a fragment without a view passes null here.
                    String bizPageTag = TagUtils.findTag(fragmentView, rootView);
                    // Tags already in the cache are skipped, so in lookup mode a cached tag never
                    // matches; getBizPageTags checks the cache first for that reason.
                    if (!TextUtils.isEmpty(bizPageTag)
                            && !bizPageTags.containsKey(bizPageTag)
                            && isBizPage(fragment)) {
                        if (isInit) {
                            XLog.d(TAG, "--initBizPageTagsMap: biz_page_tag=", bizPageTag, " fragment=", fragment);
                            updateBizPageTags(fragment, bizPageTag);
                        } else {
                            XLog.d(TAG, "--getBizPageTagsMap: biz_page_tag=", bizPageTag, " targetBizPageTag=", pageBizTag, " fragment=", fragment);
                            // pageBizTag is non-null here because getBizPageTags rejects empty
                            // tags before calling in lookup mode.
                            if (pageBizTag.equals(bizPageTag)) {
                                return filterTagsByType(updateBizPageTags(fragment, bizPageTag), tagType);
                            }
                        }
                    }

                    // Children are queued even when the parent is not a biz page, so pages nested
                    // inside plain container fragments are still reached.
                    List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
                    if (childFragments != null) {
                        queue.addAll(childFragments);
                    }
                }
            }
        } catch (Throwable t) {
            XLog.e(TAG, "Error findBizPageTagsMap :", t.getMessage());
        }
        return null;
    }

    /**
     * The casts hold because isBizPage already checked both interfaces. An empty name or tech
     * stack caches nothing and returns null, which filterTagsByType passes through as null.
     */
    private Map<String, Object> updateBizPageTags(Fragment fragment, String pageBizTag) {
        XLog.d(TAG, "--updateBizPageTagsMap: biz_page_tag=", pageBizTag, " fragment=", fragment);
        String namedPage = ((NamedPage) fragment).getName();
        String techStack = ((TechStackPage) fragment).getTechStack();
        if (TextUtils.isEmpty(namedPage) || TextUtils.isEmpty(techStack)) {
            XLog.d(TAG, "--updateBizPageTagsMap: not implement interface bizPageTagsMap=", bizPageTags);
            return null;
        }
        Map<String, Object> tags = new HashMap<>();
        // Per-type tags are optional; a provider returning null for a type simply leaves that
        // nested key out.
        if (fragment instanceof TagsProvider) {
            TagsProvider tagsProvider = (TagsProvider) fragment;
            Map<String, Object> responseTags = tagsProvider.getTags("response");
            Map<String, Object> fpsTags = tagsProvider.getTags("fps_scroll");
            if (responseTags != null) {
                tags.put("response_tags", responseTags);
            }
            if (fpsTags != null) {
                tags.put("scroll_hitch_tags", fpsTags);
            }
        }
        tags.put("pageNickname", namedPage);
        tags.put("techStack", techStack);
        bizPageTags.put(pageBizTag, tags);

        XLog.d(TAG, "--updateBizPageTagsMap: bizPageTagsMap=", bizPageTags);
        return tags;
    }


    /**
     * With no tagType, the cached nested map instance is returned as is. Otherwise a new flat map
     * is built. Example: type "response" with response_tags {a:1} gives {pageNickname, techStack,
     * a:1}, and an unknown type gives only the two base keys.
     */
    private Map<String, Object> filterTagsByType(@Nullable Map<String, Object> tags, String tagType) {
        if (tags == null || TextUtils.isEmpty(tagType)) {
            return tags;
        }
        Map<String, Object> filteredTags = new HashMap<>();
        filteredTags.put("pageNickname", tags.get("pageNickname"));
        filteredTags.put("techStack", tags.get("techStack"));
        Object specificTags = null;

        if ("response".equals(tagType)) {
            specificTags = tags.get("response_tags");
        } else if ("fps_scroll".equals(tagType)) {
            specificTags = tags.get("scroll_hitch_tags");
        }
        if (specificTags instanceof Map) {
            // putAll runs last, so type-specific entries named pageNickname or techStack replace
            // the base values.
            filteredTags.putAll((Map<String, Object>) specificTags);
        }
        return filteredTags;
    }

    /**
     * Only added fragments with a live view that implement both naming interfaces count as biz
     * pages.
     */
    private boolean isBizPage(Fragment fragment) {
        return fragment != null &&
                fragment.isAdded() &&
                fragment.getView() != null &&
                fragment instanceof NamedPage &&
                fragment instanceof TechStackPage;
    }

    /**
     * Returns the innermost view holding the touch stream, or the decor view itself if it holds no
     * target. Only recognized event types are recorded, but the walk and the page-tag learning run
     * for every call.
     */
    public View recordAndFindTouchView(Activity activity, MotionEvent event, String eventType) {
        XLog.d(TAG, "recordAndFindViewTouchEvent", activity, event, eventType);
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        if (TextUtils.equals("response_view_event", eventType)) {
            // Clearing first keeps only the current gesture. The touch record is queued before the
            // walk adds view records, which fixes the order that buildResponseJson depends on.
            responseEvents.clear();
            recordResponseTouch(event);
        } else if (TextUtils.equals("scroll_hit_view_event", eventType)) {
            recordScrollHitTouch(event);
        }
        View decorView = activity.getWindow().getDecorView();
        View touchedView = null;
        String bizPageTag = null;
        if (decorView instanceof ViewGroup) {
            touchedView = getFirstTouchTarget((ViewGroup) decorView);
            // The nearest tagged ancestor seen so far on the path; the first tagged view gets ""
            // as its parent.
            String previousTag = null;
            while (touchedView instanceof ViewGroup) {
                Object viewTagObject = ScrollViewUtils.getViewTag(touchedView, ViewTags.BIZ_PAGE_TAG);
                if (viewTagObject instanceof String) {
                    String currentTag = (String) viewTagObject;
                    if (!TextUtils.isEmpty(currentTag)) {
                        // The first parent seen for a tag is kept, and a tag is never linked to
                        // itself. Example: decor → A tagged "home" → B tagged "feed" records
                        // home→"" and feed→home, and bizPageTag ends as "feed".
                        if (!pageParentMap.containsKey(currentTag) && !currentTag.equals(previousTag)) {
                            pageParentMap.put(currentTag, previousTag != null ? previousTag : "");
                        }
                        previousTag = currentTag;
                        bizPageTag = previousTag;
                    }
                }
                View newTouchedView = getFirstTouchTarget((ViewGroup) touchedView);
                // Every scroll container along the path is recorded, outermost first, carrying the
                // page tag found so far including its own.
                if (ScrollViewUtils.isScrollView(activity, touchedView)) {
                    if (TextUtils.equals("scroll_hit_view_event", eventType)) {
                        recordScrollHitView(touchedView, event, activity);
                    } else if (TextUtils.equals("response_view_event", eventType)) {
                        recordResponseView(touchedView, true, bizPageTag);
                    }
                }
                // The walk ends at a view with no current touch target, or at the first view that
                // is not a ViewGroup.
                if (newTouchedView == null) {
                    break;
                }
                touchedView = newTouchedView;
            }
            if (touchedView != null) {
                // The innermost view gets the nearest page tag unless it already carries a
                // non-empty string tag.
                if (!TextUtils.isEmpty(bizPageTag)) {
                    int viewTagSource = ViewTags.BIZ_PAGE_TAG;
                    Object viewTagObject = ScrollViewUtils.getViewTag(touchedView, viewTagSource);
                    if (!(viewTagObject instanceof String) || TextUtils.isEmpty((String) viewTagObject)) {
                        ScrollViewUtils.setViewTag(touchedView, viewTagSource, bizPageTag);
                    }
                }
                // Only a non-scroll innermost view is recorded as the response hit view; a scroll
                // container there was already recorded inside the loop if it was a ViewGroup.
                if (!ScrollViewUtils.isScrollView(activity, touchedView)) {

                    if (TextUtils.equals("response_view_event", eventType)) {
                        recordResponseView(touchedView, false, bizPageTag);
                    }
                }
            }

        }
        return touchedView;
    }

    // Returns the child that currently receives the touch stream of the given ViewGroup
    private View getFirstTouchTarget(ViewGroup viewGroup) {
        // Null when either reflection lookup failed in initReflectFields.
        if (firstTouchTargetField == null || childField == null) {
            return null;
        }
        try {
            Object firstTouchTargetObj = firstTouchTargetField.get(viewGroup);
            if (firstTouchTargetObj != null) {
                Object childObj = childField.get(firstTouchTargetObj);
                // The instanceof check also rejects null; null is returned when this group has no
                // child taking the touch stream.
                if (childObj != null && childObj instanceof View) {
                    return (View) childObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void recordResponseTouch(MotionEvent event) {
        // Only ACTION_UP is kept. The record has no class name, so getResponseTarget skips it, and
        // buildResponseJson takes touchInWindow from it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            XLog.d(TAG_RESPONSE, "recordResponseTouchEvent", event);
            TouchEventRecord upRecord = new TouchEventRecord();
            upRecord.setTouchUpPoint(ScrollViewUtils.getTouchPointInWindow(event));
            responseEvents.offer(upRecord);
        }
    }

    /**
     * isTagView marks a scroll container. Offsets, frame origin, window origin and size are taken
     * at the moment of the walk.
     */
    private void recordResponseView(View view, boolean isTagView, String bizPageTag) {
        XLog.d(TAG_RESPONSE, "recordResponseViewEvent", view, "isScrollView:", isTagView);
        if (view == null) {
            return;
        }
        TouchEventRecord record = new TouchEventRecord();
        record.setTouchUpOffset(ScrollViewUtils.getScrollOffset(view));
        putViewIdentity(view, record);
        if (!TextUtils.isEmpty(bizPageTag)) {
            record.setBizPageTag(bizPageTag);
        }
        record.setFrameOrigin(ScrollViewUtils.getViewFrameOrigin(view));
        record.setOriginInWindow(ScrollViewUtils.getViewOriginInWindow(view));
        record.setClassName(view.getClass().getCanonicalName());
        record.setSize(view.getWidth(), view.getHeight());
        if (isTagView) {
            record.setScrollView(true);
        }
        responseEvents.offer(record);
    }

    private void recordScrollHitTouch(MotionEvent event) {
        XLog.d(TAG_FPS, "recordScrollHitTouchEvent", event);
        // DOWN starts a fresh touch record, replacing any earlier one; UP fills the up point into
        // that record. An UP with no earlier DOWN is ignored, and so are all other actions.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TouchEventRecord downRecord = new TouchEventRecord();
            downRecord.setTouchDownPoint(ScrollViewUtils.getTouchPointInWindow(event));
            scrollHitEvents.put(1001, downRecord);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            TouchEventRecord downRecord = scrollHitEvents.get(1001);
            if (downRecord != null) {
                downRecord.setTouchUpPoint(ScrollViewUtils.getTouchPointInWindow(event));
                scrollHitEvents.put(1001, downRecord);
            }
        }
    }

    private void recordScrollHitView(View view, MotionEvent event, Activity rootActivity) {
        XLog.d(TAG_FPS, "recordScrollHitViewEvent", view, event);
        if (view == null) {
            return;
        }
        // One record per view per gesture, keyed by hashCode. DOWN creates it with the down
        // offset, and a later UP on the same view adds the up offset. Moves, and views first met
        // after DOWN, add nothing.
        int hashCode = view.hashCode();
        if (scrollHitEvents.containsKey(hashCode)) {
            TouchEventRecord record = scrollHitEvents.get(hashCode);
            if (record != null && event.getAction() == MotionEvent.ACTION_UP) {
                record.setTouchUpOffset(ScrollViewUtils.getScrollOffset(view));
            }
        } else {
            TouchEventRecord record = new TouchEventRecord();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                record.setTouchDownOffset(ScrollViewUtils.getScrollOffset(view));
                putViewIdentity(view, record);
                record.setClassName(view.getClass().getCanonicalName());
                if (rootActivity != null) {
                    String pageNickname = MSCPageRouteManager.getCurrentPageNickname();
                    // The page name joins the activity's string form and the route nickname,
                    // falling back to the current page name when the nickname is empty.
                    String clsPageName = rootActivity + "_"
                            + (TextUtils.isEmpty(pageNickname) ? PageTagUtils.getCurrentPageName() : pageNickname);
                    record.setPageName(clsPageName);

                }
                record.setSize(view.getWidth(), view.getHeight());
                record.setScrollView(true);
                scrollHitEvents.put(hashCode, record);
            }
        }
    }

    /**
     * Returns the target of the first non-scroll record with a class name, which is the hit view
     * added by recordResponseView; "" if there is none.
     */
    public String getResponseTarget() {
        Queue<TouchEventRecord> events = responseEvents;
        if (events == null || events.size() == 0) {
            return "";
        }
        for (TouchEventRecord tempRecord : responseEvents) {
            if (tempRecord != null && !tempRecord.isScrollView && !TextUtils.isEmpty(tempRecord.getClassName())) {
                return tempRecord.getTarget();
            }
        }
        return "";
    }

    /**
     * Returns null on an empty queue or on any exception while building.
     */
    public JSONObject buildResponseJson() {
        Queue<TouchEventRecord> responseCache = responseEvents;
        if (responseCache == null || responseCache.size() == 0) {
            return null;
        }
        JSONObject resultJson = new JSONObject();
        JSONArray scrollViewsJsonArray = new JSONArray();
        try {
            for (TouchEventRecord record : responseEvents) {
                JSONObject jsonObject;
                if (record == null) {
                    continue;
                }
                // Scroll containers each become one entry of scrollViewInfos, with their up-time
                // scroll offset and frame.
                if (record.isScrollView) {
                    jsonObject = new JSONObject();
                    putCommonInfo(record, jsonObject);
                    int scrollViewX = record.getTouchUpOffset().x;
                    int scrollViewY = record.getTouchUpOffset().y;
                    jsonObject.put("scrollX", scrollViewX);
                    jsonObject.put("scrollY", scrollViewY);
                    int svLeft = record.getFrameOrigin().x;
                    int svTop = record.getFrameOrigin().y;
                    JSONObject scrollViewFrameObj = new JSONObject();
                    scrollViewFrameObj.put("x", svLeft);
                    scrollViewFrameObj.put("y", svTop);
                    scrollViewFrameObj.put("w", record.getWidth());
                    scrollViewFrameObj.put("h", record.getHeight());
                    jsonObject.put("scrollViewFrame", scrollViewFrameObj);
                    scrollViewsJsonArray.put(jsonObject);
                } else {
                    // Non-scroll records write into the top-level object, so the hit view's common
                    // fields overwrite those written earlier by the touch record.
                    putCommonInfo(record, resultJson);
                    float inWindowX = record.getTouchUpPoint().x;
                    float inWindowY = record.getTouchUpPoint().y;
                    // A zero point is treated as unset; a touch at exactly (0,0) is omitted, and a
                    // view origin of (0,0) omits hitViewInWindow the same way.
                    if (inWindowX != 0 || inWindowY != 0) {
                        jsonObject = new JSONObject();
                        jsonObject.put("x", inWindowX);
                        jsonObject.put("y", inWindowY);
                        resultJson.put("touchInWindow", jsonObject);
                    }
                    float hitViewInWindowX = record.getOriginInWindow().x;
                    float hitViewInWindowY = record.getOriginInWindow().y;
                    if (hitViewInWindowX != 0 || hitViewInWindowY != 0) {
                        jsonObject = new JSONObject();
                        jsonObject.put("x", hitViewInWindowX);
                        jsonObject.put("y", hitViewInWindowY);
                        jsonObject.put("w", record.getWidth());
                        jsonObject.put("h", record.getHeight());
                        resultJson.put("hitViewInWindow", jsonObject);
                    }
                }
            }
            if (scrollViewsJsonArray.length() > 0) {
                resultJson.put("scrollViewInfos", scrollViewsJsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resultJson;
    }

    /**
     * Builds one object per non-empty archived snapshot, oldest first. The live scrollHitEvents
     * map is not included until it is archived.
     */
    public JSONArray buildScrollHitHistoryJson() {
        JSONArray sumJsonArray = new JSONArray();
        for (Map<Integer, TouchEventRecord> scrollHistories : scrollHitHistory) {
            if (scrollHistories == null || scrollHistories.size() <= 0) {
                continue;
            }
            JSONObject jsonObject = buildScrollHitJson(scrollHistories);
            if (jsonObject != null && jsonObject.length() > 0) {
                sumJsonArray.put(buildScrollHitJson(scrollHistories));
            }
        }
        return sumJsonArray;
    }

    /**
     * Returns null for an empty map or on any exception. scrollViewInfos is always written, even
     * when it is empty.
     */
    private JSONObject buildScrollHitJson(Map<Integer, TouchEventRecord> scrollHistoryMap) {
        if (scrollHistoryMap.isEmpty()) {
            return null;
        }
        JSONObject resultJson = new JSONObject();
        JSONArray scrollViewsJsonArray = new JSONArray();
        try {
            TouchEventRecord records[] = new TouchEventRecord[scrollHistoryMap.size()];
            // Iteration order is whatever the map gives, not insertion order, so scroll container
            // entries may appear in any order.
            records = scrollHistoryMap.values().toArray(records);
            for (TouchEventRecord record : records) {
                if (record == null) {
                    continue;
                }
                JSONObject jsonObject;
                // Records made by recordScrollHitView are scroll containers and carry both
                // offsets; the one non-scroll record is the touch record under key 1001.
                if (record.isScrollView) {
                    jsonObject = new JSONObject();
                    putCommonInfo(record, jsonObject);
                    int scrollViewX = record.getTouchDownOffset().x;
                    int scrollViewY = record.getTouchDownOffset().y;
                    JSONObject subJsonObject = new JSONObject();
                    subJsonObject.put("scrollX", scrollViewX);
                    subJsonObject.put("scrollY", scrollViewY);
                    jsonObject.put("touchDownOffset", subJsonObject);

                    scrollViewX = record.getTouchUpOffset().x;
                    scrollViewY = record.getTouchUpOffset().y;
                    subJsonObject = new JSONObject();
                    subJsonObject.put("scrollX", scrollViewX);
                    subJsonObject.put("scrollY", scrollViewY);
                    jsonObject.put("touchUpOffset", subJsonObject);

                    int svLeft = record.getFrameOrigin().x;
                    int svTop = record.getFrameOrigin().y;
                    JSONObject scrollViewFrameObj = new JSONObject();
                    scrollViewFrameObj.put("x", svLeft);
                    scrollViewFrameObj.put("y", svTop);
                    scrollViewFrameObj.put("w", record.getWidth());
                    scrollViewFrameObj.put("h", record.getHeight());
                    jsonObject.put("scrollViewFrame", scrollViewFrameObj);
                    scrollViewsJsonArray.put(jsonObject);
                } else {
                    // The touch record supplies the down and up window points; if several
                    // non-scroll records existed, the last one iterated would win.
                    float inWindowX = record.getTouchDownPoint().x;
                    float inWindowY = record.getTouchDownPoint().y;
                    jsonObject = new JSONObject();
                    jsonObject.put("x", inWindowX);
                    jsonObject.put("y", inWindowY);
                    resultJson.put("touchDownInWindow", jsonObject);

                    inWindowX = record.getTouchUpPoint().x;
                    inWindowY = record.getTouchUpPoint().y;
                    jsonObject = new JSONObject();
                    jsonObject.put("x", inWindowX);
                    jsonObject.put("y", inWindowY);
                    resultJson.put("touchUpInWindow", jsonObject);
                }
            }
            resultJson.put("scrollViewInfos", scrollViewsJsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resultJson;
    }

    /**
     * viewTouchID, ts and pageName are always written, and descriptionID and class only when
     * non-empty. A JSONException goes to the caller, which then returns null.
     */
    private static void putCommonInfo(TouchEventRecord record, JSONObject object) throws JSONException {
        object.put("viewTouchID", record.getViewTouchId());
        String descriptionId = record.getDescriptionId();
        if (!TextUtils.isEmpty(descriptionId)) {
            object.put("descriptionID", descriptionId);
        }
        String controlClass = record.getClassName();
        if (!TextUtils.isEmpty(controlClass)) {
            object.put("class", controlClass);
        }
        object.put("ts", record.timestamp);
        object.put("pageName", record.getPageName());
    }

    /**
     * View ids equal to NO_ID or 0 are not stored, and a content description is stored only when
     * non-empty, as a String.
     */
    private static void putViewIdentity(View target, TouchEventRecord record) {
        if (target != null && record != null) {
            int viewId = target.getId();
            if (viewId != View.NO_ID && viewId != 0) {
                try {
                    record.setViewId(viewId);
                } catch (Exception e) {
                }
            }
            CharSequence contentDescription = target.getContentDescription();
            if (!TextUtils.isEmpty(contentDescription)) {
                record.setContentDescription(contentDescription.toString());
            }
        }
    }

    /**
     * Clears only the live gesture and keeps archived history, unlike clearAllScrollHitEvents.
     */
    public void clearScrollHitEvents() {
        scrollHitEvents.clear();
    }
}
