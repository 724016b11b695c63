package com.sankuai.merchant.platform.fast.baseui.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider between the items of a RecyclerView. Each divider is drawn with a paint, a colour (and
 * a size), or a drawable, each given per position by a provider; a visibility provider can hide
 * single dividers, and the last item gets none unless asked. Subclasses say where the divider of a
 * child lies ({@link #getMarginRect}) and how much room it takes ({@link #applyItemOffsets}).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SIZE = 2;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable dividerDrawable(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public DividerType dividerType = DividerType.DRAWABLE;
    public VisibilityProvider visibilityProvider;
    public PaintProvider paintProvider;
    public ColorProvider colorProvider;
    public DrawableProvider drawableProvider;
    public SizeProvider dividerSizeProvider;
    public boolean showLastDivider;
    public boolean positionInsideItem;
    private Paint paint;

    protected FlexibleDividerDecoration(Builder builder) {
        if (builder.paintProvider != null) {
            dividerType = DividerType.PAINT;
            paintProvider = builder.paintProvider;
        } else if (builder.colorProvider != null) {
            dividerType = DividerType.COLOR;
            colorProvider = builder.colorProvider;
            paint = new Paint();
            setSizeProvider(builder);
        } else {
            dividerType = DividerType.DRAWABLE;
            if (builder.drawableProvider == null) {
                TypedArray a = builder.context.obtainStyledAttributes(ATTRS);
                final Drawable divider = a.getDrawable(0);
                a.recycle();
                drawableProvider = new DrawableProvider() {
                    @Override
                    public Drawable dividerDrawable(int position, RecyclerView parent) {
                        return divider;
                    }
                };
            } else {
                drawableProvider = builder.drawableProvider;
            }
            dividerSizeProvider = builder.sizeProvider;
        }
        visibilityProvider = builder.visibilityProvider;
        showLastDivider = builder.showLastDivider;
        positionInsideItem = builder.positionInsideItem;
    }

    private void setSizeProvider(Builder builder) {
        dividerSizeProvider = builder.sizeProvider;
        if (dividerSizeProvider == null) {
            dividerSizeProvider = new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return DEFAULT_SIZE;
                }
            };
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int lastDividerOffset = showLastDivider ? 0 : 1;
        int validChildCount = parent.getChildCount();
        int lastChildPosition = -1;
        for (int i = 0; i < validChildCount; i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            // A position seen already (or none) belongs to an item being animated out.
            if (childPosition < lastChildPosition || childPosition == RecyclerView.NO_POSITION) {
                continue;
            }
            lastChildPosition = childPosition;
            if (childPosition >= itemCount - lastDividerOffset) {
                continue;
            }
            if (visibilityProvider != null && visibilityProvider.shouldHideDivider(childPosition, parent)) {
                continue;
            }
            Rect bounds = getMarginRect(childPosition, parent, child);
            switch (dividerType) {
                case DRAWABLE:
                    Drawable drawable = drawableProvider.dividerDrawable(childPosition, parent);
                    if (drawable != null) {
                        drawable.setBounds(bounds);
                        drawable.draw(c);
                    }
                    break;
                case PAINT:
                    paint = paintProvider.dividerPaint(childPosition, parent);
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    break;
                case COLOR:
                    paint.setColor(colorProvider.dividerColor(childPosition, parent));
                    paint.setStrokeWidth(dividerSizeProvider.dividerSize(childPosition, parent));
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View v, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(v);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            rect.set(0, 0, 0, 0);
            return;
        }
        if ((!showLastDivider && position >= adapter.getItemCount() - 1)
                || (visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent))) {
            rect.set(0, 0, 0, 0);
            return;
        }
        applyItemOffsets(rect, position, parent);
    }

    /** Where the divider below the child at this position is drawn. */
    public abstract Rect getMarginRect(int position, RecyclerView parent, View child);

    /** The room the divider of this position takes, set on outRect. */
    public abstract void applyItemOffsets(Rect outRect, int position, RecyclerView parent);

    /**
     * T is the concrete builder, so the setters chain without casts in subclasses.
     */
    public static class Builder<T extends Builder> {
        public Context context;
        public Resources resources;
        public PaintProvider paintProvider;
        public ColorProvider colorProvider;
        public DrawableProvider drawableProvider;
        public SizeProvider sizeProvider;
        public VisibilityProvider visibilityProvider = new VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };
        public boolean showLastDivider;
        public boolean positionInsideItem;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T paint(final Paint paint) {
            return paintProvider(new PaintProvider() {
                @Override
                public Paint dividerPaint(int position, RecyclerView parent) {
                    return paint;
                }
            });
        }

        public T paintProvider(PaintProvider provider) {
            this.paintProvider = provider;
            return self();
        }

        public T color(final int color) {
            return colorProvider(new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            });
        }

        /** The name some screens use for {@link #color(int)}. */
        public T setColor(int color) {
            return color(color);
        }

        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public T colorProvider(ColorProvider provider) {
            this.colorProvider = provider;
            return self();
        }

        public T drawable(@DrawableRes int id) {
            return drawable(ContextCompat.getDrawable(context, id));
        }

        public T drawable(final Drawable drawable) {
            return drawableProvider(new DrawableProvider() {
                @Override
                public Drawable dividerDrawable(int position, RecyclerView parent) {
                    return drawable;
                }
            });
        }

        public T drawableProvider(DrawableProvider provider) {
            this.drawableProvider = provider;
            return self();
        }

        public T size(final int size) {
            return sizeProvider(new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            });
        }

        public T sizeResId(@DimenRes int sizeId) {
            return size(resources.getDimensionPixelSize(sizeId));
        }

        public T sizeProvider(SizeProvider provider) {
            this.sizeProvider = provider;
            return self();
        }

        public T visibilityProvider(VisibilityProvider provider) {
            this.visibilityProvider = provider;
            return self();
        }

        public T showLastDivider() {
            this.showLastDivider = true;
            return self();
        }

        public T positionInsideItem(boolean positionInsideItem) {
            this.positionInsideItem = positionInsideItem;
            return self();
        }

        /** A paint carries its own colour and width, so it cannot be given with either. */
        protected void checkBuilderParams() {
            if (paintProvider != null) {
                if (colorProvider != null) {
                    throw new IllegalArgumentException("Use setColor method of Paint class to specify line color. Do not provider ColorProvider if you set PaintProvider.");
                }
                if (sizeProvider != null) {
                    throw new IllegalArgumentException("Use setStrokeWidth method of Paint class to specify line size. Do not provider SizeProvider if you set PaintProvider.");
                }
            }
        }
    }
}
