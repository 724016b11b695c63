package com.dianping.picasso;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;

import com.dianping.picasso.model.params.PicassoModelParams;

/**
 * Clips a Picasso view's drawing to its rounded corners. setViewParam takes the view's current
 * parameters and builds the corner path; clip (called at the start of the view's draw) draws the
 * shadow, if any, and then clips the canvas to that path. The base class draws no shadow;
 * subclasses such as a shadow clipper do.
 */
public class PicassoCanvasClipper {

    /** A view that draws through a clipper of its own. */
    public interface Clippable {
        @NonNull
        PicassoCanvasClipper getClipper();
    }

    protected PicassoModelParams mParams;
    protected Path mCornerPath;

    public void setViewParam(View view, PicassoModelParams params) {
        this.mParams = params;
        setCornerPath();
        if (view != null) {
            view.invalidate();
        }
    }

    /** Rebuilds the corner path from the current params; no path when there is no radius. */
    protected void setCornerPath() {
        if (mParams == null || mParams.cornerRadius <= 0 || mParams.width <= 0 || mParams.height <= 0) {
            mCornerPath = null;
            return;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, mParams.width, mParams.height), mParams.cornerRadius,
                mParams.cornerRadius, Path.Direction.CW);
        mCornerPath = path;
    }

    public void drawShadow(Canvas canvas, View view) {
    }

    public void clip(Canvas canvas, View view) {
        if (canvas == null) {
            return;
        }
        drawShadow(canvas, view);
        if (mCornerPath != null) {
            canvas.clipPath(mCornerPath);
        }
    }
}
