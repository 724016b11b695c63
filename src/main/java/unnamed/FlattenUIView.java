/*
 * Draws a UI node straight into an ancestor's canvas instead of through its own Android View. On
 * hardware-accelerated canvases, dispatchDraw records the node's output into a CanvasRenderer and
 * replays it, re-recording only when needsRebuild or needsLayout has been set; other canvases get
 * drawContent directly. drawContent clips, translates and applies alpha, then drawDelegate paints
 * the background drawable, optionally through a second snapshot renderer. layoutAt pushes absolute
 * positions down the child tree, and the invalidation hooks set the flags that the next
 * dispatchDraw consumes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.mmpviews.csstypes.Overflow;
import com.meituan.msc.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class FlattenUIView extends BaseUiNode {

    /**
     * Renderer holding this node's recorded drawing; when null, dispatchDraw always falls back to
     * drawContent.
     */
    public CanvasRenderer recording;
    /**
     * Separate renderer for the background drawable, created lazily by recordDrawable and reused
     * on later draws.
     */
    public CanvasRenderer renderSnapshot;
    /**
     * Starts true so the first hardware draw records content; set again whenever drawn output must
     * be regenerated.
     */
    public boolean needsRebuild = true;
    /**
     * Marks only the recording's bounds as stale; on its own it triggers recordContent without
     * redrawing.
     */
    public boolean needsLayout = true;

    // Last laid-out position and size, used to skip redundant layout passes
    public int cachedX = 0;
    public int cachedY = 0;
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    /**
     * Invoked reflectively with argument 1 on each new snapshot renderer's data; while null,
     * drawDelegate draws the drawable directly.
     */
    public static Method hardwareLayerMethod;
    public static boolean useRenderNode = true;

    public FlattenUIView(ReactContext context, int rootTag, String tag, ViewConfig props) {
        super(context, rootTag, tag, props);

        if (isRecordingEnabled()) {
            recording = StrategyManager.getInstance().createStrategy();
        }
    }

    public boolean isRecordingEnabled() {
        return true;
    }

    @Override
    public void onLayoutResolved() {
        // Only the bounds change here, so the recorded content is kept.
        needsLayout = true;
    }

    @Override
    public boolean isFlattened() {
        return true;
    }

    @Override
    public void onPositionChanged() {
        onLayoutResolved();
    }

    @Override
    public void onLayoutInvalidated() {
        // Besides marking this node for re-recording, the draw parent is notified too.
        needsRebuild = true;
        if (drawParent != null) {
            drawParent.onLayoutInvalidated();
        }
    }

    @Override
    public BackgroundHost createDelegate() {
        return new BackgroundHost<>(this);
    }

    @Override
    public void setPosition(int x, int y) {
        // Each axis is written only when it changed, and the top/left and pos values are kept
        // equal.
        if (getTop() != y) {
            setTop(y);
            setPosY(y);
        }
        if (getLeft() != x) {
            setLeft(x);
            setPosX(x);
        }
    }

    @RequiresApi(api = 29)
    private CanvasRenderer recordDrawable(Drawable drawable, CanvasRenderer recording) throws InvocationTargetException, IllegalAccessException {
        if (recording == null) {
            recording = StrategyManager.getInstance().createStrategy();
            hardwareLayerMethod.invoke(recording.getData(), 1);
        }
        Rect bounds = drawable.getBounds();
        Canvas canvas = recording.createCanvas(bounds.width(), bounds.height());
        canvas.translate(-bounds.left, -bounds.top);
        try {
            drawable.draw(canvas);
        } finally {
            recording.drawOverlay(canvas);
        }
        recording.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        return recording;
    }


    public void drawContent(Canvas canvas) {
        // This value acts as the alpha; zero or below draws nothing.
        float alpha = getScale();
        if (alpha <= 0) {
            return;
        }

        // Restoring to this count at the end undoes every clip, translation and alpha layer added
        // below.
        int saveCount = canvas.save();
        Path path = new Path();
        // Each rounded-rect clip is intersected with the previous ones, and entries with a null
        // rect or radii are skipped. A null list falls back to the frame rect, but an empty list
        // clips nothing.
        List<ClipShape.RoundRectClip> roundRectClips = getFrame() == null ? null : getFrame().clips;
        if (roundRectClips != null) {
            for (ClipShape.RoundRectClip clip : roundRectClips) {
                if (clip == null || clip.rect == null || clip.radii == null) {
                    continue;
                }

                RectF rect = clip.rect;
                path.reset();
                path.addRoundRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), clip.radii, Path.Direction.CW);
                canvas.clipPath(path, Region.Op.INTERSECT);
            }
        } else if (getFrameRectF() != null) {
            canvas.clipRect(getFrameRectF());
        }

        int posX = getPosX();
        int posY = getPosY();
        // The OR is nonzero when either offset is nonzero, so translate is skipped only when both
        // are zero.
        if ((posX | posY) != 0) {
            canvas.translate(posX, posY);
        }
        // Partial alpha goes through an offscreen layer the size of the node; 0.5 gives (int)
        // 127.5 = 127.
        if (alpha < 1.0f) {
            int l = 0, t = 0;
            int r = getWidth2();
            int b = getHeight2();
            canvas.saveLayerAlpha(l, t, r, b, (int) (alpha * 255), Canvas.ALL_SAVE_FLAG);
        }
        drawDelegate(canvas);
        canvas.restoreToCount(saveCount);
    }


    @CallSuper
    public void drawDelegate(Canvas canvas) {
        Drawable drawable = getDelegate().getOrCreateBackgroundDrawable();
        if (drawable == null) {
            return;
        }
        // Bounds are reset to the node's local size on every draw.
        drawable.setBounds(0, 0, getWidth2(), getHeight2());
        // Any failure, including reflective call errors, and a snapshot that is not yet ready both
        // fall back to drawing the drawable directly.
        if (hardwareLayerMethod != null && canvas.isHardwareAccelerated()) {
            try {
                renderSnapshot = recordDrawable(drawable, renderSnapshot);
                if (renderSnapshot.isReady()) {
                    renderSnapshot.drawContent(canvas);
                } else {
                    drawable.draw(canvas);
                }
            } catch (Exception e) {
                drawable.draw(canvas);
            }
        } else {
            drawable.draw(canvas);
        }
    }

    /**
     * Replays the cached recording on hardware-accelerated canvases, re-recording it when invalidated;
     * otherwise draws directly.
     */
    public final void dispatchDraw(Canvas canvas) {
        if (recording != null && canUseRecording(canvas)) {
            // Both flags are copied and cleared before recording, so an invalidation raised during
            // recordContent survives to the next frame.
            boolean rebuild = needsRebuild;
            boolean relayout = needsLayout;
            needsRebuild = false;
            needsLayout = false;

            // A recording that is not ready is always fully redrawn, not just repositioned.
            rebuild = rebuild || !recording.isReady();
            if (rebuild || relayout) {
                recordContent(rebuild, recording);
            }

            // If the recording is still not ready, nothing is drawn this frame.
            if (!recording.isReady()) {
                return;
            }

            recording.drawContent(canvas);
        } else {
            drawContent(canvas);
        }
    }

    private boolean canUseRecording(Canvas canvas) {
        return canvas.isHardwareAccelerated();
    }

    public void layoutAt(int x, int y) {
        // The pass is skipped only when the node is clean and its position and size all match the
        // cached values.
        if (!isDirty() && cachedX == x && cachedY == y && cachedWidth == getWidth2() && cachedHeight == getHeight2()) {
            return;
        }
        updatePosition(x, y);
        clearDirty();
        cachedX = x;
        cachedY = y;
        cachedWidth = getWidth2();
        cachedHeight = getHeight2();


        // Children receive absolute coordinates: x=100 with a child left of 10 gives childX=110.
        // Non-flattened children are repositioned and prepared, and flattened ones recurse.
        for (BaseUiNode child : children) {
            int childX = x + child.getLeft();
            int childY = y + child.getTop();

            if (!child.isFlattened()) {
                child.updatePosition(childX, childY);
                child.dispatchPrepare();
            } else if (child.isFlattened()) {
                ((FlattenUIView) child).layoutAt(childX, childY);
            }
        }
    }

    public void recordContent(boolean update, CanvasRenderer recording) {
        // Bounds default to position plus size. If either axis overflows visibly, they widen to
        // the overflow rect offset by the position: pos (10,20) with overflow (-5,-5,105,55) gives
        // (5,15,115,75), size 110x60. Translating by (-5,-15) lets drawContent's shift by (10,20)
        // land content at (5,5), keeping the left/top overflow inside the canvas. With update
        // false, only the bounds move.
        int x = getWidth2();
        int y = getHeight2();
        int left = getPosX();
        int top = getPosY();
        int right = left + x;
        int bottom = top + y;
        if (getOverflowX() == Overflow.visible || getOverflowY() == Overflow.visible) {
            Rect overflowRect = getOverflowRect();
            right = left + overflowRect.right;
            bottom = top + overflowRect.bottom;
            left = left + overflowRect.left;
            top = top + overflowRect.top;
            x = right - left;
            y = bottom - top;
        }

        recording.setBounds(left, top, right, bottom);
        if (update) {
            Canvas canvas = recording.createCanvas(x, y);
            try {
                canvas.translate(-left, -top);
                drawContent(canvas);
            } finally {
                recording.drawOverlay(canvas);
            }
        }
    }

    @Override
    public boolean getGlobalVisibleRect(Rect globalVisibleRect) {
        // Without a draw parent there is no on-screen reference, so the rect is left untouched and
        // false is returned.
        if (drawParent == null) {
            Logger11.warn("TAG", "mDrawParent of flattenUI is null, which causes the value getLocationOnScreen returns is not the correct coordinates relative to the screen!");
            return false;
        }
        View parentView;
        // A scroll container contributes its inner content view; any other draw parent is cast to
        // ViewWrapper.
        if (drawParent instanceof ScrollViewManager) {
            ScrollViewManager scrollViewManager = (ScrollViewManager) drawParent;
            parentView = scrollViewManager.getInnerViewGroup(scrollViewManager.contentView);
        } else {
            parentView = ((ViewWrapper) drawParent).getView();
        }
        Rect parentVisibleRect = new Rect();

        if (parentView != null) {

            boolean visibleRect = parentView.getGlobalVisibleRect(parentVisibleRect);
            if (!visibleRect) {
                return false;
            }

            // Screen rect = parent visible top-left + position, intersected with the parent's
            // visible rect. With parent (0,100,1080,1900), pos (20,1750) and size 200x100, this
            // gives (20,1850,220,1950) clipped to (20,1850,220,1900), which is visible. An empty
            // intersection returns false.
            int includingTopLeftX = parentVisibleRect.left + getPosX();
            int includingTopLeftY = parentVisibleRect.top + getPosY();
            int includingBottomRightX = getWidth2() + includingTopLeftX;
            int includingBottomRightY = getHeight2() + includingTopLeftY;

            globalVisibleRect.left = Math.max(includingTopLeftX, parentVisibleRect.left);
            globalVisibleRect.right = Math.min(includingBottomRightX, parentVisibleRect.right);
            globalVisibleRect.top = Math.max(includingTopLeftY, parentVisibleRect.top);
            globalVisibleRect.bottom = Math.min(includingBottomRightY, parentVisibleRect.bottom);

            return !(globalVisibleRect.right <= globalVisibleRect.left) && !(globalVisibleRect.bottom <= globalVisibleRect.top);
        } else {
            return false;
        }
    }


    @Override
    public int getVisibility() {
        // Visibility mirrors a ViewWrapper draw parent; otherwise it is always VISIBLE.
        if (drawParent != null && (drawParent instanceof ViewWrapper)) {
            return ((ViewWrapper) drawParent).getVisibility();
        } else {
            return View.VISIBLE;
        }
    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        // Attaching forces a full re-record and notifies the draw parent.
        onLayoutInvalidated();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // A layout request only refreshes the recording's bounds on the next draw.
        needsLayout = true;
    }

    @Override
    @ReactProp(name = "transform")
    public void setTransform(@Nullable ReadableArray transforms) {
        super.setTransform(transforms);
        // A new transform invalidates the recorded content up through the draw parent.
        onLayoutInvalidated();
    }

    @Override
    public void setAlphaValue(float alpha) {
        // Alpha changes likewise force the content to be re-recorded on the next hardware draw.
        super.setAlphaValue(alpha);
        onLayoutInvalidated();
    }


}
