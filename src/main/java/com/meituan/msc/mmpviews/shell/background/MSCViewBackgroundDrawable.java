package com.meituan.msc.mmpviews.shell.background;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.views.view.ReactViewBackgroundDrawable;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.ReadableType;

import java.util.List;

import unnamed.CanvasHelper;
import unnamed.ColorParser;
import unnamed.EdgeValues;
import unnamed.ItemDrawable;
import unnamed.PixelUtil2;

/**
 * The background of an MSC view: the background color, borders and corner radii as React Native's view
 * background draws them, and on top of that what MSC styles add: the box shadow (drawn first, under the box),
 * the background-image layers (clipped to the box inside the borders), the clip-path shapes, and the blur layers
 * of a filter: blur(), which {@link #drawForeground} draws over the content.
 */
public class MSCViewBackgroundDrawable extends ReactViewBackgroundDrawable implements Drawable.Callback {
    public final Context context;
    @Nullable
    public EdgeValues borderWidths;
    @Nullable
    public ItemDrawable[] imageLayers;
    @Nullable
    public Drawable[] blurLayers;
    @Nullable
    public List<CanvasHelper.ClipPath> clipPaths;
    @Nullable
    public ReadableMap boxShadow;
    /** 0: corners are drawn anti-aliased and layers are clipped to them; 1: the cheaper square clip is used. */
    public int borderRadiusStyle;
    public boolean radiusSet;

    public MSCViewBackgroundDrawable(Context context) {
        super(context);
        this.context = context;
    }

    public void setBorderRadiusStyle(int style) {
        this.borderRadiusStyle = style;
        invalidateSelf();
    }

    /** 0 solid, 1 dashed, 2 dotted. */
    public void setBorderStyle(int style) {
        setBorderStyle(style == 1 ? "dashed" : (style == 2 ? "dotted" : "solid"));
    }

    public void setBorderRadius(float radius) {
        radiusSet = true;
        setRadius(radius);
    }

    public void setBorderRadiusValue(float radius, int location) {
        radiusSet = true;
        setRadius(radius, location);
    }

    /** An elliptical corner of width x height is drawn as a round one of the smaller of the two. */
    public void setCornerRadius(int location, float width, float height) {
        setBorderRadiusValue(Math.min(width, height), location);
    }

    @Override
    public void setBorderWidth(int position, float width) {
        super.setBorderWidth(position, width);
        if (borderWidths == null) {
            borderWidths = new EdgeValues();
        }
        if (position == 8) {
            for (int side = 0; side < 4; side++) {
                borderWidths.set(side, width);
            }
        } else {
            borderWidths.set(position, width);
        }
    }

    /** The border widths by side (0 left, 1 top, 2 right, 3 bottom); null while none was set. */
    @Nullable
    public EdgeValues getBorderWidths() {
        return borderWidths;
    }

    /** Sets the border color of position from a CSS color; one that does not parse is transparent. */
    public void setBorderColor(@Nullable String colorString, int position) {
        int color = colorString == null ? Color.TRANSPARENT : ColorParser.parse(colorString, Color.TRANSPARENT);
        setBorderColor(position, (float) (color & 0x00FFFFFF), (float) (color >>> 24));
    }

