/*
 * Describes one view for exposure tracking: its on-screen rectangle, its parent node in a tree,
 * and a JSON entry with its visible area. create picks a subclass by view kind, testing
 * DisplayNodeContainer before ViewGroup and ViewGroup before TextView, so a view that matches
 * several checks gets the first type that fits. isVisible and buildJson both refresh visibleRect
 * from getGlobalVisibleRect, so the rectangle reflects whichever of them ran last. buildJson
 * compares it with the parent's stored rectangle, so the parent's rectangle should be refreshed
 * before its children build.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.shield.node.adapter.DisplayNodeContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewExposureInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public View view;
    public Rect visibleRect;
    /**
     * Set through setParent; stays null for a root, in which case buildJson always writes the full
     * rect.
     */
    public ViewGroupNode parent;

    static {
        com.meituan.android.paladin.a.c(9154297905580782634L);
    }

    public ViewExposureInfo(@NonNull View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9052790)) {
            PatchProxy.accessDispatch(args, this, redirect, 9052790);
            return;
        }
        visibleRect = new Rect();
        this.view = view;
        // Screen size is cached in static fields and shared by every instance. It is read here while
        // either value is still 0 or less, and read again on each isVisible call.
        if (screenHeight <= 0 || screenWidth <= 0) {
            screenWidth = DisplayUtils2.getScreenWidth(view.getContext());
            screenHeight = DisplayUtils2.getScreenHeight(view.getContext());
        }
    }

    public static ViewExposureInfo create(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5200315)) {
            return (ViewExposureInfo) PatchProxy.accessDispatch(args, null, redirect, 5200315);
        }
        if (view instanceof DisplayNodeContainer)
            return new ContainerNode((ViewGroup) view);
        if (view instanceof ViewGroup)
            return new ViewGroupNode((ViewGroup) view);
        if (view instanceof TextView)
            return new TextEllipsisInfo((TextView) view);
        return new ViewExposureInfo(view);
    }

    /**
     * 是否在屏幕内
     */
    public boolean isVisible() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8109619)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 8109619);
        }
        screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        view.getGlobalVisibleRect(visibleRect);
        // Only the top-left corner is tested, e.g. on a 1080x1920 screen a rect starting at (100,
        // 1900) counts as visible, while one with top -10 does not.
        return visibleRect.left >= 0 && visibleRect.left < screenWidth && visibleRect.top >= 0 && visibleRect.top < screenHeight;
    }

    /**
     * 构建json数据
     * vr	String	可见区域坐标，格式是："left-top-right-bottom"，与父节点相同时为空
     *
     * @param context 公共信息上下文
     * @return 不可见或被过滤时返回null
     */
    @Nullable
    public JSONObject buildJson(@Nullable Matcher2 context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5361593)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, redirect, 5361593);
        }
        view.getGlobalVisibleRect(visibleRect);
        // Returns null for a view with no visible area or one the matcher filters out; a null
        // matcher filters nothing.
        if (visibleRect.isEmpty() || (context != null && context.matches(this))) {
            return null;
        }
        JSONObject itemJson = new JSONObject();

        try {
            Rect parentVr = parent != null ? parent.getVisibleRect() : null;
            // vr is empty when the rect equals the parent's, e.g. a child that exactly fills its
            // parent; with no parent, equals(null) is false, so the rect is always written.
            String vr = visibleRect.equals(parentVr) ? "" : rectToString(visibleRect);
            itemJson.put("vr", vr);
        } catch (JSONException e) {
            // A JSON failure is treated the same as a filtered view.
            return null;
        }
        return itemJson;
    }

    public ViewGroupNode getParent() {
        return parent;
    }

    public Rect getVisibleRect() {
        return visibleRect;
    }

    public View getView() {
        return view;
    }

    public void setParent(ViewGroupNode parent) {
        this.parent = parent;
    }

    /**
     * Formats as left-top-right-bottom, e.g. Rect(0, 100, 1080, 400) gives 0-100-1080-400, and a
     * null rect gives an empty string. A negative coordinate adds a second dash, e.g. top -10
     * gives 0--10-1080-400.
     */
    public static String rectToString(Rect rect) {
        Object[] args = {rect};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12927488)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 12927488);
        }
        if (rect == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder().append(rect.left).append("-");
        sb.append(rect.top).append("-").append(rect.right).append("-").append(rect.bottom);
        return sb.toString();
    }
}
