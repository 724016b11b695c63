/*
 * Handles the canvas "drawImage" command. drawOverlay reads an image id, x and y from the JSON
 * argument array and loads the bitmap through the paint state's loader, keyed by savedKey. It
 * draws the bitmap with the state's fill paint and then recycles it. Three elements draw at the
 * bitmap's own size passed through a.c, five add a destination width and height, and nine also add
 * a source rectangle. Other lengths of four or more draw nothing but still return true; false
 * means too few elements, an empty id or an image that could not be loaded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.meituan.msi.util.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawImageCommand implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-664233361577043384L);
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray jsonArray) {
        Object[] objArr = {canvasPaintState, canvas, jsonArray};
        ChangeQuickRedirect changeQuickRedirect = DrawImageCommand.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3339531)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3339531);
        }
        int size = jsonArray.size();
        // The id, x and y are all required, so fewer than three elements fail without drawing
        // anything.
        if (size < 3) {
            return false;
        }
        String asString = jsonArray.get(0).getAsString();
        if (TextUtils.isEmpty(asString)) {
            return false;
        }
        float x = a.g(jsonArray, 1);
        float y = a.g(jsonArray, 2);
        if (size == 3) {
            // With only a position, the image is drawn at its own pixel size passed through
            // a.c (dp to pixels).
            Bitmap bitmap = canvasPaintState.bitmapLoader.loadBitmap(canvasPaintState.savedKey, asString);
            if (bitmap == null) {
                Logger12.log("drawImage" + String.format("image %s not found", asString));
                return false;
            }
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(x, y, x + a.c(bitmap.getWidth()), y + a.c(bitmap.getHeight())), canvasPaintState.fillPaint);
            // The bitmap is recycled straight after drawing, so every call loads a fresh bitmap
            // from the loader.
            bitmap.recycle();
        } else if (size == 5 || size == 9) {
            Bitmap bitmap = canvasPaintState.bitmapLoader.loadBitmap(canvasPaintState.savedKey, asString);
            if (bitmap == null) {
                Logger12.log("drawImage" + String.format("image %s not found", asString));
                return false;
            }
            float width = a.g(jsonArray, 3);
            float height = a.g(jsonArray, 4);
            // A zero width or height draws nothing but still counts as handled, and the loaded
            // bitmap is recycled before returning.
            if (width == 0.0f || height == 0.0f) {
                bitmap.recycle();
                return true;
            }
            // Negative sizes are flipped to positive, so the target always extends right and down
            // from (x, y). For example, width -50 at x 10 gives left 10 and right 60.
            if (width < 0.0f) {
                width = -width;
            }
            if (height < 0.0f) {
                height = -height;
            }
            RectF rectF = new RectF(x, y, x + width, y + height);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (size == 9) {
                // Elements 5 to 8 are read as left, top, width and height, each passed through
                // a.c. For example, 10, 20, 30, 40 gives the Rect (a.c(10), a.c(20),
                // a.c(10)+a.c(30), a.c(20)+a.c(40)).
                int srcLeft = a.c(jsonArray.get(5).getAsInt());
                int srcTop = a.c(jsonArray.get(6).getAsInt());
                int srcWidth = a.c(jsonArray.get(7).getAsInt());
                int srcHeight = a.c(jsonArray.get(8).getAsInt());
                rect = new Rect(srcLeft, srcTop, srcLeft + srcWidth, srcTop + srcHeight);
            }
            canvas.drawBitmap(bitmap, rect, rectF, canvasPaintState.fillPaint);
            bitmap.recycle();
        }
        return true;
    }

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DrawImageCommand.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15101741)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15101741);
        }
        // Returns the command name handled here, unless a patch supplies the result.
        return "drawImage";
    }
}
