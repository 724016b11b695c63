/*
 * Holds one run of attributed input (a type, its text and, for image runs, an ImageSource) and
 * builds it from a React Native ReadableMap. convertModel reads the type and text and, only for
 * type "image", passes the nested imageSource map to convertImageSource, which fills in URI and
 * size. Both converters return null instead of throwing.
 */
package com.facebook.react.views.textinput;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.image.ImageSource;
import com.meituan.android.paladin.a;
import com.squareup.picasso.Picasso;

class TextInputAttributedModel {
    private static final String KEY_TEXT = "text";
    private static final String KEY_TYPE = "type";
    private static final String KEY_IMAGE_SOURCE = "imageSource";
    private static final String KEY_URI = "uri";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";

    private final String type;
    private final String text;
    private final ImageSource imageSource;

    public TextInputAttributedModel(String type, String text, ImageSource imageSource) {
        this.type = type;
        this.text = text;
        this.imageSource = imageSource;
    }

    static {
        a.c(3623764760165736673L);
    }

    /**
     * Returns null when context or config is null, when uri is absent or empty, or when anything
     * inside throws. A missing width or height falls back to defaultSizePx, so a map with only a
     * uri gives a square source of that size.
     */
    static ImageSource convertImageSource(Context context, ReadableMap config, int defaultSizePx) {
        if (context == null || config == null) {
            return null;
        }
        try {
            String uri = (config.hasKey(KEY_URI) ? config.getString(KEY_URI) : null);
            if (TextUtils.isEmpty(uri)) {
                return null;
            }

            ImageSource imageSource = new ImageSource(context);
            imageSource.setSource(uri);
            if (config.hasKey(KEY_WIDTH)) {
                imageSource.setWidth(config.getDouble(KEY_WIDTH));
            } else {
                imageSource.setWidth(defaultSizePx);
            }

            if (config.hasKey(KEY_HEIGHT)) {
                imageSource.setHeight(config.getDouble(KEY_HEIGHT));
            } else {
                imageSource.setHeight(defaultSizePx);
            }

            // An exception from this call is caught below and drops the whole source.
            Picasso.L0(context.getApplicationContext()).v0(imageSource.getSourceUri())
                    .m0((int) imageSource.getWidth(), (int) imageSource.getHeight());

            return imageSource;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * A missing or empty type gives null, so the entry never becomes a run; missing text becomes
     * an empty string, which updateAllAttributedModel skips. An image run whose source cannot be
     * built still returns a model, with a null ImageSource.
     */
    static TextInputAttributedModel convertModel(Context context, ReadableMap config, int defaultSizePx) {
        if (context == null || config == null) {
            return null;
        }
        try {
            String type = (config.hasKey(KEY_TYPE) ? config.getString(KEY_TYPE) : null);
            if (TextUtils.isEmpty(type)) {
                return null;
            }

            String text = (config.hasKey(KEY_TEXT) ? config.getString(KEY_TEXT) : "");
            ImageSource imageSource = null;

            // Any other type keeps a null ImageSource, which setImageSpan turns away without
            // drawing.
            if (TYPE_IMAGE.equals(type)) {
                if (config.hasKey(KEY_IMAGE_SOURCE)) {
                    ReadableMap imageConfig = config.getMap(KEY_IMAGE_SOURCE);
                    if (imageConfig != null) {
                        imageSource = convertImageSource(context, imageConfig, defaultSizePx);
                    }
                }
            }

            return new TextInputAttributedModel(type, text, imageSource);
        } catch (Throwable t) {
            return null;
        }
    }

    public ImageSource getImageSource() {
        return imageSource;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
