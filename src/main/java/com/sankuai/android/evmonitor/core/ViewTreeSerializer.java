/*
 * Turns a view hierarchy into a JSON string that describes the screen. toJsonString writes the
 * platform and size fields, then has collectNodes walk the tree depth first, sorting each recorded
 * view into a container list or an effective-view list by the type ViewInspector reports. Both
 * lists are encoded with Gson and stored as string values inside the outer JSONObject, so a
 * consumer has to parse them a second time.
 */
package com.sankuai.android.evmonitor.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.sankuai.android.evmonitor.internal.EVLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewTreeSerializer {

    private final static Gson gson = new Gson();

    /**
     * Wraps JSONObject.put so that a JSONException is logged and that one field left out, instead
     * of aborting the whole serialization.
     */
    private static void putSafely(JSONObject json, String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException ex) {
            EVLog.logThrowable("[evmonitor-error]", ex, new Object[0]);
        }
    }

    public static String toJsonString(View view, int screenWidth, int screenHeight) {
        JSONObject screenInfo = new JSONObject();

        putSafely(screenInfo, "platform", "android");
        // Numbers are stored as strings, so a width of 1080 becomes "1080".
        putSafely(screenInfo, "screenWidth", screenWidth + "");
        putSafely(screenInfo, "screenHeight", screenHeight + "");

        putSafely(screenInfo, "safeAreaTop", "24");

        final List<EVNode> specialContainerList = new ArrayList<EVNode>();
        final List<EVNode> effectiveViewList = new ArrayList<EVNode>();

        // The walk starts at index 1, and descent below a view stops once its index plus one
        // reaches 10000.
        ViewTreeSerializer.collectNodes(specialContainerList, effectiveViewList, view, screenWidth, screenHeight, 1, 10000);

        putSafely(screenInfo, "specialContainerList", gson.toJson(specialContainerList));

        putSafely(screenInfo, "effectiveViewList", gson.toJson(effectiveViewList));

        return screenInfo.toString();
    }

    public static void collectNodes(List<EVNode> specialContainerList, List<EVNode> effectiveViewList, View view, int screenWidth, int screenHeight, int index, int colletMaxCount) {
        // An ignored view is skipped together with its whole subtree.
        if (EVMonitorConfig.isIgnoredView(view)) {
            return;
        }

        EVNode cur = null;

        Rect renderRect = new Rect(0, 0, screenWidth, screenHeight);

        //absolute loc
        int[] loc = new int[2];

        view.getLocationInWindow(loc);

        cur = new EVNode();
        cur.className = view.getClass().getName();
        // Post-increment: this node keeps the incoming index and the local moves on by one, which
        // then feeds the limit check and the children's indices.
        cur.index = index++;
        cur.type = ViewInspector.getViewType(view);
        cur.x = loc[0];
        cur.y = loc[1];
        cur.width = view.getWidth();
        cur.height = view.getHeight();
        cur.content = ViewInspector.getViewContent(view);

        // Views typed unknown are not recorded, but their children are still visited.
        if (!"unknown".equals(cur.type)) {
            if ("container".equals(cur.type)) {
                specialContainerList.add(cur);
            } else {
                effectiveViewList.add(cur);
            }
        }

        // The current view is already recorded by now; being fully clipped, GONE, INVISIBLE or
        // past the index limit only stops the descent into its children, and getLocalVisibleRect
        // overwrites renderRect.
        if (!view.getLocalVisibleRect(renderRect)
                || view.getVisibility() == View.GONE //GONE means disappear
                || view.getVisibility() == View.INVISIBLE//INVISIBLE means hidden
                || index >= colletMaxCount) {
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // walk children from the last one to the first
            for (int childCount = group.getChildCount() - 1; childCount >= 0; --childCount) {
                // Each child gets ++index, so with the parent at 1 the last child gets 3 and the
                // next 4; numbering continues from the parent's value within each subtree, so
                // values can repeat across sibling subtrees.
                ViewTreeSerializer.collectNodes(specialContainerList, effectiveViewList, group.getChildAt(childCount), screenWidth, screenHeight, ++index, colletMaxCount);
            }
        }
    }
}