    /** The corner radii (x, y for each corner from the top left), or null when no corner is rounded. */
    @Nullable
    public float[] getBorderRadii() {
        if (!radiusSet) {
            return null;
        }
        float full = getFullBorderRadius();
        float topLeft = getBorderRadiusOrDefaultTo(full, BorderRadiusLocation.TOP_LEFT);
        float topRight = getBorderRadiusOrDefaultTo(full, BorderRadiusLocation.TOP_RIGHT);
        float bottomRight = getBorderRadiusOrDefaultTo(full, BorderRadiusLocation.BOTTOM_RIGHT);
        float bottomLeft = getBorderRadiusOrDefaultTo(full, BorderRadiusLocation.BOTTOM_LEFT);
        if (!(topLeft > 0) && !(topRight > 0) && !(bottomRight > 0) && !(bottomLeft > 0)) {
            return null;
        }
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    /** The border insets, start and end resolved by the layout direction. */
    public RectF o() {
        return getDirectionAwareBorderInsets();
    }

    /** The radius set for every corner (NaN when none). */
    public float q() {
        return getFullBorderRadius();
    }

    /** The radius of one corner, or fallback when that corner has none. */
    public float l(float fallback, BorderRadiusLocation location) {
        return getBorderRadiusOrDefaultTo(fallback, location);
    }

    public void setClipPaths(@Nullable List<CanvasHelper.ClipPath> clipPaths) {
        this.clipPaths = clipPaths;
        invalidateSelf();
    }

    public void setBoxShadow(@Nullable ReadableMap boxShadow) {
        this.boxShadow = boxShadow;
        invalidateSelf();
    }

    public void setImageLayers(@Nullable ItemDrawable[] layers) {
        if (imageLayers != null) {
            for (ItemDrawable layer : imageLayers) {
                if (layer != null) {
                    layer.setCallback(null);
                }
            }
        }
        this.imageLayers = layers;
        if (layers != null) {
            for (ItemDrawable layer : layers) {
                if (layer != null) {
                    layer.setCallback(this);
                    layer.setBounds(getBounds());
                }
            }
        }
        invalidateSelf();
    }

    public void setBlurLayers(@Nullable Drawable[] layers) {
        this.blurLayers = layers;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (imageLayers != null) {
            for (ItemDrawable layer : imageLayers) {
                if (layer != null) {
                    layer.setBounds(bounds);
                }
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawBoxShadow(canvas);
        int save = canvas.save();
        if (clipPaths != null && !clipPaths.isEmpty()) {
            CanvasHelper.applyClip(context, canvas, clipPaths);
        }
        super.draw(canvas);
        drawImageLayers(canvas);
        canvas.restoreToCount(save);
    }

    /** The blur layers, over the content of the view. */
    public void drawForeground(@NonNull Canvas canvas) {
        Drawable[] layers = blurLayers;
        if (layers == null) {
            return;
        }
        int save = canvas.save();
        clipToInner(canvas);
        for (Drawable layer : layers) {
            if (layer != null) {
                layer.setBounds(getBounds());
                layer.draw(canvas);
            }
        }
        canvas.restoreToCount(save);
    }

    /** Clips to the box inside the borders, with its rounded corners unless the square clip is asked for. */
    private void clipToInner(Canvas canvas) {
        Rect bounds = getBounds();
        RectF insets = getDirectionAwareBorderInsets();
        RectF inner = new RectF(bounds.left + insets.left, bounds.top + insets.top,
                bounds.right - insets.right, bounds.bottom - insets.bottom);
        float[] radii = borderRadiusStyle == 0 ? getBorderRadii() : null;
        if (radii != null) {
            Path path = new Path();
            path.addRoundRect(inner, radii, Path.Direction.CW);
            canvas.clipPath(path);
        } else {
            canvas.clipRect(inner);
        }
    }

    /** The image layers, the last one at the bottom as in CSS. */
    private void drawImageLayers(Canvas canvas) {
        ItemDrawable[] layers = imageLayers;
        if (layers == null || layers.length == 0) {
            return;
        }
        int save = canvas.save();
        clipToInner(canvas);
        for (int i = layers.length - 1; i >= 0; i--) {
            ItemDrawable layer = layers[i];
            if (layer != null) {
                if (!layer.getBounds().equals(getBounds())) {
                    layer.setBounds(getBounds());
                }
                layer.draw(canvas);
            }
        }
        canvas.restoreToCount(save);
    }

    /** The box shadow: the box moved by x, y, grown by spread and blurred by blur, in the shadow's color. */
    private void drawBoxShadow(Canvas canvas) {
        ReadableMap shadow = boxShadow;
        if (shadow == null) {
            return;
        }
        int color = shadow.hasKey("color") && shadow.getType("color") == ReadableType.Number
                ? (int) (long) shadow.getDouble("color")
                : (shadow.hasKey("color") && shadow.getType("color") == ReadableType.String
                ? ColorParser.parse(shadow.getString("color"), Color.TRANSPARENT) : Color.TRANSPARENT);
        if (Color.alpha(color) == 0) {
            return;
        }
        float x = length(shadow, "x");
        float y = length(shadow, "y");
        float blur = length(shadow, "blur");
        float spread = length(shadow, "spread");
        Rect bounds = getBounds();
        RectF rect = new RectF(bounds.left - spread + x, bounds.top - spread + y,
                bounds.right + spread + x, bounds.bottom + spread + y);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        float[] radii = getBorderRadii();
        if (radii != null) {
            Path path = new Path();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    /** A length of the shadow map in device pixels: a number or a string in px (dips); 0 when absent. */
    private static float length(ReadableMap map, String key) {
        if (!map.hasKey(key) || map.isNull(key)) {
            return 0f;
        }
        Dynamic value = map.getDynamic(key);
        try {
            if (value.getType() == ReadableType.Number) {
                return PixelUtil2.toPixelFromDIP(value.asDouble());
            }
            if (value.getType() == ReadableType.String) {
                String text = value.asString().trim();
                if (text.endsWith("px")) {
                    text = text.substring(0, text.length() - 2);
                }
                return PixelUtil2.toPixelFromDIP(Float.parseFloat(text));
            }
        } catch (NumberFormatException e) {
            return 0f;
        }
        return 0f;
    }

    // Drawable.Callback: an image layer that loads or animates redraws this background.

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }
}
