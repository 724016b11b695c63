package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msc.mmpviews.csstypes.BackgroundRepeats;
import com.meituan.msc.mmpviews.csstypes.BackgroundSizes;

/**
 * One background layer of a node (an image or a gradient), drawn over its bounds in tiles: the tile size comes
 * from the layer's background-size, and the tile repeats along x and y as its background-repeat says. A subclass
 * draws one tile through {@link #drawBackground}, into the rect it is given after the canvas is scaled by
 * {@link #getScaleFactors}.
 */
public abstract class ItemDrawable extends Drawable {
    public final BackgroundRepeats.Repeat repeat;
    public final BackgroundSizes.Size size;
    /** Whether an auto size takes the layer's own size (an image's); when false a tile covers the bounds. */
    public boolean enabled = true;
    public int alpha = 255;
    @Nullable
    public ColorFilter colorFilter;
    /** Insets (left, top, right, bottom) of the area the tiles are laid in, from the bounds; null for none. */
    @Nullable
    public RectF paddingRect;

    public ItemDrawable(@NonNull BackgroundRepeats.Repeat repeat, @NonNull BackgroundSizes.Size size) {
        this.repeat = repeat != null ? repeat : BackgroundRepeats.Repeat.REPEAT;
        this.size = size != null ? size : BackgroundSizes.Size.AUTO_SIZE;
    }

    /** Draws one tile into rect (in the tile's own, scaled coordinates) as the layer's background. */
    public abstract void drawBackground(@NonNull Canvas canvas, RectF rect);

    /** Draws one tile into rect above the content; the same as the background unless a layer says otherwise. */
    public void drawForeground(@NonNull Canvas canvas, RectF rect) {
        drawBackground(canvas, rect);
    }

    public void setPaddingRect(@Nullable RectF paddingRect) {
        this.paddingRect = paddingRect;
    }

    /** The area the tiles are laid in: the bounds less the padding insets. */
    public Rect getPaintArea() {
        Rect bounds = getBounds();
        if (paddingRect == null) {
            return bounds;
        }
        return new Rect(bounds.left + Math.round(paddingRect.left), bounds.top + Math.round(paddingRect.top),
                bounds.right - Math.round(paddingRect.right), bounds.bottom - Math.round(paddingRect.bottom));
    }

    /** The size of one tile in the paint area: {width, height}. */
    public float[] getTileSize() {
        Rect bounds = getPaintArea();
        float width = bounds.width();
        float height = bounds.height();
        if (!enabled) {
            return size.mode == BackgroundSizes.Size.AUTO ? new float[]{width, height}
                    : size.resolve(width, height, -1, -1);
        }
        return size.resolve(width, height, getIntrinsicWidth(), getIntrinsicHeight());
    }

    /** The scale of a tile against the bounds, {x, y}: 1 where a tile is as large as the bounds. */
    public float[] getScaleFactors() {
        Rect bounds = getPaintArea();
        float[] tile = getTileSize();
        float x = bounds.width() > 0 ? tile[0] / bounds.width() : 1f;
        float y = bounds.height() > 0 ? tile[1] / bounds.height() : 1f;
        return new float[]{x, y};
    }

    /** Draws the tiles of the layer over the paint area, from its top left. */
    public void drawLayers(Canvas canvas) {
        Rect bounds = getPaintArea();
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        float[] tile = getTileSize();
        if (tile[0] <= 0 || tile[1] <= 0) {
            return;
        }
        float[] factors = getScaleFactors();
        if (factors[0] <= 0 || factors[1] <= 0) {
            return;
        }
        RectF rect = new RectF(0, 0, tile[0] / factors[0], tile[1] / factors[1]);
        int columns = repeat.repeatX ? (int) Math.ceil(bounds.width() / tile[0]) : 1;
        int rows = repeat.repeatY ? (int) Math.ceil(bounds.height() / tile[1]) : 1;
        canvas.save();
        canvas.clipRect(bounds);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                canvas.save();
                canvas.translate(bounds.left + column * tile[0], bounds.top + row * tile[1]);
                canvas.scale(factors[0], factors[1]);
                drawBackground(canvas, rect);
                canvas.restore();
            }
        }
        canvas.restore();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawLayers(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
