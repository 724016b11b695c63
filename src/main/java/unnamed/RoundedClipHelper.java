/*
 * Applies a rounded-rectangle shape to one view during drawing: clipping to the corners, painting
 * a shadow and painting a border stroke. setShape stores the shape and builds the shadow and
 * stroke drawers from its size and corner radii; until it runs, clipToRoundedShape, drawShadow and
 * drawStroke find null fields and draw nothing. Clipping chooses between a view outline and a
 * canvas path depending on the corners and the shadow. Every method first offers the call to
 * PatchProxy under its numeric id and skips its body when a replacement is dispatched.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundedClipHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setShape when the shape's getClassNames() is non-null, otherwise null.
     */
    public CanvasDrawable shadowDrawer;
    public StyledLayoutParams shape;
    public StrokeDrawer strokeDrawer;
    public View view;

    /**
     * Reports a fixed rectangle and corner radius as the view outline; the rectangle is held by
     * reference.
     */
    @TargetApi(21)
    private static class RoundOutlineProvider extends ViewOutlineProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Rect rect;
        public float radius;

        public RoundOutlineProvider(Rect rect, float radius) {
            Object[] objArr = {rect, new Float(radius)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9599230)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9599230);
                return;
            }
            this.rect = rect;
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Object[] objArr = {view, outline};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10390497)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10390497);
                return;
            }
            outline.setRoundRect(this.rect, this.radius);
        }
    }

    static {
        com.meituan.android.paladin.a.c(-8013584891865566159L);
    }

    public RoundedClipHelper(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8479799)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8479799);
            return;
        }
        this.view = view;
    }

    public void clipToRoundedShape(Canvas canvas) {
        View outlineView;
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 11088184)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 11088184);
            return;
        }
        StyledLayoutParams styledLayoutParams = this.shape;
        // Clipping only happens with a corner radius and a positive width and height; otherwise
        // the canvas and view are left unchanged.
        if (styledLayoutParams != null && styledLayoutParams.hasRadius() && this.shape.width > 0 && this.shape.height > 0) {
            // Uniform corners without shadow can use the cheaper outline clipping
            if (this.shape.hasUniformCorners() && this.shape.getClassNames() == null) {
                outlineView = this.view;
                Rect rect = new Rect(0, 0, this.shape.width, this.shape.height);
                // The outline covers (0,0)-(width,height) with the first radius value for every
                // corner; e.g. a 200×100 shape with all radii 16 gives a 200×100 rounded rect of
                // radius 16. The canvas is not clipped on this path.
                outlineView.setOutlineProvider(new RoundOutlineProvider(rect, this.shape.getCornerRadii()[0]));
                this.view.setClipToOutline(true);
                return;
            }
            Path path = new Path();
            // Path.addRoundRect takes the radii array as x/y pairs for the four corners, so
            // differing corners are kept exactly; this clip applies only to the given canvas.
            path.addRoundRect(new RectF(0.0f, 0.0f, (float) this.shape.width, (float) this.shape.height), this.shape.getCornerRadii(), Path.Direction.CW);
            canvas.clipPath(path);
        }
    }

    public void drawStroke(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 1464932)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 1464932);
            return;
        }
        if (this.strokeDrawer != null) {
            StyledLayoutParams styledLayoutParams = this.shape;
            // A stroke drawer can remain from an earlier shape, since setShape only replaces it
            // when a border style exists, so the current shape's border style is checked as well.
            if (styledLayoutParams != null && styledLayoutParams.getBorderStyle() != null) {
                this.strokeDrawer.draw(canvas);
            }
        }
    }

    public void drawShadow(Canvas canvas) {
        if (!PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 7708866)) {
            CanvasDrawable canvasDrawable = this.shadowDrawer;
            if (canvasDrawable != null) {
                canvasDrawable.draw(canvas);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 7708866);
        }
    }

    /**
     * Replaces the shape and rebuilds the drawers from its width, height and corner radii, so the
     * sizes passed here are the ones the drawers receive.
     */
    public void setShape(@NonNull StyledLayoutParams styledLayoutParams) {
        if (!PatchProxy.isSupport(new Object[]{styledLayoutParams}, this, changeQuickRedirect, 16672948)) {
            this.shape = styledLayoutParams;
            if (styledLayoutParams.getClassNames() != null) {
                // API 28 and up use RoundRectShadow, older versions ShadowDrawerLegacy; both take
                // the same arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    this.shadowDrawer = new RoundRectShadow(styledLayoutParams.getClassNames(), styledLayoutParams.width, styledLayoutParams.height, styledLayoutParams.getCornerRadii());
                } else {
                    this.shadowDrawer = new ShadowDrawerLegacy(styledLayoutParams.getClassNames(), styledLayoutParams.width, styledLayoutParams.height, styledLayoutParams.getCornerRadii());
                }
            } else {
                this.shadowDrawer = null;
            }
            if (styledLayoutParams.getBorderStyle() != null) {
                this.strokeDrawer = new StrokeDrawer(styledLayoutParams.getBorderStyle(), styledLayoutParams.width, styledLayoutParams.height, styledLayoutParams.getCornerRadii());
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{styledLayoutParams}, this, changeQuickRedirect, 16672948);
    }
}
