/*
 * Draws another Drawable with a rectangular hole cleared out of it, then frames the hole with four
 * tinted corner images. The constructor builds the hole path from the rect and reads the theme
 * color through the Activity. It decodes and tints the four corner bitmaps once. draw composites
 * the content and the hole on an offscreen layer, then paints the corners on top, sized from
 * screen density. Opacity, alpha and color filter are answered by or forwarded to the wrapped
 * drawable.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

public class PromptBoxDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The wrapped drawable; it is resized to this drawable's bounds on every draw.
     */
    public Drawable contentDrawable;
    public Paint paint;
    public Path clipPath;
    /**
     * The same RectF object passed in, while clipPath copied its coordinates when built. Mutating
     * the rect later moves the corners but not the hole.
     */
    public RectF bounds;
    public WeakReference<Activity> activityRef;
    /**
     * Tinted copies made once in the constructor and reused on every draw.
     */
    public Bitmap cornerLeftTop, cornerRightTop, cornerLeftBottom, cornerRightBottom;

    static {
        com.meituan.android.paladin.a.c(-3648295174349508423L);
    }

    public PromptBoxDrawable(@NonNull Drawable drawable, RectF rect, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{drawable, rect, activity}, this, changeQuickRedirect, 14420834)) {
            PatchProxy.accessDispatch(new Object[]{drawable, rect, activity}, this, changeQuickRedirect, 14420834);
            return;
        }
        clipPath = new Path();
        contentDrawable = drawable;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPath.addRect(rect, Path.Direction.CW);
        bounds = rect;
        this.activityRef = new WeakReference<>(activity);

        // The Activity must be alive here, since its Resources are read at once.
        Activity context = activityRef.get();
        Resources resources = context.getResources();
        int tintColor = resources.getColor(R.color.poi_camera_theme_color);
        // If a resource fails to decode, tint returns null and that corner stays null.
        cornerLeftTop = tint(BitmapFactory.decodeResource(resources, com.meituan.android.paladin.a.d(R.drawable.icon_prompt_box_left_top)), tintColor);
        cornerRightTop = tint(BitmapFactory.decodeResource(resources, com.meituan.android.paladin.a.d(R.drawable.icon_prompt_box_right_top)), tintColor);
        cornerLeftBottom = tint(BitmapFactory.decodeResource(resources, com.meituan.android.paladin.a.d(R.drawable.icon_prompt_box_left_bottom)), tintColor);
        cornerRightBottom = tint(BitmapFactory.decodeResource(resources, com.meituan.android.paladin.a.d(R.drawable.icon_prompt_box_right_bottom)), tintColor);
    }

    /**
     * SRC_IN keeps each source pixel's alpha but replaces its color, so opaque pixels become the
     * given color and transparent ones stay clear. A new bitmap of the same size and config is
     * returned; null input gives null.
     */
    public static Bitmap tint(Bitmap bmp, int color) {
        if (PatchProxy.isSupport(new Object[]{bmp, new Integer(color)}, null, changeQuickRedirect, 5429989)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bmp, new Integer(color)}, null, changeQuickRedirect, 5429989);
        }
        if (bmp == null) return null;
        Bitmap resultBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(resultBmp);
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bmp, 0, 0, paint);
        return resultBmp;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 556)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 556);
            return;
        }
        // Bounds are pushed to the content on each draw, so it follows any setBounds on this
        // drawable.
        contentDrawable.setBounds(getBounds());
        // An empty path means there is no hole, so the content is drawn plainly with no offscreen
        // layer.
        if (clipPath == null || clipPath.isEmpty()) {
            contentDrawable.draw(canvas);
        } else {
            // Clear the rect out of the content, then frame it with the four tinted corners
            int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            // Drawing into the saved layer makes the CLEAR below erase only the content, not what
            // lies under this drawable.
            contentDrawable.draw(canvas);
            // The Xfermode is saved and restored because the same paint draws the corners. Left on
            // CLEAR, the corners would erase instead of paint.
            Xfermode xfermode = paint.getXfermode();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(clipPath, paint);
            paint.setXfermode(xfermode);
            canvas.restoreToCount(count);

            Resources resources = activityRef.get().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            float density = dm.density;
            // At density 3.0, OFFSET is (int) 6.666 = 6 and SIZE is 60 px. Each corner is a SIZE
            // square pushed OFFSET outside the rect. With left 100 and top 200, dstLT is (94, 194,
            // 154, 254).
            final int OFFSET = (int) (2.222f * density), SIZE = (int) (20 * density);
            // One src rect sized from cornerLeftBottom serves all four bitmaps, so the four images
            // need equal dimensions to be drawn whole.
            int szWidth = cornerLeftBottom.getWidth(), szHeight = cornerLeftBottom.getHeight();
            Rect src = new Rect(0, 0, szWidth, szHeight);
            RectF dstLT = new RectF(bounds.left - OFFSET, bounds.top - OFFSET, bounds.left + SIZE - OFFSET, bounds.top + SIZE - OFFSET);
            RectF dstRT = new RectF(bounds.right - SIZE + OFFSET, bounds.top - OFFSET, bounds.right + OFFSET, bounds.top + SIZE - OFFSET);
            RectF dstLB = new RectF(bounds.left - OFFSET, bounds.bottom - SIZE + OFFSET, bounds.left + SIZE - OFFSET, bounds.bottom + OFFSET);
            RectF dstRB = new RectF(bounds.right - SIZE + OFFSET, bounds.bottom - SIZE + OFFSET, bounds.right + OFFSET, bounds.bottom + OFFSET);

            canvas.drawBitmap(cornerLeftTop, src, dstLT, paint);
            canvas.drawBitmap(cornerRightTop, src, dstRT, paint);
            canvas.drawBitmap(cornerLeftBottom, src, dstLB, paint);
            canvas.drawBitmap(cornerRightBottom, src, dstRB, paint);
        }
    }

    @Override
    public int getOpacity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9139074)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9139074);
        }
        // A hole makes the result partly transparent whatever the content reports.
        if (clipPath != null && !clipPath.isEmpty()) {
            return PixelFormat.TRANSLUCENT;
        }
        return contentDrawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, 5319722)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, 5319722);
            return;
        }
        // Alpha and the color filter below reach only the content; the corners and the shared
        // paint keep theirs.
        contentDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (PatchProxy.isSupport(new Object[]{colorFilter}, this, changeQuickRedirect, 4672266)) {
            PatchProxy.accessDispatch(new Object[]{colorFilter}, this, changeQuickRedirect, 4672266);
            return;
        }
        contentDrawable.setColorFilter(colorFilter);
    }
}
