/*
 * Canvas command handler named "setTextAlign" that reads the first argument as an alignment word
 * and applies it to both the stroke and fill paints of the given state. This keeps stroked and
 * filled text aligned the same way.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextAlignCommand implements CanvasDrawHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8876427511447343353L);
    }

    @Override
    public boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        Object[] objArr = {state, canvas, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10719934)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10719934)).booleanValue();
        }
        // Without an argument the command reports false and leaves the paints untouched.
        if (args.size() <= 0) {
            return false;
        }
        String alignStr = args.get(0).getAsString();
        // Matching ignores case, so "LEFT" and "Left" both select left alignment.
        if ("left".equalsIgnoreCase(alignStr)) {
            state.strokePaint.setTextAlign(Paint.Align.LEFT);
            state.fillPaint.setTextAlign(Paint.Align.LEFT);
        } else if ("right".equalsIgnoreCase(alignStr)) {
            state.strokePaint.setTextAlign(Paint.Align.RIGHT);
            state.fillPaint.setTextAlign(Paint.Align.RIGHT);
        } else if ("center".equalsIgnoreCase(alignStr)) {
            state.strokePaint.setTextAlign(Paint.Align.CENTER);
            state.fillPaint.setTextAlign(Paint.Align.CENTER);
        }
        // An unrecognised word such as "justify" changes nothing but still returns true.
        return true;
    }

    @Override
    public String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unless a patch supplies another value, the name returned is "setTextAlign".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9200556) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9200556) : "setTextAlign";
    }

}
