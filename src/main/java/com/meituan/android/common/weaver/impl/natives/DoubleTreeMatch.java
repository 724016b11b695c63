/*
 * Finds, for a given view, the closest match among views recorded earlier, using two indexes built
 * together by insert. One index is a quad tree over positions; the other maps a view's text or
 * image source to the recorded views that carry it. calRetrieveClosest takes the best candidate
 * from each index and keeps whichever has the lower getDistance cost. In debug builds,
 * retrieveClosest also counts how many results share the query's info and can record match pairs
 * for highlighting. clear resets both indexes and all counters so the instance can be reused.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.impl.utils.MRNCLSCheckUtil;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoubleTreeMatch {
    public static final String TAG = "DoubleTreeMatch";

    static {
        Paladin.record(1490525582353213267L);
    }

    /**
     * Created in the constructor at depth 0, with bounds taken from the root coordinate's hitRect,
     * so it holds a value once construction finishes.
     */
    public QuadTree viewQuadTree = null;

    // Map<文字或者图片的url， List<element>>
    public Map<String, List<Item>> infoViewMap = new HashMap<>();

    /**
     * Both counters change only inside retrieveClosest's debug branch: totalCount counts lookups
     * that returned a pair, and matchCount counts those whose info matched.
     */
    public int matchCount = 0;
    public int totalCount = 0;
    public List<MRNCLSCheckUtil.MatchInfo> matchInfoList = new ArrayList<>();

    public DoubleTreeMatch(View root, CLSChecker.Coordinate rootCoordinate) {
        viewQuadTree = new QuadTree(0, rootCoordinate.hitRect);
    }

    /**
     * Cost is the Euclidean distance between the centers of the globalVisibleRects plus half the
     * summed width and height differences. For example, 0,0,100,50 against 30,40,90,80 gives
     * centers 50,25 and 60,60, so the distance is sqrt(100+1225)≈36.4 and the size term is
     * (40+10)*0.5=25, about 61.4 in total. Centers use integer division, so odd sizes are
     * truncated.
     */
    public static double getDistance(CLSChecker.Coordinate first, CLSChecker.Coordinate second) {
        int centerX = first.globalVisibleRect.left + first.globalVisibleRect.width() / 2;
        int centerY = first.globalVisibleRect.top + first.globalVisibleRect.height() / 2;
        int anotherCenterX = second.globalVisibleRect.left + second.globalVisibleRect.width() / 2;
        int anotherCenterY = second.globalVisibleRect.top + second.globalVisibleRect.height() / 2;
        double infoDis = (Math.abs(first.globalVisibleRect.width() - second.globalVisibleRect.width()) + Math.abs(first.globalVisibleRect.height() - second.globalVisibleRect.height())) * 0.5;
        return Math.sqrt(Math.pow((centerX - anotherCenterX), 2) + Math.pow((centerY - anotherCenterY), 2)) + infoDis;
    }

    /**
     * The key is the text for any TextView subclass, or the image source from the helper for an
     * ImageView. It is null for empty text and for every other view type.
     */
    private String getViewInfo(View view, PagePathHelper helper) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();

            return !TextUtils.isEmpty(text) ? text.toString() : null;
        } else if (view instanceof ImageView) {
            return helper.getImageSourceUri(view);
        }
        return null;
    }

    /**
     * Appends to the key's list without checking for duplicates. The put is needed only when the
     * list was just created, and is harmless otherwise.
     */
    private void insertToInfoViewMap(String info, View view, CLSChecker.Coordinate coordinate) {
        List<Item> tempList = infoViewMap.get(info);
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        Item item = new Item(view, coordinate);
        tempList.add(item);
        infoViewMap.put(info, tempList);
    }

    /**
     * Scans every recorded item whose info string equals this view's exactly. Because the test is
     * strict less-than, the earliest inserted item wins on a tie. Returns null when the view has
     * no info or the key is unknown.
     */
    private Pair<View, CLSChecker.Coordinate> internalRetrieveClosest(View view, CLSChecker.Coordinate coordinate, PagePathHelper helper) {
        String info = getViewInfo(view, helper);
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        List<Item> itemList = infoViewMap.get(info);
        if (itemList == null || itemList.isEmpty()) {
            return null;
        }
        double minCost = Double.MAX_VALUE;
        View bestView = null;
        CLSChecker.Coordinate bestCoordinate = null;

        for (Item item : itemList) {
            View tempView = item.view;
            CLSChecker.Coordinate tempCoordinate = item.coordinate;

            double currentCost = getDistance(coordinate, tempCoordinate);
            if (currentCost < minCost) {
                minCost = currentCost;
                bestView = tempView;
                bestCoordinate = tempCoordinate;
            }
        }
        return new Pair<>(bestView, bestCoordinate);
    }

    /**
     * 查询距离最近的，可能是 文本 信息查找的，也可能是 位置 信息查找得。
     */
    public Pair<View, CLSChecker.Coordinate> calRetrieveClosest(View view, CLSChecker.Coordinate coordinate
            , PagePathHelper helper) {
        // Both lookups run before any null check, so the quad tree is queried even when the info
        // lookup has already succeeded.
        Pair<View, CLSChecker.Coordinate> infoPair = internalRetrieveClosest(view, coordinate, helper);
        Pair<View, CLSChecker.Coordinate> quadTreePair = viewQuadTree.retrieveClosest(view, coordinate);
        Logger.getLogger().d(TAG, "retrieveClosest start-----");
        Logger.getLogger().d(TAG, "needFindView= ", Logger.getViewInfo(view));
        // If only one index produced a candidate, or only one candidate has a coordinate, that one
        // is returned without comparing costs.
        if (infoPair == null) {
            Logger.getLogger().d(TAG, "retrieveClosest end infoPair is null -----", Logger.getViewInfo(quadTreePair != null ? quadTreePair.first : null));
            return quadTreePair;
        }
        if (quadTreePair == null) {
            Logger.getLogger().d(TAG, "retrieveClosest end quadTreePair is null -----", Logger.getViewInfo(infoPair.first));
            return infoPair;
        }
        Logger.getLogger().d(TAG, "quadTreePair = ", Logger.getViewInfo(quadTreePair.first));
        Logger.getLogger().d(TAG, "infoPair     = ", Logger.getViewInfo(infoPair.first));
        Logger.getLogger().d(TAG, "retrieveClosest end-----");
        CLSChecker.Coordinate quadTreeCoordinate = quadTreePair.second;
        CLSChecker.Coordinate infoPairCoordinate = infoPair.second;
        if (quadTreeCoordinate == null) {
            Logger.getLogger().d(TAG, "retrieveClosest end quadTreeSecond is null -----", Logger.getViewInfo(infoPair.first));
            return infoPair;
        }
        if (infoPairCoordinate == null) {
            Logger.getLogger().d(TAG, "retrieveClosest end infoPairSecond is null -----", Logger.getViewInfo(quadTreePair.first));
            return quadTreePair;
        }
        // Both candidates are scored against the query coordinate. On equal cost the info
        // candidate is kept, because the comparison is strict.
        double quadCost = getDistance(coordinate, quadTreeCoordinate);
        double infoPairCost = getDistance(coordinate, infoPairCoordinate);
        if (quadCost < infoPairCost) {
            return quadTreePair;
        } else {
            return infoPair;
        }
    }

    public void clear() {
        Logger.getLogger().d("DoubleTreeMatch" + "clear");
        infoViewMap.clear();
        viewQuadTree.clear();
        matchInfoList.clear();
        totalCount = 0;
        matchCount = 0;
    }

    /**
     * Every view goes into the quad tree. Only views with non-empty text or an image source also
     * go into infoViewMap, which is why info lookups can miss views that the tree still finds.
     */
    public void insert(View view, CLSChecker.Coordinate coordinate, PagePathHelper helper) {
        viewQuadTree.insert(view, coordinate);
        String viewInfo = getViewInfo(view, helper);
        if (TextUtils.isEmpty(viewInfo)) {
            return;
        }

        insertToInfoViewMap(viewInfo, view, coordinate);
    }

    public Pair<View, CLSChecker.Coordinate> retrieveClosest(View view, CLSChecker.Coordinate coordinate,
                                                             PagePathHelper helper) {
        Pair<View, CLSChecker.Coordinate> pair = calRetrieveClosest(view, coordinate, helper);
        new StringBuilder().append("retrieveClosest: ").append(pair);
        // Statistics and match records are gathered only in debug mode and only when some
        // candidate was found.
        if (FFPDebugger.isDebug() && pair != null) {
            if (RemoteConfig.sConfig.enableDoubleViewTreeHighLight) {
                matchInfoList.add(new MRNCLSCheckUtil.MatchInfo(view, coordinate, pair.first,
                        pair.second, getDistance(coordinate, pair.second)));
            }
            Logger.getLogger().d(TAG, "diff totalCount   = ", totalCount, "  matchCount = ", matchCount);
            totalCount++;
            String viewInfo = getViewInfo(view, helper);
            String retrieveInfo = getViewInfo(pair.first, helper);
            // A match needs equal, non-empty info on both sides, so two views with no info never
            // count as a match.
            if (TextUtils.equals(viewInfo, retrieveInfo) && !TextUtils.isEmpty(viewInfo) && !TextUtils.isEmpty(retrieveInfo)) {
                matchCount++;
            } else {
                Logger.getLogger().d(TAG, "diff info       = ", Logger.getViewInfo(view));
                Logger.getLogger().d(TAG, "diff result     = ", Logger.getViewInfo(pair.first));
            }
        }
        return pair;
    }

    public int size() {
        // Counts only what the quad tree holds, which includes views that were never added to
        // infoViewMap.
        int size = viewQuadTree != null ? viewQuadTree.size() : 0;
        Logger.getLogger().d("DoubleTreeMatch" + "size:", size);
        return size;
    }

    /**
     * Returns the live list. It is emptied by clear and only grows when debug highlighting is
     * enabled.
     */
    public List<MRNCLSCheckUtil.MatchInfo> getMatchInfoList() {
        return matchInfoList;
    }

    /**
     * Pairs a recorded view with the coordinate captured at insertion. It serves as the value
     * element of infoViewMap's lists.
     */
    public static class Item {
        public View view;
        public CLSChecker.Coordinate coordinate;

        public Item(View view, CLSChecker.Coordinate coordinate) {
            this.view = view;
            this.coordinate = coordinate;
        }
    }
}
