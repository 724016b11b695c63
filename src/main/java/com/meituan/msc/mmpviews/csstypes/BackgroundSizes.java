package com.meituan.msc.mmpviews.csstypes;

import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableType;

import unnamed.FallbackArray;
import unnamed.PixelUtil2;

/**
 * The background-size of each background layer (CSS: auto, cover, contain, or one or two lengths in px or %). Lengths
 * are kept in device pixels (a CSS px is a dip).
 * A layer past the end takes the first value; with none, {@link #DEFAULT} (auto).
 */
public class BackgroundSizes extends FallbackArray<BackgroundSizes.Size> {
    public static final BackgroundSizes DEFAULT = new BackgroundSizes(new Size[0]);

    /** The size of one layer's image tile. */
    public static class Size {
        public static final int AUTO = 0;
        public static final int COVER = 1;
        public static final int CONTAIN = 2;
        public static final int EXPLICIT = 3;

        public static final Size AUTO_SIZE = new Size(AUTO, Float.NaN, false, Float.NaN, false);

        public final int mode;
        /** Width and height of an explicit size; NaN is auto. */
        public final float width;
        public final boolean widthPercent;
        public final float height;
        public final boolean heightPercent;

        public Size(int mode, float width, boolean widthPercent, float height, boolean heightPercent) {
            this.mode = mode;
            this.width = width;
            this.widthPercent = widthPercent;
            this.height = height;
            this.heightPercent = heightPercent;
        }

        /**
         * The tile size in a box of boxWidth x boxHeight for an image of its own size imageWidth x imageHeight
         * (0 or less when it has none): {width, height}.
         */
        public float[] resolve(float boxWidth, float boxHeight, float imageWidth, float imageHeight) {
            boolean hasImageSize = imageWidth > 0 && imageHeight > 0;
            switch (mode) {
                case COVER:
                case CONTAIN: {
                    if (!hasImageSize) {
                        return new float[]{boxWidth, boxHeight};
                    }
                    float scaleX = boxWidth / imageWidth;
                    float scaleY = boxHeight / imageHeight;
                    float scale = mode == COVER ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
                    return new float[]{imageWidth * scale, imageHeight * scale};
                }
                case EXPLICIT: {
                    float w = Float.isNaN(width) ? Float.NaN : (widthPercent ? boxWidth * width / 100f : width);
                    float h = Float.isNaN(height) ? Float.NaN : (heightPercent ? boxHeight * height / 100f : height);
                    if (Float.isNaN(w) && Float.isNaN(h)) {
                        return hasImageSize ? new float[]{imageWidth, imageHeight} : new float[]{boxWidth, boxHeight};
                    }
                    if (Float.isNaN(w)) {
                        w = hasImageSize ? h * imageWidth / imageHeight : boxWidth;
                    } else if (Float.isNaN(h)) {
                        h = hasImageSize ? w * imageHeight / imageWidth : boxHeight;
                    }
                    return new float[]{w, h};
                }
                default:
                    return hasImageSize ? new float[]{imageWidth, imageHeight} : new float[]{boxWidth, boxHeight};
            }
        }

        /** Parses one CSS value; anything unknown is auto. */
        public static Size parse(String value) {
            if (value == null) {
                return AUTO_SIZE;
            }
            String text = value.trim();
            if ("cover".equals(text)) {
                return new Size(COVER, Float.NaN, false, Float.NaN, false);
            }
            if ("contain".equals(text)) {
                return new Size(CONTAIN, Float.NaN, false, Float.NaN, false);
            }
            String[] parts = text.split("\\s+");
            float[] w = parseLength(parts[0]);
            float[] h = parts.length > 1 ? parseLength(parts[1]) : new float[]{Float.NaN, 0};
            if (Float.isNaN(w[0]) && Float.isNaN(h[0])) {
                return AUTO_SIZE;
            }
            return new Size(EXPLICIT, w[0], w[1] != 0, h[0], h[1] != 0);
        }

        /** {value (device pixels, or percent), 1 if percent}; NaN for auto or what does not parse. */
        private static float[] parseLength(String text) {
            try {
                if (text.endsWith("%")) {
                    return new float[]{Float.parseFloat(text.substring(0, text.length() - 1)), 1};
                }
                if (text.endsWith("px")) {
                    return new float[]{PixelUtil2.toPixelFromDIP(Float.parseFloat(text.substring(0, text.length() - 2))), 0};
                }
                return new float[]{PixelUtil2.toPixelFromDIP(Float.parseFloat(text)), 0};
            } catch (NumberFormatException e) {
                return new float[]{Float.NaN, 0};
            }
        }
    }

    public BackgroundSizes(Size[] items) {
        this.items = items;
    }

    @Override
    public Size createDefault() {
        return Size.AUTO_SIZE;
    }

    /** The sizes of a style array: one string (or number of px) a layer; anything else is auto. */
    public static BackgroundSizes parse(ReadableArray array) {
        if (array == null) {
            return DEFAULT;
        }
        Size[] sizes = new Size[array.size()];
        for (int i = 0; i < array.size(); i++) {
            ReadableType type = array.getType(i);
            if (type == ReadableType.String) {
                sizes[i] = Size.parse(array.getString(i));
            } else if (type == ReadableType.Number) {
                float px = PixelUtil2.toPixelFromDIP((float) array.getDouble(i));
                sizes[i] = new Size(Size.EXPLICIT, px, false, Float.NaN, false);
            } else {
                sizes[i] = Size.AUTO_SIZE;
            }
        }
        return new BackgroundSizes(sizes);
    }
}
