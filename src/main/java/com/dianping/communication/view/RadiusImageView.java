/*
 * Draws an image clipped to a rounded rectangle that fills the view, with the top two corners
 * rounded and the bottom two square. Each constructor sets the corner radii and then calls init()
 * to create the path and rect, which onDraw reuses on every frame to rebuild the clip before the
 * image is drawn.
 */
package com.dianping.communication.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RadiusImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Clip outline, rebuilt from rectF and rids on each draw.
     */
    public Path path;
    public RectF rectF;
    /**
     * Eight radii as x/y pairs for top-left, top-right, bottom-right and bottom-left, in canvas
     * pixels; {20,20,20,20,0,0,0,0} gives 20-pixel top corners and square bottom corners.
     */
    public float[] rids;

    static {
        a.c(1295980344500090034L);
    }

    public RadiusImageView(Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = RadiusImageView.changeQuickRedirect;
        // When an installed patch redirect supports this constructor, the call is handed to it and
        // the local setup below is skipped.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10212148)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10212148);
            return;
        }
        rids = new float[]{20,20,20,20,0,0,0,0};
        init();
    }

    public void init() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RadiusImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4297581)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4297581);
            return;
        }
        // Allocates the objects onDraw mutates, so this must run before the first draw.
        path = new Path();
        rectF = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] os = {canvas};
        ChangeQuickRedirect changeQuickRedirect = RadiusImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6473160)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6473160);
            return;
        }
        // The rect is reset to the view's current bounds on every draw, so a resize is picked up;
        // for a 300x200 view it becomes (0,0,300,200).
        rectF.right = getWidth();
        rectF.bottom = getHeight();
        rectF.left=0;
        rectF.top=0;
        // Rebuild the clip path for the current size instead of accumulating rects
        path.reset();
        path.addRoundRect(rectF,rids, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image itself inside the rounded outline.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = RadiusImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4722080)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4722080);
            return;
        }
        rids = new float[]{20,20,20,20,0,0,0,0};
        init();
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] os = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = RadiusImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7928760)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7928760);
            return;
        }
        rids = new float[]{20,20,20,20,0,0,0,0};
        init();
    }
}
