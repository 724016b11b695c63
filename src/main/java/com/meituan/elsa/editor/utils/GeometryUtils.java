/*
 * Static helpers that change Android geometry objects in place and return nothing, so callers read
 * the result from the argument they passed. They scale a RectF about its own centre, move a RectF
 * so its centre follows a rotation about an outside pivot, rotate an integer Point about a pivot,
 * and grow a RectF to fit another line of content. Angles are in degrees and are converted with
 * Math.toRadians. Each method first lets PatchProxy take the call if a redirect is registered.
 */
package com.meituan.elsa.editor.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeometryUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("420b474c298df4ac568e948e9795dba9");
    }

    /**
     * 缩放矩形
     */
    public static void scaleRect(RectF rect, float scale) {
        if (PatchProxy.isSupport(new Object[]{rect, scale}, null, changeQuickRedirect, 15387605)) {
            PatchProxy.accessDispatch(new Object[]{rect, scale}, null, changeQuickRedirect, 15387605);
            return;
        }
        float preWidth = rect.width();
        float preHeight = rect.height();
        float newWidth = scale * preWidth;
        float newHeight = scale * preHeight;
        // Half of the size change goes to each side, so the centre stays put; for example, width
        // 100 with scale 1.5 gives newWidth 150 and a delta of 25, so left moves out by 25 and
        // right by 25.
        float deltaWidth = (newWidth - preWidth) / 2f;
        float deltaHeight = (newHeight - preHeight) / 2f;
        rect.left -= deltaWidth;
        rect.top -= deltaHeight;
        rect.right += deltaWidth;
        rect.bottom += deltaHeight;
    }

    /**
     * 旋转矩形
     */
    public static void rotateRect(RectF rect, float centerX, float centerY, float degree) {
        if (PatchProxy.isSupport(new Object[]{rect, centerX, centerY, degree}, null, changeQuickRedirect, 8590518)) {
            PatchProxy.accessDispatch(new Object[]{rect, centerX, centerY, degree}, null, changeQuickRedirect, 8590518);
            return;
        }
        // Only the centre is rotated; the rect keeps its width and height and stays axis-aligned,
        // so it is moved rather than turned.
        float rectCenterPointX = rect.centerX();
        float rectCenterPointY = rect.centerY();
        float sin = (float) Math.sin(Math.toRadians(degree));
        float cos = (float) Math.cos(Math.toRadians(degree));
        // Rotates the centre about (centerX, centerY); with y pointing down, a positive angle
        // turns clockwise on screen, so centre (10,0) about pivot (0,0) by 90 degrees lands at
        // (0,10).
        float newRectCenterPointX = centerX + (rectCenterPointX - centerX) * cos - (rectCenterPointY - centerY) * sin;
        float newRectCenterPointY = centerY + (rectCenterPointY - centerY) * cos + (rectCenterPointX - centerX) * sin;
        rect.offset(newRectCenterPointX - rectCenterPointX, newRectCenterPointY - rectCenterPointY);
    }

    /**
     * 旋转点
     */
    public static void rotatePoint(Point point, float cx, float cy, float angle) {
        if (PatchProxy.isSupport(new Object[]{point, cx, cy, angle}, null, changeQuickRedirect, 3924352)) {
            PatchProxy.accessDispatch(new Object[]{point, cx, cy, angle}, null, changeQuickRedirect, 3924352);
            return;
        }
        float sin = (float) Math.sin(Math.toRadians(angle));
        float cos = (float) Math.cos(Math.toRadians(angle));
        // The int cast truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3; rotating
        // (10,0) about (0,0) by 90 degrees gives (0,10).
        int x = (int) (cx + (point.x - cx) * cos - (point.y - cy) * sin);
        int y = (int) (cy + (point.y - cy) * cos + (point.x - cx) * sin);
        point.set(x, y);
    }

    /**
     * 扩展矩形
     */
    public static void extendRect(RectF rect, Rect contentRect, int lineGap) {
        if (PatchProxy.isSupport(new Object[]{rect, contentRect, lineGap}, null, changeQuickRedirect, 15540670)) {
            PatchProxy.accessDispatch(new Object[]{rect, contentRect, lineGap}, null, changeQuickRedirect, 15540670);
            return;
        }
        // A null argument leaves rect unchanged.
        if (rect == null || contentRect == null) return;
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        // The rect only ever widens: if it is no wider than the content, right becomes left plus
        // the content width, and a wider rect keeps its width.
        if (rect.width() <= contentRect.width()) {
            right = left + contentRect.width();
        }
        // Height always grows by the gap plus the content height, so bottom 50 with lineGap 4 and
        // content height 20 becomes 74.
        bottom += lineGap + contentRect.height();
        rect.set(left, top, right, bottom);

    }
}
