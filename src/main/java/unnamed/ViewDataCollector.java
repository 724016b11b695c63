package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.WritableMap;
import com.sankuai.meituan.merchant.R;

/**
 * Answers a page's node queries (the fields of a selector query: id, dataset, rect, size, scrollOffset) for a view,
 * in CSS pixels, its rect relative to the page's root view.
 */
public class ViewDataCollector {

    /** The fields viewData asks for of view, placed relative to root. */
    public static Object collectPairData(View root, View view, ReadableMap viewData) {
        MSCWritableMap data = new MSCWritableMap();
        putCommon(data, view, viewData);
        if (want(viewData, "rect") || want(viewData, "size")) {
            Rect rect = rectIn(root, view);
            if (want(viewData, "rect")) {
                putRect(data, rect);
            }
            if (want(viewData, "size")) {
                putSize(data, rect.width(), rect.height());
            }
        }
        putScroll(data, view, viewData);
        return data;
    }

    /** The fields viewData asks for of the root view itself (the page's viewport). */
    public static Object collectSingleData(View root, ReadableMap viewData) {
        return collectPairData(root, root, viewData);
    }

    /** The same for a node of the shadow-rendered tree under root. */
    public static Object collect(View root, BaseUiNode node, ReadableMap viewData) {
        MSCWritableMap data = new MSCWritableMap();
        int[] rootPos = new int[2];
        root.getLocationInWindow(rootPos);
        int[] pos = node.getLocationOnScreen();
        Rect rect = new Rect(pos[0] - rootPos[0], pos[1] - rootPos[1],
                pos[0] - rootPos[0] + node.getWidth2(), pos[1] - rootPos[1] + node.getHeight2());
        if (want(viewData, "rect")) {
            putRect(data, rect);
        }
        if (want(viewData, "size")) {
            putSize(data, rect.width(), rect.height());
        }
        if (want(viewData, "scrollOffset")) {
            data.putDouble("scrollLeft", PixelUtil2.toDIPFromPixel(node.getScrollX()));
            data.putDouble("scrollTop", PixelUtil2.toDIPFromPixel(node.getScrollY()));
        }
        return data;
    }

    /** left/top/right/bottom/width/height of target relative to root. */
    public static WritableMap collectRect(View root, View target, ReadableMap viewData) {
        MSCWritableMap data = new MSCWritableMap();
        Rect rect = rectIn(root, target);
        putRect(data, rect);
        putSize(data, rect.width(), rect.height());
        return data;
    }

    private static boolean want(ReadableMap viewData, String field) {
        return viewData != null && viewData.hasKey(field) && !viewData.isNull(field) && viewData.getBoolean(field);
    }

    private static void putCommon(MSCWritableMap data, View view, ReadableMap viewData) {
        if (want(viewData, "id")) {
            Object id = view.getTag(R.id.wxs_id);
            data.putString("id", id == null ? "" : id.toString());
        }
        if (want(viewData, "dataset")) {
            Object dataset = view.getTag(R.id.wxs_data_set);
            if (dataset instanceof ReadableMap) {
                data.putMap("dataset", (ReadableMap) dataset);
            } else {
                data.putMap("dataset", new MSCWritableMap());
            }
        }
    }

    private static void putScroll(MSCWritableMap data, View view, ReadableMap viewData) {
        if (want(viewData, "scrollOffset")) {
            data.putDouble("scrollLeft", PixelUtil2.toDIPFromPixel(view.getScrollX()));
            data.putDouble("scrollTop", PixelUtil2.toDIPFromPixel(view.getScrollY()));
        }
    }

    private static Rect rectIn(View root, View view) {
        int[] rootPos = new int[2];
        root.getLocationInWindow(rootPos);
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        int left = pos[0] - rootPos[0];
        int top = pos[1] - rootPos[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    private static void putRect(MSCWritableMap data, Rect rect) {
        data.putDouble("left", PixelUtil2.toDIPFromPixel(rect.left));
        data.putDouble("top", PixelUtil2.toDIPFromPixel(rect.top));
        data.putDouble("right", PixelUtil2.toDIPFromPixel(rect.right));
        data.putDouble("bottom", PixelUtil2.toDIPFromPixel(rect.bottom));
    }

    private static void putSize(MSCWritableMap data, int width, int height) {
        data.putDouble("width", PixelUtil2.toDIPFromPixel(width));
        data.putDouble("height", PixelUtil2.toDIPFromPixel(height));
    }
}
