/*
 * Collects the props of an image placed inside text and turns them into a span for drawing. Width
 * and height must be plain numbers in density-independent units and are stored as pixels. The src,
 * colorTag and venusQuality props all fill one ImageSource, which whichever setter runs first
 * creates. buildInlineImageSpan rounds the stored size up and hands it, the source and the
 * memory-cache flag to GlideBasedReactTextInlineImageSpan. The skipMemoryCache and venusQuality
 * setters take effect only when the horn config exists and its enableSetVenusImageQuality flag is
 * on.
 */
package com.facebook.react.views.text.glidesupport;

import android.text.TextUtils;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.horn.IImageLoaderHornConfigInterface;
import com.facebook.react.views.horn.ImageLoaderHornDelegate;
import com.facebook.react.views.image.ImageSource;
import com.facebook.react.views.text.ReactTextInlineImageShadowNode;
import com.facebook.react.views.text.TextInlineImageSpan;
import com.meituan.android.paladin.a;

import javax.annotation.Nullable;

public class GlideBasedReactTextInlineImageShadowNode extends
        ReactTextInlineImageShadowNode {

    static {
        a.c(-1469783284201546006L);
    }

    /**
     * NaN until setWidth runs. Math.ceil keeps NaN and a Java cast of NaN to int gives 0, so a
     * span built without a width has width 0.
     */
    private float mWidth = Float.NaN;
    private float mHeight = Float.NaN;

    private ImageSource mImageSource;
    private boolean mSkipMemoryCache;

    /**
     * Read once per node when it is built. If it is null, the skipMemoryCache and venusQuality
     * setters ignore their input.
     */
    private final IImageLoaderHornConfigInterface hornConfig = ImageLoaderHornDelegate.getHornConfig();

    @Override
    public TextInlineImageSpan buildInlineImageSpan() {
        // Rounds up so a fractional pixel is not lost: 20.3 px becomes 21.
        int width = (int)Math.ceil(mWidth);
        int height = (int)Math.ceil(mHeight);
        return new GlideBasedReactTextInlineImageSpan(getThemedContext(), mImageSource, width, height, mSkipMemoryCache);
    }

    @ReactProp(name = "colorTag")
    public void setColorTag(@Nullable String colorTag) {
        // Created lazily because colorTag may arrive before src.
        if (mImageSource == null) {
            mImageSource = new ImageSource(getThemedContext());
        }
        mImageSource.setColorTag(colorTag);
    }

    @Override
    public void setHeight(Dynamic height) {
        // Any value that is not a number, such as a percentage string, throws, so only absolute
        // heights reach the node.
        if (height.getType() != ReadableType.Number) {
            throw new JSApplicationIllegalArgumentException(
                    "Inline images must not have percentage based height");
        }
        // Converted to pixels once here: 10 dp at density 2 is stored as 20 px.
        mHeight = PixelUtil.toPixelFromDIP(height.asDouble());
    }

    @ReactProp(name = "skipMemoryCache", defaultBoolean = false)
    public void setSkipMemoryCache(boolean skipMemCache) {
        // When the config is missing or the flag is off, the field keeps its earlier value, which
        // starts as false.
        if (hornConfig != null && hornConfig.enableSetVenusImageQuality()) {
            mSkipMemoryCache = skipMemCache;
        }
    }

    @ReactProp(name = "src")
    public void setSource(@Nullable ReadableArray sources) {

        if (mImageSource == null) {
            mImageSource = new ImageSource(getThemedContext());
        }

        //read only the first src
        if (sources != null && sources.size() > 0) {
            ReadableMap source = sources.getMap(0);
            String uri = null;
            if (source.hasKey("uri")) {
                uri = source.getString("uri");
            }
            // An absent or empty uri leaves the source unchanged and does not mark the node, so
            // the earlier image stays.
            if (!TextUtils.isEmpty(uri)) {
                mImageSource.setSource(uri);
                if (source.hasKey("width")) {
                    // This size belongs to the source and is separate from the layout size in
                    // mWidth and mHeight. The cast truncates, so 12.7 px becomes 12.
                    mImageSource.setWidth((int)PixelUtil.toPixelFromDIP(source.getDouble("width")));
                }
                if (source.hasKey("height")) {
                    mImageSource.setHeight((int)PixelUtil.toPixelFromDIP(source.getDouble("height")));
                }
                // The node is marked updated only when a new uri was stored.
                markUpdated();
            }
        }
    }

    @ReactProp(name = "venusQuality", defaultInt = 0)
    public void setVenusWebpQuality(int quality) {
        // Values outside 1 to 100, including the default 0, are ignored.
        if (hornConfig != null && hornConfig.enableSetVenusImageQuality() && quality >= 1 && quality <= 100) {
            if (mImageSource == null) {
                mImageSource = new ImageSource(getThemedContext());
            }
            int oldQuality = mImageSource.getVenusWebpQuality();
            mImageSource.setVenusWebpQuality(quality);
            // Marks the node dirty only when the value changes, so setting the same quality again
            // does nothing more.
            if (oldQuality != quality) {
                dirty();
            }
        }
    }

    @Override
    public void setWidth(Dynamic width) {
        if (width.getType() != ReadableType.Number) {
            throw new JSApplicationIllegalArgumentException(
                    "Inline images must not have percentage based width");
        }
        mWidth = PixelUtil.toPixelFromDIP(width.asDouble());
    }

    /**
     * Virtual: the node has no native view of its own and is drawn as a span inside its parent
     * text.
     */
    @Override
    public boolean isVirtual() {
        return true;
    }
}
