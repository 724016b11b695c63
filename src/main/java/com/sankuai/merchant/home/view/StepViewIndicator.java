/*
 * Extends the step indicator so each step's icon can come from resource-id maps instead of the
 * fixed drawables. When its map is set, each draw*Step override looks up a resource id by string
 * key and loads that drawable. It then stores the drawable through the matching base setter and
 * lets the base method paint it. With no map set, the base drawable is used unchanged. Because the
 * setters write shared fields, an icon chosen for one step stays in place for later steps that do
 * not pick a new one.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StepViewIndicator extends BaseStepViewIndicator {

    /**
     * A separate static redirect field; the overrides below consult it instead of the inherited
     * patchRedirect.
     */
    public static ChangeQuickRedirect patchRedirect2;

    public StepViewIndicator(Context context) {
        super(context);
    }

    public StepViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawDefaultStep(Rect rect, Canvas canvas, int i) {
        if(PatchProxy.isSupport(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect2, false, 6379, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect2, false, 6379, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Keys are the 1-based position as a string, so indices 0, 1 and 3 read "1", "2" and "4".
        // Indices above 3 match no case and reuse whatever drawable the previous call stored.
        if (getDefaultStepIconMap() != null) {
            int defaultStepIconId;
            Drawable drawable;
            switch (i) {
                case 0:
                case 1:
                case 3:
                    defaultStepIconId = getDefaultStepIconMap().get(String.valueOf(i + 1));
                    drawable = getResources().getDrawable(defaultStepIconId);
                    // A null drawable returns without painting anything for this step.
                    if (drawable == null) {
                        return;
                    }
                    setDefaultDrawable(drawable);
                    break;
                case 2:
                    // Both branches read key "3", since String.valueOf(2 + 1) is "3", so the list
                    // size does not change which icon is used.
                    if (getStepDataList().size() > 3)
                        defaultStepIconId = getDefaultStepIconMap().get(String.valueOf(i + 1));
                    else
                        defaultStepIconId = getDefaultStepIconMap().get("3");
                    drawable = getResources().getDrawable(defaultStepIconId);
                    if (drawable == null) {
                        return;
                    }
                    setDefaultDrawable(drawable);
                    break;
            }
        }
        // The base method paints whichever default drawable is now stored, whether newly set or
        // left from an earlier call.
        super.drawDefaultStep(rect, canvas, i);
    }

    @Override
    public void drawCompleteStep(Rect rect, Canvas canvas, int i) {
        if(PatchProxy.isSupport(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect2, false, 6380, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect2, false, 6380, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (getCompleteStepIconMap() != null) {
            // Every completed step uses the icon stored under key "first", whatever its position.
            int completeStepIconId = getCompleteStepIconMap().get("first");
            Drawable drawable = getResources().getDrawable(completeStepIconId);
            // A null drawable skips painting this completed step.
            if (drawable == null) {
                return;
            } else
                setCompleteDrawable(drawable);
        }
        super.drawCompleteStep(rect, canvas, i);
    }

    @Override
    public void drawProceedStep(Rect rect, Canvas canvas, int i) {
        if(PatchProxy.isSupport(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect2, false, 6381, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect2, false, 6381, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Uses the same key scheme as drawDefaultStep, applied to the proceed map and
        // setProceedDrawable.
        if (getProceedStepIconMap() != null) {
            int proceedStepIconId;
            Drawable drawable;
            switch (i) {
                case 0:
                case 1:
                case 3:
                    proceedStepIconId = getProceedStepIconMap().get(String.valueOf(i + 1));
                    drawable = getResources().getDrawable(proceedStepIconId);
                    if (drawable == null) {
                        return;
                    }
                    setProceedDrawable(drawable);
                    break;
                case 2:
                    if (getStepDataList().size() > 3)
                        proceedStepIconId = getProceedStepIconMap().get(String.valueOf(i + 1));
                    else
                        proceedStepIconId = getProceedStepIconMap().get("3");
                    drawable = getResources().getDrawable(proceedStepIconId);
                    if (drawable == null) {
                        return;
                    }
                    setProceedDrawable(drawable);
                    break;
            }


        }
        // The base method paints the proceed drawable that is now stored.
        super.drawProceedStep(rect, canvas, i);
    }
}
