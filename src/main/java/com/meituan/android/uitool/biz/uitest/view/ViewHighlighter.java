package com.meituan.android.uitool.biz.uitest.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a see-through layer over the current page: a tap outlines the innermost view under the
 * finger and shows its size in pixels; a tap on the outlined view again closes the layer.
 */
public class ViewHighlighter extends View {

    private final ViewGroup content;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private View picked;

    private ViewHighlighter(Context context, ViewGroup content) {
        super(context);
        this.content = content;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4f);
        boxPaint.setColor(Color.parseColor("#FF6633"));
        textPaint.setColor(Color.parseColor("#FF6633"));
        textPaint.setTextSize(36f);
    }

    /** Opens the highlighter over the activity that context belongs to; nothing happens without one. */
    public static void show(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ViewHighlighter) {
                return;
            }
        }
        ViewGroup content = decor.findViewById(android.R.id.content);
        decor.addView(new ViewHighlighter(activity, content != null ? content : decor),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The deepest visible view of parent that holds the screen point (x, y). */
    private static View findViewAt(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (!bounds.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        View found = findViewAt(content, (int) event.getRawX(), (int) event.getRawY());
        if (found != null && found == picked) {
            ((ViewGroup) getParent()).removeView(this);
            return true;
        }
        picked = found;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picked == null) {
            return;
        }
        int[] self = new int[2];
        int[] target = new int[2];
        getLocationOnScreen(self);
        picked.getLocationOnScreen(target);
        int left = target[0] - self[0];
        int top = target[1] - self[1];
        box.set(left, top, left + picked.getWidth(), top + picked.getHeight());
        canvas.drawRect(box, boxPaint);
        String size = picked.getWidth() + " x " + picked.getHeight() + " px";
        float textY = box.top > textPaint.getTextSize() ? box.top - 8 : box.bottom + textPaint.getTextSize();
        canvas.drawText(size, box.left, textY, textPaint);
    }
}
