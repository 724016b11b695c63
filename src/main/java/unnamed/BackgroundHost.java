/*
 * Keeps the CSS box state of one host (a View, a BaseUiNode, or both) and turns it into drawing:
 * border widths, margins, radii, background image layers, box shadow, blur and alpha. Most setters
 * pass values straight to one lazily created MSCViewBackgroundDrawable, which is installed as a
 * View host's background. Other hosts get it painted through drawBackground. Background image,
 * repeat and size setters only mark the state dirty, and applyBackground rebuilds the image layers
 * on the next draw. Border widths and margins feed the inset, clip and scale used by beginClipDraw
 * and beginViewDraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.csstypes.BackgroundRepeats;
import com.meituan.msc.mmpviews.csstypes.BackgroundSizes;
import com.meituan.msc.mmpviews.shell.background.MSCViewBackgroundDrawable;

import java.util.List;

public class BackgroundHost<T> {
    /**
     * Both alphaValue and visibility are read by updateAlpha, so changing either through its
     * setter reapplies the view's alpha.
     */
    public float alphaValue = 1;
    public String visibility = "visible";

    /**
     * The host as given; view and viewGroupHost hold the same object cast to View or BaseUiNode
     * when it is one, and otherwise stay null, so callers must expect either to be null.
     */
    public T hostView;
    public BaseUiNode viewGroupHost;
    public View view;
    @Nullable
    public MSCViewBackgroundDrawable backgroundDrawable;

    // css values
    public EdgeValues borderWidths;
    public EdgeValues marginValues;
    public BackgroundImages backgroundImages;
    public BackgroundRepeats backgroundRepeats;
    public BackgroundSizes backgroundSizes;
    public int borderRadiusStyle;
    public ReadableMap boxShadow;

    public List<CanvasHelper.ClipPath> clipPaths;

    /**
     * Integer.MIN_VALUE and Float.MIN_VALUE mean nothing is saved yet; setBoxShadow stores the
     * view's own shadow colors and elevation here the first time it overrides them, and restores
     * them later.
     */
    public volatile int savedOutlineAmbientColor = Integer.MIN_VALUE;
    public volatile int savedOutlineSpotColor = Integer.MIN_VALUE;
    public volatile float savedElevation = Float.MIN_VALUE;

    /**
     * Created lazily by BlurEventListener through the static setRenderer, and read back through
     * getRenderer.
     */
    public BlurRenderer renderer;

    /**
     * Set by the background image, repeat and size setters and cleared by applyBackground, so many
     * setter calls lead to a single layer rebuild.
     */
    public boolean dirty;
    /**
     * Only used by getViewId when there is no View to ask for its id.
     */
    public int viewId;
    /**
     * These three flags stay false unless the host's context is a ReactContext, in which case the
     * constructor reads them from its runtime delegate.
     */
    public boolean pagePathEnabled = false;
    public boolean pageConfigEnabled = false;
    public boolean newBoxShadowEnabled = false;
    public ReadableArray backgroundLayers;
    public String pageId;
    /** The draw filter the host's view draws with: anti-aliased, with bitmap filtering (see DrawHelper). */
    public DrawFilter drawOptions = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * getContext needs view or viewGroupHost, so both are set before the flags are read. With
     * eager background enabled, the drawable is created here and installed as the view's
     * background at once.
     */
    public BackgroundHost(T hostView) {
        this.hostView = hostView;
        this.view = hostView instanceof View ? (View) hostView : null;
        this.viewGroupHost = hostView instanceof BaseUiNode ? (BaseUiNode) hostView : null;
        if (getContext() instanceof ReactContext) {
            this.pagePathEnabled = ((ReactContext) getContext()).getRuntimeDelegate().enablePagePath();
            this.pageConfigEnabled = MSCRenderPageConfig.isPageConfigEnabled(((ReactContext) getContext()).getRuntimeDelegate().getPageId(), ((ReactContext) getContext()).getRuntimeDelegate().getAppId(), ((ReactContext) getContext()).getRuntimeDelegate().getPagePath());
            this.newBoxShadowEnabled = ((ReactContext) getContext()).getRuntimeDelegate().enableNewBoxShadow();
        }
        if (MSCRenderConfig.isEagerBackgroundEnabled()) {
            getOrCreateBackgroundDrawable();
        }
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Non-View hosts have no background slot, so this does nothing for them; drawBackground paints
     * their drawable instead.
     */
    private void setViewBackground(Drawable drawable) {
        if (view == null) {
            return;
        }
        view.setBackground(drawable);
    }

    public void setBorderWidths(EdgeValues borderWidths) {
        this.borderWidths = borderWidths;
    }

    public void setMarginValues(EdgeValues marginValues) {
        this.marginValues = marginValues;
    }

    public void setBackgroundLayers(ReadableArray backgroundLayers) {
        this.backgroundLayers = backgroundLayers;
    }

    /**
     * These return the drawable's border widths rounded to whole pixels, with 0 to 3 meaning left,
     * top, right, bottom; calling any of them creates the background drawable if there is none.
     */
    public int getPaddingLeft() {
        return Math.round(getBorderWidth(0));
    }

    public int getPaddingTop() {
        return Math.round(getBorderWidth(1));
    }

    public int getPaddingRight() {
        return Math.round(getBorderWidth(2));
    }

    public int getPaddingBottom() {
        return Math.round(getBorderWidth(3));
    }


    /**
     * Each margin getter returns getSpacing, which is border width plus margin for that side, not
     * the margin alone.
     */
    public int getMarginLeft() {
        return getSpacing(0);
    }

    public int getMarginTop() {
        return getSpacing(1);
    }

    public int getMarginRight() {
        return getSpacing(2);
    }

    public int getMarginBottom() {
        return getSpacing(3);
    }

    /**
     * The View is asked first, then the BaseUiNode; null only when the host is neither.
     */
    public Context getContext() {
        if (view != null) {
            return view.getContext();
        }
        if (viewGroupHost != null) {
            return viewGroupHost.getContext();
        }
        return null;
    }

    /**
     * Unlike getPaddingRight, this reads the borderWidths field written by setPadding, not the
     * drawable's widths, and gives 0 when that field was never set.
     */
    public int getBorderRight() {
        return Math.round(borderWidths == null ? 0 : borderWidths.get(2));
    }

    public int getBorderBottom() {
        return Math.round(borderWidths == null ? 0 : borderWidths.get(3));
    }

    public String getPageId2() {
        return this.pageId;
    }

    /**
     * Creates the drawable if needed, and returns whatever radii it reports, null included.
     */
    public float[] getBorderRadii() {
        float[] radii = getOrCreateBackgroundDrawable().getBorderRadii();
        if (radii == null) {
            return null;
        }
        return radii;
    }

    /**
     * Width of the BaseUiNode less the left and right spacing; e.g. width 100 with spacing 12 and
     * 8 gives 80. Zero or negative widths, or no BaseUiNode, give 0.
     */
    public int getInnerWidth() {
        if (viewGroupHost == null) {
            return 0;
        } else {
            int viewWidth = viewGroupHost.getWidth2();
            if (viewWidth <= 0) {
                return 0;
            }
            return viewWidth - getMarginLeft() - getMarginRight();
        }
    }

    public int getInnerHeight() {
        if (viewGroupHost == null) {
            return 0;
        } else {
            int viewHeight = viewGroupHost.getHeight2();
            if (viewHeight <= 0) {
                return 0;
            }
            return viewHeight - getMarginTop() - getMarginBottom();
        }
    }

    /**
     * The corner radii of the content box (x, y for each corner from the top left): each outer radius less the
     * border beside it, floored at 0. Null when no corner is rounded.
     */
    public float[] getRadii() {
        if (backgroundDrawable == null) {
            return null;
        }
        float[] outer = backgroundDrawable.getBorderRadii();
        if (outer == null) {
            return null;
        }
        float left = getBorderWidth(0);
        float top = getBorderWidth(1);
        float right = getBorderWidth(2);
        float bottom = getBorderWidth(3);
        // Example for the top-left corner: outer radii 12 and 12 with left border 4 and top border
        // 2 give 8 and 10; a border of 20 gives 0.
        return new float[]{
                Math.max(outer[0] - left, 0f), Math.max(outer[1] - top, 0f),
                Math.max(outer[2] - right, 0f), Math.max(outer[3] - top, 0f),
                Math.max(outer[4] - right, 0f), Math.max(outer[5] - bottom, 0f),
                Math.max(outer[6] - left, 0f), Math.max(outer[7] - bottom, 0f)};
    }

    /** The content box: inside the borders and margins of each side. */
    public int getContentLeft() {
        return getMarginLeft();
    }

    public int getContentTop() {
        return getMarginTop();
    }

    /**
     * A View host is measured from the View, any other host from its BaseUiNode, both less the
     * spacing on each side.
     */
    public int getContentWidth() {
        return view != null ? getViewWidth() : getInnerWidth();
    }

    public int getContentHeight() {
        return view != null ? getViewHeight() : getInnerHeight();
    }

    /**
     * Brings the background layers up to date. A View host shows the drawable as its own background, which the
     * view draws; for any other host it is drawn here, over the host's size.
     */
    public void drawBackground(Canvas canvas) {
        // Called for every host, so even a View host gets its dirty image layers rebuilt before
        // the View draws its background.
        applyBackground();
        if (view != null || backgroundDrawable == null || viewGroupHost == null) {
            return;
        }
        // Bounds are reset to the host's full size on each draw, so a size change is picked up
        // without other notice.
        backgroundDrawable.setBounds(0, 0, viewGroupHost.getWidth2(), viewGroupHost.getHeight2());
        backgroundDrawable.draw(canvas);
    }

    /** Draws what goes over the host's content: the blur of a filter: blur(). */
    public void drawForeground(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.drawForeground(canvas);
        }
    }

    /**
     * Hosts that are Views report the View's own id; others report the stored viewId.
     */
    public int getViewId() {
        if (view == null) {
            return viewId;
        }
        return view.getId();
    }

    /**
     * Only for View hosts. Saves the canvas, applies any clip paths, then moves the origin inside
     * the spacing and clips and scales the content into the remaining box.
     */
    public void beginClipDraw(Canvas canvas) {
        if (view == null) {
            return;
        }
        canvas.save();
        CanvasHelper.applyClip(getContext(), canvas, clipPaths);
        canvas.translate(getMarginLeft(), getMarginTop());
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // The origin was already moved by the left and top spacing, so both opposite spacings come
        // off the far edges; e.g. width 200 with left 10 and right 10 leaves a clip 180 wide.
        rect.right = rect.right - (getMarginRight() + getMarginLeft());
        rect.bottom = rect.bottom - (getMarginBottom() + getMarginTop());
        canvas.clipRect(rect);
        // Shrinks full-size content into the inset box: in the example, 180 / 200 gives 0.9. A
        // View with zero width or height is left at scale 1.
        canvas.scale(view.getWidth() > 0 ? (float) getViewWidth() / view.getWidth() : 1,
                view.getHeight() > 0 ? (float) getViewHeight() / view.getHeight() : 1);
    }

    /**
     * Pops the canvas state saved by beginClipDraw.
     */
    public void endClipDraw(Canvas canvas) {
        canvas.restore();
    }

    /**
     * Insets the view's drawing rect by getSpacing on each side, that is border width plus margin.
     */
    public void getPaddingRect(Rect rect, View view) {
        view.getDrawingRect(rect);
        rect.left = rect.left + getMarginLeft();
        rect.top = rect.top + getMarginTop();
        rect.right = rect.right - getMarginRight();
        rect.bottom = rect.bottom - getMarginBottom();
    }

    /**
     * Insets by the border widths alone, without the margins.
     */
    public void getBorderRect(Rect rect, View view) {
        view.getDrawingRect(rect);
        rect.left = rect.left + getPaddingLeft();
        rect.top = rect.top + getPaddingTop();
        rect.right = rect.right - getPaddingRight();
        rect.bottom = rect.bottom - getPaddingBottom();
    }

    /**
     * Same clip, offset and scale as beginClipDraw but for a BaseUiNode host. It does not save the
     * canvas, so the changes stay on it for the caller to undo.
     */
    public void beginViewDraw(Canvas canvas) {
        if (viewGroupHost == null) {
            return;
        }
        CanvasHelper.applyClip(getContext(), canvas, clipPaths);
        canvas.translate(getMarginLeft(), getMarginTop());
        Rect rect = new Rect(0, 0, viewGroupHost.getWidth2(), viewGroupHost.getHeight2());
        rect.right = rect.right - (getMarginRight() + getMarginLeft());
        rect.bottom = rect.bottom - (getMarginBottom() + getMarginTop());
        canvas.clipRect(rect);
        // Scale is inner size over full size; e.g. height 50 with top and bottom spacing 5 each
        // gives 40 / 50 = 0.8, and 1 when the size is not positive.
        canvas.scale(viewGroupHost.getWidth2() > 0 ? (float) getInnerWidth() / viewGroupHost.getWidth2() : 1,
                viewGroupHost.getHeight2() > 0 ? (float) getInnerHeight() / viewGroupHost.getHeight2() : 1);
    }

    /**
     * Only View hosts with a "blur" key take part. The blur is done later by a BlurEventListener
     * on each image event, not here.
     */
    public void setBlur(final ReadableMap config) {
        if (view == null) {
            return;
        }
        if (config != null && config.hasKey("blur")) {
            final float blurRadius = (float) config.getDouble("blur");
            // Each such call adds another listener to the event dispatcher; nothing here removes
            // one.
            if (getContext() instanceof ReactContext) {
                ((ReactContext) getContext()).getUIManagerModule().getEventDispatcher().addListener(new BlurEventListener(this, blurRadius));
            }
        }
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
        updateAlpha();
    }

    /**
     * When visibility is "visible", alphaValue is used as is. Otherwise the view keeps alphaValue
     * only while both X and Y rotations are in [-90, 90); e.g. rotationY 120 gives alpha 0.
     */
    public void updateAlpha() {
        if (view == null) {
            return;
        }
        if (visibility.equals("visible")) {
            view.setAlpha(alphaValue);
            return;
        }
        float rotationX = view.getRotationX();
        float rotationY = view.getRotationY();
        if (rotationX >= -90 && rotationX < 90 && rotationY >= -90 && rotationY < 90) {
            view.setAlpha(alphaValue);
        } else {
            view.setAlpha(0f);
        }
    }

    /**
     * Pushes the stored borderRadiusStyle field to an existing drawable; no drawable is created
     * here.
     */
    public void applyBorderRadiusStyle(int style) {
        if (backgroundDrawable != null) {
            backgroundDrawable.setBorderRadiusStyle(borderRadiusStyle);
        }
    }

    /**
     * Style 0 on a host with no drawable is skipped, so that value alone never creates and
     * installs a drawable.
     */
    public void setBorderStyle(int style) {
        if (style == 0 && backgroundDrawable == null) {
            // ignore
        } else {
            getOrCreateBackgroundDrawable().setBorderStyle(style);
        }
    }

    /**
     * These background setters only record the value and set dirty; the layers change at the next
     * applyBackground.
     */
    public void setBackgroundImages(BackgroundImages images) {
        dirty = true;
        backgroundImages = images;
    }

    public void setBackgroundRepeats(BackgroundRepeats repeats) {
        dirty = true;
        backgroundRepeats = repeats;
    }

    public void setBackgroundSizes(BackgroundSizes sizes) {
        dirty = true;
        backgroundSizes = sizes;
    }

    /**
     * The radius, width, corner and color setters all create the drawable on first use, which also
     * replaces the view's background.
     */
    public void setBorderRadius(float radius) {
        getOrCreateBackgroundDrawable().setBorderRadius(radius);
    }

    public void setBorderRadiusValue(float radius, int i) {
        getOrCreateBackgroundDrawable().setBorderRadiusValue(radius, i);
    }

    /**
     * Only when page path is enabled. The parsed clip paths are shared by the drawable and by
     * beginClipDraw and beginViewDraw, and a View is invalidated so it redraws with them.
     */
    public void setBorderRadii(ReadableMap readableMap) {
        if (!pagePathEnabled) {
            return;
        }
        clipPaths = CanvasHelper.parseClipPaths(readableMap);
        getOrCreateBackgroundDrawable().setClipPaths(clipPaths);
        if (view != null) {
            view.invalidate();
        }
    }

    public void setBorderWidth(int i, float width) {
        getOrCreateBackgroundDrawable().setBorderWidth(i, width);
    }

    /**
     * Writes the borderWidths field, read by getBorderRight and getBorderBottom, while the padding
     * getters read the drawable's own widths. Indices 0 to 3 are left, top, right, bottom.
     */
    public void setPadding(int index, float value) {
        if (this.borderWidths == null) {
            this.borderWidths = new EdgeValues();
        }
        this.borderWidths.set(index, value);
    }

    /**
     * Creates the margin values on first use; getSpacing adds them to the border widths.
     */
    public void setMargin(int index, float value) {
        if (this.marginValues == null) {
            this.marginValues = new EdgeValues();
        }
        this.marginValues.set(index, value);
    }

    /**
     * With the new box shadow, the map goes to the drawable. Otherwise a "y" value ending in "px"
     * becomes View elevation, and any other value restores the saved elevation and colors.
     */
    public void setBoxShadow(ReadableMap boxShadow) {
        if (newBoxShadowEnabled) {
            this.boxShadow = boxShadow;
            getOrCreateBackgroundDrawable().setBoxShadow(this.boxShadow);
        } else {
            if (view == null) {
                return;
            }
            Dynamic boxShadowHeight = (boxShadow.hasKey("y") ? boxShadow.getDynamic("y") : null);
            if (boxShadowHeight != null && boxShadowHeight.getType() == ReadableType.String && boxShadowHeight.asString().endsWith("px")) {
                String height = boxShadowHeight.asString();
                // The "px" suffix is stripped and the rest converted from dp to pixels; e.g. "4px"
                // is parsed as 4 and passed to toPixelFromDIP.
                float valuePx = PixelUtil2.toPixelFromDIP(Float.parseFloat(height.substring(0, height.length() - 2)));
                int version = Build.VERSION.SDK_INT;

                // remember the original elevation so it can be restored later
                if (this.savedElevation == Float.MIN_VALUE) {
                    this.savedElevation = view.getElevation();
                }
                view.setElevation(valuePx);
                // Outline shadow colors need API 28 or later; a numeric "color" is used as both
                // the ambient and the spot color.
                if (version >= 28) {
                    Dynamic shadowColor = boxShadow.getDynamic("color");
                    if (shadowColor != null && shadowColor.getType() == ReadableType.Number) {
                        int shadowColorVal = shadowColor.asInt();
                        if (savedOutlineAmbientColor == Integer.MIN_VALUE) {
                            savedOutlineAmbientColor = view.getOutlineAmbientShadowColor();
                        }
                        if (savedOutlineSpotColor == Integer.MIN_VALUE) {
                            savedOutlineSpotColor = view.getOutlineSpotShadowColor();
                        }
                        view.setOutlineAmbientShadowColor(shadowColorVal);
                        view.setOutlineSpotShadowColor(shadowColorVal);
                    }
                }
            } else {
                // Restoring keeps the saved values rather than clearing them, so later overrides
                // still return to the view's first values.
                int version = Build.VERSION.SDK_INT;
                if (this.savedElevation != Float.MIN_VALUE) {
                    view.setElevation(this.savedElevation);
                }
                if (version >= 28) {
                    if (this.savedOutlineAmbientColor != Integer.MIN_VALUE) {
                        view.setOutlineAmbientShadowColor(this.savedOutlineAmbientColor);
                    }
                    if (this.savedOutlineSpotColor != Integer.MIN_VALUE) {
                        view.setOutlineSpotShadowColor(this.savedOutlineSpotColor);
                    }
                }
            }
        }
    }

    public void setAlpha(float alpha) {
        this.alphaValue = alpha;
        updateAlpha();
    }

    public void setCornerRadius(int i, float width, float height) {
        getOrCreateBackgroundDrawable().setCornerRadius(i, width, height);
    }

    public void setBorderColor(@Nullable String colorString, int borderType) {
        getOrCreateBackgroundDrawable().setBorderColor(colorString, borderType);
    }

    public int getViewHeight() {
        if (view == null) {
            return 0;
        } else {
            int viewHeight = view.getHeight();
            if (viewHeight <= 0) {
                return 0;
            }
            return viewHeight - getMarginTop() - getMarginBottom();
        }
    }

    public int getViewWidth() {
        if (view == null) {
            return 0;
        } else {
            int viewWidth = view.getWidth();
            if (viewWidth <= 0) {
                return 0;
            }
            return viewWidth - getMarginLeft() - getMarginRight();
        }
    }

    /**
     * Static accessors used by BlurEventListener and BlurRunnable to share one renderer per host.
     */
    public static BlurRenderer getRenderer(BackgroundHost host) {
        return host.renderer;
    }

    public static BlurRenderer setRenderer(BackgroundHost host, BlurRenderer renderer) {
        host.renderer = renderer;
        return renderer;
    }

    /**
     * True when the page config flag read in the constructor is on; BlurEventListener reads it to
     * decide whether to defer the blur.
     */
    public static boolean isReady(BackgroundHost host) {
        return host.pageConfigEnabled;
    }

    public View getView() {
        return view;
    }

    @Nullable
    public MSCViewBackgroundDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /**
     * On first call, installs the new drawable as a View host's background. Any background the
     * View already had is kept by layering it.
     */
    public MSCViewBackgroundDrawable getOrCreateBackgroundDrawable() {
        if (this.backgroundDrawable == null) {
            this.backgroundDrawable = new MSCViewBackgroundDrawable(this.getContext());
            View targetView = this.view;
            Drawable original = targetView == null ? null : targetView.getBackground();
            this.setViewBackground(null);
            if (original == null) {
                this.setViewBackground(this.backgroundDrawable);
            } else {
                // A LayerDrawable draws its array in order, so the previous background is painted
                // over the new drawable.
                setViewBackground(new LayerDrawable(new Drawable[]{this.backgroundDrawable, original}));
            }
            // The radius style is 1 when BatteryChecker's shouldSkip is true for this context, and
            // 0 otherwise.
            this.borderRadiusStyle = BatteryChecker.getInstance().shouldSkip(this.getContext()) ? 1 : 0;
            this.backgroundDrawable.setBorderRadiusStyle(this.borderRadiusStyle);
        }
        return this.backgroundDrawable;
    }

    /**
     * Runs only when a setter marked the state dirty, and clears the flag first. Missing repeats
     * or sizes fall back to DEFAULT per index. The layer count follows the image count. Null
     * images clear the layers.
     */
    public void applyBackground() {
        if (!dirty) {
            return;
        }
        dirty = false;
        if (backgroundImages != null) {
            FallbackArray repeats = backgroundRepeats != null ? backgroundRepeats : BackgroundRepeats.DEFAULT;
            FallbackArray sizes = backgroundSizes != null ? backgroundSizes : BackgroundSizes.DEFAULT;
            // One slot per image; createLayer returns null for layer kinds it does not handle, so
            // such slots stay null.
            ItemDrawable[] drawables = new ItemDrawable[backgroundImages.size()];
            for (int i = 0; i < backgroundImages.size(); i++) {
                drawables[i] = createLayer(
                        backgroundImages.getOrDefault(i),
                        (BackgroundRepeats.Repeat) repeats.getOrDefault(i),
                        (BackgroundSizes.Size) sizes.getOrDefault(i));
            }
            getOrCreateBackgroundDrawable().setImageLayers(drawables);
        } else {
            getOrCreateBackgroundDrawable().setImageLayers(null);
        }
    }

    /**
     * Border width from the drawable plus margin for one side, rounded once at the end; e.g.
     * border 1.4 and margin 2.3 give round(3.7) = 4. It creates the drawable if there is none.
     */
    public int getSpacing(int index) {
        float spacing = 0f;
        EdgeValues paddingValues = getOrCreateBackgroundDrawable().getBorderWidths();
        if (paddingValues != null) {
            spacing += paddingValues.get(index);
        }
        if (this.marginValues != null) {
            spacing += this.marginValues.get(index);
        }
        return Math.round(spacing);
    }

    /**
     * Returns the unrounded width from the drawable, or 0 when it has none, and creates the
     * drawable on first use.
     */
    public float getBorderWidth(int side) {
        float space = 0f;
        EdgeValues paddingValues = getOrCreateBackgroundDrawable().getBorderWidths();
        if (paddingValues != null) {
            space = paddingValues.get(side);
        }
        return space;
    }

    /**
     * Builds the drawable for one background layer: image sources become animated drawables,
     * gradients become linear gradient backgrounds.
     */
    private ItemDrawable createLayer(BackgroundImages.Layer image, BackgroundRepeats.Repeat repeat, BackgroundSizes.Size size) {
        if (image instanceof BackgroundImages.ImageLayer) {
            AnimatedBackgroundDrawable drawable;
            if (viewGroupHost != null) {
                // For a BaseUiNode host, each change of the drawable also calls
                // onLayoutInvalidated when the host is a FlattenUIView.
                drawable = new AnimatedBackgroundDrawable(getContext(), ((BackgroundImages.ImageLayer) image).getSource(), repeat, size) {
                    @Override
                    public void onDrawableChanged(@Nullable Drawable who) {
                        super.onDrawableChanged(who);
                        if (hostView instanceof FlattenUIView) {
                            ((FlattenUIView) hostView).onLayoutInvalidated();
                        }
                    }
                };
            } else {
                drawable = new AnimatedBackgroundDrawable(getContext(), ((BackgroundImages.ImageLayer) image).getSource(), repeat, size);
            }
            // Image drawables are prepared and started as soon as they are built, before the
            // drawable receives them.
            drawable.prepare();
            drawable.start();
            return drawable;
        } else if (image instanceof BackgroundImages.GradientLayer) {
            // Gradients get the host's view id from getViewId along with the repeat and size.
            return new LinearGradientBackground(getContext(), (BackgroundImages.GradientLayer) image, repeat, size, getViewId());
        }
        return null;
    }

}
